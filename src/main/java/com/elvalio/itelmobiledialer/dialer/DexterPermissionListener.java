package com.elvalio.itelmobiledialer.dialer;

import com.iftalab.runtimepermission.AppPermissionListener;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

/**
 * This is the contacts step. A grant moves on to the final batch. A refusal restarts the chain, so
 * startup cannot go past this step without contacts.
 */
final class DexterPermissionListener implements AppPermissionListener {
    final StartUpActivtiy activity;

    @Override
    public void onPermissionGranted() {
        StartUpActivtiy.requestDexterPermissions(activity);
    }

    @Override
    public void onPermissionRejected() {
        String message = activity.getString(R.string.app_permission_message_denied);
        activity.requestStartupPermissions();
    }

    DexterPermissionListener(StartUpActivtiy activity) {
        this.activity = activity;
    }
}
