/*
 * Tests how the main activity loads a playlist served by a MockWebServer, under Robolectric. load
 * hands a URL to playUrl and pumps the main looper until the loading view is no longer VISIBLE.
 * The tests then check the requests the server saw, the series held by the default Realm,
 * preferences and files. The cases are an Xtream-style get.php address, a plain M3U download and a
 * 404 response, and a last test calls PlaylistDownload.fetch directly to see when the target file
 * is replaced.
 */
package t3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.List;

import io.realm.Realm;
import lpc.audit.PlaylistDownload;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import core.ActivityDelegate;
import obnefen.fourk.R;
import obnefen.fourk.StartTest;
import obnefen.fourk.models.AppInfoModel;
import obnefen.fourk.models.SeriesModel;
import obnefen.fourk.pages.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PlaylistLoadTest {
    /**
     * Three Dark episodes are listed out of order, with S01 E02 first, beside one live entry. The
     * tests expect one stored series whose cover comes from the first entry's tvg-logo, and two
     * seasons with E01 (11.mkv) first in season one.
     */
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1/d.png\",Dark S01 E02\nhttp://127.0.0.1/series/u/p/12.mkv\n"
            + "#EXTINF:-1,Dark S01 E01\nhttp://127.0.0.1/series/u/p/11.mkv\n"
            + "#EXTINF:-1,Dark S02 E01\nhttp://127.0.0.1/series/u/p/21.mp4\n"
            + "#EXTINF:-1,News 24\nhttp://127.0.0.1/live/u/p/1.ts\n";
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, which stop
     * shuts down afterwards.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private MainActivity load(String path) throws Exception {
        MainActivity activity = StartTest.startMain();
        AppInfoModel.UrlModel playlist = new AppInfoModel.UrlModel();
        playlist.url = server.url(path).toString();
        activity.playUrl(playlist);
        // Checked before any looper idle, so the loading view must be shown synchronously by
        // playUrl.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        // Up to 100 rounds of 50 ms, about 5 s. Sleeping lets the download thread run, and idle
        // runs what it posted to the main thread. On timeout this returns anyway, and a later
        // assertion fails.
        for (int i = 0; i < 100 && activity.findViewById(R.id.loadingView).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static List<SeriesModel> stored() {
        return Realm.getDefaultInstance().where(SeriesModel.class).findAll();
    }

    @Test
    public void xtreamAccountLoadsItsSeries() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"series_id\":7,\"name\":\"Dark\",\"youtube_trailer\":\"abc\"}]"));
        MainActivity activity = load("/get.php?username=u&password=p&type=m3u_plus");
        // Only the series JSON is enqueued, so the first request must be the player_api call;
        // get.php itself is never fetched.
        RecordedRequest request = server.takeRequest();
        assertEquals("/player_api.php?action=get_series&username=u&password=p", request.getPath());
        assertEquals("7", stored().get(0).getSeries_id());
        assertEquals("abc", stored().get(0).getYoutube());
        ActivityDelegate playlist = new ActivityDelegate(activity, 0);
        assertFalse(playlist.isLocal());
        // getServer is expected to have no trailing slash, so one is added before comparing with
        // the server root.
        assertEquals(server.url("/").toString(), playlist.getServer() + "/");
        assertEquals("p", playlist.getPassword());
        assertEquals("home", activity.currentTag);
    }

    @Test
    public void m3uPlaylistIsDownloadedAndItsSeriesEpisodesStored() throws Exception {
        server.enqueue(new MockResponse().setBody(M3U));
        MainActivity activity = load("/list.m3u");
        assertEquals(1, stored().size());
        assertEquals("http://127.0.0.1/d.png", stored().get(0).getCover());
        assertTrue(activity.getSharedPreferences("PREF", 0).getBoolean("is_m3u", false));
        assertTrue(new File(activity.getFilesDir(), "playlist.m3u").isFile());
        List<obnefen.fourk.models.Season> seasons = ActivityDelegate.get(activity).loadSeasons("Dark");
        assertEquals(2, seasons.size());
        assertEquals("http://127.0.0.1/series/u/p/11.mkv", seasons.get(0).getEpisodeModels().get(0).getUrl());
        assertEquals(2, seasons.get(0).getEpisodeModels().size());
    }

    @Test
    public void failedDownloadReportsTheFailure() throws Exception {
        // A 404 must end loading and show the playlist-not-working dialog, not leave the spinner
        // up.
        server.enqueue(new MockResponse().setResponseCode(404));
        MainActivity activity = load("/list.m3u");
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.words.getPlaylist_is_not_working(), message.getText().toString());
    }

    @Test
    public void downloadKeepsAValidPlaylistAndRethrowsOtherwise() throws Exception {
        // Does nothing; it only gives fetch a task whose cancelled state the test switches later.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        };
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.m3u");
        // A header with no entries is expected to throw and create no file.
        server.enqueue(new MockResponse().setBody("#EXTM3U\n"));
        assertThrows(IOException.class, () -> PlaylistDownload.fetch(server.url("/a").toString(), target, task));
        assertFalse(target.exists());

        server.enqueue(new MockResponse().setBody(M3U));
        PlaylistDownload.fetch(server.url("/a").toString(), target, task);
        assertEquals(M3U, new String(Files.readAllBytes(target.toPath())));

        // A non-playlist body is expected to be skipped without an exception, keeping the earlier
        // file.
        server.enqueue(new MockResponse().setBody("<html>"));
        PlaylistDownload.fetch(server.url("/a").toString(), target, task);
        assertEquals(M3U, new String(Files.readAllBytes(target.toPath())));

        // Once the task is cancelled, fetch must throw InterruptedIOException and keep the Dark
        // copy, not the Lost one.
        task.cancel(true);
        server.enqueue(new MockResponse().setBody(M3U.replace("Dark", "Lost")));
        assertThrows(InterruptedIOException.class, () -> PlaylistDownload.fetch(server.url("/a").toString(), target, task));
        assertEquals(M3U, new String(Files.readAllBytes(target.toPath())));
        // p.m3u must be the only file in the directory, so no partial download is left beside it.
        assertEquals(1, target.getParentFile().list().length);
    }
}
