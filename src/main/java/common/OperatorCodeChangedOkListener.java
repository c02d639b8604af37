/*
 * When its dialog button is pressed, restarts the app through RootActivity.restartApp for the
 * stored activity, whichever button it was.
 */
package common;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class OperatorCodeChangedOkListener implements DialogInterface.OnClickListener {
    private final RootActivity activity;

    public OperatorCodeChangedOkListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RootActivity.restartApp(activity);
    }
}
