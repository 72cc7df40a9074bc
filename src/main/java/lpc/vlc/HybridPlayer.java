/*
 * Exposes a Media3 ExoPlayer, built and driven entirely through reflection, behind a dynamic proxy
 * that implements the ExoPlayer interface, and falls back to a libVLC MediaPlayer on the same
 * video surface when the primary player errors, shows no first frame or stalls buffering. Each
 * proxied call is either handled locally (listeners, surfaces, media items), answered from VLC
 * while VLC is active, or forwarded to the real player. A watchdog on the main-looper handler runs
 * every 250 ms and moves playback from PRIMARY to VLC through switchToVlc, back through
 * recoverPrimary, and to a single terminalError when no engine is left. Caller listeners are
 * wrapped so primary callbacks are dropped during a swap or while VLC plays, and VLC events are
 * turned into Media3 listener callbacks by emit and emitState. setMediaItem resets all per-item
 * state before prepare starts the timers.
 */
package lpc.vlc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import lpc.vlc.FallbackPolicy.Engine;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

/** ExoPlayer-first playback with a libVLC fallback. */
public final class HybridPlayer implements InvocationHandler {
    private static final String TAG = "LpcHybrid";
    // Media3 constant values; Media3 itself is only reached through reflection.
    private static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    /**
     * These track types are the keys read from track selection parameters and used when building
     * Tracks groups from VLC's track lists.
     */
    private static final int TRACK_TYPE_AUDIO = 1, TRACK_TYPE_VIDEO = 2, TRACK_TYPE_TEXT = 3;
    /**
     * Every synthesized VLC track is reported with this support level, so every listed track
     * appears playable.
     */
    private static final int FORMAT_HANDLED = 4;
    /**
     * The only flag placed in the Events set that emitState sends along with onEvents.
     */
    private static final int EVENT_PLAYBACK_STATE_CHANGED = 4;
    private static final int PLAYBACK_SUPPRESSION_REASON_NONE = 0;
    /**
     * Reported as the duration while VLC still gives no positive length, for example on a live
     * stream.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    /**
     * Bound to the main looper; the watchdog, the preferred-VLC retries, the banner hides and
     * every VLC event are run through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * The real ExoPlayer made by the builder; every call that the proxy does not answer itself
     * ends up here.
     */
    private final Object primary;
    private final Class<?> playerType;
    private final Class<?> listenerType;
    /**
     * Keyed by identity from each caller listener to the wrapper proxy registered with the
     * primary, so removeListener can unregister the exact wrapper that was added.
     */
    private final Map<Object, Object> listeners = new IdentityHashMap<>();
    /**
     * Keys have the form name plus parameter list, e.g. "seekTo[long]" for seekTo(long).
     */
    private final Map<String, Method> methods = new HashMap<>();
    /**
     * Read once from the creating context's class name; when true, no item counts as live and the
     * shorter 4 s timeouts always apply.
     */
    private final boolean movieOrSeriesActivity;

    /**
     * The object returned by build; it is also passed as the player argument of every onEvents
     * delivered to listeners.
     */
    private Object proxy;
    /**
     * Replaced with a fresh policy on each setMediaItem, so each item gets its own fallback
     * sequence.
     */
    private FallbackPolicy policy = new FallbackPolicy();
    private LibVLC lib;
    private MediaPlayer vlc;
    private View surface;
    private SurfaceView subtitles;
    private View.OnLayoutChangeListener vlcLayoutListener;
    /**
     * Last size sent to VLC's setWindowSize; -1 forces the next layout pass to send the size
     * again.
     */
    private int vlcWindowWidth = -1;
    private int vlcWindowHeight = -1;
    private Object mediaItem;
    private Uri uri;
    /**
     * Set in setMediaItem; a live item resumes VLC at 0, gets 7 s timeouts and returns to the
     * primary when VLC reaches the end.
     */
    private boolean live;
    private boolean released;
    /**
     * Play-when-ready while VLC is active; taken from the primary on the switch and handed back to
     * it by recoverPrimary.
     */
    private boolean wanted;
    /**
     * True during an engine swap; wrapped listeners drop primary callbacks then, so the stop and
     * clear calls made by the swap cannot start another fallback.
     */
    private boolean switching;
    /**
     * Limits each item to one Matroska retry with the forced avformat demuxer.
     */
    private boolean mkvCompatibilityTried;
    private boolean resumeAfterFocus;
    /**
     * Set by the primary's onRenderedFirstFrame; until then a READY primary still counts as
     * buffering in the watchdog.
     */
    private boolean primaryFrameRendered;
    /**
     * Guards terminalError so each item reports its final failure once; reset by setMediaItem.
     */
    private boolean terminalErrorReported;
    /**
     * These three hold elapsedRealtime start times in milliseconds; 0 means the matching timer is
     * not running.
     */
    private long bufferSince;
    private long primaryStartSince;
    private long vlcStartSince;
    /**
     * Position in milliseconds at which VLC starts, passed as the start-time media option.
     */
    private long resumePosition;
    /**
     * Media3 VideoSize and Tracks objects built from VLC data and returned to callers while VLC is
     * active.
     */
    private Object videoSize, nativeTracks;
    /**
     * The first primary error of the current item; terminalError reports it, or a made-up
     * PlaybackException when it is null.
     */
    private Object pendingError;
    private long pendingErrorAt;
    private AudioFocusRequest focusRequest;
    /**
     * Counts preferredStart retries; state mirrors the Media3 playback state while VLC is active.
     */
    private int state = STATE_IDLE, preferredAttempts;
    /**
     * Bumped whenever a VLC event listener is retired; events queued by an older generation are
     * ignored when they run.
     */
    private int vlcGeneration;
    /**
     * Last volume set on the proxy, on the 0 to 1 scale; VLC gets it times 100, so 0.5 becomes 50.
     */
    private float volume = 1f;

    // Retries the VLC preference until the video surface is ready, up to 20 times.
    private final Runnable preferredStart = new Runnable() {
        @Override
        public void run() {
            // Stops as soon as the item is cleared, the player is released or the engine has
            // already left PRIMARY, for example after an earlier error switch.
            if (released || uri == null || policy.engine() != Engine.PRIMARY) return;
            if (surfaceReady()) {
                switchToVlc("preferred_vlc");
                return;
            }
            // With a 100 ms first delay and 250 ms between tries, the surface has about 5 s to
            // become ready before the banner says ExoPlayer stays.
            if (++preferredAttempts < 20) handler.postDelayed(this, 250);
            else showEngineStatus("VLC no está disponible; usando ExoPlayer", 2500);
        }
    };

