// SKELETON: compiles only; to be filled
package listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

public final class WhatsAppClickListener implements View.OnClickListener {
    public WhatsAppClickListener(SettingsActivity activity, String url) {
    }

    @Override
    public void onClick(View view) {
    }
}
