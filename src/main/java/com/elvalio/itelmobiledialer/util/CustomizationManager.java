// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class CustomizationManager {
    public static CustomizationManager getInstance(Context context) {
        return new CustomizationManager();
    }

    public void init(Context context, boolean enableCustomization) {
    }

    public void applySplash(Activity activity, ImageView imageView, long checksum, boolean enabled) {
    }

    public Drawable getIcon() {
        return null;
    }
}
