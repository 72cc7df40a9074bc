package app.series;

import android.content.DialogInterface;

import obnefen.fourk.pages.series.SeriesMobilePlayerActivity;

/** The playback-error dialog of the phone player was closed: the player closes too. */
public final class MobileErrorDismissListener implements DialogInterface.OnDismissListener {
    public final SeriesMobilePlayerActivity activity;
    public final int kind;

    public MobileErrorDismissListener(SeriesMobilePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
