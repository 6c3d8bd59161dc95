package com.belsavex.weifeng.cam_module.common;

import java.util.Locale;

public class TimeFormatUtil {
    /**
     * Seconds as mm:ss, or h:mm:ss from one hour on: 75 gives "01:15", 3675 "1:01:15".
     */
    public static String secToTime(int time) {
        int h = time / 3600, m = time % 3600 / 60, s = time % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
