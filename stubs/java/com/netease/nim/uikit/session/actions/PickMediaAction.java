// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Common part of ImageAction and VideoAction: picks a file of a mime type with the system picker
 * and copies it into the app cache, then hands the copy to onPicked.
 */
abstract class PickMediaAction extends BaseAction {

    private static final int PICK_REQUEST = 1;

    PickMediaAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    protected abstract String mimeType();

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This stub opens only the system content picker for a single file, while the UIKit's
        // image and video actions also offer taking a new picture or video with the camera.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), makeRequestCode(PICK_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file != null) {
            onPicked(file);
        }
    }

    private File copyToCache(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        String name = "nim_" + System.currentTimeMillis();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        File dir = new File(activity.getCacheDir(), "nim_media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return out;
    }
}
