package obnefen.fourk.pages.series;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.series.PlayerListener;
import app.series2.EpisodeAdapter;
import core.ActivityDelegate;
import core.AppUtils;
import lpc.vlc.HybridPlayer;
import lpc.vlc.TrackCatalog;
import obnefen.fourk.R;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.TrackInfoObj;
import obnefen.fourk.models.WordModels;

/**
 * The series player on a TV: plays the episodes of one season from the one the details screen
 * chose (extras season_pos, position, series_name), with controls, an episode picker and the
 * audio and subtitle pickers.
 */
public class SeriesPlayerActivity extends AppCompatActivity {
    public int retryCount;
    public int episodeIndex;
    public View loadingIndicator;
    public View bufferingIndicator;
    public View controls;
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = this::hideControls;
    public WordModels labels;
    public Player player;
    public String sourceUrl;
    public List<EpisodeModel> episodes;
    public EpisodeAdapter episodeAdapter;
    public ActivityDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_player);
        labels = AppUtils.getWords(this);
        delegate = new ActivityDelegate(this, 0);
        loadingIndicator = findViewById(R.id.loading_indicator);
        bufferingIndicator = findViewById(R.id.buffering_indicator);
        controls = findViewById(R.id.controls);
        Intent intent = getIntent();
        int seasonPos = intent.getIntExtra("season_pos", 0);
        // an M3U season is rebuilt from the store; a remote one was handed over as episode_models
        if (delegate.isLocal()) {
            episodes = ActivityDelegate.get(this).loadSeasons(intent.getStringExtra("series_name")).get(seasonPos).getEpisodeModels();
        } else {
            episodes = new Gson().fromJson(delegate.prefs.getString("episode_models", "[]"),
                    new TypeToken<List<EpisodeModel>>() {}.getType());
        }
        ((TextView) findViewById(R.id.season_name)).setText(intent.getStringExtra("season_name"));
        episodeAdapter = new EpisodeAdapter(episodeMode());
        episodeAdapter.context = this;
        episodeAdapter.episodes = episodes;
        episodeAdapter.seasonIndex = seasonPos;
        RecyclerView episodeList = findViewById(R.id.episode_list);
        episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setAdapter(episodeAdapter);
        TextView audio = findViewById(R.id.audio_button);
        audio.setText(labels.getAudio_track());
        audio.setOnClickListener(view -> showTracks(C.TRACK_TYPE_AUDIO));
        TextView subtitles = findViewById(R.id.subtitle_button);
        subtitles.setText(labels.getSubtitle());
        subtitles.setOnClickListener(view -> showTracks(C.TRACK_TYPE_TEXT));

        player = (Player) HybridPlayer.build(new ExoPlayer.Builder(this));
        player.setVideoSurfaceView(findViewById(R.id.video_surface));
        player.addListener(listener());
        // subtitles stay off once the viewer has turned them off (TrackCatalog keeps that choice)
        if (!delegate.prefs.getBoolean("subtitle_enable", true)) TrackCatalog.select(player, null, C.TRACK_TYPE_TEXT, this);
        playEpisodeAt(intent.getIntExtra("position", 0));
    }

    protected Player.Listener listener() {
        return new PlayerListener(this);
    }

    /** The episode picker's EpisodeAdapter mode. */
    protected int episodeMode() {
        return 1;
    }

    /** Whether the loading and buffering indicators show (PlayerListener hides them when ready). */
    protected boolean indicators() {
        return true;
    }

    public String streamUrl(EpisodeModel episode) {
        if (delegate.isLocal()) return episode.getUrl();
        return AppUtils.buildStreamUrl(delegate.getServer(), delegate.getUsername(), delegate.getPassword(),
                episode.getId(), episode.getContainer_extension());
    }

    public void playEpisodeAt(int index) {
        episodeIndex = index;
        retryCount = 0;
        sourceUrl = streamUrl(episodes.get(index));
        episodeAdapter.selectedPosition = index;
        episodeAdapter.notifyDataSetChanged();
        if (indicators()) loadingIndicator.setVisibility(View.VISIBLE);
        player.setMediaItem(MediaItem.fromUri(sourceUrl));
        player.prepare();
        player.play();
    }

    /** The next episode of the season, or the end of the player after the last. */
    public void playNext() {
        if (episodeIndex < episodes.size() - 1) playEpisodeAt(episodeIndex + 1);
        else finish();
    }

    /** Plays the address again from the given position. */
    public void restart(long positionMs, String url) {
        if (indicators()) bufferingIndicator.setVisibility(View.VISIBLE);
        player.setMediaItem(MediaItem.fromUri(url), positionMs);
        player.prepare();
        player.play();
    }

    /** Stops what is playing and the pending hide of the controls, before a new start or the end. */
    public void resetState() {
        controlsHandler.removeCallbacks(hideControlsRunnable);
        player.stop();
    }

    public void showControls() {
        controls.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.postDelayed(hideControlsRunnable, 5000);
    }

    public void hideControls() {
        controls.setVisibility(View.GONE);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        showControls();
    }

    /** Audio (C.TRACK_TYPE_AUDIO) or subtitle (C.TRACK_TYPE_TEXT) tracks; subtitles can also be turned off. */
    public void showTracks(int type) {
        ArrayList<Object> tracks = TrackCatalog.list(player, type);
        if (tracks == null) return;
        if (type == C.TRACK_TYPE_TEXT) tracks.add(null);
        String[] names = new String[tracks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tracks.get(i) == null ? getString(R.string.subtitles_off) : ((TrackInfoObj) tracks.get(i)).title;
        }
        new AlertDialog.Builder(this)
                .setTitle(type == C.TRACK_TYPE_AUDIO ? labels.getAudio_track() : labels.getSubtitle())
                .setItems(names, (dialog, which) -> TrackCatalog.select(player, tracks.get(which), type, this))
                .show();
    }

    @Override
    protected void onDestroy() {
        controlsHandler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
