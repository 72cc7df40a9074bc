package D3;

import base.BaseFragment;

/** The catch-up tab. */
public class CatchUpFragment extends BaseFragment {
}
