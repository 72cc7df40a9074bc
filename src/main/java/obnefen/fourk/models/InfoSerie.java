/*
 * Holds a series' seasons. The list starts empty rather than null, and setSeasons replaces it.
 */
package obnefen.fourk.models;

import java.util.ArrayList;
import java.util.List;

public class InfoSerie {
    private List<Season> seasons = new ArrayList<>();

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }
}
