package com.elvalio.itelmobiledialer.dialer;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener that only logs each ad lifecycle event under the MobileAds tag. Load failures are
 * logged as warnings with the error text; the other events are debug entries.
 */
final class MobileAdsLoggingListener extends AdListener {
    public final void onAdClicked() {
        Log.d("MobileAds", "MobileAds.onAdClicked()");
    }
    public final void onAdClosed() {
        Log.d("MobileAds", "MobileAds.onAdClosed()");
    }
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.w("MobileAds", "MobileAds.onAdFailedToLoad() message: " + error.toString());
    }

    public final void onAdLoaded() {
        Log.d("MobileAds", "MobileAds.onAdLoaded()");
    }

    public final void onAdOpened() {
        Log.d("MobileAds", "MobileAds.onAdOpened()");
    }
}
