package common;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

// without an operator code the app cannot go on: the main screen closes
public final class OperatorCodeCancelListener implements DialogInterface.OnCancelListener {
    private final RootActivity activity;

    public OperatorCodeCancelListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
