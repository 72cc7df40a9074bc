// Stand-in for androidx.databinding's ViewDataBinding: the data-binding runtime is not served here.
// A binding holds the root of the layout it was made from; the app's binding classes find their views.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
