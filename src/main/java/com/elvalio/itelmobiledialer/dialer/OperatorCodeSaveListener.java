/*
 * Stores the typed operator code in the GUI's operatorCode field and in its preferences under
 * op_code, then calls onOperatorCodeSaved, so that hook sees the new value in both places.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.widget.EditText;

final class OperatorCodeSaveListener implements DialogInterface.OnClickListener {
    final ITelMobileDialerGUI gui;
    final EditText text;

    public final void onClick(DialogInterface dialog, int which) {
        this.gui.operatorCode = this.text.getText().toString();
        this.gui.preferences.edit().putString("op_code", this.gui.operatorCode).commit();
        ITelMobileDialerGUI.onOperatorCodeSaved(this.gui);
    }

    OperatorCodeSaveListener(ITelMobileDialerGUI gui, EditText text) {
        this.gui = gui;
        this.text = text;
    }
}
