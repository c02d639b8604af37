// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

public final class NetworkDialogCancelListener implements DialogInterface.OnCancelListener {
    public NetworkDialogCancelListener(RootActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
