/*
 * When the dialog is cancelled, control passes to ITelMobileDialerGUI.onDialogCancelled with the
 * owning GUI; the dialog argument is not used.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

final class CallFrameCancelListener implements DialogInterface.OnCancelListener {
    final ITelMobileDialerGUI gui;

    CallFrameCancelListener(ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public final void onCancel(DialogInterface dialog) {
        ITelMobileDialerGUI.onDialogCancelled(this.gui);
    }
}
