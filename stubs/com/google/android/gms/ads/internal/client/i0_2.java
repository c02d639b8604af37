// Stand-in for the ads SDK's initialisation entry point: initialisation completes at once.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class i0_2 {
    private static final i0_2 INSTANCE = new i0_2();

    public interface InitializationListener {
        void onInitializationComplete();
    }

    public static i0_2 d() {
        return INSTANCE;
    }

    public void i(Context context, InitializationListener listener) {
        listener.onInitializationComplete();
    }
}
