/*
 * Shows a one-button alert whose title and message come from the arguments and whose button uses
 * the OK label from the saved words. Any dismissal is passed on to the listener, if one is set.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import core.AppUtils;

/** A playback error; closing it (its button, or BACK when cancelable) tells the listener. */
public class ErrorDialogFragment extends DialogFragment {
    /**
     * A plain field, unlike the texts in the arguments bundle, so a fragment recreated by the
     * system has it null until it is set again.
     */
    public DialogInterface.OnDismissListener listener;

    public static ErrorDialogFragment newInstance(String title, String message, boolean cancelable) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        // With cancelable false, BACK and touches outside do not close the dialog, so only its
        // button dismisses it.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(AppUtils.getWords(requireContext()).getOk(), null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss(dialog);
    }
}
