package com.ixrilia.hs.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Files for images the app writes itself (crops to upload), in the app's cache folder.
 */
public class ImageFiles {

    /** A new, empty, uniquely named .png file in the cache's "images" folder. */
    public static File createImageFile(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        try {
            return File.createTempFile("crop_", ".png", dir);
        } catch (IOException e) {
            return new File(dir, "crop_" + System.nanoTime() + ".png");
        }
    }
}
