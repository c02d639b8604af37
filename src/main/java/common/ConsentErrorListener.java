/*
 * Logs the message of a failed consent information update and takes no further action, so the app
 * continues without updated consent data.
 */
package common;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import logging.AppLogger;

public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public ConsentErrorListener() {
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        AppLogger.infoFormat("MobileAds consent update failed: %s", error.getMessage());
    }
}
