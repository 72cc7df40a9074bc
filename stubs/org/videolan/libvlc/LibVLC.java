/*
 * Stand-in for libVLC's LibVLC class, written for this project because the native engine cannot
 * load on the JVM. It decodes nothing: it only keeps the context and options it was given.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;
    private volatile boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public void release() { released = true; }
}
