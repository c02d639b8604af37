/*
 * Drives SettingsActivity under Robolectric and checks what it writes to the "MobileDialer"
 * preferences, which STUN files it deletes, and which toasts, dialogs, activities and commands it
 * produces. Each test seeds preferences and serialized StunInfo files with stun() before start()
 * builds the activity, because the activity reads them while it is set up. save() fills the
 * account form and clicks OK. The receiver registered in setUp records the extra keys of every
 * local broadcast on the dialer GUI action into sent, so tests compare the ordered command names.
 * Fixtures.reset() runs before and after each test so static provider state and the broadcast
 * manager singleton do not carry over.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.io.ObjectOutputStream;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import testsupport.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The same application and preferences file the activity uses, so values written here are the
     * ones it reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MobileDialer", 0);
    /**
     * Holds every extra key of each intercepted broadcast, appended in arrival order; tests
     * compare it with the expected command sequence.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // Reset must come before registering: it drops the LocalBroadcastManager singleton, and a
        // receiver registered on the old instance would miss the activity's broadcasts.
        Fixtures.reset();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            // Only the extra keys are kept and values are ignored, so assertions check which
            // commands were sent and in what order.
            public void onReceive(Context c, Intent i) { sent.addAll(i.getExtras().keySet()); }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
    }

    @After
    public void tearDown() {
        // Resetting again after the test keeps its receivers and static flags away from test
        // classes that do not reset for themselves.
        Fixtures.reset();
    }

    private SettingsActivity start() {
        // setup() runs create, start, postCreate and resume, so the activity has already read
        // preferences and STUN files when this returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void stun(String code, StunInfo s) throws Exception {
        // Writes the object with Java serialization to the private file STUN_INFO_ plus the code,
        // the name looked up per operator code; an empty code gives the file STUN_INFO_.
        try (ObjectOutputStream o = new ObjectOutputStream(app.openFileOutput("STUN_INFO_" + code, 0))) {
            o.writeObject(s);
        }
    }

    /**
     * Fills the username, a fixed password, the operator code and the privacy checkbox, then
     * clicks OK and drains the main looper so toasts and broadcasts arrive before the caller
     * asserts.
     */
    private void save(SettingsActivity a, String user, String code, boolean agreed) {
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText("secret");
        ((EditText) a.findViewById(R.id.operator_code)).setText(code);
        ((CheckBox) a.findViewById(R.id.privacy_checkbox)).setChecked(agreed);
        a.findViewById(R.id.button_ok).performClick();
        idle();
    }

    private static int shown(SettingsActivity a, int id) {
        // Returns the raw visibility constant, and callers combine two values with & or |. VISIBLE
        // is 0 and GONE is 8, so a & b equals GONE only when both are GONE, and a | b equals
        // VISIBLE only when both are VISIBLE.
        return a.findViewById(id).getVisibility();
    }

    private static void idle() {
        // Runs every task already posted to the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveRefusesWithoutAgreementCodeOrCredentials() {
        SettingsActivity a = start();
        // Each attempt fails a different check: unchecked agreement, then a blank code, then a
        // blank username. The toast text shows which check refused.
        save(a, "alice", "1234", false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please agree"));
        save(a, "alice", "", true);
        assertEquals(a.getString(R.string.blank_operator_code_alert), ShadowToast.getTextOfLatestToast());
        save(a, "", "1234", true);
        assertEquals(a.getString(R.string.blank_user_pass_alert), ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts may store the account or broadcast anything.
        assertFalse(prefs.contains("username"));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void saveStoresAccountAndReRegistersForUnchangedCode() throws Exception {
        // The stored code equals the one saved below and its STUN file exists, which is the case
        // that only re-registers.
        prefs.edit().putString("op_code", "1234").commit();
        stun("1234", new StunInfo());
        SettingsActivity a = start();
        ((EditText) a.findViewById(R.id.pin)).setText("1111");
        ((EditText) a.findViewById(R.id.callThrough_pass)).setText("2222");
        save(a, "alice", "1234", true);
        // The three values are joined so one assertion shows all of them; the username field is
        // stored under "phone".
        assertEquals("alice 1111 2222", prefs.getString("phone", "") + " " + prefs.getString("PIN", "") + " " + prefs.getString("pass", ""));
        assertFalse(prefs.getBoolean("first_launch", true));
        // Order matters: the unregister command is broadcast before registration starts again.
        assertEquals(Arrays.asList("send_unregister", "start_registration"), sent);
        // A successful save closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveReprovisionsForMissingFileOrChangedCode() throws Exception {
        prefs.edit().putString("op_code", "1234").commit();
        // No STUN file exists for 1234, so even with the code unchanged the provider is restarted
        // rather than re-registered.
        SettingsActivity a = start();
        save(a, "alice", "1234", true);
        assertEquals(Arrays.asList("send_unregister", "restart_sip_provider"), sent);
        sent.clear();
        stun("1234", new StunInfo());
        // With registration marked active and the code changed to 5678, the activity must pause
        // registration and request STUN data instead of restarting the provider.
        SIPProvider.registrationActive = true;
        save(a, "alice", "5678", true);
        assertEquals(Arrays.asList("send_unregister", "pauseRegistrationAndSendStunRequest"), sent);
        assertEquals("5678", prefs.getString("op_code", ""));
        // Switching from 1234 to 5678 deletes the previous code's STUN file.
        assertFalse(app.getFileStreamPath("STUN_INFO_1234").exists());
    }

    @Test
    public void clearDataDropsStunFilesAndAccount() throws Exception {
        // Both the current and the last operator code have STUN files, so the test can check that
        // clearing removes each of them.
        prefs.edit().putString("op_code", "1234").putString("last_op_code", "5678").putString("username", "a")
                .putString("pass", "p").commit();
        stun("1234", new StunInfo());
        stun("5678", new StunInfo());
        SettingsActivity a = start();
        a.findViewById(R.id.button_clear).performClick();
        idle();
        assertFalse(app.getFileStreamPath("STUN_INFO_1234").exists() || app.getFileStreamPath("STUN_INFO_5678").exists());
        assertFalse(prefs.contains("username") || prefs.contains("pass"));
        // The operator code itself survives clearing; only the credentials are removed.
        assertEquals("1234", prefs.getString("op_code", ""));
        // Clearing sends exactly one command, with no unregister before it.
        assertEquals(Arrays.asList("pauseRegistrationAndSendStunRequest"), sent);
    }

    @Test
    public void radioChoicesAreStoredAndAlwaysAskHidesNetworkRows() throws Exception {
        StunInfo s = new StunInfo();
        s.CALLTHROUGH = true;
        // Uses the empty-code file, which is what start() reads when no op_code is stored;
        // call-through is enabled in it.
        stun("", s);
        SettingsActivity a = start();
        a.findViewById(R.id.auto_start_yes).performClick();
        // The clicked radio button's view id is itself the stored preference value.
        assertEquals(R.id.auto_start_yes, prefs.getInt("autostart", 0));
        a.findViewById(R.id.always_ask_yes).performClick();
        assertEquals(R.id.always_ask_yes, prefs.getInt("alwaysask", 0));
        // Both rows must be GONE; see shown() for why & tests that.
        assertEquals(View.GONE, shown(a, R.id.wifionbar) & shown(a, R.id.gonbar));
        // A freshly started activity reads the stored always-ask choice and hides the row from the
        // start.
        assertEquals(View.GONE, shown(start(), R.id.gonbar));
        a.findViewById(R.id.always_ask_no).performClick();
        // Choosing no must make both rows visible again.
        assertEquals(View.VISIBLE, shown(a, R.id.wifionbar) | shown(a, R.id.gonbar));
    }

    @Test
    public void otherLanguageAsksRestartCancelOrDismissRestores() {
        SettingsActivity a = start();
        Spinner spinner = a.findViewById(R.id.language_select);
        // Two rounds on the same activity: the first dismisses with the negative button and the
        // second cancels the dialog. Each must put the spinner back at position 0.
        for (int i = 0; i < 2; i++) {
            // Moving away from the current position 0 must open the restart dialog.
            spinner.setSelection(2);
            idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            if (i == 0) d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); else d.cancel();
            idle();
            assertEquals(0, spinner.getSelectedItemPosition());
        }
    }

    @Test
    public void privacyAndWhatsAppLinksOpenTheirPages() {
        // The privacy page address is the billing URL from the shared STUN data, then the operator
        // code, then privacy-policy.html.
        SIPProvider.getStunInfo().billingUrl = "http://127.0.0.1:8080";
        prefs.edit().putString("op_code", "1234").commit();
        SettingsActivity a = start();
        TextView tv = a.findViewById(R.id.privacyTV);
        Spanned text = (Spanned) tv.getText();
        // The first clickable span in the text is the privacy link.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        span.onClick(tv);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1:8080/1234/privacy-policy.html", i.getDataString());
        a.findViewById(R.id.whatsapp_layout).performClick();
        // The second link's target comes straight from a string resource.
        assertEquals(a.getString(R.string.whatsapp_url), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void adBannerShownOnceOnResume() {
        SIPProvider.getStunInfo().enableAdMobAd = true;
        // The ad flag is set before the activity is built. Pausing and resuming after setup must
        // not add a second banner, so the container holds exactly one child.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().pause().resume().get();
        LinearLayout box = a.findViewById(R.id.native_ad_container);
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void callThroughRowsFollowStunInfo() throws Exception {
        StunInfo s = new StunInfo();
        s.CALLTHROUGH = true;
        // Authentication type 1, with two countries and two access numbers.
        s.DID_AUTHENTICATION_TYPE = 1;
        s.country.addAll(Arrays.asList("UK", "US"));
        s.accessNumbers.addAll(Arrays.asList("111", "222"));
        stun("", s);
        // The stored access number 222 is the second entry, so the spinner must select position 1.
        prefs.edit().putString("access", "222").commit();
        SettingsActivity a = start();
        assertEquals(1, ((Spinner) a.findViewById(R.id.access_number)).getSelectedItemPosition());
        // With type 1 the language and password rows are hidden, while the PIN row and the
        // call-through separator show.
        assertEquals(View.GONE, shown(a, R.id.languagebar) & shown(a, R.id.passbar));
        assertEquals(View.VISIBLE, shown(a, R.id.pinbar) | shown(a, R.id.callthroughseparator));
        s.country.clear();
        // With no countries and type 2 written to the same file, a fresh activity hides the access
        // number row and shows both the PIN and password rows.
        s.DID_AUTHENTICATION_TYPE = 2;
        stun("", s);
        a = start();
        assertEquals(View.GONE, shown(a, R.id.accessnobar));
        assertEquals(View.VISIBLE, shown(a, R.id.pinbar) | shown(a, R.id.passbar));
        // Without any STUN file for the empty code, the whole call-through block is hidden.
        app.deleteFile("STUN_INFO_");
        assertEquals(View.GONE, shown(start(), R.id.callthrough_options));
    }
}
