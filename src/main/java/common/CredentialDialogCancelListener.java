/*
 * When the dialog is cancelled, only dismisses it; the activity argument is not stored.
 */
package common;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class CredentialDialogCancelListener implements DialogInterface.OnCancelListener {
    public CredentialDialogCancelListener(RootActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
