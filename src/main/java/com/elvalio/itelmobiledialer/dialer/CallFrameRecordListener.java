/*
 * Passes the record toggle's new checked state to CallFrameGUIActivity.onRecordCheckedChanged; the
 * handler is not told which button fired.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.CompoundButton;

final class CallFrameRecordListener implements CompoundButton.OnCheckedChangeListener {
    final CallFrameGUIActivity activity;

    CallFrameRecordListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.onRecordCheckedChanged(isChecked);
    }
}
