// Helper, not part of PictureSelector: the fork's MediaUtils.getLocalVideoSize(path), absent from the
// served v2.7.3. Returns {width, height} of a local video as displayed (rotation applied), or null.
package com.luck.picture.lib.tools;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public final class LocalVideoSize {
    private LocalVideoSize() {
    }

    public static int[] getLocalVideoSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (w == null || h == null) {
                return null;
            }
            int width = Integer.parseInt(w);
            int height = Integer.parseInt(h);
            int rotation = r == null ? 0 : Integer.parseInt(r);
            return rotation == 90 || rotation == 270 ? new int[]{height, width} : new int[]{width, height};
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
