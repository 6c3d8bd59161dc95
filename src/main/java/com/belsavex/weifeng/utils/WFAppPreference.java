/*
 * Typed facade over the "config" preferences that UtilsWF reads and writes. Keys are plain
 * strings, and the @StringDef annotations let lint check which constants each typed getter and
 * setter accepts. `saveLong` writes into the same file directly instead of going through UtilsWF.
 */
package com.belsavex.weifeng.utils;

import android.content.Context;
import androidx.annotation.StringDef;

/**
 * Preferences of app
 */
public class WFAppPreference {
    public static final String SELECTED_PRODUCT = "selected_product_config";
    public static final String ISCONNECTEDWI300 = "isConnectedWi300_config";
    public static final String ISCONNECTEDWI310 = "isConnectedWi310_config";
    public static final String ISCONNECTEDWI710 = "isConnectedWi710_config";

    /**
     * Annotation for Boolean.
     */
    @StringDef({
            ISCONNECTEDWI300,
            ISCONNECTEDWI310,
            ISCONNECTEDWI710
    })
    public @interface PreferenceBool {
    }

    /**
     * Annotation for Int.
     */
    @StringDef({
            // SELECTED_PRODUCT is allowed in both the int and string annotations. The value stored
            // under it has only one type, and SharedPreferences throws ClassCastException if it is
            // read as the other type.
            SELECTED_PRODUCT,
    })
    public @interface PreferenceInt {
    }

    /**
     * Annotation for Strings.
     */
    @StringDef({
            SELECTED_PRODUCT,
    })
    public @interface PreferenceStr {
    }

    /**
     * Get Boolean.
     */
    public static boolean getBoolean(Context ctx, @PreferenceBool String key) {
        return UtilsWF.getConstantBoolean(ctx, key);
    }

    /**
     * Save Boolean.
     */
    public static void saveBoolean(Context ctx, @PreferenceBool String key, boolean b) {
        UtilsWF.saveConstantBoolean(ctx, key, b);
    }

    /**
     * Get Int.
     */
    public static int getInt(Context ctx, @PreferenceInt String key) {
        return UtilsWF.getConstantInt(ctx, key);
    }

    /**
     * Save Int.
     */
    public static void saveInt(Context ctx, @PreferenceInt String key, int b) {
        UtilsWF.saveConstantInt(ctx, key, b);
    }

    /**
     * Get Strings.
     */
    public static String getStrings(Context ctx, @PreferenceStr String key) {
        return UtilsWF.getConstantString(ctx, key);
    }

    /**
     * Save Strings.
     */
    public static void saveStrings(Context ctx, @PreferenceStr String key, String b) {
        UtilsWF.saveConstantString(ctx, key, b);
    }

    /**
     * Save Long.
     */
    public static void saveLong(Context ctx, String key, long l) {
        // The key is not restricted by an annotation, and it shares its namespace with the typed
        // keys above.
        ctx.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong(key, l).apply();
    }
}
