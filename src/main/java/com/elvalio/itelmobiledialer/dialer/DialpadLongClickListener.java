/*
 * Long-press version of the dialpad key handler. It appends the key's label, with 0 entered as
 * '+', and then sends a key code the same way a tap does.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.widget.TextView;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

final class DialpadLongClickListener implements View.OnLongClickListener {
    final ITelMobileDialerGUI gui;

    DialpadLongClickListener(ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public final boolean onLongClick(View view) {
        TextView numberText = view.findViewById(R.id.textNumber);
        String dialed = numberText.getText().toString();
        // long press on 0 enters '+'
        if (dialed.equals("0")) {
            dialed = "+";
        }

        this.gui.appendToNumber(dialed);
        this.gui.numberField.requestFocus();
        ITelMobileDialerGUI.onDialpadInput(this.gui);
        // The code is taken from the label, not from dialed. So a long press on 0 appends '+' but
        // still plays key 0.
        if (numberText.getText().charAt(0) >= '0' && numberText.getText().charAt(0) <= '9') {
            this.gui.pressKey(numberText.getText().charAt(0) - 48);
        } else if (numberText.getText().charAt(0) == '*') {
            this.gui.pressKey(10);
        } else {
            if (numberText.getText().charAt(0) != '#') {
                return true;
            }

            this.gui.pressKey(11);
        }

        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
