/*
 * Dialog button that opens the system Wi-Fi settings page and then calls RootActivity.restartApp
 * with the owning activity, in that order.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener {
    final RootActivity activity;

    WifiSettingsClickListener(RootActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        RootActivity.restartApp(activity);
    }
}
