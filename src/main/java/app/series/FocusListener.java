package app.series;

import android.view.View;

import obnefen.fourk.pages.MainActivity;

/**
 * Focus on the header buttons: kind 0 play, 1 trailer, 2 favourite, 3 back. As in the lists, the
 * drawer may open with LEFT only from the left edge: the back and play buttons.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final SeriesDetailsFragment fragment;
    public final int kind;

    public FocusListener(SeriesDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ((MainActivity) fragment.activity).canOpenDrawer = kind == 0 || kind == 3;
        }
    }
}
