/*
 * Drives MainActivity with keys and clicks after startMain. It checks the drawer, the tab
 * fragments and their back stack, the tab and toolbar icons, and the account and exit dialogs.
 * key, choose and icon wrap what a user does: a full key press, a drawer pick by tag, and reading
 * which resource an ImageView's drawable came from. Each step advances the main looper's clock so
 * posted UI work is done before the checks run.
 */
package obnefen.fourk.pages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import C3.DrawerItem;
import F3.LiveTvFragment;
import H3.FilmsFragment;
import obnefen.fourk.R;
import obnefen.fourk.StartTest;

/** The main screen as a user drives it, behind the portal's refusal (which has already come). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MainScreenTest {
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void key(MainActivity activity, int code) {
        // Both down and up are sent, as from a real remote, then 200 ms of looper time lets the
        // handling settle.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(200);
    }

    private static void choose(MainActivity activity, String tag) {
        // MENU opens the drawer first so its rows are bound and have view holders to click.
        key(activity, KeyEvent.KEYCODE_MENU);
        List<DrawerItem> items = (List<DrawerItem>) activity.fullAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            // Matches on each item's tag rather than a fixed position, and clicks every row whose
            // tag matches.
            if (items.get(i).tag.equals(tag)) activity.drawerRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        idle(200);
    }

    private static int icon(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, so selected
        // and unselected icons compare by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerOpensEachTabWithABackStackEntry() throws Exception {
        MainActivity activity = StartTest.startMain();
        FragmentManager fm = activity.getSupportFragmentManager();
        // After start the drawer is closed and its list is gone from layout.
        assertFalse(activity.drawerOpen);
        assertEquals(View.GONE, activity.drawerRecycler.getVisibility());

        choose(activity, "films");
        FilmsFragment films = (FilmsFragment) activity.currentFragment();
        // Each tab pick pushes a back-stack entry named after its tag.
        assertEquals("films", fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
        assertFalse(activity.drawerOpen);
        assertEquals(View.VISIBLE, activity.menuRecycler.getVisibility());

        choose(activity, "settings");
        assertEquals(R.mipmap.gear_sel, icon(activity.tabIcon));
        choose(activity, "films");
        // Going back to films reuses the same fragment instance, and leaving settings resets its
        // tab icon to the selector.
        assertSame(films, activity.currentFragment());
        assertEquals(R.mipmap.settings_selector, icon(activity.tabIcon));

        choose(activity, "catch_up");
        // A tab with no content shows a toast and leaves the current tag unchanged.
        assertEquals("No Catch up categories", ShadowToast.getTextOfLatestToast());
        assertEquals("films", activity.currentTag);
    }

    @Test
    public void keysDriveDrawerFullscreenAndBackStack() throws Exception {
        MainActivity activity = StartTest.startMain();
        FragmentManager fm = activity.getSupportFragmentManager();
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.drawerOpen);
        assertEquals(View.VISIBLE, activity.drawerRecycler.getVisibility());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.drawerOpen);

        // DPAD_LEFT opens the drawer only once canOpenDrawer is set; before that the key does
        // nothing to it.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(activity.drawerOpen);
        activity.canOpenDrawer = true;
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.drawerOpen);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(activity.drawerOpen);

        choose(activity, "live_tv");
        LiveTvFragment live = (LiveTvFragment) activity.currentFragment();
        live.setFullscreen(true);
        int entries = fm.getBackStackEntryCount();
        // With live TV fullscreen, BACK only leaves fullscreen and pops no back-stack entry.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(live.fullscreen);
        assertEquals(entries, fm.getBackStackEntryCount());

        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("home", activity.currentFragment().fragmentTag);
        // BACK on home keeps the last entry: the stack stays at one and home stays shown.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(1, fm.getBackStackEntryCount());
        assertEquals("home", activity.currentFragment().fragmentTag);
    }

    @Test
    public void accountAndExitDialogsToggleAndExitClosesTheSession() throws Exception {
        MainActivity activity = StartTest.startMain();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The account icon toggles the account fragment. The first click adds it and shows the
        // selected icon, and the second removes it and restores the selector.
        activity.accountIcon.performClick();
        idle(100);
        assertNotNull(fm.findFragmentByTag("fragment_account"));
        assertEquals(R.mipmap.account_sel, icon(activity.accountIcon));
        activity.accountIcon.performClick();
        idle(100);
        assertNull(fm.findFragmentByTag("fragment_account"));
        assertEquals(R.mipmap.acount_selector, icon(activity.accountIcon));

        // The baseline is taken after startMain's own close from the refusal.
        long closes = StartTest.sessionCloses();
        activity.exitIcon.performClick();
        idle(100);
        AlertDialog exit = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("fragment_exit")).getDialog();
        assertEquals(R.mipmap.exit_sel, icon(activity.exitIcon));
        // Confirming the exit dialog requests one session close and puts the exit icon back to its
        // selector.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(closes + 1, StartTest.sessionCloses());
        assertEquals(R.mipmap.exit_selector, icon(activity.exitIcon));
    }
}
