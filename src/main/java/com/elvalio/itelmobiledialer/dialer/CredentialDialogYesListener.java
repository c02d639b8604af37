// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

public final class CredentialDialogYesListener implements DialogInterface.OnClickListener {
    public CredentialDialogYesListener(RootActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
