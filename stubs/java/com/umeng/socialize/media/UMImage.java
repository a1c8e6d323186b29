// Stand-in for Umeng share SDK com.umeng.socialize.media.UMImage (share service, not served): an image to share, by URL, resource, bitmap or file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private String url;
    private int resId;
    private Bitmap bitmap;
    private File file;

    public UMImage(Context context, String url) { this.url = url; }

    public UMImage(Context context, int resId) { this.resId = resId; }

    public UMImage(Context context, Bitmap bitmap) { this.bitmap = bitmap; }

    public UMImage(Context context, File file) { this.file = file; }

    public String toUrl() { return url; }

    public int getResId() { return resId; }

    public Bitmap getBitmap() { return bitmap; }

    public File getFile() { return file; }
}
