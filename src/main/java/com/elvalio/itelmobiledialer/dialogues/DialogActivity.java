/*
 * Builds a message screen from three string extras of its launching intent. Title and message fill
 * text views, and a non-empty link arms a button that opens it with ACTION_VIEW.
 */
package com.elvalio.itelmobiledialer.dialogues;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

// title and message, a button opening KEY_DIALOG_LINK when given, and OK
public class DialogActivity extends Activity {
    /**
     * MESSAGE_FROM_FCM is the only value, and nothing in this class reads the enum.
     */
    public enum DialogType {
        MESSAGE_FROM_FCM
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.dialog_title)).setText(intent.getStringExtra("KEY_DIALOG_TITLE"));
        ((TextView) findViewById(R.id.dialog_message)).setText(intent.getStringExtra("KEY_DIALOG_MESSAGE"));
        final String link = intent.getStringExtra("KEY_DIALOG_LINK");
        Button linkButton = findViewById(R.id.dialog_link);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty one, so either case
        // hides the button.
        if (TextUtils.isEmpty(link)) {
            linkButton.setVisibility(View.GONE);
        } else {
            linkButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        }
        findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
    }
}
