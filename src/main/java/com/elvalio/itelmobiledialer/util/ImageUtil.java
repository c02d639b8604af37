// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageUtil {
    public static void setContactImage(Context context, Bitmap bitmap, ImageView view, String name) {
    }
}
