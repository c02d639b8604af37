/*
 * Applies the slider position as terVoiceGain on the shared SIPProvider, then refreshes the bar
 * and the value shown for it.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.SeekBar;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

final class TerVoiceGainSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CallFrameGUIActivity activity;

    TerVoiceGainSeekListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted up by one: progress 0 gives gain 1, and progress 9 gives 10.
        int gain = progress + 1;
        // fromUser is not checked, so changes made by code also set the gain.
        SIPProvider.getInstance().terVoiceGain = gain;
        CallFrameGUIActivity.updateSeekBar(this.activity, seekBar);
        CallFrameGUIActivity.updateGainValue(this.activity, seekBar, gain);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
