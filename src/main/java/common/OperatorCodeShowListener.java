// SKELETON: compiles only; to be filled
package common;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class OperatorCodeShowListener implements DialogInterface.OnShowListener {
    public OperatorCodeShowListener(RootActivity activity, EditText opcode) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
