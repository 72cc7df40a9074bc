package app.series;

/**
 * Runs once a storage write is done: kinds 0 and 1 follow removing and adding a favourite, kind 2
 * follows saving the season and episode position.
 */
public final class ToggleCallback implements Runnable {
    public final SeriesDetailsFragment fragment;
    public final int kind;

    public ToggleCallback(SeriesDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // the saved episode gets the play mark in the episode row
            fragment.episodeAdapter.selectedPosition = fragment.episodePos;
            fragment.episodeAdapter.notifyDataSetChanged();
        } else {
            fragment.updateFavoriteButton(kind == 1);
        }
    }
}