    /**
     * Checks run in a fixed order on each tick: deferred primary errors, missing first frame, VLC
     * startup stalls, then buffering stalls; each timeout zeroes its start time before acting, so
     * it fires once per run of the timer.
     */
    private final Runnable watchdog = new Runnable() {
        @Override
        public void run() {
            if (released) return;
            try {
                // A primary error that arrived while the surface was not ready is retried here
                // once the surface is shown and sized.
                if (!usingVlc() && pendingError != null && eligibleError(pendingError) && policy.engine() == Engine.PRIMARY) {
                    if (surfaceReady()) switchToVlc("deferred_primary_error");
                    // Give up once the deferred primary error has been pending for 15 s.
                    if (!usingVlc() && policy.engine() == Engine.PRIMARY
                            && pendingErrorAt > 0 && SystemClock.elapsedRealtime() - pendingErrorAt >= 15000L) {
                        terminalError();
                    }
                }
                // While VLC is active the state and play intent come from the mirrored fields,
                // otherwise from the primary player.
                int playbackState = usingVlc() ? state : (Integer) call("getPlaybackState");
                // A primary that reports READY but has drawn nothing is treated as buffering, so
                // it still falls under the buffering timeout.
                boolean primaryPrepared = !usingVlc() && playbackState == STATE_READY && !primaryFrameRendered;
                boolean buffering = playbackState == STATE_BUFFERING || primaryPrepared;
                boolean wantPlay = usingVlc() ? wanted : (Boolean) call("getPlayWhenReady");
                // No error at all also counts as eligible, so plain stalls can still switch to
                // VLC.
                boolean eligible = pendingError == null || eligibleError(pendingError);
                if (!usingVlc() && primaryStartSince > 0 && wantPlay && !primaryFrameRendered
                        && eligible && surfaceReady()) {
                    // For a live item outside the movie and series screens the primary gets 7000
                    // ms to show a frame, otherwise 4000 ms.
                    long timeout = (!movieOrSeriesActivity && live) ? 7000 : 4000;
                    if (SystemClock.elapsedRealtime() - primaryStartSince >= timeout) {
                        primaryStartSince = 0;
                        if (policy.engine() == Engine.PRIMARY) {
                            // In PRIMARY a failed switch ends the item; in PRIMARY_RECOVERY or
                            // later no fallback remains, so the missing frame is final.
                            if (!switchToVlc("primary_no_first_frame")) terminalError();
                        } else {
                            terminalError();
                        }
                    }
                }
                // A VLC start that has not reached Playing after 4 s gets the Matroska retry
                // first, since that check runs before the 12 s recovery below.
                if (usingVlc() && wanted && !vlcStarted && !mkvCompatibilityTried
                        && vlcStartSince > 0 && surfaceReady()
                        && SystemClock.elapsedRealtime() - vlcStartSince >= 4000) {
                    retryMatroska("startup_without_playing");
                }
                // After 12 s without a Playing event the VLC attempt is abandoned and the primary
                // is prepared again.
                if (usingVlc() && wanted && vlcStartSince > 0
                        && surfaceReady()
                        && SystemClock.elapsedRealtime() - vlcStartSince >= 12000) {
                    vlcStartSince = 0;
                    recoverPrimary("vlc_startup_timeout");
                }
                // Example: a non-live primary buffering from time t with play wanted and the
                // surface shown switches to VLC at t + 4000 ms; leaving the buffering state resets
                // the timer.
                if (buffering && wantPlay && surfaceReady()) {
                    if (bufferSince == 0) bufferSince = SystemClock.elapsedRealtime();
                    long timeout = usingVlc() ? 12000 : (!movieOrSeriesActivity && live ? 7000 : 4000);
                    if (SystemClock.elapsedRealtime() - bufferSince >= timeout) {
                        bufferSince = 0;
                        if (usingVlc()) recoverPrimary("vlc_timeout");
                        else if (eligible && !switchToVlc("primary_timeout")) terminalError();
                    }
                } else {
                    bufferSince = 0;
                }
            } catch (Throwable error) {
                // Reflection or player failures only log, so the next tick is still scheduled.
                Log.w(TAG, "Watchdog: " + error.getClass().getSimpleName());
            }
            // Rescheduling stops once released; release also removes any pending tick from the
            // handler.
            if (!released) handler.postDelayed(this, 250);
        }
    };

    /**
     * Reads the screen type from the passed context before keeping only the application context,
     * so the proxy holds no Activity.
     */
    private HybridPlayer(Context context, Object primary) throws Exception {
        String activity = context.getClass().getName().toLowerCase(Locale.ROOT);
        movieOrSeriesActivity = activity.contains(".movie.") || activity.contains(".series.");
        this.context = context.getApplicationContext();
        this.primary = primary;
        playerType = Class.forName("androidx.media3.common.Player");
        listenerType = Class.forName("androidx.media3.common.Player$Listener");
        // The proxy is made with ExoPlayer's own class loader and interface, so code that casts
        // the result to ExoPlayer still works.
        proxy = Proxy.newProxyInstance(Class.forName("androidx.media3.exoplayer.ExoPlayer").getClassLoader(),
                new Class[] {Class.forName("androidx.media3.exoplayer.ExoPlayer")}, this);
        for (Method m : Class.forName("androidx.media3.exoplayer.ExoPlayer").getMethods()) {
            methods.put(key(m.getName(), m.getParameterTypes()), m);
        }
        // The first watchdog tick comes 1 s after construction, then every 250 ms.
        handler.postDelayed(watchdog, 1000);
        Log.i(TAG, "Primary engine ready");
    }

    /**
     * Builds the real player from the Media3 builder, reads the builder's context field and wraps
     * the player; if wrapping fails after build succeeded the plain player is returned, and only a
     * failed build throws.
     */
    public static Object build(Object builder) {
        Object primary = null;
        try {
            primary = builder.getClass().getMethod("build").invoke(builder);
            Field contextField = builder.getClass().getDeclaredField("context");
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(builder);
            return new HybridPlayer(context, primary).proxy;
        } catch (Throwable error) {
            Log.w(TAG, "Bridge unavailable: " + error.getClass().getSimpleName());
            if (primary != null) return primary;
            throw new IllegalStateException("Cannot construct player", error);
        }
    }

    /**
     * Only a stored 1 selects VLC first; any other value, e.g. 2 or -1, maps to 0.
     */
    public static int normalizePreference(int stored) { return stored == 1 ? 1 : 0; }
    private static String key(String name, Class<?>[] parameterTypes) { return name + Arrays.toString(parameterTypes); }

