/*
 * Runs the app's main screen: a full side drawer and a shorter menu list of sections, a container
 * that swaps the chosen section fragment in, and a top bar with date, clock, update, account and
 * exit icons. handleDrawerSelection sets currentTag, and showCurrentFragment then reuses the
 * fragment stored under that tag or builds a new one and pushes it onto the back stack.
 * currentTag, drawerOpen and the two adapters' selectedTag are shared state that each navigation
 * step keeps in step. dispatchKeyEvent offers key-downs to the active fragment first, then uses
 * D-pad and menu keys to open or close the drawer. onCreate posts a login request, and
 * onAppInfoLoaded decides whether to open a playlist, show a message or close the session.
 */
package obnefen.fourk.pages;

import B3.AccountDialog;
import B3.AppInfoCallback;
import B3.DrawerClickListener;
import B3.ExitDialog;

import okhttp3.MediaType;

import C3.DelayedAction;
import C3.DialogCallback;
import C3.DrawerAdapter;
import C3.DrawerItem;
import C3.ItemClickListener;

import D3.CatchUpFragment;

import E3.DefaultFragment;

import F3.LiveTvFragment;
import F3.LiveTvFullFragment;
import F3.LiveTvPhoneFragment;

import H3.FilmsFragment;

import J3.SearchFragment;

import K3.SeriesFragment;

import L3.SettingsFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.RequestBody;

import obnefen.fourk.R;
import obnefen.fourk.app.MyApp;
import obnefen.fourk.models.AppInfoModel;
import obnefen.fourk.models.DataRequestBody;
import obnefen.fourk.models.WordModels;
import obnefen.fourk.pages.playlist.PlaylistActivity;

import helpers.FragmentTransitions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import l0.RetrofitCallback;

import lpc.audit.SessionGuard;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import t3.AuthPrefs;
import t3.BaseActivity;
import base.BaseFragment;
import base.NavigationHost;

import core.ActivityDelegate;
import core.AppUtils;

import api.ApiClient;

import external.PlaylistChecks;

public class MainActivity extends BaseActivity implements NavigationHost {
    public static final int INITIAL_STATE = 0;

    public WordModels words;
    public RecyclerView menuRecycler;
    public RecyclerView drawerRecycler;
    public RelativeLayout contentLayout;
    public LinearLayout clockLayout;
    public LinearLayout topbar;
    public ImageView tabIcon;
    public ImageView updateIcon;
    public ImageView accountIcon;
    public ImageView exitIcon;
    public RelativeLayout menuButtonLayout;
    public ConstraintLayout rootLayout;
    public ImageView appLogo;
    public ActivityDelegate prefsHelper;

    public DrawerAdapter fullAdapter;
    public DrawerAdapter menuAdapter;
    /**
     * One handler carries all delayed drawer and focus work; toggleDrawer clears every pending
     * callback on it, so a focus restore posted by onBackPressed is dropped if the drawer toggles
     * within its 150 ms delay.
     */
    public Handler drawerHandler = new Handler();
    /**
     * Tag of the section on screen; it is one of the tags from buildDrawerItems and also serves as
     * fragment tag and back-stack name.
     */
    public String currentTag = "home";
    /**
     * drawerOpen starts true, but onCreate calls toggleDrawer once, so the first fragment is shown
     * with it false; searchFocused and exitFocused let dispatchKeyEvent swallow UP and DOWN at the
     * ends of the list.
     */
    public boolean drawerOpen = true, canOpenDrawer = false,
            searchFocused = false, exitFocused = false;
    /**
     * Set when a BACK down was handled here, so that the matching BACK up is swallowed too;
     * cleared by that up event.
     */
    private boolean consumeBackUp;

    /**
     * The fragment's own restoreFocus is called only when its tag matches currentTag, because of
     * short-circuit evaluation; if the tags differ or restoreFocus returns false, its root view
     * takes focus instead. Nothing happens when there is no fragment or it is not active.
     */
    public final void restoreUiFocus() {
        BaseFragment fragment = currentFragment();

        if (fragment != null && fragment.isActive() &&
                (!fragment.fragmentTag.equals(currentTag) || !fragment.restoreFocus())) {

            View root = fragment.rootView;
            if (root != null) {
                root.requestFocus();
            }
        }
    }

