/*
 * Holds the fullscreen flag, read from the "is_full" argument when arguments exist; otherwise the
 * flag keeps its current value.
 */
package F3;

import android.os.Bundle;

import base.BaseFragment;

/** The live TV tab, full screen or not. */
public abstract class LiveTvFragment extends BaseFragment {
    public boolean fullscreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) fullscreen = getArguments().getBoolean("is_full", fullscreen);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
