/*
 * On API 33 and up this runs after the notification request. Either outcome moves on to
 * requestPhoneNumberPermission, so declining notifications does not stop startup.
 */
package com.elvalio.itelmobiledialer.dialer;

import com.iftalab.runtimepermission.AppPermissionListener;

final class PhoneNumberPermissionListener implements AppPermissionListener {
    final StartUpActivtiy activity;

    PhoneNumberPermissionListener(StartUpActivtiy activity) {
        this.activity = activity;
    }

    public final void onPermissionGranted() {
        StartUpActivtiy.requestPhoneNumberPermission(this.activity);
    }

    public final void onPermissionRejected() {
        StartUpActivtiy.requestPhoneNumberPermission(this.activity);

    }
}
