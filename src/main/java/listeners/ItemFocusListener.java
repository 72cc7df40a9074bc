package listeners;

import android.view.View;

import app.series2.EpisodeAdapter;
import app.series2.EpisodePosterHolder;
import obnefen.fourk.models.EpisodeModel;
import recycler.ListViewHolder;

/**
 * Focus on an episode row: kind 3 (details screen) reports the focused episode to the adapter's
 * listener; kind 4 (TV player) marks the focused row with the play icon.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final EpisodeAdapter adapter;
    public final EpisodeModel episode;
    public final int position;
    public final ListViewHolder holder;
    public final int kind;

    public ItemFocusListener(EpisodeAdapter adapter, EpisodeModel episode, int position, ListViewHolder holder, int kind) {
        this.adapter = adapter;
        this.episode = episode;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 3) {
            if (hasFocus) adapter.itemListener.accept(episode, position, Boolean.FALSE);
        } else {
            boolean marked = hasFocus || adapter.selectedPosition == position;
            ((EpisodePosterHolder) holder).playIcon.setVisibility(marked ? View.VISIBLE : View.GONE);
        }
    }
}
