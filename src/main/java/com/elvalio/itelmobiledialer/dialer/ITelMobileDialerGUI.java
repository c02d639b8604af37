/*
 * Builds the dialpad: onCreate reads the saved operator code from the "MobileDialer" preferences,
 * inflates one key per character of KEYS, and makes this activity the call button's click target.
 * Pressing the call button broadcasts a startcall command with the typed number on DIALER_ACTION,
 * and DialerService listens on that action. When firstLaunch is set and no code is stored, a
 * number-entry dialog asks for the operator code. The static hooks at the end either show a toast
 * for a blank code or broadcast restart_sip_provider.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import common.IntentFactory;

/**
 * The dialpad tab: twelve keys that type the number and play its DTMF tone, and the call button.
 */
public class ITelMobileDialerGUI extends Activity implements View.OnClickListener {
    static final String DIALER_ACTION = "com.elvalio.itelmobiledialer.dialerguiintent";
    /**
     * Key order of the twelve-key grid: index i is the i-th key, and pressKey's comment maps it to
     * tone i.
     */
    private static final String KEYS = "123456789*0#";
    /**
     * Static, so it lasts for the process rather than the activity; this class only reads it.
     */
    public static boolean firstLaunch = true;
    EditText numberField;
    String operatorCode;
    SharedPreferences preferences;
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialpad);
        preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
        operatorCode = preferences.getString("op_code", "");
        // Volume 80 on the DTMF stream, on ToneGenerator's 0 to 100 scale; it is released in
        // onDestroy because the generator holds native audio resources.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
        numberField = findViewById(R.id.number_field);
        ViewGroup keys = findViewById(R.id.dialpad_keys);
        for (int i = 0; i < KEYS.length(); i++) {
            // attachToRoot is false, so the key gets the container's layout params but is added
            // explicitly below.
            View key = getLayoutInflater().inflate(R.layout.dialpad_key, keys, false);
            ((TextView) key.findViewById(R.id.textNumber)).setText(KEYS.substring(i, i + 1));
            key.setOnClickListener(new DialpadClickListener(this));
            key.setOnLongClickListener(new DialpadLongClickListener(this));
            keys.addView(key);
        }
        findViewById(R.id.call_button).setOnClickListener(this);
        // The dialog is shown only while firstLaunch is true and no operator code is stored.
        if (firstLaunch && operatorCode.isEmpty()) {
            EditText text = new EditText(this);
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            text.setHint(R.string.operator_code_hint);
            new AlertDialog.Builder(this).setTitle(R.string.operator_code).setView(text)
                    .setPositiveButton(R.string.ok, new OperatorCodeSaveListener(this, text))
                    .setOnCancelListener(new CallFrameCancelListener(this)).show();
        }
    }

    @Override
    protected void onDestroy() {
        toneGenerator.release();
        super.onDestroy();
    }

    /** The call button: asks the dialer service to call the typed number. */
    @Override
    public void onClick(View view) {
        // The number travels as the value of the startcall extra; DialerService.startCall ignores
        // an empty one, so pressing the button with no digits does nothing.
        Intent intent = IntentFactory.create(DIALER_ACTION, "startcall", numberField.getText().toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void appendToNumber(String text) {
        // append adds text at the end of the field, not at the cursor.
        numberField.append(text);
    }

    /** Keys 0-9 play TONE_DTMF_0..9, 10 ('*') TONE_DTMF_S and 11 ('#') TONE_DTMF_P: the constants equal the keys. */
    void pressKey(int tone) {
        toneGenerator.startTone(tone, 150);
    }

    static void onDialpadInput(ITelMobileDialerGUI gui) {
        // Moves the cursor to the end, e.g. to position 3 after three digits, so the next digit
        // follows the last one.
        gui.numberField.setSelection(gui.numberField.length());
    }

    static void onDialogCancelled(ITelMobileDialerGUI gui) {
        Toast.makeText(gui, R.string.blank_operator_code_alert, Toast.LENGTH_SHORT).show();
    }

    static void onOperatorCodeSaved(ITelMobileDialerGUI gui) {
        Intent intent = new Intent(DIALER_ACTION);
        // Only the key matters, because the service tests containsKey. It then unregisters and
        // provisions again, reading the newly saved op_code.
        intent.putExtra("restart_sip_provider", "");
        LocalBroadcastManager.getInstance(gui).sendBroadcast(intent);
    }
}
