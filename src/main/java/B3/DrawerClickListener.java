package B3;

import C3.DrawerItem;
import obnefen.fourk.pages.MainActivity;

/** Hands a drawer row to MainActivity: clicked (true) or focused (false). */
public final class DrawerClickListener {
    public final int kind;
    public final MainActivity activity;

    public DrawerClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onItem(DrawerItem item, boolean fromDrawer) {
        MainActivity.handleDrawerSelection(activity, item, fromDrawer);
    }
}
