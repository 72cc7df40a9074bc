/*
 * Answers MainActivity's dialogs. A positive click ends the session through the activity, and any
 * dismissal resets the top bar's account and exit icons to their selector images.
 */
package C3;

import android.content.DialogInterface;

import obnefen.fourk.R;
import obnefen.fourk.pages.MainActivity;

/** Answers MainActivity's dialogs: yes (exit) closes the session; closing a dialog restores the icons. */
public final class DialogCallback implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, because only the exit dialog's positive button uses this
        // listener.
        activity.closeSession();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.accountIcon.setImageResource(R.mipmap.acount_selector);
        activity.exitIcon.setImageResource(R.mipmap.exit_selector);
    }
}
