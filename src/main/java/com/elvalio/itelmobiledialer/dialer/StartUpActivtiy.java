/*
 * Launch activity that takes the user through a chain of runtime permission requests before the
 * main app starts. requestStartupPermissions picks the first step by API level, and each step's
 * listener calls the next static request method: notifications, then phone number, then contacts,
 * then a Dexter batch of the other permissions. StartUpPermissionsListener, held in
 * permissionListener, decides the outcome: all granted opens RootActivity, a permanent denial
 * offers the settings page, and anything else starts the chain again.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.iftalab.runtimepermission.DangerousPermission;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.elvalio.itelmobiledialer.util.BaseActivity;
import com.elvalio.itelmobiledialer.util.UpdateChecker;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

public class StartUpActivtiy extends BaseActivity {
    /**
     * Set at the start of every requestStartupPermissions call and read by
     * requestDexterPermissions. The batch step therefore needs the chain to have been started
     * through that method.
     */
    private MultiplePermissionsListener permissionListener;

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1037 is the code AppSettingsClickListener uses to open this app's settings page, so
        // coming back from there restarts the chain.
        if (requestCode == 1037) {
            requestStartupPermissions();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UpdateChecker.init(this);
        setContentView(R.layout.startup_activity);
        requestStartupPermissions();
    }

    final void	requestStartupPermissions() {
        logging.AppLogger.log("Called to start application");
        permissionListener = new StartUpPermissionsListener(this);
        // For example, on API 30 the chain starts with the phone-number request and skips
        // notifications; below 26 it starts with contacts.
        if (Build.VERSION.SDK_INT >= 33) {
            DangerousPermission.PostNotificationPermission.getAccess(this)
                    .requestPermission(this, new PhoneNumberPermissionListener(this));
        } else if (Build.VERSION.SDK_INT >= 26) {
            DangerousPermission.ReadPhoneNumberPermission.getAccess(this)
                    .requestPermission(this, new ContactsPermissionListener(this),
                    "We need to collect your phone number from sim and upload it for security and fraud detection.");
        } else {
            DangerousPermission.ContactsPermission.getAccess(this)
                    .requestPermission(this, new DexterPermissionListener(this),
                    "We need access your phonebook to show contacts for calling and showing name and other information in app. We also need some other permissions.");
        }
    }

    static void requestPhoneNumberPermission(StartUpActivtiy activity) {
        DangerousPermission.ReadPhoneNumberPermission.getAccess(activity)
                .requestPermission(activity, new ContactsPermissionListener(activity),
                "We need to collect your phone number from sim and upload it for security and fraud detection.");
    }

    static void requestContactsPermission(StartUpActivtiy activity) {
        DangerousPermission.ContactsPermission.getAccess(activity)
                .requestPermission(activity, new DexterPermissionListener(activity),
                "We need access your phonebook to show contacts for calling and showing name and other information in app. We also need some other permissions.");
    }

    static void requestDexterPermissions(StartUpActivtiy activity) {
        // Dexter reports all seven results together to permissionListener. Some of them, such as
        // network state, are normal permissions granted at install time.
        Dexter.withActivity(activity)
                .withPermissions("android.permission.GET_ACCOUNTS", "android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.RECORD_AUDIO").withListener(activity.permissionListener).check();
    }
}
