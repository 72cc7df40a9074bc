package obnefen.fourk.models;

import io.realm.RealmModel;

import java.io.Serializable;

/** One episode: from get_series_info (remote) or an M3U entry of a series (stored, with its own url). */
public class EpisodeModel implements RealmModel, Serializable {
    public String id;
    public String title;
    public String container_extension;
    public int episode_num;
    public EpisodeInfoModel info;
    public String url;
    public String stream_icon;
    /** The series and season an M3U episode belongs to. */
    public String series;
    public int season;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public EpisodeInfoModel getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getStream_icon() {
        return stream_icon;
    }
}
