package listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

/** The language dialog cancelled (back or outside touch): the spinner goes back to the saved language. */
public final class LanguageDismissListener implements DialogInterface.OnCancelListener {
    private final SettingsActivity activity;

    public LanguageDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SettingsActivity.restoreLanguageSelectionOnResume(activity);
    }
}
