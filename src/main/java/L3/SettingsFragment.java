package L3;

import base.BaseFragment;

/** The settings tab. */
public class SettingsFragment extends BaseFragment {
}
