/*
 * Cancelling the operator-code dialog finishes the whole splash screen and leaves the saved
 * op_code unchanged.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

final class OperatorDialogCancelListener implements DialogInterface.OnCancelListener {
    final SplashScreen splash;

    public final void onCancel(DialogInterface dialog) {
        this.splash.finish();
    }

    OperatorDialogCancelListener(SplashScreen screen) {
        this.splash = screen;
    }
}
