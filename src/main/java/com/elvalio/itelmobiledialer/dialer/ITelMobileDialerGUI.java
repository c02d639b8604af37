// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

public class ITelMobileDialerGUI extends Activity {
    public static boolean firstLaunch = true;
    EditText numberField;
    String operatorCode;
    SharedPreferences preferences;

    void appendToNumber(String text) {
    }

    void pressKey(int tone) {
    }

    static void onDialpadInput(ITelMobileDialerGUI gui) {
    }

    static void onDialogCancelled(ITelMobileDialerGUI gui) {
    }

    static void onOperatorCodeSaved(ITelMobileDialerGUI gui) {
    }
}
