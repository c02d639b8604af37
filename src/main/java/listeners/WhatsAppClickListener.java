/*
 * Keeps the activity and url from construction and, on each click, starts an ACTION_VIEW intent
 * for the parsed url from that activity; if no installed app can handle it, startActivity throws.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.SettingsActivity;

/** Opens the WhatsApp url in whatever app handles it. */
public final class WhatsAppClickListener implements View.OnClickListener {
    private final SettingsActivity activity;
    private final String url;

    public WhatsAppClickListener(SettingsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
