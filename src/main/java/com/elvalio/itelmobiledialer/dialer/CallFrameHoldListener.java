/*
 * Passes the hold toggle's new checked state to CallFrameGUIActivity.onHoldCheckedChanged; the
 * handler is not told which button fired.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.CompoundButton;

final class CallFrameHoldListener implements CompoundButton.OnCheckedChangeListener {
    final CallFrameGUIActivity activity;

    CallFrameHoldListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.onHoldCheckedChanged(isChecked);
    }
}
