/*
 * Tests of the in-call screen. setUp stores an operator code and credentials and starts
 * DialerService. openCall then dials 5551234 from the dialpad and builds the call activity from
 * the intent the app started. The tests click the screen's controls and check their effect on the
 * AudioManager, the VoipSwitch call, SIPProvider's state and gain, and the MediaRecorder.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.CallState;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import testsupport.Fixtures;
import voipswitch.VoipSwitch;

@RunWith(RobolectricTestRunner.class)
public class CallFrameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Fixtures.reset();
        // commit is synchronous, so the values are stored before the service is created.
        app.getSharedPreferences("MobileDialer", 0).edit().putString("op_code", "1234")
                .putString("username", "alice").putString("password", "secret").commit();
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        // Lets work posted during the service start finish before a test dials.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dials from the dialpad; the service opens the call screen. */
    private CallFrameGUIActivity openCall() {
        ITelMobileDialerGUI gui = Robolectric.buildActivity(ITelMobileDialerGUI.class).setup().get();
        gui.numberField.setText("5551234");
        gui.findViewById(R.id.call_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The call button does not open the call screen itself. The test expects it as the next
        // started activity and builds it from that intent, so the dialled number reaches it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallFrameGUIActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CallFrameGUIActivity.class, started).setup().get();
    }

    @Test
    public void callScreenTogglesReachTheCall() {
        CallFrameGUIActivity call = openCall();
        assertTrue(CallFrameGUIActivity.isActive);
        assertEquals("5551234", ((TextView) call.findViewById(R.id.call_number)).getText().toString());
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        call.findViewById(R.id.mute).performClick();
        call.findViewById(R.id.speaker).performClick();
        // Mute and speaker are read from the shared AudioManager, not from the buttons.
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());

        call.findViewById(R.id.hold).performClick();
        assertTrue(VoipSwitch.getInstance().isOnHold());
        assertEquals(CallState.ON_HOLD, SIPProvider.callState);

        call.findViewById(R.id.record).performClick();
        // The reference is taken before the second click so that the released state can still be
        // read from it.
        MediaRecorder recorder = call.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The recording is written under the app's private files directory.
        assertTrue(shadowOf(recorder).getOutputPath().startsWith(app.getFilesDir().getPath()));
        call.findViewById(R.id.record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void gainBarSetsTheGainAndEndCallReturnsToReadyWithMicAndSpeakerOff() {
        CallFrameGUIActivity call = openCall();
        ((SeekBar) call.findViewById(R.id.ter_gain)).setProgress(4);
        assertEquals(5, SIPProvider.getInstance().terVoiceGain);
        assertEquals("5", ((TextView) call.findViewById(R.id.ter_gain_value)).getText().toString());

        // Mute and speaker are turned on first, so the check after ending the call shows that both
        // were switched off again.
        call.findViewById(R.id.mute).performClick();
        call.findViewById(R.id.speaker).performClick();
        call.findViewById(R.id.end_call).performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        assertFalse(audio.isMicrophoneMute() || audio.isSpeakerphoneOn());
        assertEquals(CallState.READY, SIPProvider.callState);
        assertEquals(null, VoipSwitch.getInstance().activeCall());
        assertTrue(call.isFinishing());
    }
}
