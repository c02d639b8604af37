/*
 * Builds the more page: onCreate adds a hidden banner AdView to the ad container, hands load
 * events to an AdViewListener and requests an ad. Each resume reloads the top-up WebView from
 * TopUpLauncher.pageUrl when it is set. The two entries open SMS history or invite friends.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvalio.itelmobiledialer.sms.SMSHistoryFragmentActivity;
import com.elvalio.itelmobiledialer.topup.TopUpLauncher;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


/**
 * The fifth tab: an ad banner shown once an ad loads, the SMS history and invite entries, and
 * the top-up page of the last launch.
 */
public class MorePageActivity extends Activity {
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_page);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdViewListener(adView));
        // The unit id and size are set before loadAd, which is called last.
        adView.setAdSize(AdSize.BANNER);
        ((ViewGroup) findViewById(R.id.more_ad_container)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate picks up a URL that was set while the page was
        // in the background.
        if (TopUpLauncher.pageUrl != null) {
            ((WebView) findViewById(R.id.topup_page)).loadUrl(TopUpLauncher.pageUrl);
        }
    }

    /** android:onClick of the two entries. */
    public void onEntryClick(View view) {
        // Any view other than the SMS history entry opens invite friends.
        startActivity(new Intent(this, view.getId() == R.id.more_sms_history
                ? SMSHistoryFragmentActivity.class : InviteFriendsActivity.class));
    }
}
