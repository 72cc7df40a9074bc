/*
 * Stand-in for libVLC's MediaPlayer class, written for this project because the native engine
 * cannot load on the JVM. It decodes nothing: play() only checks on a background thread that the
 * media's address can be read (an HTTP GET, or a readable file), then reports Buffering and
 * Playing, or EncounteredError, on the main looper.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class MediaPlayer {
    /** A player event; type is one of the constants below. */
    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int ESAdded = 0x114;
        public static final int ESDeleted = 0x115;
        public static final int ESSelected = 0x116;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() { return buffering; }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** An audio, video or subtitle track the player offers. */
    public static class TrackDescription {
        public int id;
        public String name;
    }

    private static final int TIMEOUT_MS = 5000;
    private static final int UNREADABLE = 0, READABLE = 1, SEEKABLE = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private Media media;
    private volatile EventListener listener;
    private volatile boolean playing;
    private volatile boolean seekable;
    private volatile int generation;
    private volatile long time;
    private volatile int audioTrack = -1, spuTrack = -1, videoTrack = -1;
    private final long length = -1;
    private volatile boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) { this.listener = listener; }

    public IVLCVout getVLCVout() { return vout; }

    /** Replaces the media; the player keeps its own reference to the new one. */
    public void setMedia(Media media) {
        Media old;
        synchronized (this) {
            generation++;
            playing = false;
            old = this.media;
            this.media = media != null && media.retain() ? media : null;
        }
        if (old != null) old.release();
    }

    /** The current media with a reference the caller releases, or null. */
    public synchronized IMedia getMedia() {
        return media != null && media.retain() ? media : null;
    }

    public void play() {
        if (released || playing) return;
        final Media current;
        final int run;
        synchronized (this) {
            current = media;
            run = ++generation;
        }
        final EventListener target = listener;
        Thread opener = new Thread(() -> {
            final int result = current == null ? UNREADABLE : open(current);
            main.post(() -> {
                if (run != generation || released) return;
                if (result != UNREADABLE) {
                    deliver(target, new Event(Event.Buffering, 100f));
                    seekable = result == SEEKABLE;
                    playing = true;
                    deliver(target, new Event(Event.Playing, 0f));
                } else {
                    deliver(target, new Event(Event.EncounteredError, 0f));
                }
            });
        }, "vlc-stand-in-open");
        opener.setDaemon(true);
        opener.start();
    }

    public void pause() {
        final EventListener target = listener;
        generation++;
        playing = false;
        main.post(() -> deliver(target, new Event(Event.Paused, 0f)));
    }

    public void stop() {
        final EventListener target = listener;
        generation++;
        playing = false;
        seekable = false;
        main.post(() -> deliver(target, new Event(Event.Stopped, 0f)));
    }

    public void release() {
        if (released) return;
        stop();
        listener = null;
        released = true;
        vout.detachViews();
        Media old;
        synchronized (this) {
            old = media;
            media = null;
        }
        if (old != null) old.release();
    }

    public boolean isPlaying() { return playing; }

    public boolean isSeekable() { return playing && seekable; }

    /** Unknown (-1): nothing is decoded, so no duration is ever learnt. */
    public long getLength() { return length; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    /** Nothing is decoded, so rate and volume change nothing. */
    public void setRate(float rate) {
    }

    public int setVolume(int volume) {
        return 0;
    }

    /** No track is decoded, so none is offered. */
    public TrackDescription[] getAudioTracks() { return null; }

    public TrackDescription[] getSpuTracks() { return null; }

    public TrackDescription[] getVideoTracks() { return null; }

    public int getAudioTrack() { return audioTrack; }

    public int getSpuTrack() { return spuTrack; }

    public int getVideoTrack() { return videoTrack; }

    public boolean setAudioTrack(int index) {
        audioTrack = index;
        return true;
    }

    public boolean setSpuTrack(int index) {
        spuTrack = index;
        return true;
    }

    /** Events reach a listener only if it is still the registered one when they are delivered. */
    private void deliver(EventListener target, Event event) {
        if (target != null && target == listener) target.onEvent(event);
    }

    /**
     * Runs off the main thread: whether the media's address can be opened and read, and whether
     * it can be read from any offset (a local file, or a server accepting byte ranges).
     */
    private static int open(Media media) {
        Uri uri = media.uri;
        if (uri == null) return UNREADABLE;
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        try {
            if (scheme.equals("http") || scheme.equals("https")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                try {
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("GET");
                    for (String option : media.optionsCopy()) {
                        if (option.startsWith(":http-cookie=")) {
                            connection.addRequestProperty("Cookie", option.substring(":http-cookie=".length()));
                        }
                    }
                    if (connection.getResponseCode() >= 400) return UNREADABLE;
                    boolean ranges = "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                    try (InputStream in = connection.getInputStream()) {
                        if (in.read() < 0) return UNREADABLE;
                    }
                    return ranges ? SEEKABLE : READABLE;
                } finally {
                    connection.disconnect();
                }
            }
            if (scheme.equals("file") || scheme.isEmpty()) {
                String path = uri.getPath();
                File file = path == null ? null : new File(path);
                return file != null && file.isFile() && file.canRead() ? SEEKABLE : UNREADABLE;
            }
        } catch (Exception unreadable) {
            return UNREADABLE;
        }
        return UNREADABLE;
    }

    /** The player's one video output; it draws nothing, and reports the video view's size. */
    private final class Vout implements IVLCVout {
        private View videoView;
        private boolean attached;
        private int attachCount;

        @Override
        public synchronized void setVideoView(SurfaceView videoSurfaceView) { videoView = videoSurfaceView; }

        @Override
        public synchronized void setVideoView(TextureView videoTextureView) { videoView = videoTextureView; }

        @Override
        public void setSubtitlesView(SurfaceView subtitlesSurfaceView) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener layoutListener) {
            final int attach;
            synchronized (this) {
                attached = true;
                attach = ++attachCount;
            }
            if (layoutListener == null) return;
            main.post(() -> {
                View view;
                synchronized (this) {
                    if (!attached || attach != attachCount) return;
                    view = videoView;
                }
                int width = view == null ? 0 : view.getWidth();
                int height = view == null ? 0 : view.getHeight();
                layoutListener.onNewVideoLayout(this, width, height, width, height, 1, 1);
            });
        }

        @Override
        public synchronized void detachViews() {
            attached = false;
            attachCount++;
        }

        @Override
        public synchronized boolean areViewsAttached() { return attached; }

        @Override
        public void setWindowSize(int width, int height) {
        }
    }
}
