package app.series;

import android.content.DialogInterface;

import obnefen.fourk.pages.series.SeriesPlayerActivity;

/** The playback-error dialog of the TV player was closed: the player closes too. */
public final class ErrorDismissListener implements DialogInterface.OnDismissListener {
    public final SeriesPlayerActivity activity;
    public final int kind;

    public ErrorDismissListener(SeriesPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
