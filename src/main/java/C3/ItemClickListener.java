/*
 * One listener class serves the three top-bar buttons and routes each press, by kind, to the
 * activity.
 */
package C3;

import android.view.View;

import obnefen.fourk.pages.MainActivity;

/** The top bar's buttons: kind 0 exit icon, 1 menu button, 2 account icon. */
public final class ItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ItemClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 1 opens the account dialog.
        if (kind == 0) activity.showExitDialog();
        else if (kind == 1) activity.toggleDrawer();
        else activity.showAccountDialog();
    }
}
