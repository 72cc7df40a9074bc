/*
 * One season whose name, number and cover are fixed at construction. Its episode list starts empty
 * and callers fill it through the live list the getter returns, as ResponseHandler does.
 */
package obnefen.fourk.models;

import java.util.ArrayList;
import java.util.List;

public class Season {
    private final String name;
    private final int season_number;
    private final String cover;
    private final List<EpisodeModel> episodeModels = new ArrayList<>();

    public Season(String name, int seasonNumber, String cover) {
        this.name = name;
        this.season_number = seasonNumber;
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public int getSeason_number() {
        return season_number;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }
}
