package E3;

import base.BaseFragment;

/** The home tab. */
public class DefaultFragment extends BaseFragment {
}
