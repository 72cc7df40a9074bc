package app.series;

/** Kind 0 selects the current episode in the laid-out episode row; kind 1 clears the pending items. */
public final class DetailsRunnable implements Runnable {
    public final SeriesDetailsFragment fragment;
    public final int kind;

    public DetailsRunnable(SeriesDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            fragment.binding.episodeList.setSelectedPosition(fragment.episodePos);
        } else {
            fragment.pendingText = "";
            fragment.items.clear();
        }
    }
}
