// SKELETON: compiles only; to be filled
package listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

public final class LanguageDismissListener implements DialogInterface.OnCancelListener {
    public LanguageDismissListener(SettingsActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
