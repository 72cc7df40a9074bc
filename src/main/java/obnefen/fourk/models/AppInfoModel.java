/*
 * A Gson model of the portal's login answer. SerializedName maps the snake_case JSON keys to
 * fields, and booleans absent from the JSON stay false. PlaylistChecks reads premium, unlimited
 * and updateAvailable, and BaseActivity.playUrl reads each UrlModel's url.
 */
package obnefen.fourk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The portal's answer to the login. */
public class AppInfoModel {
    @SerializedName("expired_date")
    public String expiredDate;
    @SerializedName("is_premium")
    public boolean premium;
    @SerializedName("unlimited")
    public boolean unlimited;
    @SerializedName("update_available")
    public boolean updateAvailable;
    @SerializedName("words")
    public WordModels words;
    /**
     * Each entry is one playlist; the list is null if the key is missing.
     */
    @SerializedName("result")
    public List<UrlModel> result;

    public String getExpiredDate() {
        return expiredDate;
    }

    public List<UrlModel> getResult() {
        return result;
    }

    /** One playlist of the account. */
    public static class UrlModel {
        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;

        public String getId() {
            return id;
        }
    }
}
