/*
 * Handles a tap on a dialpad key. The key's label is appended to the number field, focus goes back
 * to that field, and the key is sent to pressKey as a numeric code.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.widget.TextView;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

final class DialpadClickListener implements View.OnClickListener {
    final ITelMobileDialerGUI gui;

    DialpadClickListener(ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public void onClick(View view) {
        // Each key view must hold a TextView with id textNumber and a non-empty label; the
        // charAt(0) calls below throw on an empty one.
        TextView numberText = view.findViewById(R.id.textNumber);
        this.gui.appendToNumber(numberText.getText().toString());
        this.gui.numberField.requestFocus();
        ITelMobileDialerGUI.onDialpadInput(this.gui);
        // digits map to 0-9, '*' to 10 and '#' to 11
        if (numberText.getText().charAt(0) >= '0' && numberText.getText().charAt(0) <= '9') {
            // Subtracting 48, the code of '0', gives the digit's value: '7' becomes 7.
            this.gui.pressKey(numberText.getText().charAt(0) - 48);
        } else if (numberText.getText().charAt(0) == '*') {
            this.gui.pressKey(10);
        } else {
            // Any other label is still appended to the number but plays no key.
            if (numberText.getText().charAt(0) != '#') {
                return;
            }

            this.gui.pressKey(11);
        }

    }
}
