package listeners;

import android.view.View;

import app.series2.EpisodeAdapter;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.pages.series.SeriesPlayerActivity;

/**
 * A click on an episode row: kind 5 (details screen) reports it as chosen to the adapter's
 * listener; kinds 6 (TV player) and 8 (phone player) play that episode.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final EpisodeAdapter adapter;
    public final EpisodeModel episode;
    public final int position;
    public final int kind;

    public ItemClickListener2(EpisodeAdapter adapter, EpisodeModel episode, int position, int kind) {
        this.adapter = adapter;
        this.episode = episode;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            adapter.itemListener.accept(episode, position, Boolean.TRUE);
        } else {
            ((SeriesPlayerActivity) adapter.context).playEpisodeAt(position);
        }
    }
}
