// SKELETON: compiles only; to be filled
package common;

import com.google.android.gms.internal.consent_sdk.v1_2;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class ConsentInfoUpdateListener implements v1_2.OnUpdated {
    public ConsentInfoUpdateListener(RootActivity activity, v1_2 consentInformation) {
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
    }
}
