// Stand-in for the consent SDK's consent information: an update always succeeds, and no consent is
// ever given here, so ads may not be requested.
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
        onUpdated.onConsentInfoUpdateSuccess();
    }

    /** Whether ads may be requested. */
    public boolean a() {
        return false;
    }
}
