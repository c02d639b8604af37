package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

public final class ImageUtil {
    /** Shows the contact's bitmap, or the default contact image when there is none. */
    public static void setContactImage(Context context, Bitmap bitmap, ImageView view, String name) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.drawable.default_contact);
        }
    }
}