    /**
     * Matches public methods by name and argument count only and tries each candidate in turn; an
     * IllegalArgumentException from mismatched types moves on to the next overload, and an
     * exception from the player itself is rethrown wrapped.
     */
    private Object call(String name, Object... args) throws Exception {
        for (Method method : primary.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(primary, args);
                } catch (IllegalArgumentException ignored) {
                } catch (InvocationTargetException error) { throw new Exception(error.getCause()); }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Both checks are needed: the policy can name VLC while the VLC player is already gone, for
     * example after a failed startup.
     */
    private boolean usingVlc() { return policy.engine() == Engine.VLC && vlc != null; }

    /**
     * Handles a call in order: local interception of identity, release and listeners, then
     * bookkeeping for media items, surfaces, volume and starts, then VLC answers while VLC is
     * active, then forwarding to the primary.
     */
    @Override
    public Object invoke(Object target, Method method, Object[] args) throws Throwable {
        if (args == null) args = new Object[0];
        String name = method.getName();
        // Identity semantics keep the proxy usable as a key in hash maps and sets.
        if (name.equals("equals")) return target == args[0];
        if (name.equals("hashCode")) return System.identityHashCode(target);
        if (name.equals("toString")) return "Master Pro HybridPlayer(" + policy.engine() + ")";
        if (name.equals("release")) { release(); return null; }
        if (name.equals("addListener")) { addListener(args[0]); return null; }
        if (name.equals("removeListener")) {
            // Unknown listeners are ignored; otherwise the wrapper, not the caller's listener, is
            // removed from the primary.
            Object wrapped = listeners.remove(args[0]);
            if (wrapped != null) method.invoke(primary, wrapped);
            return null;
        }
        if (name.equals("setMediaItem")) {
            // switchToVlc took the surface from the primary: the new item gets it back
            boolean surfaceWithVlc = usingVlc();
            destroyVlc();
            // The fresh policy starts in PRIMARY; the per-item timers, flags and banner are reset
            // below before the item reaches the primary.
            policy = new FallbackPolicy();
            if (surfaceWithVlc && surface instanceof SurfaceView) call("setVideoSurfaceView", surface);
            else if (surfaceWithVlc && surface instanceof TextureView) call("setVideoTextureView", surface);
            pendingError = null; bufferSince = primaryStartSince = vlcStartSince = pendingErrorAt = 0; primaryFrameRendered = terminalErrorReported = vlcStarted = mkvCompatibilityTried = false;
            handler.removeCallbacks(hideEngineStatus); hideEngineStatus.run();
            handler.removeCallbacks(preferredStart); preferredAttempts = 0;
            videoSize = null; nativeTracks = null; mediaItem = args[0];
            // An item without localConfiguration leaves uri null, which disables every switch to
            // VLC for it.
            Object local = mediaItem.getClass().getField("localConfiguration").get(mediaItem);
            uri = local == null ? null : (Uri) local.getClass().getField("uri").get(local);
            String path = uri == null || uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
            // Example: a path "/live/abc.ts" counts as live, while "/movie/x.mkv" or any path
            // ending in one of the listed file types does not.
            live = !movieOrSeriesActivity && !path.contains("/movie/") && !path.contains("/series/")
                    && !path.contains("/timeshift/") && !path.matches(".*\\.(mp4|mkv|avi|mov|webm|m4v)$");
        }
        // The new surface is remembered for VLC and the banner; it still goes on to the primary
        // unless VLC is active.
        if (name.equals("setVideoSurfaceView") || name.equals("setVideoTextureView")) {
            View view = (View) args[0];
            // The layout listener must come off the old view before surface is replaced, since
            // removal goes through surface.
            if (surface != view) removeVlcLayoutListener();
            surface = view;
            // A banner message shown before any surface existed is put on the new view, with no
            // change to a pending hide.
            if (engineMessage != null) showEngineStatus(engineMessage, -1);
            // While VLC plays, the surface goes only to VLC and is not passed on to the primary.
            if (usingVlc()) { attachVlc(); return null; }
        }
        // Covers every clearVideo* call; with VLC active the views are detached from VLC and the
        // call stops here.
        if (name.startsWith("clearVideo")) {
            removeVlcLayoutListener();
            if (usingVlc()) { vlc.getVLCVout().detachViews(); surface = null; return null; }
            surface = null;
        }
        // Stored before the VLC switch below, so the setVolume case there already sees the new
        // value.
        if (name.equals("setVolume")) volume = (Float) args[0];
        // Each prepare in PRIMARY or PRIMARY_RECOVERY restarts the first-frame timer; only PRIMARY
        // reads the stored engine preference.
        if (name.equals("prepare") && (policy.engine() == Engine.PRIMARY || policy.engine() == Engine.PRIMARY_RECOVERY)) {
            primaryFrameRendered = false;
            primaryStartSince = SystemClock.elapsedRealtime();
            if (policy.engine() == Engine.PRIMARY) {
                boolean preferVlc = normalizePreference(context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
                        .getInt("external_player", 0)) == 1;
                showEngineStatus(preferVlc ? "Cargando con VLC…" : "Cargando con ExoPlayer…", 0);
                if (preferVlc) {
                    handler.removeCallbacks(preferredStart);
                    // Any earlier retry chain is cancelled first so only one preferredStart loop
                    // runs.
                    handler.postDelayed(preferredStart, 100);
                }
            } else {
                showEngineStatus("Volviendo a ExoPlayer…", 0);
            }
        }
        // A start request before the first frame restarts the primary's first-frame timer.
        if (!usingVlc() && !primaryFrameRendered && name.equals("play")) {
            primaryStartSince = SystemClock.elapsedRealtime();
        }
        if (!usingVlc() && !primaryFrameRendered && name.equals("setPlayWhenReady")
                && args.length > 0 && Boolean.TRUE.equals(args[0])) {
            primaryStartSince = SystemClock.elapsedRealtime();
        }
        // Cases that return are fully answered by VLC; cases that break, and getVideoSize with no
        // size yet, also go on to the primary.
        if (usingVlc()) {
            switch (name) {
                case "getCurrentPosition": case "getContentPosition":
                    // VLC can report a negative time before playback starts, so it is clamped to
                    // 0.
                    return Math.max(0L, vlc.getTime());
                case "getDuration": case "getContentDuration":
                    return vlc.getLength() > 0 ? vlc.getLength() : TIME_UNSET;
                case "getBufferedPosition": case "getContentBufferedPosition":
                    // VLC gives no buffer level here, so the buffered position is reported as the
                    // current time.
                    return Math.max(0L, vlc.getTime());
                case "getBufferedPercentage": return state == STATE_READY ? 100 : 0;
                case "getTotalBufferedDuration": return 0L;
                case "getPlaybackState": return state;
                case "getPlayerError": return null;
                case "getPlayWhenReady": return wanted;
                case "isPlaying": return vlc.isPlaying();
                case "isLoading": return state == STATE_BUFFERING;
                case "isCurrentMediaItemLive": case "isCurrentWindowLive": return live;
                case "isCurrentMediaItemSeekable": case "isCurrentWindowSeekable": return vlc.isSeekable();
                case "getVideoSize": if (videoSize != null) return videoSize; break;
                case "getCurrentTracks":
                    // With no tracks read from VLC yet the Media3 empty Tracks constant is
                    // returned.
                    return nativeTracks != null ? nativeTracks : Class.forName("androidx.media3.common.Tracks").getField("EMPTY").get(null);
                case "getPlaybackSuppressionReason": return PLAYBACK_SUPPRESSION_REASON_NONE;
                // The start time is set only when unset, so repeated play calls do not extend the
                // timeout.
                // Focus lost for good is not given back by the system, so it is asked for again.
                case "play": wanted = true; requestFocus(); if (!wanted) return null; if (vlcStartSince == 0) vlcStartSince = SystemClock.elapsedRealtime(); vlc.play(); return null;
                // Clearing wanted keeps the watchdog's VLC startup and buffering timers from
                // firing while paused.
                case "pause": wanted = false; if (vlc.isPlaying()) vlc.pause(); return null;
                case "setPlayWhenReady":
                    wanted = (Boolean) args[0];
                    if (wanted) requestFocus();
                    if (wanted) { if (vlcStartSince == 0) vlcStartSince = SystemClock.elapsedRealtime(); vlc.play(); }
                    else if (vlc.isPlaying()) vlc.pause();
                    return null;
                case "prepare": return null;
                case "stop": wanted = false; vlc.stop(); state = STATE_IDLE; return null;
                // The position is always the last argument, which covers both seekTo(long) and
                // seekTo(int, long); negative values start at 0.
                case "seekTo": vlc.setTime(Math.max(0, ((Number) args[args.length - 1]).longValue())); return null;
                // Seek steps are fixed at 10 s; a back seek from 4000 ms lands on 0.
                case "seekBack": vlc.setTime(Math.max(0, vlc.getTime() - 10_000)); return null;
                case "seekForward": vlc.setTime(vlc.getTime() + 10_000); return null;
                case "getVolume": return volume;
                // The value was stored above; VLC takes it as a 0 to 100 integer.
                case "setVolume": vlc.setVolume((int) (volume * 100)); return null;
                // These break, so the primary also receives the speed or parameter change after
                // VLC has applied it.
                case "setPlaybackSpeed": vlc.setRate(((Number) args[0]).floatValue()); break;
                case "setPlaybackParameters": vlc.setRate(args[0].getClass().getField("speed").getFloat(args[0])); break;
                case "setTrackSelectionParameters": applyTrackSelection(args[0]); break;
            }
        }
        // Exceptions from the primary are unwrapped so callers see the player's own exception
        // type.
        try { return method.invoke(primary, args); }
        catch (InvocationTargetException error) { throw error.getCause(); }
    }

    /**
     * Each listener is wrapped once; the wrapper handles primary callbacks before passing them to
     * the listener.
     */
    private void addListener(Object listener) throws Exception {
        if (listeners.containsKey(listener)) return;
        Object wrapper = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[] {listenerType}, (p, m, a) -> {
            // Object methods are answered by the wrapper itself so it works as a map key inside
            // the primary.
            if (m.getDeclaringClass() == Object.class) {
                if (m.getName().equals("hashCode")) return System.identityHashCode(p);
                if (m.getName().equals("equals")) return p == a[0];
                return "HybridListener";
            }
            // Primary callbacks are dropped after release, while switching and while VLC plays.
            if (released || switching || usingVlc()) return null;
            // The first frame stops the startup timer, so the watchdog no longer considers a
            // switch for missing frames.
            if (m.getName().equals("onRenderedFirstFrame")) {
                primaryFrameRendered = true;
                primaryStartSince = 0;
                showEngineStatus("Reproduciendo con ExoPlayer", 1800);
            }
            if (m.getName().equals("onPlayerError")) {
                // Only the first error of an item is kept, so the 15 s deferred-error limit counts
                // from the first failure.
                if (pendingError == null) { pendingError = a[0]; pendingErrorAt = SystemClock.elapsedRealtime(); }
                // An eligible error in PRIMARY is swallowed and replaced by the switch; if the
                // switch is refused, e.g. for a surface not ready, the error waits in pendingError
                // for the watchdog.
                if (eligibleError(a[0]) && uri != null && policy.engine() == Engine.PRIMARY) {
                    showEngineStatus("ExoPlayer falló; preparando VLC…", 0);
                    switchToVlc("primary_error");
                    return null;
                }
                // Outside PRIMARY no fallback is left: the error ends the item, and terminalError
                // reports it once to every listener.
                if (policy.engine() != Engine.PRIMARY) { terminalError(); return null; }
            }
            // Listeners see the public proxy as the player of each event.
            if (m.getName().equals("onEvents") && a != null) { a = a.clone(); a[0] = proxy; }
            try { return m.invoke(listener, a); }
            catch (InvocationTargetException error) { throw error.getCause(); }
        });
        // Stored before registration so removeListener and emit see the listener even if the
        // primary calls back at once.
        listeners.put(listener, wrapper);
        playerType.getMethod("addListener", listenerType).invoke(primary, wrapper);
    }

