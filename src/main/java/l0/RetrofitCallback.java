/*
 * Adapts a Retrofit call for the portal's AppInfoModel to AppInfoCallback, so the caller gets
 * exactly one result either way. That result is the body on success, or null on an error code or a
 * network failure. The kind field is only stored.
 */
package l0;

import B3.AppInfoCallback;
import obnefen.fourk.models.AppInfoModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the portal's answer on: the body of a successful response, else null. */
public final class RetrofitCallback implements Callback<AppInfoModel> {
    public final int kind;
    public final AppInfoCallback callback;

    public RetrofitCallback(int kind, AppInfoCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
        // isSuccessful covers codes 200 to 299, so a 404, for example, passes null.
        callback.onResult(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<AppInfoModel> call, Throwable error) {
        callback.onResult(null);
    }
}
