package com.quamemex.utils;

/**
 * The camera and album code's logger: the same calls as the app's LogUtils.
 */
public class LogUtils extends com.belsavex.weifeng.utils.LogUtils {
}
