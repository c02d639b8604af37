/*
 * Passes the mute toggle's checked state to the static CallFrameGUIActivity.onMuteCheckedChanged.
 * Because that method is static, the owning activity is passed in explicitly.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.CompoundButton;

final class CallFrameMuteListener implements CompoundButton.OnCheckedChangeListener {
    final CallFrameGUIActivity activity;

    CallFrameMuteListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CallFrameGUIActivity.onMuteCheckedChanged(this.activity, isChecked);
    }
}
