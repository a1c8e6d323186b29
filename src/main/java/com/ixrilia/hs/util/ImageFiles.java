package com.ixrilia.hs.util;

import android.content.Context;
import android.os.Environment;

import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.base.AppApplication;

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

    /**
     * The folder the update APK is downloaded to (the one DownloadApkService writes into) for the
     * running app; throws when it cannot be made.
     */
    public static File getDownloadDirectory(String packageName, String folder) throws IOException {
        File dir = FileUtil.getCustomCacheDir(AppApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create the " + folder + " folder of " + packageName);
        }
        return dir;
    }

    /** The file name inside dir (dir is created if missing). */
    public static File createSaveFileNamePath(String dir, String name) {
        return AppUtils.getFile(dir, name);
    }
}
