/*
 * Walks StartUpActivtiy through the Dexter permission flow and checks that RootActivity opens once
 * all permissions are granted, after an ordinary refusal, and after a refusal that leads to the
 * app settings. start() grants the given permissions and builds the activity. answer() plays the
 * permission prompt: it builds the DexterActivity the library started, reads what that activity
 * requested and replies with one result for all of it. Tests call answer() once for each prompt
 * the activity raises, in order.
 */
package com.elvalio.itelmobiledialer.dialer;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import com.karumi.dexter.*;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivtiyTest {
    /**
     * With these and READ_CONTACTS all granted, nothing is left to ask, as the first test relies
     * on.
     */
    static String[] BATCH = {GET_ACCOUNTS, RECEIVE_BOOT_COMPLETED, ACCESS_WIFI_STATE,
            ACCESS_NETWORK_STATE, READ_PHONE_STATE, CALL_PHONE, RECORD_AUDIO};
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Launch intent shared with start(); a test puts extras on it before start() to check that
     * they are passed on.
     */
    Intent launch = new Intent();

    StartUpActivtiy start(String... granted) {
        // Clearing Dexter's static instance lets this activity's request start on a fresh one.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // These two are granted in every test, so the prompts exercised here concern the other
        // permissions.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS, READ_PHONE_NUMBERS);
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(StartUpActivtiy.class, launch).setup().get();
    }

    void answer(int result) {
        idle();
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Discards the platform request the prompt launched, so the next answer() or
        // assertRootOpened() sees what follows it.
        shadowOf(app).getNextStartedActivity(); // the system's prompt
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Every requested permission gets the same result: -1 is PackageManager.PERMISSION_DENIED
        // and 0 is PERMISSION_GRANTED.
        Arrays.fill(results, result);
        prompt.onRequestPermissionsResult(42, asked, results);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent assertRootOpened() {
        idle();
        Intent root = shadowOf(app).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), root.getComponent().getClassName());
        return root;
    }

    @Test
    public void allGrantedOpensRootWithThePushedMessage() {
        shadowOf(app).grantPermissions(BATCH);
        // Extras on the launch intent must reach RootActivity unchanged.
        launch.putExtra("title", "T").putExtra("body", "B").putExtra("link", "L");
        start(READ_CONTACTS);
        Intent root = assertRootOpened();
        assertEquals("T B L", root.getStringExtra("title") + " " + root.getStringExtra("body") + " " + root.getStringExtra("link"));
    }

    @Test
    public void refusalRestartsChain() {
        // Only the batch is granted, so the first prompt is denied. The activity must ask again,
        // and granting the second prompt opens RootActivity.
        start(BATCH);
        answer(-1);
        answer(0);
        assertRootOpened();
    }

    @Test
    public void permanentRefusalOpensSettingsThenRetries() {
        StartUpActivtiy activity = start(READ_CONTACTS);
        answer(-1);
        // After the denial, a dialog offers the app settings, and its positive button opens them
        // for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen is started for result with this request code and the app's package
        // URI.
        assertEquals(1037, settings.requestCode);
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // Granting before delivering the result means the retry finds everything granted and opens
        // RootActivity.
        shadowOf(app).grantPermissions(BATCH);
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertRootOpened();
    }
}
