/*
 * Declares three calls. The POST login takes its full path, body, Authorization header and
 * User-Agent header from the caller. The two player_api.php GETs send the playlist credentials as
 * query parameters.
 */
package api;

import com.google.gson.JsonObject;

import java.util.List;

import obnefen.fourk.models.AppInfoModel;
import obnefen.fourk.models.SeriesModel;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The portal's login and the Xtream player API of a playlist's server. */
public interface ApiService {
    @POST
    Call<AppInfoModel> login(@Url String path, @Body RequestBody body, @Header("Authorization") String header,
                             @Header("User-Agent") String userAgent);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_info")
    Call<JsonObject> getSeriesInfo(@Query("username") String username, @Query("password") String password,
                                   @Query("series_id") String seriesId);
}
