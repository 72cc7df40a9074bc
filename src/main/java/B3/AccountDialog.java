/*
 * Shows a one-button alert with the signed-in username and the account's expiry date, each after a
 * label taken from the host's words. Dismissing it passes the dismissal on to the callback, if one
 * is set.
 */
package B3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import C3.DialogCallback;
import obnefen.fourk.models.WordModels;
import obnefen.fourk.pages.MainActivity;
import t3.AuthPrefs;

/** The account the app is signed in with, and its expiry date from the portal's answer. */
public class AccountDialog extends DialogFragment {
    /**
     * Must be set before the dialog is created, because onCreateDialog reads its words and appInfo
     * directly.
     */
    public MainActivity host;
    public DialogCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WordModels words = host.words;
        // Until the portal has answered, appInfo is null, so the label is followed by an empty
        // expiry date.
        String expires = host.appInfo == null ? "" : host.appInfo.getExpiredDate();
        return new AlertDialog.Builder(requireContext())
                .setTitle(words.getAccount())
                .setMessage(words.getUsername() + ": " + AuthPrefs.username + "\n" + words.getExpire_date() + ": " + expires)
                .setPositiveButton(words.getOk(), null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) callback.onDismiss(dialog);
    }
}
