/*
 * Stand-in for libVLC's IMedia interface, written for this project because the native engine
 * cannot load on the JVM. It decodes nothing; only the members the app uses are declared.
 */
package org.videolan.libvlc.interfaces;

public interface IMedia {
    int getTrackCount();

    Track getTrack(int index);

    void release();

    /** An elementary stream found in a media; the stand-in parses nothing, so none exist. */
    abstract class Track {
        public static class Type {
            public static final int Audio = 0;
            public static final int Text = 2;
        }

        public int type;
        public int id;
        public String language;
    }

    /** An extra input (such as a subtitle file) attached to a media; the stand-in reads none. */
    class Slave {
        public static class Type {
            public static final int Subtitle = 0;
        }

        public static class Priority {
            public static final int Highest = 4;
        }

        public Slave(int type, int priority, String uri) {
        }
    }
}
