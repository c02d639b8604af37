// SKELETON: compiles only; to be filled
package common;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class OperatorCodeCancelListener implements DialogInterface.OnCancelListener {
    public OperatorCodeCancelListener(RootActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
