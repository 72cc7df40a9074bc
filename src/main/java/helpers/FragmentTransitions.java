/*
 * Finishes a fragment transaction: removes a fragment already shown, optionally records the change
 * on the back stack under a name, then commits.
 */
package helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransitions {
    private FragmentTransitions() {
    }

    /** Removes a fragment already shown, instead of showing a second one. */
    public static void handleExisting(FragmentTransaction transaction, Fragment existing, String backStackName,
                                      boolean allowStateLoss) {
        transaction.remove(existing);
        if (backStackName != null) transaction.addToBackStack(backStackName);
        // commitAllowingStateLoss still commits after the activity has saved its state, where
        // commit would throw.
        if (allowStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
    }
}
