// SKELETON: compiles only; to be filled
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;

public class v1_2 {
    public interface OnUpdated {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnError {
        void onConsentInfoUpdateFailure(String error);
    }

    public void b(Activity activity, ConsentRequestParameters parameters, OnUpdated onUpdated, OnError onError) {
    }

    public boolean a() {
        return false;
    }
}
