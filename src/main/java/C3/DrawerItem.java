package C3;

/** One entry of the drawer and the compact menu. */
public class DrawerItem {
    public final int normalIconRes;
    public final int selectedIconRes;
    public final String label;
    public final String tag;

    public DrawerItem(int normalIconRes, int selectedIconRes, String label, String tag) {
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.label = label;
        this.tag = tag;
    }
}
