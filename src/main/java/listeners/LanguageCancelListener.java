// SKELETON: compiles only; to be filled
package listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

public final class LanguageCancelListener implements DialogInterface.OnClickListener {
    public LanguageCancelListener(SettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
