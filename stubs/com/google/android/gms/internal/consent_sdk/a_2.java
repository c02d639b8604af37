// Stand-in for the consent SDK's entry point: hands out the consent information.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class a_2 {
    private static final v1_2 INFORMATION = new v1_2();

    public static a_2 a(Context context) {
        return new a_2();
    }

    public v1_2 b() {
        return INFORMATION;
    }
}
