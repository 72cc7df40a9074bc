/*
 * Stand-in for libVLC's Media class, written for this project because the native engine cannot
 * load on the JVM. It decodes and parses nothing: it keeps the address and options that the
 * MediaPlayer stand-in opens, and counts references so a player can hold on to it.
 */
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {
    final Uri uri;
    final List<String> options = new ArrayList<>();
    private int references = 1;
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** Nothing is decoded, so there is no decoder to choose. */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public synchronized void addOption(String option) { options.add(option); }

    /** Nothing is parsed, so an extra input such as a subtitle file is not read. */
    public void addSlave(IMedia.Slave slave) {
    }

    /** Nothing is parsed, so no track is known. */
    @Override
    public int getTrackCount() { return 0; }

    @Override
    public IMedia.Track getTrack(int index) { return null; }

    /** Drops one reference; the media counts as released once none is left. */
    @Override
    public synchronized void release() {
        if (references > 0 && --references == 0) released = true;
    }

    /** Taken by a player that keeps this media, or hands it out again. */
    synchronized boolean retain() {
        if (released) return false;
        references++;
        return true;
    }

    synchronized List<String> optionsCopy() { return new ArrayList<>(options); }
}
