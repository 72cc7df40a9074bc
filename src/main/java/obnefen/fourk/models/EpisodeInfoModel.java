/*
 * Serializable episode details that Gson fills by their key names as part of an EpisodeModel.
 */
package obnefen.fourk.models;

import java.io.Serializable;

public class EpisodeInfoModel implements Serializable {
    private String duration;
    private String movie_image;

    public String getDuration() {
        return duration;
    }

    public String getMovie_image() {
        return movie_image;
    }
}
