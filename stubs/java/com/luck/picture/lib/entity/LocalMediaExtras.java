// Helper, not part of PictureSelector: the fields the app's PictureSelector fork had on LocalMedia and the
// served v2.7.3 lacks (remote URL of an uploaded item, upload progress / updating / download-failed
// flags, cover flag, crop aspect-ratio code, edited-by-crop flag). Kept per LocalMedia instance in memory
// (not parcelled). getResultAspectRatio falls back to the 2.7.3 crop result (11, 34 or 43 for 1:1, 3:4,
// 4:3; 0 when the item was not cropped).
package com.luck.picture.lib.entity;

import java.util.Map;
import java.util.WeakHashMap;

public final class LocalMediaExtras {
    private static final Map<LocalMedia, LocalMediaExtras> EXTRAS = new WeakHashMap<>();

    private String httpUrl;
    private int progress;
    private boolean update;
    private boolean downloadFail;
    private boolean cover;
    private Integer resultAspectRatio;
    private Boolean editCut;

    private LocalMediaExtras() {
    }

    private static synchronized LocalMediaExtras of(LocalMedia media) {
        LocalMediaExtras extras = EXTRAS.get(media);
        if (extras == null) {
            extras = new LocalMediaExtras();
            EXTRAS.put(media, extras);
        }
        return extras;
    }

    private static synchronized LocalMediaExtras peek(LocalMedia media) {
        return EXTRAS.get(media);
    }

    public static String getHttpUrl(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        return e == null ? null : e.httpUrl;
    }

    public static void setHttpUrl(LocalMedia media, String httpUrl) {
        of(media).httpUrl = httpUrl;
    }

    public static int getProgress(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        return e == null ? 0 : e.progress;
    }

    public static void setProgress(LocalMedia media, int progress) {
        of(media).progress = progress;
    }

    public static boolean isUpdate(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        return e != null && e.update;
    }

    public static void setUpdate(LocalMedia media, boolean update) {
        of(media).update = update;
    }

    public static boolean isDownloadFail(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        return e != null && e.downloadFail;
    }

    public static void setDownloadFail(LocalMedia media, boolean downloadFail) {
        of(media).downloadFail = downloadFail;
    }

    public static boolean isCover(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        return e != null && e.cover;
    }

    public static void setCover(LocalMedia media, boolean cover) {
        of(media).cover = cover;
    }

    public static int getResultAspectRatio(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        if (e != null && e.resultAspectRatio != null) {
            return e.resultAspectRatio;
        }
        if (!media.isCut() || media.getCropImageWidth() <= 0 || media.getCropImageHeight() <= 0) {
            return 0;
        }
        float ratio = media.getCropImageWidth() / (float) media.getCropImageHeight();
        int[] codes = {11, 34, 43};
        float[] ratios = {1f, 3f / 4f, 4f / 3f};
        int best = 0;
        for (int i = 1; i < ratios.length; i++) {
            if (Math.abs(ratios[i] - ratio) < Math.abs(ratios[best] - ratio)) {
                best = i;
            }
        }
        return codes[best];
    }

    public static void setResultAspectRatio(LocalMedia media, int resultAspectRatio) {
        of(media).resultAspectRatio = resultAspectRatio;
    }

    /** True when the item was edited (cropped) in the preview editor. */
    public static boolean isEditCut(LocalMedia media) {
        LocalMediaExtras e = peek(media);
        return e != null && e.editCut != null ? e.editCut : media.isEditorImage();
    }

    public static void setEditCut(LocalMedia media, boolean editCut) {
        of(media).editCut = editCut;
    }
}
