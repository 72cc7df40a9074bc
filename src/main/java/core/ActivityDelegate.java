/*
 * Wraps the PREF preferences to read the chosen playlist's server, credentials and M3U flag, plus
 * the window settings. The playlist values are copied into fields by prepare in the constructor.
 * Later preference changes show only after prepare runs again. The series methods cast storage to
 * Realm, so they work only on an instance whose kind is not 0, such as one made by get.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.series.SeriesDetailsFragment;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.Season;
import obnefen.fourk.models.SeriesModel;

/**
 * Kind 0 keeps the app's preferences ("PREF"): the chosen playlist and the window settings.
 * Kind 1 (get) keeps the series store.
 */
public class ActivityDelegate {
    public final SharedPreferences prefs;
    public final Object storage;
    public final Gson gson = new Gson();
    private String server, username, password;
    private boolean local;

    public ActivityDelegate(Context context, int kind) {
        prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // Kind 0 holds the same SharedPreferences object as prefs; any other kind opens Realm's
        // default instance.
        storage = kind == 0 ? prefs : Realm.getDefaultInstance();
        prepare();
    }

    public static ActivityDelegate get(Context context) {
        return new ActivityDelegate(context, 1);
    }

    /** Reads the chosen playlist again. */
    public void prepare() {
        // Missing keys give empty strings and false, so an unset playlist reads as a non-M3U one
        // with a blank server and blank credentials.
        server = prefs.getString("server", "");
        username = prefs.getString("username_playlist", "");
        password = prefs.getString("password_playlist", "");
        local = prefs.getBoolean("is_m3u", false);
    }

    public boolean isLocal() {
        return local;
    }

    public String getServer() {
        return server;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getFlags() {
        return prefs.getInt("window_flags", 0);
    }

    public int getLayout() {
        return prefs.getInt("layout_direction", View.LAYOUT_DIRECTION_LOCALE);
    }

    public int getPadding() {
        return prefs.getInt("screen_padding", 0);
    }

    private SeriesModel find(String seriesName) {
        // Matches on the series name and takes the first hit, so two series with the same name
        // resolve to the same record.
        return ((Realm) storage).where(SeriesModel.class).equalTo("name", seriesName).findFirst();
    }

    /** Stores the season and episode to resume; done runs afterwards when notify is set. */
    public void savePosition(String seriesName, boolean notify, int seasonPos, int episodePos, Runnable done) {
        SeriesModel series = find(seriesName);
        // An unknown name writes nothing, but done still runs when notify is true.
        if (series != null) {
            ((Realm) storage).executeTransaction(realm -> {
                series.season_pos = seasonPos;
                series.episode_pos = episodePos;
            });
        }
        if (notify) done.run();
    }

    public void setFavorite(String seriesName, boolean favorite, Runnable done) {
        SeriesModel series = find(seriesName);
        if (series != null) {
            ((Realm) storage).executeTransaction(realm -> series.favorite = favorite);
        }
        // Unlike savePosition, done always runs here, even when no series matched.
        done.run();
    }

    /** The seasons of an M3U series, built from its stored episodes in season and episode order. */
    public ArrayList<Season> loadSeasons(String seriesName) {
        List<EpisodeModel> episodes = new ArrayList<>(
                ((Realm) storage).where(EpisodeModel.class).equalTo("series", seriesName).findAll());
        // Sorting first means seasons are created in ascending order and episodes are appended in
        // order. For example, S2E1, S1E2, S1E1 become season 1 with [1, 2], then season 2 with
        // [1].
        episodes.sort(Comparator.comparingInt((EpisodeModel e) -> e.season).thenComparingInt(e -> e.episode_num));
        ArrayList<Season> seasons = new ArrayList<>();
        for (EpisodeModel episode : episodes) {
            Season season = SeriesDetailsFragment.findSeason(null, seasons, String.valueOf(episode.season));
            // The contains check stops a season from being added twice when findSeason hands back
            // one that is already in the list.
            if (!seasons.contains(season)) seasons.add(season);
            season.getEpisodeModels().add(episode);
        }
        return seasons;
    }
}
