/*
 * Tests of the tabbed main screen. start() plays both the app's and the host's part: it stores an
 * operator code and credentials, creates DialerService and registers its binder, and sets up
 * RootActivity from the shared launch intent. It then checks the two services started, delivers
 * the service's start command and idles. Tests drive the screen through local broadcasts, dialog
 * buttons, new intents and public methods. They read results from tabs, preferences, STUN files,
 * started activities and services, logs and static fields.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.service.CommonDataLoaderService;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.topup.TopUpLauncher;
import com.elvalio.itelmobiledialer.util.CallState;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;

import common.IntentFactory;
import contacts.ContactImageCache;
import database.MessageDatabase;
import testsupport.Fixtures;
import voipswitch.VoipSwitch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RootActivityTest.TabHostWithWidget.class)
public class RootActivityTest {
    /** Robolectric's TabHost puts tab indicators in the host; Android puts them in the TabWidget. */
    @Implements(TabHost.class)
    public static class TabHostWithWidget extends ShadowTabHost {
        @Implementation
        protected void addTab(TabHost.TabSpec spec) {
            // realView is the shadowed TabHost. After the normal add, the indicator is moved into
            // the TabWidget, so getTabWidget().getTabCount() counts the tabs that were added.
            super.addTab(spec);
            View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            ((TabHost) realView).removeView(indicator);
            getTabWidget().addView(indicator);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RootActivity> controller;
    private RootActivity root;
    /**
     * Shared across the iterations of a loop within one test, so extras put on it accumulate; the
     * message test overwrites the same three keys each round.
     */
    private final Intent launch = new Intent();

    @Before
    public void setUp() {
        // slotId is static; each test starts on slot 0, and only the network test changes it.
        DialerService.slotId = 0;
    }

    /** Starts the main screen with this code and alice's password; plays the host's service start. */
    private void start(String opCode, String password) {
        Fixtures.reset();
        // Makes the launch show the splash view that is asserted below.
        RootActivity.splashFlag = true;
        // Empties the started-service queue so that the two asserts below read this launch's
        // services, not those of an earlier loop iteration.
        shadowOf(app).clearStartedServices();
        app.getSharedPreferences("MobileDialer", 0).edit().putString("op_code", opCode)
                .putString("username", "alice").putString("password", password).commit();
        ServiceController<DialerService> service = Robolectric.buildService(DialerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DialerService.class), service.get().onBind(null));
        controller = Robolectric.buildActivity(RootActivity.class, launch).setup();
        root = controller.get();
        // DialerService must be started before CommonDataLoaderService.
        assertEquals(DialerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CommonDataLoaderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(root.findViewById(R.id.splash_bg_image_view));
        // The start command is delivered only after the activity has bound and started the
        // service; idling then runs the work it posts.
        service.startCommand(0, 1);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toRoot(String key) {
        // Builds a local broadcast from "splash_intent", the key and an empty value. The keys are
        // used exactly as spelled.
        LocalBroadcastManager.getInstance(app).sendBroadcast(IntentFactory.create("splash_intent", key, ""));
        idle();
    }

    private static AlertDialog dialog() {
        // Only the latest dialog is checked, cast to the appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The layout's TabHost (Robolectric fakes TabActivity.getTabHost()). */
    private TabHost host() {
        return root.findViewById(android.R.id.tabhost);
    }

    /** The registration status and balance that the main screen shows. */
    private void assertAccountShown(boolean registered) {
        View status = root.findViewById(R.id.registration_status);
        // When registered, the screen shows the active drawable and the balance_colon string
        // followed by "5.00 USD"; otherwise it shows the inactive drawable and an empty info text.
        assertEquals(registered ? R.drawable.active : R.drawable.inactive,
                shadowOf(status.getBackground()).getCreatedFromResId());
        assertEquals(registered ? root.getString(R.string.balance_colon) + "5.00 USD" : "", text(root, R.id.info));
    }

    @Test
    public void knownCodeShowsTheTabsOnTheDialpadAndTheAccountOnRegistrationAndResume() {
        // Both passwords give 5 tabs, with tab 2 selected. Only "secret" registers, and the pause
        // and resume show the same account display again.
        for (String password : new String[]{"secret", "wrong"}) {
            start("1234", password);
            assertEquals(5, host().getTabWidget().getTabCount());
            assertEquals(2, host().getCurrentTab());
            assertAccountShown(password.equals("secret"));
            controller.pause().resume();
            assertAccountShown(password.equals("secret"));
        }
    }

    @Test
    public void operatorCodeDialogKeepsEmptyRefusesUnknownAndSavesKnownCode() {
        start("", "secret");
        AlertDialog asked = dialog();
        // A positive click with an empty field keeps the prompt open and shows a toast.
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(asked.isShowing());
        assertEquals("Please enter operator code first.", ShadowToast.getTextOfLatestToast());
        for (String code : new String[]{"999", "1234"}) {
            // Fetched again each round because code 999 closes its prompt and a new one is then
            // showing.
            AlertDialog d = dialog();
            assertTrue(d.isShowing());
            ((EditText) d.findViewById(R.id.opcode)).setText(code);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(d.isShowing());
            assertEquals(code, app.getSharedPreferences("MobileDialer", 0).getString("op_code", ""));
            // Both codes are stored, but 999 adds no tabs, while 1234 adds all 5 and leaves SIP
            // registered.
            assertEquals(code.equals("999") ? 0 : 5, host().getTabWidget().getTabCount());
        }
        assertTrue(SIPProvider.registered);
    }

    @Test
    public void networkDialogWorksOfflineOrConnectsAndRestartsWithTheStunFileOfTheSlot() {
        for (int slot : new int[]{0, 2}) {
            DialerService.slotId = slot;
            start("1234", "secret");
            // Code 1234 names the file STUN_INFO_1234 on slot 0 and STUN_INFO_1234_2 on slot 2.
            String stunFile = slot == 0 ? "STUN_INFO_1234" : "STUN_INFO_1234_2";
            toRoot("newtork_unavialble");
            // The file is deleted first, so its return proves that working offline provisioned
            // again.
            app.deleteFile(stunFile);
            click(AlertDialog.BUTTON_NEGATIVE); // work offline: the service provisions again
            assertTrue(app.getFileStreamPath(stunFile).exists());
            toRoot("newtork_unavialble");
            // Connecting opens the Wi-Fi settings, deletes the STUN file, finishes the screen and
            // schedules an AlarmManager alarm.
            click(AlertDialog.BUTTON_POSITIVE);
            assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
            assertFalse(app.getFileStreamPath(stunFile).exists());
            assertTrue(root.isFinishing());
            assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        }
    }

    @Test
    public void exitCommandAndCancelledNetworkDialogStopTheServicesThenFinish() {
        for (String key : new String[]{"exit", "newtork_unavialble"}) {
            start("1234", "secret");
            // An entry is put in the cache so that its emptying can be observed.
            ContactImageCache.contactImages.put("555", null);
            toRoot(key);
            if (key.equals("newtork_unavialble")) {
                dialog().cancel();
                idle();
            }
            // The exit command, and the network dialog dismissed by cancel, both stop
            // DialerService and empty the cache at once.
            assertEquals(DialerService.class.getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertTrue(ContactImageCache.contactImages.isEmpty());
            assertFalse(root.isFinishing());
            // The screen finishes only after one second of looper time has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(root.isFinishing());
        }
    }

    @Test
    public void credentialDialogOpensSettingsWhoseResultRegisters() {
        start("1234", "");
        ShadowActivity shadow = shadowOf(root);
        // With an empty password, the launch itself starts settings for a result with request code
        // 100010.
        assertEquals(100010, shadow.getNextStartedActivityForResult().requestCode);
        toRoot("showCredentialDialog");
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(100010, settings.requestCode);
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertNotNull(settings.intent.getStringExtra("started_from"));
        // The password is stored before RESULT_OK is delivered, so the registration that follows
        // the result succeeds.
        app.getSharedPreferences("MobileDialer", 0).edit().putString("password", "secret").commit();
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        assertAccountShown(true);
        // the restart marked by "yes" provisions again
        app.deleteFile("STUN_INFO_1234");
        // Because the file was just deleted, its presence after resume shows that the restart
        // recreated it.
        controller.pause().resume();
        idle();
        assertTrue(app.getFileStreamPath("STUN_INFO_1234").exists());
    }

    @Test
    public void fcmMessageIsStoredAndShownWithLinkButtonOnlyWhenLinked() {
        for (String link : new String[]{"http://x.test/", null}) {
            // The second round overwrites link with null. The link button must be visible, and
            // must open the link, only when a link is given.
            launch.putExtra("title", "T").putExtra("body", "B").putExtra("link", link);
            start("1234", "secret");
            Intent shown = shadowOf(app).getNextStartedActivity();
            DialogActivity d = Robolectric.buildActivity(DialogActivity.class, shown).setup().get();
            assertEquals("T", text(d, R.id.dialog_title));
            assertEquals("B", text(d, R.id.dialog_message));
            View b = d.findViewById(R.id.dialog_link);
            assertEquals(link != null, b.getVisibility() == View.VISIBLE);
            if (link != null) {
                b.performClick();
                assertEquals(link, shadowOf(d).getNextStartedActivity().getDataString());
            }
        }
        // Both launches leave a row in the messages table.
        assertEquals(2, DatabaseUtils.queryNumEntries(
                MessageDatabase.getInstance(app).getReadableDatabase(), "messages"));
    }

    @Test
    public void newIntentAndPublicCallsReachTheServiceAndTabs() {
        start("1234", "secret");
        Uri uri = Uri.parse("content://com.android.contacts/data/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("mimetype", "data1", "data2", "data3", "display_name"));
        // A contacts data row with the app's call mimetype makes ACTION_VIEW on its URI call the
        // number in data1, here 555.
        cursor.setResults(new Object[][]{
                {"vnd.android.cursor.item/com.elvalio.itelmobiledialer.mimetype_call", "555", "", "", "Bob"}});
        shadowOf(root.getContentResolver()).setCursor(uri, cursor);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, uri));
        idle();
        assertEquals("555", VoipSwitch.getInstance().activeCall());
        assertEquals(CallFrameGUIActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the switch refuses a second call; the live one keeps its state
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                IntentFactory.create("com.elvalio.itelmobiledialer.dialerguiintent", "startcall", "600"));
        idle();
        assertEquals(CallState.CONNECTED, SIPProvider.callState);
        // The extras carry empty strings: "hi" selects tab 3 and "missed" selects tab 0.
        controller.newIntent(new Intent().putExtra("hi", ""));
        assertEquals(3, host().getCurrentTab());
        controller.newIntent(new Intent().putExtra("missed", ""));
        assertEquals(0, host().getCurrentTab());
        root.openTopUpPage();
        assertEquals(4, host().getCurrentTab());
        // The URL is built from the stored credentials, so alice and secret give
        // username=alice&password=secret.
        assertEquals("http://127.0.0.1:5060/topup?username=alice&password=secret", TopUpLauncher.pageUrl);
        // The effect is checked only through the log line written under AppLogger's tag.
        root.sendToService("balance");
        assertTrue(ShadowLog.getLogsForTag("MobileDialer").stream()
                .anyMatch(l -> l.msg.equals("command balance: 5.00 USD")));
        // Clearing the balance first means the returned "5.00 USD" proves that the refresh fetched
        // it again; the refresh also selects tab 2.
        SIPProvider.balance = "";
        root.requestStatusRefresh();
        idle();
        assertEquals(2, host().getCurrentTab());
        assertAccountShown(true);
        // a refused registration drops the balance, also on resume
        app.getSharedPreferences("MobileDialer", 0).edit().putString("password", "wrong").commit();
        root.requestStatusRefresh();
        idle();
        controller.pause().resume();
        assertAccountShown(false);
        assertEquals("", SIPProvider.balance);
    }
}
