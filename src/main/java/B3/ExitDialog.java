/*
 * Builds a yes/no alert from four strings passed in the fragment's arguments. The callback both
 * handles the yes button and hears of every dismissal.
 */
package B3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import C3.DialogCallback;

/** Asks before leaving the app. */
public class ExitDialog extends DialogFragment {
    public DialogCallback callback;

    /**
     * The texts go in the arguments bundle, so they come back when the system recreates the
     * fragment.
     */
    public static ExitDialog newInstance(String title, String message, String yes, String no) {
        ExitDialog dialog = new ExitDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("yes", yes);
        args.putString("no", no);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("yes"), callback)
                .setNegativeButton(args.getString("no"), null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs after any close: yes, no, BACK or a touch outside.
        if (callback != null) callback.onDismiss(dialog);
    }
}
