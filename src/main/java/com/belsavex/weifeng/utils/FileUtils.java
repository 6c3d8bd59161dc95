/*
 * getFileSize returns a file's length in bytes and throws FileNotFoundException for a missing
 * path. FormatFileSize picks B, KB, MB or GB by thresholds that are powers of 1024.
 */
package com.belsavex.weifeng.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File size helpers for the album's details popup.
 */
public class FileUtils {

    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new java.io.FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    public static String FormatFileSize(long size) {
        // The pattern always prints two decimals, rounding half-even. 1536 bytes gives 1.50KB, and
        // 1048575 bytes stays in the KB branch as 1024.00KB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
