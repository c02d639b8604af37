// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialogues;

import android.app.Activity;

public class DialogActivity extends Activity {
    public enum DialogType {
        MESSAGE_FROM_FCM
    }
}
