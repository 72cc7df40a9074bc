/*
 * Handles the get_series_info reply. The ResponseHandler turns the JSON body into seasons, which
 * are stored on the fragment and then set up. When there are none, or the request fails, a
 * no-episode toast is shown instead.
 */
package app.series;

import android.widget.Toast;

import com.google.gson.JsonObject;

import handlers.ResponseHandler;
import obnefen.fourk.models.InfoSerie;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The get_series_info answer: its seasons go to the details screen. */
public final class SeriesInfoCallback implements Callback<JsonObject> {
    public final SeriesDetailsFragment fragment;
    public final ResponseHandler handler;

    public SeriesInfoCallback(SeriesDetailsFragment fragment, ResponseHandler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The reply can arrive after the fragment has left its activity; in that case nothing is
        // touched.
        if (!fragment.isAdded()) return;
        InfoSerie info = new InfoSerie();
        // Retrofit gives a null body for non-2xx replies, so those replies skip parsing.
        if (response.body() != null) info.setSeasons(handler.seasons(response.body()));
        fragment.seriesInfo = info;
        // with no season there is nothing to select, only the toast to show
        if (info.getSeasons().isEmpty()) showNoEpisode();
        else fragment.setupSeasons();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable error) {
        // A failed call shows the same toast as an empty answer, but only while the fragment is
        // still added.
        if (fragment.isAdded()) showNoEpisode();
    }

    private void showNoEpisode() {
        Toast.makeText(fragment.getContext(), fragment.labels.getNo_episode(), Toast.LENGTH_SHORT).show();
    }
}
