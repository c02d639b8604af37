/*
 * Receives the Dexter batch result and decides how startup continues. A permanently denied
 * permission brings up a dialog offering the settings page or quitting. A partial grant starts the
 * permission chain again. A full grant launches RootActivity with the launch intent's extras and
 * closes the startup screen.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.util.List;

final class StartUpPermissionsListener implements MultiplePermissionsListener {
    final StartUpActivtiy activity;

    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system prompt without showing a rationale of its own.
        token.continuePermissionRequest();
    }

    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // This is checked first, so one permanent denial brings up the dialog even if other
        // permissions were only refused normally.
        if (report.isAnyPermissionPermanentlyDenied()) {
            StartUpActivtiy startUp = this.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(startUp);
            builder.setTitle(startUp.getString(R.string.need_permission));
            builder.setMessage(startUp.getString(R.string.go_to_settings));
            // With setCancelable(false), Back cannot dismiss the dialog; one of its two buttons
            // must be used.
            builder.setCancelable(false);
            builder.setPositiveButton(startUp.getString(R.string.go_to_settings_btn), new AppSettingsClickListener(startUp));
            builder.setNegativeButton(startUp.getString(R.string.cancel), new StartUpCancelClickListener(startUp));
            builder.show();
        } else if (!report.areAllPermissionsGranted()) {
            StartUpActivtiy startUp = this.activity;
            startUp.requestStartupPermissions();
        } else if (report.areAllPermissionsGranted()) {
            StartUpActivtiy startUp = this.activity;
            logging.AppLogger.log("Called to start Root");
            Intent intent = new Intent(startUp, RootActivity.class);
            intent.putExtras(startUp.getIntent()); // the launcher's extras: a pushed message's title, body, link
            startUp.startActivity(intent);
            // Zero animation ids turn off the transition, both for starting RootActivity and for
            // finishing this screen.
            startUp.overridePendingTransition(0, 0);
            startUp.finish();
            startUp.overridePendingTransition(0, 0);
        }
    }

    StartUpPermissionsListener(StartUpActivtiy activity) {
        this.activity = activity;
    }
}
