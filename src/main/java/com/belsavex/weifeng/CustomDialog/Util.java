/*
 * Converts dp to pixels by handing the work to UtilsWF.dip2px.
 */
package com.belsavex.weifeng.CustomDialog;

import android.content.Context;

import com.belsavex.weifeng.utils.UtilsWF;

public class Util {
    public static int dpToPx(Context context, float dp) {
        return UtilsWF.dip2px(context, dp);
    }
}
