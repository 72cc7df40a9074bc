package lpc.vlc;

import static android.os.Looper.getMainLooper;
import static androidx.media3.common.PlaybackException.*;
import static androidx.media3.common.Player.STATE_BUFFERING;
import static androidx.media3.common.Player.STATE_READY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import androidx.media3.common.*;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class HybridPlayerTest {
    private static final MockResponse HANG = new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE),
            GONE = new MockResponse().setResponseCode(404);
    private final MockWebServer server = new MockWebServer();
    private volatile MockResponse exo = HANG, vlc = HANG; // ExoPlayer sends User-Agent "exo"
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<Object> seen = new ArrayList<>(); // the app's states and errors
    private final List<Player> eventPlayers = new ArrayList<>();
    private final Player.Listener app = new Player.Listener() {
        @Override public void onPlaybackStateChanged(int state) { seen.add(state); }
        @Override public void onPlayerError(PlaybackException error) { seen.add(error); }
        @Override public void onEvents(Player player, Player.Events events) { eventPlayers.add(player); }
    };
    private Activity activity;
    private FrameLayout frame;
    private ExoPlayer player;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                boolean fromExo = "exo".equals(request.getHeader("User-Agent"));
                hits.add(fromExo ? "exo" : "vlc");
                return fromExo ? exo : vlc;
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        SurfaceView surface = new SurfaceView(activity);
        frame.addView(surface, new FrameLayout.LayoutParams(320, 180));
        activity.setContentView(frame);
        shadowOf(getMainLooper()).idle();
        DefaultLoadErrorHandlingPolicy noRetry = new DefaultLoadErrorHandlingPolicy() {
            @Override public long getRetryDelayMsFor(LoadErrorInfo info) { return C.TIME_UNSET; }
        };
        player = (ExoPlayer) HybridPlayer.build(new ExoPlayer.Builder(activity, new DefaultMediaSourceFactory(
                new DefaultHttpDataSource.Factory().setUserAgent("exo")).setLoadErrorHandlingPolicy(noRetry)));
        player.setVideoSurfaceView(surface);
        player.addListener(app);
        assertTrue(surface.isShown() && surface.isAttachedToWindow() && surface.getHeight() > 0);
    }

    @After
    public void tearDown() throws Exception {
        player.release();
        server.shutdown();
    }

    private MediaItem item(String path) { return MediaItem.fromUri(server.url(path).toString()); }

    private void start(String path, boolean play) {
        player.setMediaItem(item(path));
        player.setPlayWhenReady(play);
        player.prepare();
    }

    private boolean on(String engine) { return player.toString().endsWith("(" + engine + ")"); }

    private static void idle(long ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Polls background work for up to about 4 s; the main clock moves 10 ms a step. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { Thread.sleep(10); idle(10); }
        assertTrue(done.getAsBoolean());
    }

    private List<Object> errors() {
        List<Object> errors = new ArrayList<>(seen);
        errors.removeIf(o -> !(o instanceof PlaybackException));
        return errors;
    }

    private void prefer(int player) {
        activity.getSharedPreferences("PREF", 0).edit().putInt("external_player", player).commit();
    }

    /** The listener HybridPlayer registered with ExoPlayer for the app's. */
    private Player.Listener wrapper() throws Exception {
        Field field = HybridPlayer.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (Player.Listener) ((Map<?, ?>) field.get(Proxy.getInvocationHandler(player))).get(app);
    }

    private int surfaces() {
        return (int) IntStream.range(0, frame.getChildCount()).filter(i -> frame.getChildAt(i) instanceof SurfaceView).count();
    }

    @Test
    public void primaryErrorSwitchesToVlcWhichAnswersStateQueries() throws Exception {
        exo = GONE;
        vlc = new MockResponse().setBody("stream bytes");
        start("/live/7.ts", false); // nothing wants to play, so the watchdog stays out
        await(() -> on("VLC"));
        assertEquals(List.of(STATE_BUFFERING, STATE_BUFFERING), seen); // ExoPlayer's, then VLC's
        player.play(); // reaches VLC alone: ExoPlayer's playWhenReady stays false
        assertTrue(player.getPlayWhenReady());
        await(() -> player.getPlaybackState() == STATE_READY);
        assertEquals(STATE_READY, seen.get(2));
        assertEquals(List.of("exo", "vlc"), hits);
        assertTrue(errors().isEmpty());
        assertFalse(eventPlayers.isEmpty());
        for (Player p : eventPlayers) assertSame(player, p);
    }

    @Test
    public void unauthorisedAndDrmErrorsReachAppWithoutSwitching() throws Exception {
        player.setMediaItem(item("/live/7.ts"));
        PlaybackException unauthorised = new PlaybackException("401", new IOException(new InvalidResponseCodeException(
                401, null, null, Map.of(), new DataSpec(Uri.EMPTY), new byte[0])), ERROR_CODE_IO_BAD_HTTP_STATUS);
        PlaybackException drm = new PlaybackException("drm", null, ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED);
        wrapper().onPlayerError(unauthorised);
        wrapper().onPlayerError(drm);
        idle(16_000); // past the watchdog's 15 s limit for a deferred error
        assertEquals(List.of(unauthorised, drm), seen);
        assertTrue(on("PRIMARY"));
    }

    @Test
    public void onlyPreferenceOneStartsWithVlcAfter100ms() {
        prefer(2);
        start("/live/7.ts", true);
        idle(1000);
        assertTrue(on("PRIMARY"));
        prefer(1);
        start("/live/7.ts", true);
        idle(99);
        assertTrue(on("PRIMARY"));
        idle(1);
        assertTrue(on("VLC"));
    }

    @Test
    public void vlcErrorReturnsToExoPlayerWhoseErrorIsReportedOnce() throws Exception {
        exo = vlc = GONE;
        start("/live/7.ts", true);
        await(() -> !errors().isEmpty());
        assertEquals(List.of("exo", "vlc", "exo"), hits);
        idle(20_000); // the watchdog must not report the item again
        assertEquals(1, errors().size());
        assertEquals(ERROR_CODE_IO_BAD_HTTP_STATUS, ((PlaybackException) errors().get(0)).errorCode);
    }

    @Test
    public void watchdogTimesOutExoPlayerAfter4sAndVlcAfter12s() {
        start("/movie/film.mp4", true);
        idle(3900);
        assertTrue(on("PRIMARY"));
        idle(500); // no first frame
        assertTrue(on("VLC"));
        idle(11_300);
        assertTrue(on("VLC"));
        idle(800); // no Playing
        assertTrue(on("PRIMARY_RECOVERY"));
    }

    @Test
    public void newItemGetsFreshPolicyAndReleaseRunsOnce() throws Exception {
        PlaybackException io = new PlaybackException("io", null, ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        player.setMediaItem(item("/live/7.ts"));
        wrapper().onPlayerError(io);
        assertTrue(on("VLC"));
        assertEquals(2, surfaces()); // VLC adds its subtitle surface
        player.setMediaItem(item("/live/8.ts"));
        assertTrue(on("PRIMARY"));
        assertEquals(1, surfaces());
        // ExoPlayer holds the surface again: its callback is back on the surface's holder
        assertEquals(1, ((ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) frame.getChildAt(0)).getHolder()).getCallbacks().size());
        wrapper().onPlayerError(io);
        assertTrue(on("VLC"));
        ShadowLog.clear();
        player.release();
        player.release();
        assertTrue(player.isReleased());
        assertEquals(1, surfaces());
        assertEquals(1, ShadowLog.getLogsForTag("ExoPlayerImpl").stream().filter(l -> l.msg.startsWith("Release")).count());
    }

    @Test
    public void resumingVlcAfterAPermanentFocusLossAsksForFocusAgain() throws Exception {
        player.setMediaItem(item("/live/7.ts"));
        wrapper().onPlayerError(new PlaybackException("io", null, ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertTrue(on("VLC"));
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        player.play();
        assertFalse(player.getPlayWhenReady()); // the other app keeps the focus
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        player.setPlayWhenReady(true);
        assertTrue(player.getPlayWhenReady());
    }
}
