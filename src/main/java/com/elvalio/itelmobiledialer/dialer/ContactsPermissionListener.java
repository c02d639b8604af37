/*
 * Moves startup on to the contacts request after the phone-number step. Grant and rejection take
 * the same path, so refusing does not stop startup.
 */
package com.elvalio.itelmobiledialer.dialer;

import com.iftalab.runtimepermission.AppPermissionListener;

final class ContactsPermissionListener implements AppPermissionListener {
    final StartUpActivtiy activity;

    ContactsPermissionListener(StartUpActivtiy activity) {
        this.activity = activity;
    }

    public final void onPermissionGranted() {
        StartUpActivtiy.requestContactsPermission(this.activity);
    }

    public final void onPermissionRejected() {
        StartUpActivtiy.requestContactsPermission(this.activity);

    }
}
