// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

public final class ContactLookup {
    public static String getContactName(Context context, String number) {
        return null;
    }

    public static final class ContactInfo {
        public String mimeType;
        public String number;
        public String summary;
        public String details;
        public String name;
    }
}
