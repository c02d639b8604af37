package listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

/** OK on the language dialog: saves the chosen language and restarts the app. */
public final class LanguageOkListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    private final int position;

    public LanguageOkListener(SettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.restartWithLanguage(activity, position);
    }
}
