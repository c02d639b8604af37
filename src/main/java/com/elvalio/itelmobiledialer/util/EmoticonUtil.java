// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

import java.util.ArrayList;

public final class EmoticonUtil {
    public static ArrayList<Emoticon> allEmoticons = new ArrayList<>();
    public static ArrayList<Emoticon> padEmoticons = new ArrayList<>();

    public static CharSequence getSmiledText(Context context, String text) {
        return text;
    }
}
