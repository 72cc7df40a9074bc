/*
 * Holds the views of one wide episode card. The constructor only passes the view up, so these
 * fields stay null until they are assigned elsewhere.
 */
package app.series2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ListViewHolder;

/** A wide episode card (mode 0, episode_leanback_image_item). */
public final class EpisodeCardHolder extends ListViewHolder {
    public TextView titleText;
    public TextView numberText;
    public View playIcon;
    public ImageView bannerImage;
    public TextView durationText;

    public EpisodeCardHolder(View itemView) {
        super(itemView);
    }
}
