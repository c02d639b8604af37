// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

public final class Emoticon {
    public int iconResId;
    public String shortcut;
    public int index;
}
