// Stand-in for com.iftalab.runtimepermission.DangerousPermission (runtime-permission library, not
// served here): asks for one permission by handing on to Dexter; when Dexter says a rationale is due
// and one was given, it is shown in a dialog whose OK goes on with the request.
package com.iftalab.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class DangerousPermission {
    private final String permission;

    DangerousPermission(String permission) {
        this.permission = permission;
    }

    public void requestPermission(Activity activity, AppPermissionListener listener) {
        requestPermission(activity, listener, null);
    }

    public void requestPermission(final Activity activity, final AppPermissionListener listener, final String rationale) {
        // Answered here, not through Dexter: Dexter clears its listener after a "granted" callback
        // returns, which would drop a Dexter request the callback itself started.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
            return;
        }
        Dexter.withActivity(activity).withPermission(permission).withListener(new PermissionListener() {
            public void onPermissionGranted(PermissionGrantedResponse response) {
                listener.onPermissionGranted();
            }

            public void onPermissionDenied(PermissionDeniedResponse response) {
                listener.onPermissionRejected();
            }

            public void onPermissionRationaleShouldBeShown(PermissionRequest request, final PermissionToken token) {
                if (rationale == null) {
                    token.continuePermissionRequest();
                    return;
                }
                new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> token.continuePermissionRequest()).show();
            }
        }).check();
    }

    public static final class PostNotificationPermission {
        public static DangerousPermission getAccess(Activity activity) {
            return new DangerousPermission("android.permission.POST_NOTIFICATIONS");
        }
    }

    public static final class ReadPhoneNumberPermission {
        public static DangerousPermission getAccess(Activity activity) {
            return new DangerousPermission("android.permission.READ_PHONE_NUMBERS");
        }
    }

    public static final class ContactsPermission {
        public static DangerousPermission getAccess(Activity activity) {
            return new DangerousPermission("android.permission.READ_CONTACTS");
        }
    }
}
