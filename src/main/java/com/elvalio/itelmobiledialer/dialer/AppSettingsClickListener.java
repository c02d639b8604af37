/*
 * Dialog button handler that closes the dialog and opens this app's page in the system settings,
 * where the user can change its permissions.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    final StartUpActivtiy activity;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        StartUpActivtiy startUp = this.activity;
        // StartUpActivtiy.onActivityResult checks for request code 1037 and runs the permission
        // requests again when the user comes back.
        startUp.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", startUp.getPackageName(), null)), 1037);
    }

    AppSettingsClickListener(StartUpActivtiy activity) {
        this.activity = activity;
    }
}
