/*
 * After a successful consent information update, logs whether the stored ConsentInformation now
 * allows ad requests; the activity argument is not stored.
 */
package common;

import com.google.android.ump.ConsentInformation;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

import logging.AppLogger;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * The same object whose update succeeded, read again here for canRequestAds.
     */
    private final ConsentInformation consentInformation;

    public ConsentInfoUpdateListener(RootActivity activity, ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        AppLogger.infoFormat("MobileAds consent updated, can request ads: %s", consentInformation.canRequestAds());
    }
}
