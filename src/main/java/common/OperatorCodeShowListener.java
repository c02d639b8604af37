/*
 * Once the dialog is shown, replaces its positive button's click handler with one that hands the
 * activity, the code field and the dialog to RootActivity.saveOperatorCode. This has to happen in
 * onShow, because an AlertDialog's button exists only after the dialog is shown.
 */
package common;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

// OK gets its own listener, so an empty code keeps the dialog open
public final class OperatorCodeShowListener implements DialogInterface.OnShowListener {
    private final RootActivity activity;
    private final EditText opcode;

    public OperatorCodeShowListener(RootActivity activity, EditText opcode) {
        this.activity = activity;
        this.opcode = opcode;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> RootActivity.saveOperatorCode(activity, opcode, dialog));
    }
}
