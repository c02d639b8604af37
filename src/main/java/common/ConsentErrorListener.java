// SKELETON: compiles only; to be filled
package common;

import com.google.android.gms.internal.consent_sdk.v1_2;


public final class ConsentErrorListener implements v1_2.OnError {
    public ConsentErrorListener() {
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
    }
}
