package J3;

import base.BaseFragment;

/** The search tab. */
public class SearchFragment extends BaseFragment {
}
