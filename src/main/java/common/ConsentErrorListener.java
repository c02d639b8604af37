package common;

import com.google.android.gms.internal.consent_sdk.v1_2;

import logging.AppLogger;

public final class ConsentErrorListener implements v1_2.OnError {
    public ConsentErrorListener() {
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
        AppLogger.infoFormat("MobileAds consent update failed: %s", error);
    }
}
