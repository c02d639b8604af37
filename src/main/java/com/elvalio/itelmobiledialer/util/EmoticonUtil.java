/*
 * Builds a fixed list of six emoticons when the class loads, and renders text with each shortcut
 * drawn as its icon span.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.util.ArrayList;

public final class EmoticonUtil {
    public static final ArrayList<Emoticon> allEmoticons = new ArrayList<>();
    public static final ArrayList<Emoticon> padEmoticons = new ArrayList<>();

    static {
        // Parallel arrays: entry i of each forms one emoticon, so both must keep the same length
        // and order.
        String[] shortcuts = {":)", ":(", ";)", ":D", ":P", "<3"};
        int[] icons = {R.drawable.emo_smile, R.drawable.emo_sad, R.drawable.emo_wink,
                R.drawable.emo_laugh, R.drawable.emo_tongue, R.drawable.emo_heart};
        for (int i = 0; i < shortcuts.length; i++) {
            allEmoticons.add(new Emoticon(icons[i], shortcuts[i], i));
        }
        // padEmoticons holds the same six objects, not copies.
        padEmoticons.addAll(allEmoticons);
    }

    /** The text with every emoticon shortcut shown as its icon. */
    public static CharSequence getSmiledText(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (Emoticon emoticon : allEmoticons) {
            // Searching the original string keeps positions fixed while spans are added; for
            // example "hi :):)" gets spans at 3 to 5 and 5 to 7.
            int start = text.indexOf(emoticon.shortcut);
            while (start >= 0) {
                int end = start + emoticon.shortcut.length();
                builder.setSpan(new ImageSpan(context, emoticon.iconResId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(emoticon.shortcut, end);
            }
        }
        return builder;
    }
}
