/*
 * Delays loading an episode card's banner until just before the first draw. By then the ImageView
 * has a measured width and height, which are passed to the image loader.
 */
package app.series2;

import android.view.ViewTreeObserver;

import app.util.GeneralUtils;
import obnefen.fourk.R;

/** Loads a card's image once the card is measured, at the card's size, and then stops listening. */
public final class PosterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EpisodeAdapter adapter;
    public final EpisodeCardHolder holder;
    public final String imageUrl;

    public PosterPreDrawListener(EpisodeAdapter adapter, EpisodeCardHolder holder, String imageUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the load run only once. Left registered, it would start a
        // new load before every draw.
        holder.bannerImage.getViewTreeObserver().removeOnPreDrawListener(this);
        GeneralUtils.loadImageWithOptions(adapter.context, holder.bannerImage, imageUrl, R.drawable.default_episode_portrait,
                R.drawable.default_episode_portrait, holder.bannerImage.getWidth(), holder.bannerImage.getHeight(), 12);
        // Returning true lets the current draw go ahead.
        return true;
    }
}
