/*
 * Cancel handler for RootActivity's network dialog: a cancel, by back or by a tap outside, calls
 * exitApp on the activity given to the constructor.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

// neither connect nor work offline: the app exits
public final class NetworkDialogCancelListener implements DialogInterface.OnCancelListener {
    private final RootActivity activity;

    public NetworkDialogCancelListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitApp();
    }
}
