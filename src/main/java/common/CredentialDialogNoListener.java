/*
 * Dismisses the dialog when the button it is attached to is pressed; nothing else changes, and the
 * activity is not stored.
 */
package common;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class CredentialDialogNoListener implements DialogInterface.OnClickListener {
    public CredentialDialogNoListener(RootActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
