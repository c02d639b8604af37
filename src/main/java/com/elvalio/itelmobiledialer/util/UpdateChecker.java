/*
 * Compares the installed version code with the store's newest one and, when the store's is higher,
 * shows a dialog whose button opens the store page; errors are logged and swallowed. init must run
 * first, since isConnected uses the context it stores.
 */
package com.elvalio.itelmobiledialer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import appstore.AppStore;
import logging.AppLogger;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

/**
 * Asks the app store for a newer version. Mode 1 is a check the user asked for, so "no update" is
 * reported too; mode 0 stays silent then.
 */
public final class UpdateChecker {
    /**
     * Only the application context is kept, so this static field does not hold an Activity.
     */
    private static Context context;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void checkForUpdate(final Activity activity, int mode) {
        try {
            String packageName = activity.getPackageName();
            // versionCode is the integer build number, and the comparison below uses it rather
            // than the version name.
            int installed = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            // Equal codes count as up to date; only a strictly higher store code shows the dialog.
            if (AppStore.newestVersionCode(activity) > installed) {
                new AlertDialog.Builder(activity).setTitle(R.string.update_available)
                        .setMessage(R.string.update_message)
                        .setPositiveButton(R.string.update_button, (dialog, which) -> activity.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))))
                        .setNegativeButton(R.string.cancel, null).show();
            } else if (mode == 1) {
                Toast.makeText(activity, R.string.app_up_to_date, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure, such as missing package info or a failed store lookup, ends here with
            // no toast, even in mode 1.
            AppLogger.error(e);
        }
    }
}
