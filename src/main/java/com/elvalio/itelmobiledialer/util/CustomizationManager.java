/*
 * Keeps one process-wide instance holding the application context, refreshed on every getInstance
 * or init call. applySplash reads the operator's splash file from internal storage, checks its
 * CRC32 against the caller's checksum, and only then decodes it into the view; any read failure
 * leaves the view unchanged.
 */
package com.elvalio.itelmobiledialer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;

import logging.AppLogger;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

/**
 * The operator's look: the splash image saved for the operator code, and the app icon.
 */
public final class CustomizationManager {
    /**
     * Created eagerly, so getInstance needs no synchronization to return it.
     */
    private static final CustomizationManager instance = new CustomizationManager();
    private Context context;

    public static CustomizationManager getInstance(Context context) {
        // The application context is stored rather than the given one, so the singleton does not
        // hold an Activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void init(Context context, boolean enableCustomization) {
        this.context = context.getApplicationContext();
        AppLogger.logFormat("customization enabled: %s", enableCustomization);
    }

    /**
     * Shows the saved splash file only when customization is enabled and the file's CRC32 equals
     * the checksum; otherwise the layout's own image stays.
     */
    public void applySplash(Activity activity, ImageView imageView, long checksum, boolean enabled) {
        if (!enabled) {
            return;
        }
        String opCode = activity.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).getString("op_code", "");
        File file = new File(activity.getFilesDir(),
                activity.getString(R.string.under_score) + opCode + activity.getString(R.string.splash_file_name));
        // A missing file reports length 0; opening the stream then throws, and the catch returns
        // without changing the view.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully fills the whole buffer or throws, so a short read never reaches the
            // checksum.
            in.readFully(bytes);
        } catch (Exception e) {
            AppLogger.info("no splash file " + file.getName());
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // getValue is an unsigned 32-bit value held in a long, so checksum must be given in the
        // same 0 to 4294967295 range.
        if (crc.getValue() == checksum) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.app_icon);
    }
}
