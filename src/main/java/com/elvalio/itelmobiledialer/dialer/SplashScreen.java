/*
 * Splash activity that starts DialerService and then listens for local broadcasts on
 * splash_intent. The extra splash_stop closes it; get_operator shows a dialog asking for a numeric
 * operator code. The dialog is built through the managed-dialog API under id 100, and showing it
 * is posted through a Handler. The dialog's OK button saves the code and requests a SIP provider
 * restart; cancelling it finishes the splash.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.BaseActivity;
import com.elvalio.itelmobiledialer.util.CustomizationManager;
import com.elvalio.itelmobiledialer.util.UpdateChecker;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

public class SplashScreen extends BaseActivity {

    SharedPreferences prefs;
    /**
     * Created along with the activity, so it is bound to the main thread's looper;
     * showOperatorDialog posts through it.
     */
    Handler handler = new Handler();
    BroadcastReceiver receiver = new BroadcastReceiver() {

        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Intents with no extras are ignored. If both keys are present, splash_stop wins.
            if(extras != null) {
                if(extras.containsKey("splash_stop")) {
                    SplashScreen.this.finish();
                } else if(extras.containsKey("get_operator")) {
                    SplashScreen.this.showOperatorDialog();
                }
            }

        }
    };
    private OperatorDialogRunnable operatorDialogRunnable;

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UpdateChecker.init(this);

        // OperatorCodeRestartListener writes op_code into these same preferences through the prefs
        // field.
        prefs = getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

        Intent sintent = new Intent(this, DialerService.class);
        this.startService(sintent);
        this.setContentView(R.layout.splash);
        // Registered here and unregistered in onDestroy, so the screen reacts to splash_intent
        // only while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter("splash_intent"));
        operatorDialogRunnable = new OperatorDialogRunnable();
    }

    protected final Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        // Only id 100, the id OperatorDialogRunnable passes, builds a dialog; any other id returns
        // null. The framework calls this once per id and reuses the dialog, so a later show keeps
        // the earlier text.
        if (id != 100) {
            return null;
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(CustomizationManager.getInstance(this).getIcon()).setTitle(R.string.operator_code);
            EditText editText = new EditText(this);
            // The number input type limits the keyboard to digits.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint(R.string.operator_code_hint);
            builder.setPositiveButton(android.R.string.ok, new OperatorCodeRestartListener(this, editText));
            builder.setOnCancelListener(new OperatorDialogCancelListener(this));
            dialog = builder.create();
            // The edit box is set after create, with 10 pixels of spacing on each side.
            dialog.setView(editText, 10, 10, 10, 10);
        }

        return dialog;
    }

    protected final void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    protected final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public final void showOperatorDialog() {
        // Posting delays showDialog until the looper's next pass, instead of running it inside
        // onReceive.
        handler.post(operatorDialogRunnable);
    }

    private final class OperatorDialogRunnable implements Runnable {

        public final void run() {
            SplashScreen.this.showDialog(100);
        }
    }
}
