/*
 * Keeps the settings activity given at construction and, when the ads SDK reports that
 * initialization is complete, passes it to SettingsActivity.initAdBanner; the InitializationStatus
 * is not inspected.
 */
package listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

/** Shows the settings banner once the ads SDK is initialised. */
public final class AdMobLoadListener implements OnInitializationCompleteListener {
    private final SettingsActivity activity;

    public AdMobLoadListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        SettingsActivity.initAdBanner(activity);
    }
}
