package app.series2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ListViewHolder;

/** A small episode item with a play mark (mode 1, episode_select_small_item). */
public final class EpisodePosterHolder extends ListViewHolder {
    public TextView numberText;
    public ImageView coverImage;
    public View playIcon;

    public EpisodePosterHolder(View itemView) {
        super(itemView);
    }
}
