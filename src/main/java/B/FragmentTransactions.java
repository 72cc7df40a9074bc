package B;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** Starts a transaction on the manager (the second is the one the transaction belongs to). */
    public static FragmentTransaction begin(FragmentManager manager, FragmentManager owner) {
        return owner.beginTransaction();
    }
}
