/*
 * Holds the playback engine state as a one-way machine: PRIMARY can move once to VLC, VLC can move
 * once to PRIMARY_RECOVERY, and fail() sets FAILED from any state.
 */
package lpc.vlc;

/** Decisión explícita del engine de reproducción sin tocar componentes Android. */
public final class FallbackPolicy {
    public enum Engine { PRIMARY, VLC, PRIMARY_RECOVERY, FAILED }

    private Engine engine = Engine.PRIMARY;
    public Engine engine() { return engine; }
    public boolean useVlc() {
        if (engine != Engine.PRIMARY) return false;
        engine = Engine.VLC;
        return true;
    }
    public boolean recoverPrimary() {
        if (engine != Engine.VLC) return false;
        engine = Engine.PRIMARY_RECOVERY;
        return true;
    }
    public void fail() { engine = Engine.FAILED; }
}
