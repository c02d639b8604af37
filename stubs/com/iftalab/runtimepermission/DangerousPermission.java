// SKELETON: compiles only; to be filled
package com.iftalab.runtimepermission;

import android.app.Activity;

public class DangerousPermission {
    public void requestPermission(Activity activity, AppPermissionListener listener) {
    }

    public void requestPermission(Activity activity, AppPermissionListener listener, String rationale) {
    }

    public static final class PostNotificationPermission {
        public static DangerousPermission getAccess(Activity activity) {
            return new DangerousPermission();
        }
    }

    public static final class ReadPhoneNumberPermission {
        public static DangerousPermission getAccess(Activity activity) {
            return new DangerousPermission();
        }
    }

    public static final class ContactsPermission {
        public static DangerousPermission getAccess(Activity activity) {
            return new DangerousPermission();
        }
    }
}
