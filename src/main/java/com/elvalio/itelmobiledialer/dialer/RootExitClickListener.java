/*
 * Sets DialerService.restartRequested before asking the root activity to restart the SIP provider,
 * so the flag is already set when the restart starts.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.service.DialerService;

final class RootExitClickListener implements DialogInterface.OnClickListener {
    final RootActivity activity;

    RootExitClickListener(RootActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        DialerService.restartRequested = true;
        this.activity.restartSipProvider();
    }
}
