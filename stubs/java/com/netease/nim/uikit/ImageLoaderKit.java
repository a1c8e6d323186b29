// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps avatar bitmaps for notifications in memory, keyed by their url.
 */
public class ImageLoaderKit {

    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public Bitmap getNotificationBitmapFromCache(String url) {
        return url == null ? null : cache.get(url);
    }

    public void putNotificationBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
