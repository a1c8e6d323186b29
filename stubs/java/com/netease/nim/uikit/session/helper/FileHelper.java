// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a downloaded attachment to the shared gallery (type 1 video, 2 picture).
 */
public class FileHelper {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    private final Activity activity;

    public FileHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean saveFile(String path, String extension, int type) {
        if (path == null || !new File(path).exists()) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        String ext = extension == null || extension.isEmpty() ? (type == TYPE_VIDEO ? "mp4" : "jpg") : extension;
        String name = "nim_" + System.currentTimeMillis() + "." + ext;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, (type == TYPE_VIDEO ? "video/" : "image/") + (ext.equals("jpg") ? "jpeg" : ext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, type == TYPE_VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        }
        Uri collection = type == TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            Uri uri = activity.getContentResolver().insert(collection, values);
            if (uri == null) {
                throw new IllegalStateException("insert failed");
            }
            try (InputStream in = new FileInputStream(path); OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            Toast.makeText(activity, "已保存到相册", Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
