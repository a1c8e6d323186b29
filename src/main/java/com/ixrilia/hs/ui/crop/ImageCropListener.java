package com.ixrilia.hs.ui.crop;

/**
 * The crop strip asks its screen to upload one image again (the retry on a failed thumbnail).
 */
public interface ImageCropListener {
    void retryUpload(int position);
}
