package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The account saved in the prefs "MobileDialer". */
public final class UserDataManager {
    private final SharedPreferences preferences;

    private UserDataManager(Context context) {
        preferences = context.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
    }

    public static UserDataManager getInstance(Context context) {
        return new UserDataManager(context);
    }

    /** Removes the saved account: credentials, phone, network id and the call-through PIN and password. */
    public void clear() {
        preferences.edit()
                .remove("username")
                .remove("password")
                .remove("phone")
                .remove("network_id")
                .remove("PIN")
                .remove("pass")
                .commit();
    }
}
