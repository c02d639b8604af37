/*
 * Callbacks for one banner ad view. When an ad finishes loading, the view is made visible; a close
 * is only logged, and an open does nothing.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class AdViewListener extends AdListener {
    final AdView adView;

    AdViewListener(AdView adView) {
        this.adView = adView;
    }

    public final void onAdClosed() {
        Log.i("ads-test", "[MorePageActivity] [setAdListener] onAdClosed ");

    }

    public final void onAdLoaded() {
        // This is the only place the banner is shown, so if no ad loads the view keeps whatever
        // visibility it already had.
        this.adView.setVisibility(View.VISIBLE);
        Log.i("ads-test", "[MorePageActivity] [setAdListener] onAdLoaded ");
    }

    public final void onAdOpened() {
    }
}
