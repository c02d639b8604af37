// Stand-in for com.iftalab.runtimepermission.AppPermissionListener (runtime-permission library, not
// served here): the answer to one DangerousPermission request.
package com.iftalab.runtimepermission;

public interface AppPermissionListener {
    void onPermissionGranted();

    void onPermissionRejected();
}
