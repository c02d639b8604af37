package listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

/** Cancel on the language dialog: the spinner goes back to the saved language. */
public final class LanguageCancelListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public LanguageCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.restoreLanguageSelection(activity);
    }
}
