/*
 * Starts both series player activities, TV and phone, with the intent the details screen builds,
 * against a local MockWebServer. It checks episode order, finishing after the season's last
 * episode, retries and the error dialog, the episode picker and the track pickers. Episodes come
 * either from a remote list stored as JSON in the "PREF" store or from M3U rows in Realm. Every
 * started controller is kept and torn down after each test, and until drives the player's threads
 * and the main looper's clock together.
 */
package obnefen.fourk.pages.series;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.realm.Realm;

import java.net.InetAddress;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import lpc.vlc.TrackCatalog;
import obnefen.fourk.R;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.TrackInfoObj;
import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The series players as the details screen starts them, on a local server: "bad" paths answer 401
 * (an error HybridPlayer hands on, with no VLC attempt), the others ten silent MP3 frames (~0.26 s)
 * that ExoPlayer plays out with no decoder: the app's listener gets the player's own events.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesPlayerTest {
    /**
     * One server per test instance; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The same "PREF" store from which the players read the server, the credentials and the remote
     * episode list.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0);
    private String base;

    @Before
    public void setUp() throws Exception {
        // 144 × 128000 / 44100 ≈ 417.96, so each frame takes 417 bytes: a three-byte header, then
        // zeros. A frame holds 1152 samples, about 26 ms at 44.1 kHz.
        byte[] mp3 = new byte[417 * 10]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz
        for (int i = 0; i < mp3.length; i += 417) { mp3[i] = (byte) 0xFF; mp3[i + 1] = (byte) 0xFB; mp3[i + 2] = (byte) 0x90; }
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                // Any path containing "bad" gets 401; every other path gets the same MP3 body
                // whatever it asks for.
                return request.getPath().contains("bad") ? new MockResponse().setResponseCode(401)
                        : new MockResponse().setBody(new Buffer().write(mp3));
            }
        });
        // Port 0 lets the system pick a free port, so base is built from the port the server
        // reports after starting.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        // Deletes all stored episodes so each test's M3U seasons hold only the rows it inserts.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(EpisodeModel.class));
    }

    @After
    public void tearDown() throws Exception {
        // Each activity is paused, stopped and destroyed before the server shuts down, so no
        // player is still running against it when it goes.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        server.shutdown();
    }

    /** A remote season as the details screen hands it over. */
    private void remote(String... ids) {
        List<EpisodeModel> season = new ArrayList<>();
        // Remote episodes carry only an id; the tests expect the player to build the URL from
        // server, credentials, id and extension, as remoteUrl does.
        for (String id : ids) season.add(episode(id, null, 0, 0));
        prefs.edit().putString("server", base).putString("username_playlist", "u").putString("password_playlist", "p")
                .putString("episode_models", new Gson().toJson(season)).commit();
    }

    private String remoteUrl(String id) {
        // Username u, password p and the mp3 extension, matching what remote stores.
        return base + "/series/u/p/" + id + ".mp3";
    }

    /** An M3U season of "Show" in the store, one episode per path. */
    private void m3u(int season, String... paths) {
        prefs.edit().putBoolean("is_m3u", true).commit();
        List<EpisodeModel> episodes = new ArrayList<>();
        // Episode numbers count from 1 within this call, and the season number groups the rows.
        for (String path : paths) episodes.add(episode(null, base + path, season, episodes.size() + 1));
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insert(episodes));
    }

    private static EpisodeModel episode(String id, String url, int season, int number) {
        EpisodeModel episode = new EpisodeModel();
        episode.id = id;
        episode.container_extension = "mp3";
        episode.url = url;
        episode.series = "Show";
        episode.season = season;
        episode.episode_num = number;
        return episode;
    }

    /** SeriesDetailsFragment.playEpisode's intent. */
    private <T extends SeriesPlayerActivity> T start(Class<T> player, int seasonPos, int position) {
        // season_pos and position are list indexes, not season or episode numbers: in the phone
        // test, index 1 picks season 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player).putExtra("stream_id", "7")
                .putExtra("season_pos", seasonPos).putExtra("position", position).putExtra("series_name", "Show")
                .putExtra("season_name", "Season").putExtra("tmdb_id", "70");
        // setup() runs create, start and resume, and the controller is kept so tearDown can end
        // the activity.
        started.add(Robolectric.buildActivity(player, intent).setup());
        return player.cast(started.get(started.size() - 1).get());
    }

    private static String playing(SeriesPlayerActivity activity) {
        // The URI of the item the player currently holds, which changes when playback moves to the
        // next episode.
        return activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Lets the player's threads and the main looper run; the clock moves stepMs per 5 ms. */
    private static void until(BooleanSupplier done, int stepMs) throws InterruptedException {
        // At most 2000 rounds of a 5 ms real sleep, about ten seconds, each also moving the looper
        // clock by stepMs. The final assert turns a timeout into a failure.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvPlayerPlaysTheRemoteSeasonOnAndClosesAfterTheLast() throws Exception {
        remote("11", "12", "13");
        // Position 1 starts at the second episode, "12", not the first.
        SeriesPlayerActivity tv = start(SeriesPlayerActivity.class, 0, 1);
        assertEquals(remoteUrl("12"), playing(tv));
        until(() -> playing(tv).equals(remoteUrl("13")), 5); // STATE_ENDED
        // Once the last episode is playing the activity stays open; it finishes only after that
        // episode ends too.
        assertFalse(tv.isFinishing());
        until(tv::isFinishing, 5);
    }

    @Test
    public void phonePlayerPlaysTheM3uSeasonOnAndClosesAfterTheLast() throws Exception {
        m3u(1, "/m3u/s1e1.mp3");
        m3u(2, "/m3u/s2e1.mp3", "/m3u/s2e2.mp3");
        // Season index 1 is season 2, so its first episode plays, season 1 is never reached, and
        // after s2e2 the activity finishes.
        SeriesMobilePlayerActivity phone = start(SeriesMobilePlayerActivity.class, 1, 0);
        assertEquals(base + "/m3u/s2e1.mp3", playing(phone));
        until(() -> playing(phone).equals(base + "/m3u/s2e2.mp3"), 5);
        assertFalse(phone.isFinishing());
        until(phone::isFinishing, 5);
    }

    /** Four errors restart the episode where it failed, the fifth shows the dialog; OK closes. */
    private void fiveErrors(SeriesPlayerActivity activity, String url) throws Exception {
        // The seek sets the position every retry must keep.
        activity.player.seekTo(7000); // where the stream fails
        // The clock moves 25 ms per round here, so all five errors fit within the loop's limit.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_error") != null, 25);
        assertEquals(4, activity.retryCount);
        // When the dialog shows, the player still holds the failed episode at 7000 ms: the errors
        // never moved it on to the next one.
        assertEquals(url, playing(activity));
        assertEquals(7000, activity.player.getCurrentPosition());
        // Drains every recorded request and requires that each was for the failing URL, so no
        // retry fetched another episode.
        for (int i = server.getRequestCount(); i > 0; i--) assertEquals(url, base + server.takeRequest().getPath());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_error");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work the OK click posted before the check that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvPlayerShowsTheErrorDialogAtTheFifthError() throws Exception {
        remote("bad1", "12");
        fiveErrors(start(SeriesPlayerActivity.class, 0, 0), remoteUrl("bad1"));
    }

    @Test
    public void phonePlayerShowsTheErrorDialogAtTheFifthError() throws Exception {
        m3u(1, "/m3u/bad.mp3", "/m3u/s1e2.mp3");
        fiveErrors(start(SeriesMobilePlayerActivity.class, 0, 0), base + "/m3u/bad.mp3");
    }

    @Test
    public void pickerClickPlaysThatEpisodeOnBothPlayers() {
        remote("21", "22", "23");
        for (Class<? extends SeriesPlayerActivity> player : List.of(SeriesPlayerActivity.class, SeriesMobilePlayerActivity.class)) {
            // Both activities stay in started until tearDown, so the second runs while the first
            // still exists.
            SeriesPlayerActivity activity = start(player, 0, 0);
            // a key shows the controls (the TV player hides them on buffering)
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.episode_list);
            // Adapter position 1 is the second episode, "22", and the click switches the player
            // without any looper run.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(remoteUrl("22"), playing(activity));
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void withNoTracksThePickersOfferDefaultAndOffTurnsSubtitlesOff() {
        remote("bad2");
        // The 401 answer means no media loads, so the player has no tracks.
        SeriesPlayerActivity tv = start(SeriesPlayerActivity.class, 0, 0);
        ArrayList<Object> audio = TrackCatalog.list(tv.player, C.TRACK_TYPE_AUDIO);
        // With no audio tracks, the catalog still lists a single "Default" entry.
        assertEquals(1, audio.size());
        assertEquals("Default", ((TrackInfoObj) audio.get(0)).title);
        tv.findViewById(R.id.subtitle_button).performClick(); // showTracks(3)
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The subtitle dialog offers two rows, with "Off" at index 1.
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Off", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        // Choosing Off disables the text track type on the player and stores subtitle_enable as
        // false.
        assertTrue(tv.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertFalse(prefs.getBoolean("subtitle_enable", true));
    }
}
