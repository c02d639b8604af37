// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import android.app.Activity;

public final class UpdateChecker {
    public static void init(Activity activity) {
    }

    public static boolean isConnected() {
        return false;
    }

    public static void checkForUpdate(Activity activity, int mode) {
    }
}
