package C3;

import android.view.View;

import obnefen.fourk.pages.MainActivity;

/** The second half of a drawer toggle: kind 0 after closing, kind 1 after opening. */
public final class DelayedAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean open = kind == 1;
        activity.drawerRecycler.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.menuRecycler.setVisibility(open ? View.GONE : View.VISIBLE);
        if (open) activity.restoreDrawerFocus();
    }
}