    // The menu list leaves out the last three entries (account, settings, exit)
    public final ArrayList<DrawerItem> buildDrawerItems() {
        // The two icon arrays, labels and tags are parallel: position i in each describes one
        // entry, so all four must keep the same order and length of ten, since the loop runs to
        // labels.size() and indexes the arrays with it.
        int[] norFocIcon = new int[]{
                R.mipmap.searchunsf,
                R.mipmap.home_selector,
                R.mipmap.live_selector,
                R.mipmap.catche_selector,
                R.mipmap.movies_selector,
                R.mipmap.series_selector,
                R.mipmap.reload_selector,
                R.mipmap.acount_selector,
                R.mipmap.settings_selector,
                R.mipmap.exit_selector
        };

        int[] selIcon = new int[]{
                R.mipmap.searchselected_selector,
                R.mipmap.home_icon_selector,
                R.mipmap.live_sel,
                R.mipmap.catche_sel,
                R.mipmap.movies_sel,
                R.mipmap.seriesselector,
                R.mipmap.reload_sel,
                R.mipmap.account_sel,
                R.mipmap.gear_sel,
                R.mipmap.exit_sel
        };

        ArrayList<String> labels = new ArrayList<>();

        labels.add(words.getSearch());
        labels.add(words.getHome());
        labels.add(words.getLive_tv());
        labels.add(words.getCatch_up());
        labels.add(words.getMovies());
        labels.add(words.getSeries());
        labels.add(words.getReload_portal());
        labels.add(words.getAccount());
        labels.add(words.getSettings());
        labels.add(words.getExit());

        // These tags are the keys matched by showCurrentFragment's switch and
        // handleDrawerSelection; "reload", "account" and "exit" trigger actions rather than
        // sections.
        String[] tags = new String[]{
                "search",
                "home",
                "live_tv",
                "catch_up",
                "films",
                "series",
                "reload",
                "account",
                "settings",
                "exit"
        };

        ArrayList<DrawerItem> items = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            items.add(new DrawerItem(norFocIcon[i], selIcon[i], labels.get(i), tags[i]));
        }

        // On the call from onCreate both adapters are still null, so only the list is returned;
        // later calls update the lists already in place.
        if (fullAdapter != null) {
            fullAdapter.items = items;
            fullAdapter.refresh();
        }

        if (menuAdapter != null) {
            // subList is a view over items; with ten entries it keeps indexes 0 to 6, search
            // through reload, dropping account, settings and exit.
            menuAdapter.items = items.subList(0, items.size() - 3);
            menuAdapter.refresh();
        }

