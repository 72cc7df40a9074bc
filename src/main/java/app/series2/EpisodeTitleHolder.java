package app.series2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ListViewHolder;

/** A small episode item marked by its background (default mode, episode_select_small_item). */
public final class EpisodeTitleHolder extends ListViewHolder {
    public TextView numberText;
    public ImageView coverImage;

    public EpisodeTitleHolder(View itemView) {
        super(itemView);
    }
}
