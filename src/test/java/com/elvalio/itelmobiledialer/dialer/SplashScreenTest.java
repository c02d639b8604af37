/*
 * Checks how SplashScreen reacts to commands sent as extra keys on the local "splash_intent"
 * broadcast: it saves an operator code typed into its dialog, finishes on a stop command or a
 * cancelled dialog, and applies the saved language. splashWith() builds the activity, broadcasts
 * one command and drains the main looper, so the command has been handled before the test asserts.
 * Fixtures.reset() runs first so that receivers left from earlier tests do not answer.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elvalio.itelmobiledialer.service.DialerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @org.junit.Before
    public void reset() {
        testsupport.Fixtures.reset();
    }

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("MobileDialer", 0);

    SplashScreen splashWith(String command) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The command is the extra's key; its value is empty.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("splash_intent").putExtra(command, ""));
        idle();
        return splash;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void operatorCodeSavedAndProviderRestarted() {
        // A one-element array lets the anonymous receiver hand back the last broadcast intent.
        Intent[] sent = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
        splashWith("get_operator");
        // Starting the splash also starts DialerService.
        assertEquals(DialerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1234", prefs.getString("op_code", null));
        // After saving, the splash asks for the SIP provider to be restarted.
        assertTrue(sent[0].hasExtra("restart_sip_provider"));
    }

    @Test
    public void stopOrCancelFinishesSplash() {
        assertTrue(splashWith("splash_stop").isFinishing());
        SplashScreen splash = splashWith("get_operator");
        // Cancelling the operator dialog finishes the splash just as the stop command does.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLanguageIsApplied() {
        prefs.edit().putInt("language_iso_position", 1).commit();
        // An empty command key only lets the activity settle; the stored language position 1 must
        // give Spanish.
        assertEquals("es", splashWith("").getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
