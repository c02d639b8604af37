// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

public final class UserDataManager {
    public static UserDataManager getInstance(Context context) {
        return new UserDataManager();
    }

    public void clear() {
    }
}
