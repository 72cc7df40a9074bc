package base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import core.ActivityDelegate;
import core.AppUtils;
import obnefen.fourk.models.WordModels;

/** Common base of the screens shown in MainActivity's fragment_container. */
public class BaseFragment extends Fragment {
    public NavigationHost host;
    public String fragmentTag = "";
    public View rootView;
    public WordModels labels;
    public ActivityDelegate delegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // a screen restored by the system gets its host back from the activity
        if (host == null && context instanceof NavigationHost) host = (NavigationHost) context;
        delegate = new ActivityDelegate(context, 0);
        labels = AppUtils.getWords(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentTag = getArguments().getString("tag", fragmentTag);
        }
    }

    /** Screens without content of their own show an empty, focusable page. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setFocusable(true);
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    public boolean isActive() {
        return isAdded();
    }

    /** Returns whether the screen took the focus. */
    public boolean restoreFocus() {
        return rootView != null && rootView.requestFocus();
    }

    /** Returns true to consume the key. */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /** True while the screen keeps LEFT and RIGHT for itself. */
    public boolean isAtEdge() {
        return false;
    }

    public void bindLabels() {
        labels = AppUtils.getWords(getContext());
    }
}
