/*
 * Builds the season list of a series from a get_series_info JSON answer. Seasons are first read
 * from the "seasons" array. Then each entry of the "episodes" object is matched to a season
 * through SeriesDetailsFragment.findSeason, using the stored fragment, and its episodes are
 * appended by Gson. The kind field is only stored.
 */
package handlers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.series.SeriesDetailsFragment;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.Season;

/** Reads a get_series_info answer for the details screen. */
public final class ResponseHandler {
    public final int kind;
    public final SeriesDetailsFragment fragment;

    public ResponseHandler(int kind, SeriesDetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The seasons listed under "seasons", each with its episodes from the "episodes" map keyed by
     * season number; a key with no listed season gets one of its own.
     */
    public ArrayList<Season> seasons(JsonObject body) {
        ArrayList<Season> seasons = new ArrayList<>();
        // If "seasons" is missing or not an array, the list starts empty and every season comes
        // from the episode keys.
        if (body.has("seasons") && body.get("seasons").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("seasons")) {
                JsonObject season = element.getAsJsonObject();
                // A missing or JSON-null name or cover becomes an empty string.
                seasons.add(new Season(text(season, "name"), season.get("season_number").getAsInt(), text(season, "cover")));
            }
        }
        if (body.has("episodes") && body.get("episodes").isJsonObject()) {
            Gson gson = new Gson();
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("episodes").entrySet()) {
                Season season = SeriesDetailsFragment.findSeason(fragment, seasons, entry.getKey());
                // contains compares by identity, because Season keeps Object.equals. A season
                // returned by findSeason that is not yet listed is appended once, so its episodes
                // are kept.
                if (!seasons.contains(season)) seasons.add(season);
                // The anonymous TypeToken keeps the generic List<EpisodeModel> type, so Gson
                // builds EpisodeModel objects rather than maps.
                List<EpisodeModel> episodes = gson.fromJson(entry.getValue(), new TypeToken<List<EpisodeModel>>() {}.getType());
                season.getEpisodeModels().addAll(episodes);
            }
        }
        return seasons;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // An absent key or JSON null gives "", and anything else gives getAsString.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
