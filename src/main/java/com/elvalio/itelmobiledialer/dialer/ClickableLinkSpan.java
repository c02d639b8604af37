/*
 * Text span in the settings screen that opens its URL with a VIEW intent and draws the link
 * without an underline.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ClickableLinkSpan extends ClickableSpan {
    final SettingsActivity activity;
    final String url;

    public void onClick(View view) {
        // Any failure here, such as no app being able to handle the URL, is only printed. A tap
        // then does nothing instead of crashing the screen.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ClickableLinkSpan(SettingsActivity settingsActivity, String url) {
        super();
        this.activity = settingsActivity;
        this.url = url;
    }

    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // The link colour from ClickableSpan is kept; only the underline is removed.
        paint.setUnderlineText(false);
    }
}
