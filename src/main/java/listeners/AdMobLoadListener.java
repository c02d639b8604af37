// SKELETON: compiles only; to be filled
package listeners;

import com.google.android.gms.ads.internal.client.i0_2;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

public final class AdMobLoadListener implements i0_2.InitializationListener {
    public AdMobLoadListener(SettingsActivity activity) {
    }

    @Override
    public void onInitializationComplete() {
    }
}
