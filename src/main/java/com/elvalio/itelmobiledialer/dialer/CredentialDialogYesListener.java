/*
 * Confirming button of RootActivity's credential dialog: it marks a restart as pending on the
 * activity, then opens SettingsActivity for result 100010 with a "started_from" extra that names
 * this dialog.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;

public final class CredentialDialogYesListener implements DialogInterface.OnClickListener {
    private final RootActivity activity;

    public CredentialDialogYesListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RootActivity.markRestartPending(activity);
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("started_from", "root_credential_dialog");
        activity.startActivityForResult(intent, 100010);
    }
}