    /**
     * Returns false for errors whose errorCode lies in 6000 to 6999, or whose cause chain holds an
     * exception with a responseCode field equal to 401 (the HTTP unauthorized status); any
     * reflection failure leaves the error eligible.
     */
    private boolean eligibleError(Object error) {
        try {
            int code = error.getClass().getField("errorCode").getInt(error);
            if (code >= 6000 && code < 7000) return false; // DRM errors are not retried with VLC
            Throwable thrown = (Throwable) error;
            while (thrown != null) {
                try {
                    if (thrown.getClass().getField("responseCode").getInt(thrown) == 401) return false;
                } catch (NoSuchFieldException ignored) {}
                thrown = thrown.getCause();
            }
        } catch (Throwable ignored) {}
        return true;
    }

    /**
     * VLC cannot open output on a hidden, detached or zero-sized view, so every switch waits for
     * all five conditions.
     */
    private boolean surfaceReady() {
        return surface != null && surface.isShown() && surface.isAttachedToWindow() && surface.getWidth() > 0
                && surface.getHeight() > 0;
    }

    /**
     * Returns false only when a guard refuses the switch or recovery leaves the policy in PRIMARY;
     * true means VLC runs, the item was ended by terminalError, or recovery moved past PRIMARY.
     */
    private boolean switchToVlc(String reason) {
        if (released || uri == null || !surfaceReady() || policy.engine() != Engine.PRIMARY) return false;
        showEngineStatus(reason.equals("preferred_vlc") ? "Cargando con VLC…"
                : "ExoPlayer no pudo iniciar; cambiando a VLC…", 0);
        if (!reason.equals("preferred_vlc")) {
            Toast.makeText(context, "ExoPlayer no pudo reproducir. Cambiando a VLC…",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // Position and play intent are read from the primary before it is stopped; a live item
            // always starts VLC at the live edge with 0.
            resumePosition = live ? 0 : Math.max(0, ((Number) call("getCurrentPosition")).longValue());
            wanted = (Boolean) call("getPlayWhenReady");
            // A 1500 ms network cache is passed to libVLC for every fallback instance.
            ArrayList<String> options = new ArrayList<>(Arrays.asList(
                    "--quiet", "--no-video-title-show", "--network-caching=1500"));
            lib = new LibVLC(context, options);
            vlc = new MediaPlayer(lib);
            // The policy and switching flag are set before the primary is stopped, so the
            // callbacks that stop produces are dropped by the wrapped listeners.
            policy.useVlc(); switching = true;
            // The primary lets go of the surface before attachVlc gives it to VLC.
            call("stop"); call("clearVideoSurface");
            attachVlc();
            setVlcMedia(false);
            bindVlcEvents();
            vlc.setVolume((int) (volume * 100));
            // The buffering and startup timers start at the switch, so the watchdog counts VLC's 4
            // s and 12 s limits from here.
            state = STATE_BUFFERING; bufferSince = SystemClock.elapsedRealtime();
            vlcStartSince = wanted ? SystemClock.elapsedRealtime() : 0;
            // requestFocus can clear wanted when focus is denied, in which case play below is
            // skipped.
            switching = false; requestFocus();
            if (wanted) vlc.play();
            // Listeners learn of the change only after VLC is set up, through a BUFFERING state
            // and onEvents.
            emitState(STATE_BUFFERING);
            Log.i(TAG, "Primary -> VLC: " + reason);
            return true;
        } catch (Throwable error) {
            switching = false;
            Log.w(TAG, "VLC startup: " + error.getClass().getSimpleName());
            // A failure before useVlc leaves PRIMARY, so there is nothing to recover to and the
            // item ends.
            if (policy.engine() == Engine.PRIMARY) {
                terminalError();
                return true;
            }
            showEngineStatus("VLC no inició; volviendo a ExoPlayer…", 0);
            recoverPrimary("vlc_startup_failed");
            // Recovery that moved the policy away from PRIMARY counts as handled.
            return policy.engine() != Engine.PRIMARY;
        }
    }

    /**
     * Set by VLC's first Playing event; after it, no Matroska retry is made for the item.
     */
    private boolean vlcStarted;
    /**
     * A single banner TextView, reused until the parent player view changes.
     */
    private TextView engineStatus;
    private ViewGroup engineStatusParent;
    private String engineMessage;
    /**
     * Clearing the message too stops a later surface from showing an expired banner again.
     */
    private final Runnable hideEngineStatus = () -> {
        if (engineStatus != null) engineStatus.setVisibility(View.GONE);
        engineMessage = null;
    };

    /**
     * Walks up from the surface and returns the first ancestor whose class name ends in
     * PlayerView, else the nearest FrameLayout met on the way, else null.
     */
    private ViewGroup findEngineStatusParent() {
        View view = surface;
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof ViewGroup) {
                if (view.getClass().getName().endsWith("PlayerView")) return (ViewGroup) view;
                if (fallback == null && view instanceof FrameLayout) fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    /**
     * A duration of 0 keeps the banner until it is replaced or hidden, and a negative one leaves a
     * scheduled hide as it is. The message is stored even without a surface, so a later surface
     * shows it.
     */
    private void showEngineStatus(String message, long duration) {
        engineMessage = message;
        // Without a surface, or with no fitting parent, only the message and the hide timing are
        // updated.
        if (surface != null) {
            ViewGroup parent = findEngineStatusParent();
            if (parent != null) {
                // A new player view gets a new banner.
                if (engineStatus != null && engineStatusParent != parent) {
                    // The old banner is removed from its old parent so it does not stay behind on
                    // a view no longer used.
                    if (engineStatus.getParent() instanceof ViewGroup) {
                        ((ViewGroup) engineStatus.getParent()).removeView(engineStatus);
                    }
                    engineStatus = null;
                }
                // The banner is styled once; later calls only change its text and visibility.
                if (engineStatus == null) {
                    engineStatus = new TextView(surface.getContext());
                    engineStatus.setTextColor(Color.WHITE);
                    engineStatus.setTextSize(14);
                    engineStatus.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    engineStatus.setGravity(Gravity.CENTER);
                    engineStatus.setMaxLines(2);
                    engineStatus.setMaxWidth(dp(720));
                    int horizontal = dp(16), vertical = dp(10);
                    engineStatus.setPadding(horizontal, vertical, horizontal, vertical);
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(0xEE081416);
                    background.setCornerRadius(dp(8));
                    engineStatus.setBackground(background);
                    engineStatus.setFocusable(false);
                    engineStatus.setClickable(false);
                    engineStatus.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    engineStatus.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                }
                engineStatusParent = parent;
                engineStatus.setText(message);
                engineStatus.setVisibility(View.VISIBLE);
                // Added only when not already in a parent, pinned top and centered with 16 dp side
                // and 18 dp top margins.
                if (engineStatus.getParent() == null) {
                    FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    layout.setMargins(dp(16), dp(18), dp(16), 0);
                    parent.addView(engineStatus, layout);
                }
            }
        }
        // Example: 1800 cancels any pending hide and hides after 1.8 s, 0 only cancels, -1 leaves
        // the current schedule.
        if (duration >= 0) handler.removeCallbacks(hideEngineStatus);
        if (duration > 0) handler.postDelayed(hideEngineStatus, duration);
    }

    /**
     * Gives the current surface to VLC, adds a subtitle surface for SurfaceViews in a FrameLayout,
     * follows layout changes and reports VLC's video size as a Media3 VideoSize.
     */
    private void attachVlc() {
        if (vlc == null) return;
        IVLCVout output = vlc.getVLCVout();
        // Views from an earlier attach are detached first, so attachVlc can be called again after
        // a surface change.
        if (output.areViewsAttached()) output.detachViews();
        removeVlcLayoutListener();
        removeSubtitlesSurface();
        View view = surface;
        boolean surfaceView = view instanceof SurfaceView;
        // A surface that is neither SurfaceView nor TextureView leaves VLC with no video output.
        if (surfaceView) output.setVideoView((SurfaceView) view);
        else if (view instanceof TextureView) output.setVideoView((TextureView) view);
        else return;
        // Subtitles get their own translucent surface above the video.
        if (surfaceView && view.getParent() instanceof FrameLayout) {
            // Media-overlay ordering with a translucent format puts subtitles above the video
            // surface without hiding it.
            subtitles = new SurfaceView(view.getContext());
            subtitles.setZOrderMediaOverlay(true);
            subtitles.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            subtitles.setFocusable(false);
            subtitles.setClickable(false);
            ((ViewGroup) view.getParent()).addView(subtitles, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            output.setSubtitlesView(subtitles);
        }
        // The listener lambda is stored so removeVlcLayoutListener can remove that exact instance
        // later.
        vlcLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateVlcWindowSize(v);
        view.addOnLayoutChangeListener(vlcLayoutListener);
        // VLC calls this on each new video layout; the size uses the visible dimensions and the
        // sample aspect ratio, e.g. sarNum 4 and sarDen 3 give 1.333, and sarDen 0 gives 1.
        output.attachViews((vout, width, height, visibleWidth, visibleHeight, sarNum, sarDen) -> {
            try {
                Class<?> sizeClass = Class.forName("androidx.media3.common.VideoSize");
                videoSize = sizeClass.getConstructor(int.class, int.class, int.class, float.class)
                        .newInstance(visibleWidth, visibleHeight, 0, sarDen == 0 ? 1f : (float) sarNum / sarDen);
                emit("onVideoSizeChanged", new Class[] {sizeClass}, videoSize);
                revealVlcVideo();
            } catch (Throwable ignored) {}
        });
        // The size is sent now and again after the next layout pass, since the view may not have
        // its final size yet.
        updateVlcWindowSize(view);
        view.post(() -> updateVlcWindowSize(view));
    }

    /**
     * Sends the view's size to VLC only for the current surface while VLC is active.
     */
    private void updateVlcWindowSize(View view) {
        if (released || !usingVlc() || vlc == null || view == null || view != surface) return;
        int width = view.getWidth(), height = view.getHeight();
        // Zero sizes and unchanged sizes are skipped; a second 1920x1080 layout sends nothing.
        if (width <= 0 || height <= 0 || (width == vlcWindowWidth && height == vlcWindowHeight)) return;
        try {
            vlc.getVLCVout().setWindowSize(width, height);
            vlcWindowWidth = width;
            vlcWindowHeight = height;
            Log.d(TAG, "VLC video surface resized: " + width + "x" + height);
        } catch (Throwable error) {
            Log.w(TAG, "VLC surface resize: " + error.getClass().getSimpleName());
        }
    }

    /**
     * The size fields return to -1 so the next attach always sends its size.
     */
    private void removeVlcLayoutListener() {
        if (surface != null && vlcLayoutListener != null) surface.removeOnLayoutChangeListener(vlcLayoutListener);
        vlcLayoutListener = null;
        vlcWindowWidth = -1;
        vlcWindowHeight = -1;
    }

    /**
     * Runs on the main thread via bindVlcEvents and ignores events once VLC is no longer active.
     */
    private void onVlcEvent(MediaPlayer.Event event) {
        if (released || !usingVlc()) return;
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                // Playing clears both VLC timers and tells listeners READY, first frame and
                // isPlaying, mirroring the primary's callbacks.
                vlcStarted = true;
                bufferSince = 0; vlcStartSince = 0; updateTracks();
                emitState(STATE_READY); emit("onRenderedFirstFrame", new Class[0]);
                revealVlcVideo();
                showEngineStatus("Reproduciendo con VLC", 1800);
                Log.i(TAG, "VLC playback started"); emit("onIsPlayingChanged", new Class[] {boolean.class}, true); break;
            case MediaPlayer.Event.Buffering:
                // VLC reports buffering as a percentage; anything below 100 maps to BUFFERING, 100
                // to READY.
                if (event.getBuffering() < 100) emitState(STATE_BUFFERING);
                else emitState(STATE_READY);
                break;
            case MediaPlayer.Event.Paused:
                emit("onIsPlayingChanged", new Class[] {boolean.class}, false); break;
            case MediaPlayer.Event.EndReached:
                // An MKV that ends before ever playing gets the forced-demuxer retry first; a live
                // stream that ends goes back to the primary.
                if (retryMatroska("ended_before_playing")) break;
                if (live) { recoverPrimary("live_ended"); break; }
                emitState(STATE_ENDED); break;
            // Errors also try the Matroska retry first, then recovery; there is no second VLC
            // attempt beyond that.
            case MediaPlayer.Event.EncounteredError:
                if (retryMatroska("demux_error")) break;
                showEngineStatus("VLC no pudo reproducir; volviendo a ExoPlayer…", 0);
                recoverPrimary("vlc_error"); break;
            case MediaPlayer.Event.ESAdded: case MediaPlayer.Event.ESDeleted: case MediaPlayer.Event.ESSelected:
                updateTracks(); break;
        }
    }

    /**
     * Builds the VLC Media for the current uri with hardware decoding, optional forced demuxer,
     * resume time, cookies and subtitles, then hands it to the player.
     */
    private void setVlcMedia(boolean forceDemux) {
        Media media = new Media(lib, uri);
        try {
            media.setHWDecoderEnabled(true, false);
            if (forceDemux) media.addOption(":demux=avformat");
            // The option is in seconds: resumePosition 90500 gives ":start-time=90.5".
            if (resumePosition > 0) media.addOption(":start-time=" + (resumePosition / 1000.0));
            // The local Media reference is released in the finally block even when an option call
            // throws.
            copyCookies(media); copySubtitles(media); vlc.setMedia(media);
        } finally { media.release(); }
    }
    /**
     * Each binding captures a new generation; events are posted to the main handler and run only
     * if no newer binding or destroy came since.
     */
    private void bindVlcEvents() {
        final int generation = ++vlcGeneration;
        vlc.setEventListener(event -> handler.post(() -> {
            if (generation == vlcGeneration) onVlcEvent(event);
        }));
    }

    /**
     * Restarts VLC once with the avformat demuxer, only for .mkv paths and only before any Playing
     * event; returns true when the retry was started.
     */
    private boolean retryMatroska(String reason) {
        if (released || vlc == null || vlcStarted || mkvCompatibilityTried
                || uri == null || uri.getPath() == null
                || !uri.getPath().toLowerCase(Locale.ROOT).endsWith(".mkv")) return false;
        // Marked tried before the attempt, so a failing retry is never repeated.
        mkvCompatibilityTried = true;
        try {
            // The generation is bumped and the listener removed before stop, so events from the
            // stop are not handled as the new attempt's.
            ++vlcGeneration; vlc.setEventListener(null); vlc.stop(); nativeTracks = null;
            setVlcMedia(true); bindVlcEvents();
            bufferSince = SystemClock.elapsedRealtime();
            // The startup timer restarts only when play is wanted, giving the retry its own 4 s
            // and 12 s windows.
            vlcStartSince = wanted ? bufferSince : 0;
            emitState(STATE_BUFFERING);
            showEngineStatus("VLC: probando compatibilidad MKV…", 0);
            Log.i(TAG, "VLC Matroska compatibility retry: " + reason);
            if (wanted) vlc.play();
            return true;
        } catch (Throwable error) {
            Log.w(TAG, "VLC Matroska retry: " + error.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Reads the cookies the default CookieHandler holds for the stream URL and adds each as a VLC
     * http-cookie option; with no handler nothing is added.
     */
    private void copyCookies(Media media) {
        // Passes the cookies stored for the stream URL on to VLC.
        try {
            CookieHandler handler = CookieHandler.getDefault();
            if (handler == null) return;
            Map<String, List<String>> headers = handler.get(
                    URI.create(uri.toString()), Collections.emptyMap());
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Header names are compared without case, and a null key is skipped.
                if (header.getKey() != null && header.getKey().equalsIgnoreCase("Cookie")) {
                    for (String cookie : header.getValue()) {
                        media.addOption(":http-cookie=" + cookie);
                    }
                }
            }
        } catch (Exception ignored) {
            Log.w(TAG, "Cookie transfer unavailable");
        }
    }

    /**
     * Applies Media3 track selection parameters to VLC: disabled audio or text types set track -1,
     * and each override's first index is mapped to a VLC track id via TrackCatalog.
     */
    @SuppressWarnings("unchecked")
    private void applyTrackSelection(Object parameters) {
        try {
            Object disabled = parameters.getClass().getField("disabledTrackTypes").get(parameters);
            if (disabled instanceof Set) {
                // VLC uses -1 to turn the audio or subtitle track off.
                if (((Set<Integer>) disabled).contains(TRACK_TYPE_AUDIO)) vlc.setAudioTrack(-1);
                if (((Set<Integer>) disabled).contains(TRACK_TYPE_TEXT)) vlc.setSpuTrack(-1);
            }
            Object overrides = parameters.getClass().getField("overrides").get(parameters);
            if (!(overrides instanceof Map)) return;
            for (Object override : ((Map<?, ?>) overrides).values()) {
                Object group = override.getClass().getField("mediaTrackGroup").get(override);
                int type = group.getClass().getField("type").getInt(group);
                if (disabled instanceof Set && ((Set<Integer>) disabled).contains(type)) continue;
                List<?> indices = (List<?>) override.getClass()
                        .getField("trackIndices").get(override);
                // An override with no indices selects -1, which turns that track type off.
                int androidTrack = indices.isEmpty() ? -1 : ((Number) indices.get(0)).intValue();
                MediaPlayer.TrackDescription[] available = type == TRACK_TYPE_AUDIO ? vlc.getAudioTracks()
                        : (type == TRACK_TYPE_TEXT ? vlc.getSpuTracks() : null);
                // Only audio and text overrides are applied; video overrides are skipped here.
                if (available == null) continue;
                int selected = -1; boolean found = false;
                if (androidTrack >= 0) {
                    Object format = group.getClass().getMethod("getFormat", int.class).invoke(group, androidTrack);
                    String id = (String) format.getClass().getField("id").get(format);
                    // Overrides whose format id has no VLC mapping are skipped and leave the
                    // current VLC track as it is.
                    Integer mapped = TrackCatalog.vlcId(id, type);
                    if (mapped == null) continue;
                    for (MediaPlayer.TrackDescription track : available) {
                        if (track.id == mapped) { selected = track.id; found = true; break; }
                    }
                    // An id that VLC no longer lists is skipped rather than forced.
                    if (!found) { Log.w(TAG, "Selected VLC track is no longer available"); continue; }
                }
                // Only audio and text reach here, since other types were skipped above.
                if (type == TRACK_TYPE_AUDIO) vlc.setAudioTrack(selected);
                else vlc.setSpuTrack(selected);
            }
        } catch (Throwable error) {
            Log.w(TAG, "Track selection unavailable: " + error.getClass().getSimpleName());
        }
    }

    /**
     * Adds every subtitle configuration of the item as a highest-priority subtitle slave; any
     * reflection failure, such as a null configuration, ends the loop quietly.
     */
    private void copySubtitles(Media media) {
        try {
            Object config = mediaItem.getClass().getField("localConfiguration").get(mediaItem);
            Object list = config.getClass().getField("subtitleConfigurations").get(config);
            for (Object subtitle : (Iterable<?>) list) {
                Uri subtitleUri = (Uri) subtitle.getClass().getField("uri").get(subtitle);
                media.addSlave(new IMedia.Slave(IMedia.Slave.Type.Subtitle, IMedia.Slave.Priority.Highest, subtitleUri.toString()));
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Builds a Media3 Tracks object from VLC's audio, video and subtitle lists, one single-format
     * group per track, stores it in nativeTracks and sends onTracksChanged.
     */
    private void updateTracks() {
        try {
            Class<?> formatClass = Class.forName("androidx.media3.common.Format");
            Class<?> formatBuilder = Class.forName("androidx.media3.common.Format$Builder");
            Class<?> trackGroupClass = Class.forName("androidx.media3.common.TrackGroup");
            Class<?> tracksGroupClass = Class.forName("androidx.media3.common.Tracks$Group");
            List<Object> groups = new ArrayList<>();
            for (int type : new int[] {TRACK_TYPE_AUDIO, TRACK_TYPE_VIDEO, TRACK_TYPE_TEXT}) {
                MediaPlayer.TrackDescription[] available = type == TRACK_TYPE_AUDIO ? vlc.getAudioTracks()
                        : (type == TRACK_TYPE_VIDEO ? vlc.getVideoTracks() : vlc.getSpuTracks());
                if (available == null) continue;
                List<MediaPlayer.TrackDescription> usable = new ArrayList<>();
                // Entries with a negative id are left out, so they never appear as selectable
                // tracks.
                for (MediaPlayer.TrackDescription item : available) if (item.id >= 0) usable.add(item);
                if (usable.isEmpty()) continue;
                for (int i = 0; i < usable.size(); i++) {
                    MediaPlayer.TrackDescription track = usable.get(i);
                    Object array = Array.newInstance(formatClass, 1);
                    Object builder = formatBuilder.getConstructor().newInstance();
                    // Ids have the form vlc-type-id; an audio track with VLC id 3 becomes
                    // "vlc-1-3".
                    formatBuilder.getMethod("setId", String.class).invoke(builder, "vlc-" + type + "-" + track.id);
                    formatBuilder.getMethod("setLabel", String.class).invoke(builder, track.name);
                    formatBuilder.getMethod("setLanguage", String.class)
                            .invoke(builder, vlcLanguage(type, track.id));
                    formatBuilder.getMethod("setSampleMimeType", String.class).invoke(builder,
                            type == TRACK_TYPE_AUDIO ? "audio/x-vlc" : (type == TRACK_TYPE_VIDEO ? "video/x-vlc" : "text/x-vlc"));
                    Array.set(array, 0, formatBuilder.getMethod("build").invoke(builder));
                    // A group is marked selected when its id equals VLC's current track for that
                    // type.
                    boolean selected = track.id == (type == TRACK_TYPE_AUDIO ? vlc.getAudioTrack()
                            : (type == TRACK_TYPE_VIDEO ? vlc.getVideoTrack() : vlc.getSpuTrack()));
                    Object trackGroup = trackGroupClass.getConstructor(String.class, array.getClass())
                            .newInstance("vlc-" + type + "-" + track.id, array);
                    Object tracksGroup = tracksGroupClass.getConstructor(trackGroupClass, boolean.class, int[].class, boolean[].class)
                            .newInstance(trackGroup, false, new int[] {FORMAT_HANDLED}, new boolean[] {selected});
                    groups.add(tracksGroup);
                }
            }
            // With no usable tracks the groups list is empty and listeners still get an empty
            // Tracks.
            nativeTracks = Class.forName("androidx.media3.common.Tracks").getConstructor(List.class).newInstance(groups);
            emit("onTracksChanged", new Class[] {Class.forName("androidx.media3.common.Tracks")}, nativeTracks);
            revealVlcVideo();
        } catch (Throwable error) { Log.w(TAG, "Track metadata unavailable", error); }
    }

    /**
     * Looks up the language VLC reports for an audio or subtitle track id; video gets null and a
     * missing or blank language gives "und".
     */
    private String vlcLanguage(int androidType, int vlcId) {
        if (androidType == TRACK_TYPE_VIDEO) return null;
        IMedia media = vlc.getMedia();
        if (media == null) return "und";
        int mediaType = androidType == TRACK_TYPE_AUDIO
                ? IMedia.Track.Type.Audio : IMedia.Track.Type.Text;
        try {
            // The track type must match too, since an id alone can appear under more than one
            // type.
            for (int i = 0; i < media.getTrackCount(); i++) {
                IMedia.Track item = media.getTrack(i);
                if (item != null && item.type == mediaType && item.id == vlcId
                        && item.language != null && !item.language.trim().isEmpty()) {
                    return item.language;
                }
            }
            return "und";
        } finally {
            // The Media from getMedia is released on every path after the search.
            media.release();
        }
    }

    /**
     * Hides the first view with id exo_shutter found from the surface upward, so it does not cover
     * VLC's picture; nothing happens when the app has no such id.
     */
    private void revealVlcVideo() {
        if (!usingVlc() || surface == null) return;
        int shutterId = context.getResources().getIdentifier("exo_shutter", "id", context.getPackageName());
        if (shutterId == 0) return;
        View parent = surface;
        // findViewById searches each level's subtree, so a shutter that is a sibling of the
        // surface is found from a parent.
        while (parent != null) {
            View shutter = parent.findViewById(shutterId);
            if (shutter != null) { shutter.setVisibility(View.INVISIBLE); return; }
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
    }

    /**
     * Converts dp to pixels for the banner; at density 2.0, dp(16) is 32.
     */
    private int dp(float value) { return Math.round(value * context.getResources().getDisplayMetrics().density); }

    /**
     * Tears VLC down and prepares the primary again at the best known position, if the policy
     * allows a recovery.
     */
    private void recoverPrimary(String reason) {
        if (released || !policy.recoverPrimary()) return;
        long position = resumePosition;
        // The later of the start position and VLC's time is used: resume 60000 and VLC at 75000
        // seek to 75000.
        if (vlc != null && !live) position = Math.max(position, vlc.getTime());
        // switching is set before the primary is touched, so callbacks from the new surface and
        // prepare are not treated as fresh failures.
        destroyVlc(); switching = true; primaryFrameRendered = false; vlcStartSince = primaryStartSince = 0;
        showEngineStatus("Volviendo a ExoPlayer…", 0);
        try {
            View view = surface;
            if (view instanceof SurfaceView) call("setVideoSurfaceView", view);
            else if (view instanceof TextureView) call("setVideoTextureView", view);
            // Live items are not seeked and continue from where the primary starts.
            if (!live) call("seekTo", position);
            // Play-when-ready is passed back as it stood under VLC, including a pause or a denied
            // focus request.
            call("prepare"); call("setPlayWhenReady", wanted);
            bufferSince = SystemClock.elapsedRealtime(); primaryStartSince = SystemClock.elapsedRealtime();
            Log.i(TAG, "VLC -> primary: " + reason);
        } catch (Throwable error) { terminalError(); }
        finally { switching = false; }
    }

    /**
     * Stores the mirrored state and sends both the single-state callback and an onEvents with the
     * proxy as player.
     */
    private void emitState(int value) {
        state = value; emit("onPlaybackStateChanged", new Class[] {int.class}, value);
        try {
            Class<?> eventsClass = Class.forName("androidx.media3.common.Player$Events");
            Class<?> flagsClass = Class.forName("androidx.media3.common.FlagSet");
            Class<?> flagsBuilder = Class.forName("androidx.media3.common.FlagSet$Builder");
            // Media3 Events needs a FlagSet, built here with only the playback-state flag.
            Object builder = flagsBuilder.getConstructor().newInstance();
            flagsBuilder.getMethod("add", int.class).invoke(builder, EVENT_PLAYBACK_STATE_CHANGED);
            Object flags = flagsBuilder.getMethod("build").invoke(builder);
            Object events = eventsClass.getConstructor(flagsClass).newInstance(flags);
            emit("onEvents", new Class[] {playerType, eventsClass}, proxy, events);
        } catch (Throwable ignored) {}
    }
    /**
     * Calls the named Listener method on each caller listener directly, not through the wrappers,
     * so VLC events are not filtered.
     */
    private void emit(String name, Class<?>[] types, Object... args) {
        try {
            Method callback = listenerType.getMethod(name, types);
            // Iterates a copy so a listener that removes itself during the callback does not
            // disturb the loop.
            for (Object listener : new ArrayList<>(listeners.keySet())) {
                // Checked per listener so a listener that releases the player stops further
                // callbacks.
                if (released) return;
                callback.invoke(listener, args);
            }
        } catch (Throwable error) { Log.w(TAG, "Listener callback: " + error.getClass().getSimpleName()); }
    }
    /**
     * Fails the policy, drops VLC and reports one onPlayerError per item, using the first primary
     * error when there is one.
     */
    private void terminalError() {
        if (terminalErrorReported) return;
        terminalErrorReported = true;
        policy.fail();
        destroyVlc();
        showEngineStatus("No se pudo reproducir con ExoPlayer ni VLC", 3500);
        try {
            if (pendingError == null) {
                // With no primary error recorded, a PlaybackException with code 1000 and no cause
                // is built.
                Class<?> exceptionClass = Class.forName("androidx.media3.common.PlaybackException");
                pendingError = exceptionClass.getConstructor(String.class, Throwable.class, int.class)
                        .newInstance("Playback engines unavailable", null, 1000);
            }
            emit("onPlayerError", new Class[] {Class.forName("androidx.media3.common.PlaybackException")}, pendingError);
        } catch (Throwable ignored) { Log.w(TAG, "Terminal playback failure"); }
    }

    /**
     * Stops and frees VLC and its surface helpers; safe to call when VLC was never made, since
     * each step checks its own field.
     */
    private void destroyVlc() {
        // Bumped first so VLC events already queued on the handler are ignored.
        ++vlcGeneration;
        removeVlcLayoutListener();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            // API 26 and later abandon through the stored request; older versions use the listener
            // form only if a libVLC instance exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) audio.abandonAudioFocusRequest(focusRequest);
            else if (lib != null) audio.abandonAudioFocus(focusListener);
        }
        focusRequest = null; resumeAfterFocus = false;
        // The listener is removed and views detached before stop and release, so no callbacks
        // reach a player being freed.
        if (vlc != null) {
            vlc.setEventListener(null);
            vlc.getVLCVout().detachViews();
            vlc.stop();
            vlc.release();
            vlc = null;
        }
        removeSubtitlesSurface();
        nativeTracks = null;
        // The player is released before the LibVLC instance that created it.
        if (lib != null) { lib.release(); lib = null; }
    }
    private void removeSubtitlesSurface() {
        if (subtitles != null && subtitles.getParent() instanceof ViewGroup) {
            ((ViewGroup) subtitles.getParent()).removeView(subtitles);
        }
        subtitles = null;
    }
    /**
     * Requests media audio focus with the shared focus listener, via AudioFocusRequest on API 26
     * and later and the stream form before.
     */
    private void requestFocus() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) return;
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
                    .setOnAudioFocusChangeListener(focusListener, handler).build();
            result = audio.requestAudioFocus(focusRequest);
        } else {
            result = audio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // With focus denied, wanted is cleared so neither switchToVlc nor a play call starts
        // playback.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) { wanted = false; Log.w(TAG, "VLC audio focus not granted"); }
    }
    /**
     * Only acts while VLC is active; the primary handles its own focus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        if (!usingVlc()) return;
        // Ducking lowers VLC to a fifth of the set volume: volume 1.0 gives 20.
        if (change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) vlc.setVolume((int) (volume * 20));
        else if (change == AudioManager.AUDIOFOCUS_GAIN) {
            vlc.setVolume((int) (volume * 100));
            if (resumeAfterFocus) { resumeAfterFocus = false; wanted = true; vlc.play(); }
        } else if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Only a transient loss while playing marks playback for resume on regain; a full loss
            // pauses for good.
            resumeAfterFocus = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && wanted;
            wanted = false; if (vlc.isPlaying()) vlc.pause();
        }
    };

    /**
     * Marks the player released before anything else, so every callback and watchdog tick that
     * still runs returns early.
     */
    private void release() throws Exception {
        if (released) return;
        // Removing all handler work first prevents any queued watchdog tick, retry or VLC event
        // from running during teardown.
        released = true; handler.removeCallbacksAndMessages(null); destroyVlc();
        if (engineStatus != null && engineStatus.getParent() instanceof ViewGroup) {
            ((ViewGroup) engineStatus.getParent()).removeView(engineStatus);
        }
        engineStatus = null; engineStatusParent = null; engineMessage = null;
        listeners.clear();
        // The primary is released last, after the proxy's own views, listeners and item references
        // are dropped.
        surface = null; mediaItem = null; uri = null; call("release");
        Log.i(TAG, "Both engines released");
    }
}
