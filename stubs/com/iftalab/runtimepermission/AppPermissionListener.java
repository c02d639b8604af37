// SKELETON: compiles only; to be filled
package com.iftalab.runtimepermission;

public interface AppPermissionListener {
    void onPermissionGranted();

    void onPermissionRejected();
}
