/*
 * A static, unsynchronized map of contact images by string key, shared by the whole process.
 */
package contacts;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class ContactImageCache {
    public static HashMap<String, Bitmap> contactImages = new HashMap<>();
}
