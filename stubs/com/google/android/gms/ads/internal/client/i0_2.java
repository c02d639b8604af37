// SKELETON: compiles only; to be filled
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class i0_2 {
    public interface InitializationListener {
        void onInitializationComplete();
    }

    public static i0_2 d() {
        return new i0_2();
    }

    public void i(Context context, InitializationListener listener) {
    }
}
