/*
 * A series row stored through Realm and read by Gson. Its fields are public; category_id and
 * favorite have no getters.
 */
package obnefen.fourk.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

/** A series of the chosen playlist, as get_series lists it (or as an M3U playlist names it). */
public class SeriesModel implements RealmModel {
    public String series_id;
    public String name;
    public String cover;
    /**
     * The JSON key youtube_trailer fills youtube, while every other field matches its key by name.
     */
    @SerializedName("youtube_trailer")
    public String youtube;
    public String tmdb;
    public String category_id;
    public int season_pos;
    public int episode_pos;
    public boolean favorite;

    public String getSeries_id() {
        return series_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getTmdb() {
        return tmdb;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }
}
