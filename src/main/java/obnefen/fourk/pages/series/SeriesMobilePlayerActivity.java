package obnefen.fourk.pages.series;

import androidx.media3.common.Player;

import app.series.MobilePlayerListener;

/** The series player on a phone or tablet: the TV player's screen with its own listener, picker and no indicators. */
public class SeriesMobilePlayerActivity extends SeriesPlayerActivity {
    public int sourceIndex;

    @Override
    protected Player.Listener listener() {
        return new MobilePlayerListener(this);
    }

    @Override
    protected int episodeMode() {
        return 2;
    }

    /** The phone player shows its controls while it buffers, instead of the indicators. */
    @Override
    protected boolean indicators() {
        return false;
    }

    @Override
    public void playEpisodeAt(int index) {
        sourceIndex = index;
        super.playEpisodeAt(index);
    }

    /** Plays the episode at index again from the given position. */
    public void retryPlayback(long positionMs, int index) {
        restart(positionMs, streamUrl(episodes.get(index)));
    }
}
