/*
 * Stand-in for libVLC's LibVLC class, written for this project because the native engine cannot
 * load on the JVM. It decodes nothing and holds nothing: the MediaPlayer stand-in does the work.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
