// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.widget.SeekBar;

public class CallFrameGUIActivity extends Activity {
    public static boolean isActive = false;

    static void updateSeekBar(CallFrameGUIActivity activity, SeekBar seekBar) {
    }

    static void updateGainValue(CallFrameGUIActivity activity, SeekBar seekBar, int gain) {
    }

    static void onMuteCheckedChanged(CallFrameGUIActivity activity, boolean on) {
    }

    static void onSpeakerCheckedChanged(CallFrameGUIActivity activity, boolean on) {
    }

    void onHoldCheckedChanged(boolean on) {
    }

    void onRecordCheckedChanged(boolean on) {
    }
}
