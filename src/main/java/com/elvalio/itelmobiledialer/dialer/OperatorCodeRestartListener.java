/*
 * OK-button handler for the splash screen's operator-code dialog. It saves the typed code under
 * op_code and then sends an in-app broadcast asking for a SIP provider restart.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class OperatorCodeRestartListener implements DialogInterface.OnClickListener {
    final SplashScreen splash;
    final EditText text;

    public final void onClick(DialogInterface dialog, int which) {
        String operatorCode = this.text.getText().toString();
        // commit writes synchronously, so the new code is stored before the restart broadcast goes
        // out.
        this.splash.prefs.edit().putString("op_code", operatorCode).commit();
        SplashScreen screen = this.splash;
        synchronized (screen) {
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            intent.putExtra("restart_sip_provider", "");
            // The broadcast goes only through LocalBroadcastManager, so only receivers inside this
            // app see it.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(screen).sendBroadcast(intent);
        }
    }

    OperatorCodeRestartListener(SplashScreen screen, EditText text) {
        this.splash = screen;
        this.text = text;
    }
}
