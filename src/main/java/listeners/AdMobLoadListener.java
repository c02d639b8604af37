package listeners;

import com.google.android.gms.ads.internal.client.i0_2;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

/** Shows the settings banner once the ads SDK is initialised. */
public final class AdMobLoadListener implements i0_2.InitializationListener {
    private final SettingsActivity activity;

    public AdMobLoadListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete() {
        SettingsActivity.initAdBanner(activity);
    }
}
