/*
 * Builds a Retrofit ApiService for one server. Responses are parsed with Gson, and callbacks are
 * posted to the main looper.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    private ApiClient() {
    }

    /** A client for the given server; answers arrive on the main thread. */
    public static ApiService create(String server) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(server.endsWith("/") ? server : server + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(ApiService.class);
    }
}
