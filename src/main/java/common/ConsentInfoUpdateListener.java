package common;

import com.google.android.gms.internal.consent_sdk.v1_2;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

import logging.AppLogger;

public final class ConsentInfoUpdateListener implements v1_2.OnUpdated {
    private final v1_2 consentInformation;

    public ConsentInfoUpdateListener(RootActivity activity, v1_2 consentInformation) {
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        AppLogger.infoFormat("MobileAds consent updated, can request ads: %s", consentInformation.a());
    }
}
