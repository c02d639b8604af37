/*
 * Runs the in-call screen: onCreate shows the called number from the launching intent, attaches
 * listener objects to the hold, mute, record and speaker toggles, starts the two gain bars at
 * SIPProvider's shared gains, and makes this activity the end-call button's click target. The
 * static and instance hooks below act on AudioManager, the VoipSwitch singleton,
 * SIPProvider.callState or a MediaRecorder. The static isActive flag marks the span from onCreate
 * to onDestroy, and onDestroy stops any recording still running.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.CallState;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.io.File;

import logging.AppLogger;
import voipswitch.VoipSwitch;

/**
 * The call screen, opened by the dialer service for the call to the extra "number".
 */
public class CallFrameGUIActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so all instances share it; it is true from onCreate to onDestroy of the most recent
     * instance.
     */
    public static boolean isActive = false;
    /**
     * Non-null only while a recording runs; onRecordCheckedChanged creates and clears it, and
     * onDestroy checks it to decide whether to stop one.
     */
    MediaRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        setContentView(R.layout.call_frame);
        ((TextView) findViewById(R.id.call_number)).setText(getIntent().getStringExtra("number"));
        ((CompoundButton) findViewById(R.id.hold)).setOnCheckedChangeListener(new CallFrameHoldListener(this));
        ((CompoundButton) findViewById(R.id.mute)).setOnCheckedChangeListener(new CallFrameMuteListener(this));
        ((CompoundButton) findViewById(R.id.record)).setOnCheckedChangeListener(new CallFrameRecordListener(this));
        ((CompoundButton) findViewById(R.id.speaker)).setOnCheckedChangeListener(new CallFrameSpeakerListener(this));
        SIPProvider provider = SIPProvider.getInstance();
        // SIPProvider.getInstance returns one shared object, so the bars open at gains set during
        // an earlier call.
        initGain(R.id.org_gain, provider.orgVoiceGain, new OrgVoiceGainSeekListener(this));
        initGain(R.id.ter_gain, provider.terVoiceGain, new TerVoiceGainSeekListener(this));
        findViewById(R.id.end_call).setOnClickListener(this);
    }

    private void initGain(int id, int gain, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = findViewById(id);
        // The bar is zero-based while the gain starts at 1: gain 1 puts the thumb at 0, and gain 5
        // puts it at 4.
        bar.setProgress(gain - 1);
        // Fills the value label before the listener is attached, so the label is already correct
        // before the user drags.
        updateGainValue(this, bar, gain);
        bar.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            // Passing false stops, releases and clears the recorder, which frees the microphone
            // and finishes the file when the screen closes mid-recording.
            onRecordCheckedChanged(false);
        }
        isActive = false;
        super.onDestroy();
    }

    /** The end-call button; the microphone and the speaker are put back for the next call. */
    @Override
    public void onClick(View view) {
        VoipSwitch.getInstance().endCall();
        // Unmutes and turns the speaker off, because these AudioManager settings outlive the
        // activity and would otherwise carry into the next call.
        onMuteCheckedChanged(this, false);
        onSpeakerCheckedChanged(this, false);
        // Resets the shared state to READY directly, whatever it was before, such as CONNECTED or
        // ON_HOLD.
        SIPProvider.callState = CallState.READY;
        finish();
    }

    /** Redraws the bar at its new position. */
    static void updateSeekBar(CallFrameGUIActivity activity, SeekBar seekBar) {
        seekBar.invalidate();
    }

    /** Shows the gain in the text beside its bar. */
    static void updateGainValue(CallFrameGUIActivity activity, SeekBar seekBar, int gain) {
        // Any bar other than org_gain is treated as the ter bar, so a third bar would write into
        // the ter label.
        int valueId = seekBar.getId() == R.id.org_gain ? R.id.org_gain_value : R.id.ter_gain_value;
        ((TextView) activity.findViewById(valueId)).setText(String.valueOf(gain));
    }

    static void onMuteCheckedChanged(CallFrameGUIActivity activity, boolean on) {
        ((AudioManager) activity.getSystemService(AUDIO_SERVICE)).setMicrophoneMute(on);
    }

    static void onSpeakerCheckedChanged(CallFrameGUIActivity activity, boolean on) {
        ((AudioManager) activity.getSystemService(AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    /** The state follows only a hold the switch accepted (it refuses with no active call). */
    void onHoldCheckedChanged(boolean on) {
        // hold returns whether the switch accepted: an accepted hold(true) sets ON_HOLD, an
        // accepted hold(false) sets CONNECTED, and a refusal leaves the state as it was.
        if (VoipSwitch.getInstance().hold(on)) {
            SIPProvider.callState = on ? CallState.ON_HOLD : CallState.CONNECTED;
        }
    }

    /** On: records the microphone to a new file in the app's files dir. Off: stops and saves it. */
    void onRecordCheckedChanged(boolean on) {
        try {
            if (on) {
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: source, then format, then encoder and output
                // file, then prepare before start; a wrong order throws, and the catch below only
                // logs it.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // The millisecond timestamp gives each recording its own name, of the form
                // call_<millis>.3gp.
                recorder.setOutputFile(new File(getFilesDir(), "call_" + System.currentTimeMillis() + ".3gp").getPath());
                recorder.prepare();
                recorder.start();
            } else if (recorder != null) {
                // stop comes before release, and the field is cleared afterwards so a later toggle
                // or onDestroy does not touch the old recorder.
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            // Failures in starting or stopping are only logged; nothing is reset here.
            AppLogger.error(e);
        }
    }
}
