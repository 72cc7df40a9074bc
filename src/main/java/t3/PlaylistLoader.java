/*
 * Loads a playlist's series off the main thread and replaces the stored series and episodes with
 * them. doInBackground picks the source by the m3u flag: it downloads an M3U file and parses it
 * with readM3u, or it calls get_series with the delegate's server and credentials. Any failure
 * comes back as null, which onPostExecute reports to the activity as a failed playlist. Otherwise
 * it carries stored favourites and resume points over, swaps all stored rows in one transaction
 * and tells the activity the playlist changed.
 */
package t3;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;
import core.ActivityDelegate;
import core.AppUtils;
import io.realm.Realm;
import io.realm.RealmModel;
import lpc.audit.PlaylistDownload;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.SeriesModel;
import retrofit2.Response;

/**
 * Loads the series of a playlist in the background and stores them: an Xtream account's from
 * get_series, an M3U playlist's from its series episodes (downloaded into app storage first).
 */
public final class PlaylistLoader extends AsyncTask<Void, Void, List<RealmModel>> {
    /**
     * The whole title must match, case-insensitively: "Show S01 E02 x" gives group 1 "Show", group
     * 2 "01" and group 3 "02".
     */
    private static final Pattern EPISODE = Pattern.compile("(.*?)\\s*S(\\d+)\\s*E(\\d+).*", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the quoted value of a tvg-logo attribute anywhere in the #EXTINF line.
     */
    private static final Pattern LOGO = Pattern.compile("tvg-logo=\"([^\"]*)\"");
    private final BaseActivity activity;
    private final String url;
    private final boolean m3u;
    private final File file;
    private final ActivityDelegate playlist;

    public PlaylistLoader(BaseActivity activity, String url, boolean m3u, File file) {
        this.activity = activity;
        this.url = url;
        this.m3u = m3u;
        this.file = file;
        this.playlist = new ActivityDelegate(activity, 0);
    }

    @Override
    protected List<RealmModel> doInBackground(Void... none) {
        try {
            if (m3u) {
                PlaylistDownload.fetch(url, file, this);
                return readM3u(file);
            }
            Response<List<SeriesModel>> response = ApiClient.create(playlist.getServer())
                    .getSeries(playlist.getUsername(), playlist.getPassword()).execute();
            // A failed answer or an empty body becomes an exception, so the catch below treats it
            // like any other failure.
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            return new ArrayList<>(response.body());
        } catch (Exception error) {
            // A NumberFormatException from readM3u, for example on an overflowing season number,
            // also ends up here as null.
            return null;
        }
    }

    /** Each #EXTINF entry of a series episode ("/series/" in its address, "Name S01 E02" as title). */
    static List<RealmModel> readM3u(File file) throws IOException {
        Map<String, SeriesModel> series = new LinkedHashMap<>();
        List<RealmModel> episodes = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Holds the latest #EXTINF line until the next address line uses it; an address with
            // no #EXTINF before it is skipped.
            String info = null;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) info = line;
                if (line.isEmpty() || line.startsWith("#") || info == null) continue;
                // The title is the text after the last comma of the #EXTINF line.
                Matcher title = EPISODE.matcher(info.substring(info.lastIndexOf(',') + 1).trim());
                Matcher logo = LOGO.matcher(info);
                // Cleared so that a second address line cannot reuse the same #EXTINF.
                info = null;
                if (!line.contains("/series/") || !title.matches()) continue;
                EpisodeModel episode = new EpisodeModel();
                episode.series = title.group(1);
                episode.season = Integer.parseInt(title.group(2));
                episode.episode_num = Integer.parseInt(title.group(3));
                episode.title = title.group(0);
                episode.url = line;
                episode.stream_icon = logo.find() ? logo.group(1) : "";
                // The id is the episode's index among the kept episodes: "0", "1" and so on.
                episode.id = String.valueOf(episodes.size());
                // The text after the last dot, e.g. "mkv" for ".../7.mkv"; an address with no dot
                // gives the whole line.
                episode.container_extension = line.substring(line.lastIndexOf('.') + 1);
                episodes.add(episode);
                SeriesModel show = series.computeIfAbsent(episode.series, name -> new SeriesModel());
                show.name = episode.series;
                show.series_id = "";
                // the series' cover is the first logo one of its episodes gives
                if (show.cover == null || show.cover.isEmpty()) show.cover = episode.stream_icon;
            }
        }
        // Series follow all episodes in the list, in the order their names first appeared.
        episodes.addAll(series.values());
        return episodes;
    }

    @Override
    protected void onPostExecute(List<RealmModel> models) {
        if (models == null) {
            activity.hideLoading();
            activity.showMessage("", 0, AppUtils.getWords(activity).getPlaylist_is_not_working());
            activity.onPlaylistLoadFailed();
            return;
        }
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // a series that comes back (same name and series_id) keeps its favourite and resume point
            Map<String, SeriesModel> kept = new HashMap<>();
            // The key joins name and series_id with a newline; every M3U series has an empty
            // series_id, so these match by name alone.
            for (SeriesModel old : realm.where(SeriesModel.class).findAll()) kept.put(old.name + '\n' + old.series_id, old);
            for (RealmModel model : models) {
                if (!(model instanceof SeriesModel)) continue;
                SeriesModel show = (SeriesModel) model;
                SeriesModel old = kept.get(show.name + '\n' + show.series_id);
                if (old == null) continue;
                show.favorite = old.favorite;
                show.season_pos = old.season_pos;
                show.episode_pos = old.episode_pos;
            }
            // Every stored series and episode is removed before the new ones are inserted, so the
            // playlist replaces the old one entirely.
            realm.delete(SeriesModel.class);
            realm.delete(EpisodeModel.class);
            realm.insert(models);
        });
        activity.onPlaylistSelected(true);
    }
}
