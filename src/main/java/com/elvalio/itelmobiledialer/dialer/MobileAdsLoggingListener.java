package com.elvalio.itelmobiledialer.dialer;

import android.util.Log;

/**
 * These ad callbacks only log and change nothing else.
 */
final class MobileAdsLoggingListener extends v0.c_2 {
    MobileAdsLoggingListener() {
        super(1);
    }

    public final void N() {
        Log.d("MobileAds", "MobileAds.onAdClicked()");
    }
    public final void k() {
        Log.d("MobileAds", "MobileAds.onAdClosed()");
    }
    /**
     * Load failures are logged at warning level with the error's text. All other events are logged
     * at debug level.
     */
    public final void n(l2.g_2 error) {
        Log.w("MobileAds", "MobileAds.onAdFailedToLoad() message: " + error.toString());
    }

    public final void r() {
        Log.d("MobileAds", "MobileAds.onAdLoaded()");
    }

    public final void v() {
        Log.d("MobileAds", "MobileAds.onAdOpened()");
    }
}
