// SKELETON: compiles only; to be filled
package listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

public final class LanguageOkListener implements DialogInterface.OnClickListener {
    public LanguageOkListener(SettingsActivity activity, int position) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
