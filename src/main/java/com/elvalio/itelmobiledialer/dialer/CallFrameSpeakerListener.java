/*
 * Passes the speaker toggle's checked state to the static
 * CallFrameGUIActivity.onSpeakerCheckedChanged. Because that method is static, the owning activity
 * is passed in explicitly.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.CompoundButton;

final class CallFrameSpeakerListener implements CompoundButton.OnCheckedChangeListener {
    final CallFrameGUIActivity activity;

    CallFrameSpeakerListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CallFrameGUIActivity.onSpeakerCheckedChanged(this.activity, isChecked);
    }
}
