package com.ixrilia.hs.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directories.
 */
public class CacheUtil {

    /** Deletes everything under the internal and external cache directories. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
