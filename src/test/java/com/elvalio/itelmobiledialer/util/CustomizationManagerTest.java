/*
 * Checks that CustomizationManager puts the splash image saved for the operator code into an
 * ImageView only when the feature is enabled and the given checksum equals the file's CRC32. The
 * test writes a 2x2 PNG as _1234_splash.png in the files directory, computes its CRC32, and calls
 * applySplash three times on the same view.
 */
package com.elvalio.itelmobiledialer.util;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class CustomizationManagerTest {
    @Test
    public void savedSplashShowsOnlyWhenEnabledAndItsChecksumMatches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("MobileDialer", 0).edit().putString("op_code", "1234").commit();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The file name joins the operator code stored just above with _splash.png.
        try (FileOutputStream out = new FileOutputStream(activity.getFilesDir() + "/_1234_splash.png")) {
            out.write(png.toByteArray());
        }
        CRC32 crc = new CRC32();
        crc.update(png.toByteArray());
        ImageView view = new ImageView(activity);
        // The view's image before any call, kept to check later whether it was replaced.
        Drawable layoutImage = view.getDrawable();
        CustomizationManager manager = CustomizationManager.getInstance(activity);
        // A matching checksum while the feature is disabled, then enabled with a checksum off by
        // one: neither call may change the image.
        manager.applySplash(activity, view, crc.getValue(), false);
        manager.applySplash(activity, view, crc.getValue() + 1, true);
        assertSame(layoutImage, view.getDrawable());
        // Only enabled together with the exact CRC32 installs the file's image.
        manager.applySplash(activity, view, crc.getValue(), true);
        assertNotSame(layoutImage, view.getDrawable());
    }
}
