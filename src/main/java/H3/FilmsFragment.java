package H3;

import base.BaseFragment;

/** The films tab. */
public class FilmsFragment extends BaseFragment {
}
