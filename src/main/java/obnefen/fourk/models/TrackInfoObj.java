package obnefen.fourk.models;

/** One entry of the audio or subtitle picker (built by lpc.vlc.TrackCatalog). */
public class TrackInfoObj {
    public final String language;
    public final String title;
    public final String label;

    public TrackInfoObj(String language, String title, String label) {
        this.language = language;
        this.title = title;
        this.label = label;
    }
}
