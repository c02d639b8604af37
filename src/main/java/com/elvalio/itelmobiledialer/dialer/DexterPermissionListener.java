package com.elvalio.itelmobiledialer.dialer;

import com.iftalab.runtimepermission.AppPermissionListener;

/**
 * After the contacts step, a grant moves on to the batch request in requestDexterPermissions. A
 * rejection starts the whole sequence again from requestStartupPermissions.
 */
final class DexterPermissionListener implements AppPermissionListener {
    final StartUpActivtiy activity;

    @Override
    public void onPermissionGranted() {
        StartUpActivtiy.requestDexterPermissions(activity);
    }

    @Override
    public void onPermissionRejected() {
        activity.requestStartupPermissions();
    }

    DexterPermissionListener(StartUpActivtiy activity) {
        this.activity = activity;
    }
}
