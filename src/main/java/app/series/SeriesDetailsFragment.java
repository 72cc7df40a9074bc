/*
 * Shows one series with its seasons and episodes, and starts playback of a chosen episode.
 * onCreateView looks up the SeriesModel in Realm and builds the season and episode adapters with
 * SelectionCallback listeners. It then gets the seasons either through the API or from local
 * storage, and setupSeasons must run only after both adapters and seriesInfo exist. seasonPos and
 * episodePos form the shared selection: SelectionCallback, selectSeason and setupSeasons change
 * them, while onClick and playEpisode read them to pick the episode to play. handleKeyEvent moves
 * D-pad focus between the buttons, the season row and the episode row.
 */
package app.series;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmQuery;

import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.InfoSerie;
import obnefen.fourk.models.Season;
import obnefen.fourk.models.SeriesModel;
import obnefen.fourk.pages.series.SeriesMobilePlayerActivity;
import obnefen.fourk.pages.series.SeriesPlayerActivity;

import obnefen.fourk.R;

import java.util.ArrayList;
import java.util.List;

import lpc.audit.AuditUi;

import player.PlayerInfo;

import base.BaseFragment;
import base.NavigationHost;
import base.PlayerHooks;

import core.ActivityDelegate;
import core.AppUtils;

import api.ApiClient;
import external.PlaylistChecks;

import databinding.SeriesDetailsBinding;

import handlers.ResponseHandler;

import listeners.DismissListener;
import listeners.PlayerChoiceListener;

import season.SeasonAdapter;
import app.series2.EpisodeAdapter;

