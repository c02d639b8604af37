/*
 * Finds a contact's display name for a phone number through the contacts provider's phone lookup,
 * logging and returning null on any failure. ContactInfo is a plain holder for one contact's
 * fields.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import logging.AppLogger;

public final class ContactLookup {
    /** The display name of the contact with this phone number, or null when there is none. */
    public static String getContactName(Context context, String number) {
        // Uri.encode escapes the number so characters such as + or # stay within one path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // When several contacts share the number, the first row the provider returns wins.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    public static final class ContactInfo {
        public String mimeType;
        public String number;
        public String summary;
        public String details;
        public String name;
    }
}
