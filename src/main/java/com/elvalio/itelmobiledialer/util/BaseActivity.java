/*
 * Makes every subclass screen start in the saved language by wrapping its base context in one
 * whose locale comes from the preferences.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

/**
 * Every screen shows the language chosen in settings ("language_iso_position", an index into
 * language_list and language_iso).
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // Defaults to 0, the first language_iso entry, until a language is saved.
        int position = base.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).getInt("language_iso_position", 0);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        // The saved position must be a valid index into language_iso; the ISO code found there
        // becomes the screen's locale.
        config.setLocale(new Locale(base.getResources().getStringArray(R.array.language_iso)[position]));
        super.attachBaseContext(base.createConfigurationContext(config));
    }
}
