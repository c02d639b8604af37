/*
 * An immutable emoticon: its drawable id, the text shortcut it replaces and its list position.
 */
package com.elvalio.itelmobiledialer.util;

public final class Emoticon {
    public final int iconResId;
    public final String shortcut;
    /** Position in EmoticonUtil.allEmoticons. */
    public final int index;

    Emoticon(int iconResId, String shortcut, int index) {
        this.iconResId = iconResId;
        this.shortcut = shortcut;
        this.index = index;
    }
}
