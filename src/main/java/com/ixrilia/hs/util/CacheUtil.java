package com.ixrilia.hs.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directories.
 */
public class CacheUtil {

    /** Deletes everything under the internal and external cache directories. */
    public static void clearCache(Context context) {
        AppUtils.clearDirectory(context.getCacheDir().getAbsolutePath());
        File external = context.getExternalCacheDir();
        if (external != null) {
            AppUtils.clearDirectory(external.getAbsolutePath());
        }
    }
}