public class SeriesDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Row loaded from Realm in onCreateView, found by series_id or by name. Its saved season_pos
     * and episode_pos seed the selection.
     */
    public SeriesModel series;
    public ArrayList items = new ArrayList<>();
    /**
     * Seasons of the series, from the API or from local storage. It stays null until set, and
     * onClick checks it before playing.
     */
    public InfoSerie seriesInfo;
    public SeriesDetailsBinding binding;
    public SeasonAdapter seasonAdapter;
    public EpisodeAdapter episodeAdapter;
    /**
     * Host passed to newInstance. It is held only in this field and not in the arguments, so a
     * fragment made with the bare constructor has none.
     */
    public NavigationHost activity;
    /**
     * Favorite state copied from the model and flipped by the favorite button.
     */
    public boolean favorite = false;
    public String pendingText = "";
    /**
     * Index into the selected season's episode list; onClick plays the episode at this index.
     */
    public int episodePos = 0;
    /**
     * Index into the seasons of seriesInfo. It must lie within that list whenever playEpisode or
     * onClick reads it.
     */
    public int seasonPos = 0;
    /**
     * Main-thread handler. indexRunnable is posted to it once the view is built, and both
     * runnables are removed from it in onDestroyView.
     */
    public Handler handler;
    public DetailsRunnable indexRunnable;
    public DetailsRunnable clearRunnable;


    /**
     * Seasons are matched by the text form of season_number, so "2" finds season 2 but "02" does
     * not. A miss on "02" returns a new Season named "Season  02" with number 2. A string that is
     * not a number throws NumberFormatException when the fallback parses it.
     */
    public static Season findSeason(SeriesDetailsFragment fragment, ArrayList list, String seasonNumber) {
        for (Season season : (ArrayList<Season>) list) {
            if (seasonNumber.equals(String.valueOf(season.getSeason_number()))) {
                return season;
            }
        }
        // no season with that number in the list: fall back to a new one
        return new Season("Season  " + seasonNumber, Integer.parseInt(seasonNumber), "");
    }

    /**
     * Puts the screen name, series id and category into the arguments under the keys that onCreate
     * and onCreateView read back. "tag" is always set to "series_details".
     */
    public static SeriesDetailsFragment newInstance(String screenName, String seriesId, String categoryId, NavigationHost activity) {
        SeriesDetailsFragment fragment = new SeriesDetailsFragment();
        Bundle args = new Bundle();
        args.putString("tag", "series_details");
        args.putString("name", screenName);
        args.putString("series_id", seriesId);
        args.putString("category_name", categoryId);
        fragment.activity = activity;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                getParentFragmentManager().popBackStack();
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (binding.episodeList.hasFocus()) {
                        binding.seasonList.requestFocus();
                        return true;
                    } else if (binding.seasonList.hasFocus()) {
                        binding.playButton.requestFocus();
                        return true;
                    } else if (binding.favoriteButton.hasFocus() || binding.trailerButton.hasFocus() || binding.playButton.hasFocus()) {
                        binding.episodeButton.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (binding.episodeButton.hasFocus()) {
                        binding.playButton.requestFocus();
                        return true;
                    } else if (binding.favoriteButton.hasFocus() || binding.trailerButton.hasFocus() || binding.playButton.hasFocus()) {
                        binding.seasonList.requestFocus();
                        return true;
                    } else if (binding.seasonList.hasFocus()) {
                        binding.episodeList.requestFocus();
                        return true;
                    } else if (binding.episodeList.hasFocus()) {
                        return true;
                    }
                    break;

                // LEFT on item 0 and RIGHT on the last item are consumed, so focus cannot leave a
                // row sideways. With 5 episodes, RIGHT is swallowed at index 4 and passed on at
                // index 3.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (binding.episodeList.hasFocus()) {
                        int pos = binding.episodeList.getSelectedPosition();
                        if (pos == 0) {
                            return true;
                        }
                    } else if (binding.seasonList.hasFocus()) {
                        int pos = binding.seasonList.getSelectedPosition();
                        if (pos == 0) {
                            return true;
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (binding.episodeList.hasFocus()) {
                        int pos = binding.episodeList.getSelectedPosition();
                        RecyclerView.Adapter<?> adapter = binding.episodeList.getAdapter();
                        if (adapter != null) {
                            int count = adapter.getItemCount();
                            if (pos == count - 1) {
                                return true;
                            }
                        }
                    } else if (binding.seasonList.hasFocus()) {
                        int pos = binding.seasonList.getSelectedPosition();
                        RecyclerView.Adapter<?> adapter = binding.seasonList.getAdapter();
                        if (adapter != null) {
                            int count = adapter.getItemCount();
                            if (pos == count - 1) {
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public final boolean restoreFocus() {
        return binding.playButton.requestFocus();
    }

    @Override
    public final void bindLabels() {
        this.labels = AppUtils.getWords(getContext());
        updateFavoriteButton(this.favorite);
        binding.seriesTitle.setText(labels.getSeries());
        binding.playButton.setText(labels.getPlay());
        binding.trailerButton.setText(labels.getTrailer());
    }

    /**
     * Stores position as episodePos and saves the season and episode position for the series
     * through ActivityDelegate; it then builds the stream URL and starts a player. Local content
     * plays the episode's own URL. Otherwise the URL is built from the server, username, password,
     * episode id and container extension. The player activity receives the series, season and
     * episode positions as extras, so seasonPos must point at a season in seriesInfo.
     */
    public final void playEpisode(int position, EpisodeModel episode) {
        this.episodePos = position;
        ActivityDelegate.get(getContext()).savePosition(series.getName(), true, seasonPos, position, new ToggleCallback(this, 2));

        delegate.prepare();

        String streamUrl;
        if (delegate.isLocal()) {
            streamUrl = episode.getUrl();
        } else {
            streamUrl = AppUtils.buildStreamUrl(delegate.getServer(), delegate.getUsername(), delegate.getPassword(), episode.getId(), episode.getContainer_extension());
        }

        int playerType = 0;

        // Case 0 leaves the switch and continues to the built-in player below. Cases 1 and 2 hand
        // the URL to an external app, or show the external-player dialog when none is found, and
        // return either way.
        switch (playerType) {
            case 0:
                break;

            case 1:
                if (PlaylistChecks.findVlcPackage(getContext()) != null) {
                    String title = episode.getTitle();
                    Intent vlcIntent = new Intent();
                    vlcIntent.setAction(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.setDataAndTypeAndNormalize(Uri.parse(streamUrl), "video/*");
                    vlcIntent.putExtra("title", title);
                    vlcIntent.putExtra("from_start", true);
                    vlcIntent.putExtra("position", 90000L);
                    vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                    startActivity(vlcIntent);
                    return;
                }
                showExternalPlayerDialog(1);
                return;

            case 2:
                // The external player is targeted by the package and class name that
                // PlaylistChecks found, and the stream is typed with the HLS MIME type.
                PlayerInfo playerInfo = PlaylistChecks.findPlayer(getContext());
                if (playerInfo == null) {
                    showExternalPlayerDialog(2);
                    return;
                }
                String packageName = playerInfo.packageName;
                String className = playerInfo.className;
                try {
                    Uri videoUri = Uri.parse(streamUrl);
                    Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                    playerIntent.setPackage(packageName);
                    playerIntent.setClassName(packageName, className);
                    playerIntent.setDataAndType(videoUri, "application/x-mpegURL");
                    startActivity(playerIntent);
                } catch (ActivityNotFoundException e) {
                }
                return;

            default:
                return;
        }

        if (!this.delegate.isLocal()) {
            // hand the season's episodes to the player screen
            ActivityDelegate delegate = this.delegate;
            List<EpisodeModel> episodeModels = this.seriesInfo.getSeasons().get(this.seasonPos).getEpisodeModels();
            SharedPreferences.Editor editor = ((SharedPreferences) delegate.storage).edit();
            editor.putString("episode_models", delegate.gson.toJson(episodeModels));
            editor.apply();
        }

        Intent intent;
        // AppUtils.isTv chooses between the two player activities, and both receive the same
        // extras.
        if (AppUtils.isTv(getContext())) {
            intent = new Intent(getContext(), SeriesPlayerActivity.class);
            PlayerHooks.beforeLaunch();
            PlayerHooks.beforeLaunch();
        } else {
            intent = new Intent(getContext(), SeriesMobilePlayerActivity.class);
            PlayerHooks.beforeLaunch();
            PlayerHooks.beforeLaunch();
        }
        intent.putExtra("stream_id", series.getSeries_id());
        intent.putExtra("season_pos", seasonPos);
        // position is the episode index within the season at season_pos.
        intent.putExtra("position", position);
        intent.putExtra("series_name", series.getName());
        intent.putExtra("season_name", this.seriesInfo.getSeasons().get(this.seasonPos).getName());
        intent.putExtra("tmdb_id", series.getTmdb());
        startActivity(intent);
    }

    /**
     * Resets episodePos to 0 and restores the saved episode only when this is the series' saved
     * season, the season has episodes and the saved index fits. With saved season 1 and saved
     * episode 3, picking season 1 with 5 episodes gives 3. A saved episode of 7 in that season
     * stays 0, and any other season gives 0. The episode row then scrolls to the result.
     */
    public final void selectSeason(Season season, int seasonIndex) {
        this.episodePos = 0;
        this.seasonPos = seasonIndex;
        if (seasonIndex == this.series.getSeason_pos() && !season.getEpisodeModels().isEmpty() && this.series.getEpisode_pos() < season.getEpisodeModels().size()) {
            this.episodePos = this.series.getEpisode_pos();
        }
        binding.episodeList.scrollToPosition(this.episodePos);
    }

    /**
     * Public no-argument constructor, which the fragment framework uses when it recreates the
     * fragment.
     */
    public SeriesDetailsFragment() {
    }

    /**
     * Shows favoriteLayout only for a favorite and switches the button text between remove and
     * add. labels must already be loaded.
     */
    public final void updateFavoriteButton(boolean isFavorite) {
        if (isFavorite) {
            binding.favoriteLayout.setVisibility(View.VISIBLE);
            binding.favoriteButton.setText(labels.getRemove_favorites());
        } else {
            binding.favoriteLayout.setVisibility(View.GONE);
            binding.favoriteButton.setText(labels.getAdd_to_favorite());
        }
    }

    /**
     * The season adapter is filled first, with the current seasonPos as its selection. seasonPos
     * is then replaced by the saved season and reset to 0 when it lies beyond the list. With no
     * season, nothing is selected.
     */
    public final void setupSeasons() {
        SeasonAdapter seasonAdapter = this.seasonAdapter;
        List<Season> seasons = this.seriesInfo.getSeasons();
        int seasonIndex = this.seasonPos;
        seasonAdapter.seasons = seasons;
        seasonAdapter.selectedPosition = seasonIndex;
        seasonAdapter.notifyDataSetChanged();
        if (seasons.isEmpty()) return;
        // With 3 seasons, a saved season_pos of 5 becomes 0, while a saved 2 is kept.
        this.seasonPos = this.series.getSeason_pos();
        if (seasonPos > seriesInfo.getSeasons().size() - 1) {
            seasonPos = 0;
        }

        // The episode adapter gets the new list before selectSeason runs, so the row it scrolls
        // already holds that season's episodes.
        EpisodeAdapter episodeAdapter = this.episodeAdapter;

        List<EpisodeModel> episodes = this.seriesInfo.getSeasons().get(this.seasonPos).getEpisodeModels();
        episodeAdapter.episodes = episodes;
        episodeAdapter.seasonIndex = this.seasonPos;
        episodeAdapter.notifyDataSetChanged();
        selectSeason(this.seriesInfo.getSeasons().get(seasonPos), seasonPos);

        // move the season highlight from the old to the new position
        SeasonAdapter adapter = this.seasonAdapter;
        int newSel = seasonPos;
        // oldSel is the previous seasonPos, which was put on the adapter at the top of this
        // method. Moving from 0 to 2 refreshes rows 0 and 2, and a value of -1 names no row to
        // refresh.
        int oldSel = adapter.selectedPosition;
        adapter.selectedPosition = newSel;
        if (oldSel != -1) adapter.notifyItemChanged(oldSel);
        adapter.notifyItemChanged(newSel);

        binding.seasonList.setSelectedPosition(this.seasonPos);
        binding.seasonList.requestFocus();
    }

    /**
     * Not cancelable, so the dialog closes only through one of its two buttons. playerType is passed
     * on to PlayerChoiceListener unchanged.
     */
    public final void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(labels.getInstall_external_player());
        builder.setMessage(labels.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(labels.getOk(), new PlayerChoiceListener(this, playerType, 2));
        builder.setNegativeButton(labels.getCancel(), new DismissListener(2));
        AlertDialog d = builder.create();
        AuditUi.show(d);

    }

    @Override
    public final void onClick(View v) {
        // play button
        if (v.getId() == R.id.play_button) {
            // Playback needs a loaded series, at least one season and episodes in the selected
            // season; otherwise a no-episode toast appears.
            if (this.series != null && this.seriesInfo != null && !this.seriesInfo.getSeasons().isEmpty() && !this.seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().isEmpty()) {
                playEpisode(episodePos, this.seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().get(episodePos));
            } else {
                Toast.makeText(getContext(), labels.getNo_episode(), Toast.LENGTH_SHORT).show();
            }
        // trailer button
        } else if (v.getId() == R.id.trailer_button) {
            if (this.series != null) {
                String url = this.series.getYoutube();
                if (url != null && !url.isEmpty()) {
                    PlaylistChecks.openExternal(getContext(), url);
                } else {
                    Toast.makeText(getContext(), labels.getNo_trailer(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), labels.getNo_trailer(), Toast.LENGTH_SHORT).show();
            }
        // favorite button
        } else if (v.getId() == R.id.favorite_button) {
            // The flag and the button text change at once. ActivityDelegate.setFavorite is called
            // with the new value and the series name, using ToggleCallback kind 0 for removal and
            // kind 1 for adding.
            if (favorite) {
                favorite = false;
                ActivityDelegate delegate1 = ActivityDelegate.get(getContext());
                ToggleCallback toggleCallback = new ToggleCallback(this, 0);
                delegate1.setFavorite(series.getName(), false, toggleCallback);
            } else {
                favorite = true;
                ActivityDelegate delegate1 = ActivityDelegate.get(getContext());
                ToggleCallback toggleCallback = new ToggleCallback(this, 1);
                delegate1.setFavorite(series.getName(), true, toggleCallback);
            }
            updateFavoriteButton(favorite);
        // back button
        } else if (v.getId() == R.id.episode_button) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here; without them, fragmentTag keeps its previous value.
        if (getArguments() != null) {
            fragmentTag = getArguments().getString("tag");
        }
    }

    /**
     * Order matters here. The series is looked up before the labels and the trailer button use it,
     * and both adapters exist before the local path calls setupSeasons.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // series details layout
        binding = DataBindingUtil.inflate(inflater, R.layout.series_details, container, false);

        if (getArguments() != null) {
            fragmentTag = this.getArguments().getString("tag");
            String series_id = this.getArguments().getString("series_id");
            // A remote source with a non-empty id looks up the row by series_id. Local content, or
            // an empty id, looks it up by the name argument instead, and findFirst takes the first
            // match.
            if (!this.delegate.isLocal() && !series_id.isEmpty()) {
                ActivityDelegate delegate = ActivityDelegate.get(getContext());
                RealmQuery<SeriesModel> query = ((Realm) delegate.storage).where(SeriesModel.class);
                query.equalTo("series_id", series_id);
                series = query.findFirst();
            } else {
                ActivityDelegate delegate = ActivityDelegate.get(getContext());
                String name = this.getArguments().getString("name");
                RealmQuery<SeriesModel> query = ((Realm) delegate.storage).where(SeriesModel.class);
                query.equalTo("name", name);
                series = query.findFirst();
            }
            series.getSeries_id();
            // The favorite flag starts from the stored model.
            favorite = series.favorite;

        }

        bindLabels();
        binding.playButton.setOnClickListener(this);
        binding.episodeButton.setOnClickListener(this);
        binding.trailerButton.setOnClickListener(this);
        binding.favoriteButton.setOnClickListener(this);
        String trailer = series.getYoutube();
        // A series without a trailer URL hides the trailer button, which also takes it out of
        // D-pad focus.
        if (trailer == null || trailer.isEmpty()) {
            binding.trailerButton.setVisibility(View.GONE);
        }

        // Each button gets a FocusListener with its own kind, 0 to 3.
        binding.playButton.setOnFocusChangeListener(new FocusListener(this,0));
        binding.trailerButton.setOnFocusChangeListener(new FocusListener(this,1));
        binding.favoriteButton.setOnFocusChangeListener(new FocusListener(this,2));
        binding.episodeButton.setOnFocusChangeListener(new FocusListener(this,3));

        Context context = getContext();
        ArrayList<Season> items = new ArrayList<>();
        SelectionCallback seasonTripleCallback = new SelectionCallback(this, 0);

        // The season list starts empty with no selection (-1); setupSeasons replaces both.
        SeasonAdapter seasonAdapter = new SeasonAdapter(4);
        seasonAdapter.selectedPosition = -1;
        seasonAdapter.context = context;
        seasonAdapter.seasons = items;
        seasonAdapter.listener = seasonTripleCallback;
        this.seasonAdapter = seasonAdapter;

        // adapter assign karo
        binding.seasonList.setAdapter(this.seasonAdapter);
        // On TV the row is a single, non-looping row that keeps its focus across layout passes. On
        // phones a horizontal LinearLayoutManager is used instead.
        if (AppUtils.isTv(getContext())) {
            binding.seasonList.setNumRows(1);
            binding.seasonList.setLoop(false);
            binding.seasonList.setPreserveFocusAfterLayout(true);
        } else {
            binding.seasonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        context = getContext();
        ArrayList<EpisodeModel> episodeList = new ArrayList<>();
        // The episode selection starts from episodePos, which is 0 on a fresh fragment.
        int currentIndex = episodePos;
        SelectionCallback episodeTripleCallback = new SelectionCallback(this, 1);

        EpisodeAdapter episodeAdapter = new EpisodeAdapter(0);
        episodeAdapter.context = context;
        episodeAdapter.episodes = episodeList;
        episodeAdapter.selectedPosition = currentIndex;
        episodeAdapter.itemListener = episodeTripleCallback;

        this.episodeAdapter = episodeAdapter;
        binding.episodeList.setAdapter(this.episodeAdapter);


        if (AppUtils.isTv(getContext())) {
            binding.episodeList.setNumRows(1);
            binding.episodeList.setLoop(false);
            binding.episodeList.setPreserveFocusAfterLayout(true);
        } else {
            binding.episodeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // Remote seasons arrive asynchronously through SeriesInfoCallback. Local seasons are
        // loaded by series name, and setupSeasons runs at once.
        if (!delegate.isLocal()) {
            String series_id = series.getSeries_id();
            ResponseHandler responseHandler = new ResponseHandler(3, this);
            ApiClient.create(delegate
                    .getServer())
                    .getSeriesInfo(delegate.getUsername(), delegate.getPassword(), series_id)
                    .enqueue(new SeriesInfoCallback(this, responseHandler));
        } else {
            ActivityDelegate delegate1 = ActivityDelegate.get(getContext());
            String name = series.getName();
            ArrayList<Season> seasons = delegate1.loadSeasons(name);
            seriesInfo = new InfoSerie();
            seriesInfo.setSeasons(seasons);
            setupSeasons();
        }
        // indexRunnable is posted rather than run directly, so it executes on the main thread only
        // after this method has returned the view.
        this.handler = new Handler(Looper.getMainLooper());
        this.indexRunnable = new DetailsRunnable(this, 0);
        this.clearRunnable = new DetailsRunnable(this, 1);
        this.handler.post(this.indexRunnable);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pending runs of either runnable are removed, so they cannot fire after the view is gone.
        if (this.handler != null && this.indexRunnable != null) {
            this.handler.removeCallbacks(this.indexRunnable);
        }
        if (this.handler != null && this.clearRunnable != null) {
            this.handler.removeCallbacks(this.clearRunnable);
        }
    }
}
