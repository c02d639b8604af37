/*
 * Clears the shared contact image cache, dropping every cached Bitmap reference.
 */
package com.elvalio.itelmobiledialer.util;

import contacts.ContactImageCache;

public final class AppCleanup {
    public static void cleanup() {
        ContactImageCache.contactImages.clear();
    }
}
