package B;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** A new transaction of the fragment manager (MainActivity passes the same manager twice). */
    public static FragmentTransaction begin(FragmentManager manager, FragmentManager same) {
        return manager.beginTransaction();
    }
}
