/*
 * Replaces a playlist file only with a freshly downloaded copy that looks like an extended M3U
 * list. fetch streams into a temporary file beside the target, checking cancellation and an
 * overall deadline per chunk. It then syncs, validates with valid, and renames the file over the
 * target. On failure it keeps the existing file and returns quietly when that file is still valid
 * and the task was not cancelled.
 */
package lpc.audit;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public final class PlaylistDownload {
    public static void fetch(String url, File target, AsyncTask task) throws IOException {
        // This call sits outside the try, so a failure here propagates without the keep-previous
        // fallback.
        File temporary = File.createTempFile("playlist-", ".pending", target.getParentFile());
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(60000); connection.setReadTimeout(60000);
            // The 60s timeouts bound each connect and each read, while this 120s deadline bounds
            // the whole transfer and is checked after every chunk.
            long deadline = SystemClock.elapsedRealtime() + 120000L;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temporary)) {
                byte[] buffer = new byte[16 * 1024]; int count;
                while ((count = in.read(buffer)) != -1) {
                    if (task.isCancelled() || Thread.currentThread().isInterrupted()) throw new InterruptedIOException("Cancelled");
                    if (SystemClock.elapsedRealtime() > deadline) throw new SocketTimeoutException("Total download timeout");
                    out.write(buffer, 0, count);
                }
                // Forces the written bytes to storage before the rename makes them the playlist.
                out.getFD().sync();
            }
            if (task.isCancelled()) throw new InterruptedIOException("Cancelled");
            if (!valid(temporary)) throw new IOException("Invalid or empty M3U response");
            if (!temporary.renameTo(target)) throw new IOException("Cannot replace playlist atomically");
        } catch (IOException error) {
            Log.w("PlaylistLoad", "Refresh failed; preserving previous playlist: " + error.getClass().getSimpleName());
            // Returning normally leaves the previous playlist in place; the error is rethrown when
            // the task was cancelled or there is no valid playlist to fall back to.
            if (task.isCancelled() || !valid(target)) throw error;
        } finally {
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
            // After a successful rename the temporary path is gone, so this only removes leftovers
            // of failed attempts.
            if (temporary.exists()) temporary.delete();
        }
    }

    private static boolean valid(File file) throws IOException {
        if (!file.isFile() || file.length() == 0) return false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8))) {
            // A leading byte-order mark is stripped before checking for the #EXTM3U header.
            String first = reader.readLine(); if (first == null || !first.replace("\uFEFF", "").trim().startsWith("#EXTM3U")) return false;
            boolean info = false; for (String line; (line = reader.readLine()) != null;) { line = line.trim();
                // True only once a non-empty, non-comment line follows some #EXTINF line, e.g.
                // header, "#EXTINF:-1,News", then an address line; a header followed only by
                // comments yields false.
                if (line.startsWith("#EXTINF:")) info = true; else if (info && !line.isEmpty() && !line.startsWith("#")) return true; }
        }
        return false;
    }
}
