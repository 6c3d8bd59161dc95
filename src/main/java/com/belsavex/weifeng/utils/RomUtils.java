/*
 * Checks a maker name case-insensitively against both Build.MANUFACTURER and Build.BRAND; a match
 * on either one is enough.
 */
package com.belsavex.weifeng.utils;

import android.os.Build;

/**
 * Tells which maker's ROM the phone runs.
 */
public class RomUtils {

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    private static boolean is(String maker) {
        // equalsIgnoreCase returns false for a null argument, so a missing Build field counts as
        // no match.
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