        return items;
    }

    @Override
    public final void onBackPressed() {
        // With the drawer open, back only closes it and never pops a section.
        if (drawerOpen) {
            toggleDrawer();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // With one back-stack entry topIndex is 0, below minCrumb, so back is ignored and the
        // first section pushed by onCreate stays; with home then films the count is 2, topIndex 1,
        // and the pop returns to home.
        int minCrumb = 1;
        int backStackCount = fm.getBackStackEntryCount();
        int topIndex = backStackCount - 1;
        if (topIndex < minCrumb) {

            return;
        }

        super.onBackPressed();

        // Posted rather than called directly so that currentFragment sees the fragment left after
        // the pop.
        drawerHandler.postDelayed(this::restoreUiFocus, 150L);
    }

    public final BaseFragment currentFragment() {
        // The cast assumes every fragment placed in the container is a BaseFragment; the result is
        // null when the container is empty.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The menu highlight is synced first, even for "reload", which calls reloadPortal and returns
     * without showing any fragment or changing the tab icon.
     */
    public final void showCurrentFragment() {
        if (!currentTag.equals(menuAdapter.selectedTag)) {
            menuAdapter.selectedTag = currentTag;
            menuAdapter.refresh();
        }

        if (Objects.equals(currentTag, "reload")) {
            reloadPortal();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();

        // A fragment already registered under this tag is reused instead of rebuilt and pushed
        // again with the tag as back-stack name.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(currentTag);
        if (fragment != null) {
            FragmentTransaction tx = fm.beginTransaction();
            tx.replace(R.id.fragment_container, fragment, currentTag);
            tx.addToBackStack(currentTag);
            tx.commit();
        } else {
            BaseFragment instance;

            // Each new section gets this activity as host; "home" and any tag without its own case
            // fall to DefaultFragment.
            switch (currentTag) {
                case "films": {
                    FilmsFragment films = new FilmsFragment();
                    films.host = this;
                    instance = films;
                    break;
                }
                case "series": {
                    SeriesFragment series = new SeriesFragment();
                    series.host = this;
                    instance = series;
                    break;
                }
                case "catch_up": {
                    CatchUpFragment catchUp = new CatchUpFragment();
                    catchUp.host = this;
                    instance = catchUp;
                    break;
                }
                case "settings": {
                    SettingsFragment settings = new SettingsFragment();
                    settings.host = this;
                    instance = settings;
                    break;
                }
                case "search": {
                    SearchFragment search = new SearchFragment();
                    search.host = this;
                    instance = search;
                    break;
                }
                case "live_tv": {
                    LiveTvFragment liveTv;
                    // TV devices get the full live TV layout, other devices the phone layout.
                    if (AppUtils.isTv(this)) {
                        liveTv = new LiveTvFullFragment();
                    } else {
                        liveTv = new LiveTvPhoneFragment();
                    }
                    liveTv.host = this;
                    instance = liveTv;
                    break;
                }
                default: {
                    DefaultFragment home = new DefaultFragment();
                    home.host = this;
                    instance = home;
                    break;
                }
            }

            // Every new section receives its tag; live TV starts with "is_full" false and search
            // starts with an empty key.
            Bundle args = new Bundle();
            args.putString("tag", currentTag);

            if (instance instanceof LiveTvFragment) {
                args.putBoolean("is_full", false);
            }

            if (instance instanceof SearchFragment) {
                args.putString("search_key", "");
            }

            instance.setArguments(args);

            // The new instance is committed only when isActive reports false.
            if (!instance.isActive()) {
                FragmentTransaction transaction = fm.beginTransaction();

                transaction.replace(R.id.fragment_container, instance, currentTag);

                transaction.addToBackStack(currentTag);
                transaction.commit();
            }

        }

        int res;

        // The tab icon shows its selected form only while settings is the current section; this
        // runs on both the reuse and the build path.
        if (Objects.equals(currentTag, "settings")) {
            res = R.mipmap.gear_sel;
        } else {
            res = R.mipmap.settings_selector;
        }

        tabIcon.setImageResource(res);
    }

    /**
     * If the given live TV fragment is non-null and inactive, replaceFragment pushes it directly;
     * otherwise showCurrentFragment looks up or builds the section by tag.
     */
    public final void setCurrentTab(String tag, LiveTvFragment fragment) {
        currentTag = tag;
        if (!tag.equals(menuAdapter.selectedTag)) {
            menuAdapter.selectedTag = currentTag;
            menuAdapter.refresh();
        }
        if (!replaceFragment(fragment)) {
            showCurrentFragment();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-downs are routed below; other actions go straight to the superclass, except a
        // BACK caught by consumeBackUp.
        int action = event.getAction();

        // While consumeBackUp is set, BACK downs and the BACK up are all swallowed, and the up
        // clears the flag, so exactly one full press is eaten.
        if (consumeBackUp && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) return true;
            consumeBackUp = false;
            return true;
        }

        if (action == KeyEvent.ACTION_DOWN) {
            // The fragment gets the key first only when the drawer is closed and the fragment is
            // active; if its handleKeyEvent returns true, control skips to the consuming block at
            // the end.
            if (drawerOpen || !currentFragment().isActive() || !currentFragment().handleKeyEvent(event)) {
                int keyCode = event.getKeyCode();

                // BACK on a live TV fragment in fullscreen only leaves fullscreen and eats the
                // press, so the back stack is not popped.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BaseFragment current = currentFragment();
                    if (current instanceof LiveTvFragment) {
                        LiveTvFragment tv = (LiveTvFragment) current;
                        if (tv.fullscreen) {
                            consumeBackUp = true;
                            tv.setFullscreen(false);
                            return true;
                        }
                    }
                    return super.dispatchKeyEvent(event);

                } else if (keyCode != KeyEvent.KEYCODE_MENU) {
                    // UP on the search entry and DOWN on the exit entry break out to the consuming
                    // block, which keeps focus from moving past the ends of the list.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (!searchFocused) return super.dispatchKeyEvent(event);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (!exitFocused) return super.dispatchKeyEvent(event);
                            break;
                        // When isAtEdge reports false, LEFT opens a closed drawer if canOpenDrawer
                        // allows it and is swallowed while the drawer is open; otherwise it goes
                        // to the superclass.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (!currentFragment().isAtEdge()) {
                                if (canOpenDrawer && !drawerOpen) {
                                    toggleDrawer();
                                    return true;
                                }
                                if (drawerOpen) break;
                            }
                            return super.dispatchKeyEvent(event);
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // RIGHT closes an open drawer when isAtEdge reports false; every other
                            // case passes the key on.
                            if (!currentFragment().isAtEdge() && drawerOpen) {
                                toggleDrawer();
                                return true;
                            }
                            return super.dispatchKeyEvent(event);
                        default:
                            return super.dispatchKeyEvent(event);
                    }
                } else {
                    // The MENU key toggles the drawer in both directions and is always consumed.
                    toggleDrawer();
                    return true;
                }
            }
            // Key consumed by the fragment, or kept from leaving the first/last drawer entry
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The BACK up that follows a consumed BACK down is swallowed too, so the
                // superclass never gets an unmatched up.
                consumeBackUp = true;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * If a dialog tagged "fragment_account" already exists, it is handed to
     * FragmentTransitions.handleExisting and no new one is shown, so at most one dialog is added
     * under that tag.
     */
    public final void showAccountDialog() {
        accountIcon.setImageResource(R.mipmap.account_sel);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();

        Fragment goneFrag = fm.findFragmentByTag("fragment_account");
        if (goneFrag != null) {
            FragmentTransitions.handleExisting(tx, goneFrag, null, false);
            return;
        }

        AccountDialog dialog = new AccountDialog();
        dialog.host = this;
        dialog.callback = new DialogCallback(this);
        dialog.show(fm, "fragment_account");
    }

    public final void showExitDialog() {
        exitIcon.setImageResource(R.mipmap.exit_sel);
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction tx = fm.beginTransaction();

        Fragment goneFrag = fm.findFragmentByTag("fragment_exit");
        if (goneFrag != null) {
            FragmentTransitions.handleExisting(tx, goneFrag, null, false);
            return;
        }

        // The exit dialog's title, message and button texts come from words; unlike the account
        // dialog it gets no host, only the DialogCallback.
        ExitDialog dialog = ExitDialog.newInstance(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo());
        dialog.callback = new DialogCallback(this);
        dialog.show(fm, "fragment_exit");
    }

    /**
     * Pending drawer work is cleared first so that a fast close-then-open does not run a stale
     * DelayedAction; closing syncs menuAdapter and posts mode 0, opening syncs fullAdapter and
     * posts mode 1, each after 100 ms.
     */
    public final void toggleDrawer() {
        drawerHandler.removeCallbacksAndMessages(null);

        if (drawerOpen) {
            drawerOpen = false;

            boolean needsRefresh = currentTag != null && !currentTag.equals(menuAdapter.selectedTag);

            if (needsRefresh) {
                menuAdapter.selectedTag = currentTag;
                menuAdapter.refresh();
            }

            drawerHandler.postDelayed(new DelayedAction(this, 0), 100L);

            BaseFragment fragment = currentFragment();
            if (fragment != null && fragment.isActive()) {

                // The fragment restores its own focus only when it is the section named by
                // currentTag.
                boolean tagsMatch = fragment.fragmentTag.equals(currentTag);

                if (tagsMatch) {
                    fragment.restoreFocus();
                }
            }
        } else {
            drawerOpen = true;

            // Check if tag mismatch exists before updating
            boolean needsRefresh = currentTag != null && !currentTag.equals(fullAdapter.selectedTag);

            if (needsRefresh) {
                fullAdapter.selectedTag = currentTag;
                fullAdapter.refresh();
            }

            drawerHandler.postDelayed(new DelayedAction(this, 1), 100L);
        }
    }

    /**
     * fromDrawer true means an entry was chosen, false that focus moved onto it. Choosing the
     * section already shown does nothing except close the drawer; catch_up without categories
     * shows a toast and stays; exit and account open dialogs without changing currentTag; any
     * other tag becomes current and is shown.
     */
    public static void handleDrawerSelection(MainActivity activity, DrawerItem item, Boolean fromDrawer) {
        if (fromDrawer) {
            if (!activity.currentTag.equals(item.tag)) {
                boolean isCatchUpWithoutItems =
                        item.tag.equals("catch_up")
                                && MyApp.catchUpCategories.isEmpty();

                if (isCatchUpWithoutItems) {
                    Toast.makeText(activity, "No Catch up categories", Toast.LENGTH_SHORT).show();
                } else {
                    // Check action tags first
                    if (item.tag.equals("exit")) {
                        activity.showExitDialog();
                    } else if (item.tag.equals("account")) {
                        activity.showAccountDialog();
                    } else {
                        activity.currentTag = item.tag;
                        int newRes = item.tag.equals("settings")
                                ? R.mipmap.gear_sel
                                : R.mipmap.settings_selector;

                        activity.tabIcon.setImageResource(newRes);
                        activity.showCurrentFragment();
                    }

                    // Both flags are derived from currentTag, not the chosen item, so after
                    // opening a dialog they reflect the section still on screen.
                    activity.exitFocused =
                            Objects.equals(activity.currentTag, activity.drawerOpen ? "exit" : "settings");

                    activity.searchFocused =
                            Objects.equals(activity.currentTag, "search");
                }
            }

            // A chosen entry always ends with the drawer closed.
            if (activity.drawerOpen) {
                activity.toggleDrawer();
            }
        } else {
            boolean isTv = AppUtils.isTv(activity);

            // On TV, focus moving through the list while the drawer is closed leaves both flags
            // unchanged.
            if (isTv && !activity.drawerOpen) {
                return;
            }

            // The last entry counted as the bottom is "exit" in the open drawer and "settings"
            // when it is closed.
            activity.exitFocused = item.tag.equals(
                    activity.drawerOpen ? "exit" : "settings");

            activity.searchFocused = item.tag.equals("search");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Window flags, layout and padding from ActivityDelegate are applied through AuthPrefs
        // before words are loaded.
        prefsHelper = new ActivityDelegate(this, 0);
        AuthPrefs.applyFlags(this, prefsHelper.getFlags());
        AuthPrefs.applyLayout(this, prefsHelper.getLayout());
        AuthPrefs.applyPadding(this, prefsHelper.getPadding());

        words = AppUtils.getWords(this);

        currentTag = "home";
        TextView txtDate = findViewById(R.id.txt_date);
        // The date label uses the default locale with a weekday abbreviation, month abbreviation
        // and two-digit day; it is set once and not refreshed.
        Locale defaultLocale = Locale.getDefault();
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM dd", defaultLocale);
        String date = dateFormat.format(Calendar.getInstance().getTime());
        txtDate.setText(date);

        clockLayout = findViewById(R.id.layout_clock);
        topbar = findViewById(R.id.topbar);
        drawerRecycler = findViewById(R.id.drawer_recycler);
        rootLayout = findViewById(R.id.root_layout);
        appLogo = findViewById(R.id.app_logo);
        menuRecycler = findViewById(R.id.menu_recycler);
        contentLayout = findViewById(R.id.content_layout);
        tabIcon = findViewById(R.id.tab_icon);
        updateIcon = findViewById(R.id.update_icon);
        menuButtonLayout = findViewById(R.id.menuBtnLayout);

        // appInfo is the inherited field; when PlaylistChecks reports an update, the update icon
        // shows along with a long toast.
        if (PlaylistChecks.hasUpdate(appInfo)) {
            updateIcon.setVisibility(View.VISIBLE);
            Toast.makeText(
                            this,
                            words.getNew_software_update_available(),
                            Toast.LENGTH_LONG)
                    .show();

        } else {
            updateIcon.setVisibility(View.GONE);
        }
        accountIcon = findViewById(R.id.account_icon);
        exitIcon = findViewById(R.id.exit_icon);

        // Called while both adapters are still null, so it only returns the list; the adapters
        // then take it directly, and both start with "home" selected to match currentTag.
        ArrayList<DrawerItem> drawerItems = buildDrawerItems();

        menuRecycler.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new DrawerAdapter(1);
        menuAdapter.selectedTag = "home";
        List<DrawerItem> sublist1 = drawerItems.subList(0, drawerItems.size() - 3);
        menuAdapter.items = sublist1;
        menuAdapter.listener = new DrawerClickListener(1, this);
        menuRecycler.setAdapter(menuAdapter);

        drawerRecycler.setLayoutManager(new LinearLayoutManager(this));
        fullAdapter = new DrawerAdapter(0);
        fullAdapter.selectedTag = "home";
        fullAdapter.items = drawerItems;
        fullAdapter.listener = new DrawerClickListener(1, this);
        drawerRecycler.setAdapter(fullAdapter);

        // On TV the menu button can be neither focused nor clicked and the exit icon is hidden;
        // elsewhere exit and menu get click listeners in modes 0 and 1. The account listener, mode
        // 2, is set on every device.
        if (AppUtils.isTv(this)) {
            menuButtonLayout.setFocusable(false);
            menuButtonLayout.setClickable(false);
            exitIcon.setVisibility(View.GONE);
        } else {
            exitIcon.setVisibility(View.VISIBLE);
            exitIcon.setOnClickListener(new ItemClickListener(this, 0));
            menuButtonLayout.setOnClickListener(new ItemClickListener(this, 1));
        }

        accountIcon.setOnClickListener(new ItemClickListener(this, 2));

        // This flips drawerOpen from its initial true to false, syncing menuAdapter and posting
        // DelayedAction mode 0.
        toggleDrawer();

        // Fullscreen, keep-screen-on and sticky immersive mode hiding the navigation bar are set
        // on the window.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // This first call pushes home as the only back-stack entry, which onBackPressed never
        // pops.
        showCurrentFragment();

        // Username and password from AuthPrefs are sent as a JSON body to the path and header held
        // in AuthPrefs; the reply goes through RetrofitCallback mode 22 to loginCallback. Any
        // exception while building or enqueuing calls onResult(null) directly, so the callback
        // sees null on that failure.
        AppInfoCallback loginCallback = new AppInfoCallback(1, this);
        String username = AuthPrefs.username;
        String password = AuthPrefs.password;
        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("username", username);
        credentials.put("password", password);
        JSONObject loginJson = new JSONObject(credentials);
        String requestPath = AuthPrefs.requestPath;
        String requestHeader = AuthPrefs.requestHeader;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson.toString());
            ApiClient.create("https://portal.example/")
                    .login(requestPath, requestBody, requestHeader, "PostmanRuntime/7.33.0")
                    .enqueue(new RetrofitCallback(22, loginCallback));
        } catch (Exception e) {
            loginCallback.onResult(null);
        }

        if (clockLayout != null) {
            SharedPreferences userPrefs = prefsHelper.prefs;

            // The clock shows unless the "show_clock" preference is stored as false; the default
            // is true.
            boolean shouldShow = userPrefs.getBoolean(
                    "show_clock",
                    true
            );

            clockLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onAppInfoLoaded(AppInfoModel appInfo) {
        // Update words with new appInfo before use
        words = AppUtils.getWords(this);
        // Always start from first playlist
        playlistIndex = 0;
        // The date is parsed at midnight in the default time zone; if parsing fails, expiredDate
        // stays 0, the remaining time is negative and a non-premium account is treated as expired.
        String inputFormat = "yyyy-MM-dd"; // format of the input string

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputFormat);
        long expiredDate = 0;

        try {
            Date date_ = simpleDateFormat.parse(appInfo.getExpiredDate());
            expiredDate = date_.getTime(); // returns time in milliseconds
        } catch (Exception e) {
            // leave date as 0
        }

        // 7 days in milliseconds
        long sevenDaysMilliSec = 7L * 24 * 60 * 60 * 1000;
        // time until expiry
        long timeUntilExpiryInMilliSec = expiredDate - new Date().getTime();

        // Example: expiry three days ahead leaves about 259,200,000 ms, below the 604,800,000 ms
        // week, so a non-premium account still opens its playlist; a past date gives a negative
        // value, and zero also counts as expired, showing a toast and closing the session. Premium
        // accounts and any account with more than a week left go on to the playlist check.
        if (timeUntilExpiryInMilliSec < sevenDaysMilliSec) {
            boolean isPremium = PlaylistChecks.isPremium(appInfo);
            if (!isPremium) {
                // Account expiring or expired check

                if (timeUntilExpiryInMilliSec > 0 && timeUntilExpiryInMilliSec < sevenDaysMilliSec) {
                    // Account expiring soon
                    openPlaylist();

                } else {
                    String expiredMessage = words.getAccount_expired();
                    Toast.makeText(this, expiredMessage, Toast.LENGTH_SHORT).show();
                    // Logout user by closing session
                    closeSession();
                }
                return;
            }
        }

        // Check playlists list
        List<AppInfoModel.UrlModel> playlists = appInfo.getResult();
        // openPlaylist reads the inherited appInfo field, not this parameter; an empty list shows
        // the no-playlist message with an empty title and code 0.
        if (!playlists.isEmpty()) {
            openPlaylist();
        } else {
            String message = "";
            String noPlaylistDesc = words.getNo_playlist_description();
            showMessage(message, 0, noPlaylistDesc);
        }
    }

    @Override
    public final void onRequestSent(DataRequestBody requestBody) {
    }

    @Override
    public final void showLoading() {
        // The loading view is looked up by id on each call; hideLoading below does the same.
        GifImageView loading = findViewById(R.id.loadingView);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        GifImageView loading = findViewById(R.id.loadingView);
        loading.setVisibility(View.GONE);
    }

    @Override
    public final void openPlaylist() {
        // Open the selected playlist
        int selectedIndex = AppUtils.getSelectedIndex(this);
        // Every failure lands in the catch, which opens PlaylistActivity and finishes this one: a
        // missing or empty list, a first entry with id "0" when PlaylistChecks.isUnlimited is
        // false, a selected index out of range, or playUrl throwing.
        try {
            if (appInfo == null || appInfo.getResult() == null || appInfo.getResult().isEmpty()) {
                throw new Exception();
            }
            boolean isAvailable = PlaylistChecks.isUnlimited();

            if (!isAvailable && appInfo.getResult().get(0).getId().equalsIgnoreCase("0")) {
                throw new Exception();
            }

            playUrl(appInfo.getResult().get(selectedIndex));

        } catch (Exception e) {
            // Go to manage playlists
            startActivity(new Intent(this, PlaylistActivity.class));
            finish();
        }
    }

    @Override
    public final void onPlaylistSelected(boolean playlistChanged) {
        // After a playlist is chosen, loading is hidden and home is shown again, pushed as a new
        // back-stack entry.
        hideLoading();
        currentTag = "home";

        showCurrentFragment();
    }

    @Override
    public final void onPlaylistLoadFailed() {
    }

    public final void closeSession() {
        // Session teardown is left entirely to SessionGuard.closeAll.
        SessionGuard.closeAll(this);
    }

    /**
     * Runs only while the drawer is open and its adapter exists. The first entry whose tag matches
     * currentTag is focused if its view is bound; otherwise the list only scrolls to it and no
     * focus is requested. With no match nothing happens.
     */
    public final void restoreDrawerFocus() {
        if (!drawerOpen || fullAdapter == null) {
            return;
        }

        List<DrawerItem> list = fullAdapter.items;

        for (int i = 0; i < list.size(); i++) {
            boolean tagMatches = list.get(i).tag.equals(currentTag);
            if (tagMatches) {

                ViewHolder holder = drawerRecycler.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    drawerRecycler.scrollToPosition(i);
                }
                break; // exit loop once found
            }
        }
    }

    /**
     * Returns false for a null or active fragment so the caller takes the tag path instead. The
     * fragment is added with no tag, so findFragmentByTag will not find it later, but the
     * back-stack entry is named after currentTag.
     */
    public final boolean replaceFragment(BaseFragment fragment) {
        if (fragment == null || fragment.isActive()) {
            return false;
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.fragment_container, fragment, null);
        tx.addToBackStack(currentTag);
        tx.commit();
        return true;
    }
}
