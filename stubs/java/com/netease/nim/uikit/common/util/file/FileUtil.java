// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.util.file;

import java.text.DecimalFormat;

public class FileUtil {

    /** Size as "12B", "3.4K", "5.6M" or "1.2G". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }
}
