/*
 * Negative button of the permanent-denial dialog. It cancels the dialog and finishes
 * StartUpActivtiy, so startup never reaches RootActivity.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

final class StartUpCancelClickListener implements DialogInterface.OnClickListener {
    final StartUpActivtiy activity;

    StartUpCancelClickListener(StartUpActivtiy activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
