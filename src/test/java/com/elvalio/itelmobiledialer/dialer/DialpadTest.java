/*
 * Tests of the dialpad activity. One presses keys and checks the typed text, the cursor position
 * and the tones played. The other runs the operator-code prompt twice: once accepted with a code,
 * and once cancelled with no code stored.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class DialpadTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    @Test
    public void keysAppendAndPlayTheirTones() {
        prefs.edit().putString("op_code", "1234").commit();
        ITelMobileDialerGUI gui = Robolectric.buildActivity(ITelMobileDialerGUI.class).setup().get();
        ViewGroup keys = gui.findViewById(R.id.dialpad_keys);
        // Children 0, 1, 9 and 11 type "1", "2", "*" and "#", and a long press on child 10 types
        // "+". Together they give "12*#+", with the cursor after the fifth character.
        for (int i : new int[]{0, 1, 9, 11}) {
            keys.getChildAt(i).performClick();
        }
        keys.getChildAt(10).performLongClick();
        assertEquals("12*#+", gui.numberField.getText().toString());
        assertEquals(5, gui.numberField.getSelectionStart());
        List<Integer> tones = new ArrayList<>();
        ShadowToneGenerator.getPlayedTones().forEach(t -> tones.add(t.type()));
        // The DTMF tones 1, 2, star (10) and pound (11) follow the clicks; the long press plays
        // tone 0, the zero key's tone.
        assertEquals(List.of(1, 2, 10, 11, 0), tones);
    }

    @Test
    public void firstLaunchAsksForTheOperatorCode() {
        // The static flag is set before the activity is built, so its setup shows the
        // operator-code prompt.
        ITelMobileDialerGUI.firstLaunch = true;
        List<Intent> sent = new ArrayList<>();
        // Collects every local broadcast on DIALER_ACTION. Accepting a code must send exactly one,
        // and it must carry restart_sip_provider.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                sent.add(i);
            }
        }, new IntentFilter(ITelMobileDialerGUI.DIALER_ACTION));

        Robolectric.buildActivity(ITelMobileDialerGUI.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling delivers the broadcast sent on accept before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234", prefs.getString("op_code", ""));
        assertEquals(1, sent.size());
        assertEquals(true, sent.get(0).hasExtra("restart_sip_provider"));

        // With the preferences cleared no code is stored; cancelling the new prompt must then show
        // the blank-operator-code toast.
        prefs.edit().clear().commit();
        Robolectric.buildActivity(ITelMobileDialerGUI.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.blank_operator_code_alert), ShadowToast.getTextOfLatestToast());
    }
}
