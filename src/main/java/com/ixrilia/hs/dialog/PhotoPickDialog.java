package com.ixrilia.hs.dialog;

/**
 * The camera-or-gallery picker (PhotoPickerDialog) with a listener named as the comment screens
 * name it.
 */
public class PhotoPickDialog extends PhotoPickerDialog {

    public interface OnPhotoPickListener {
        void onCamera();

        void onGallery();
    }

    public void setOnPhotoPickListener(final OnPhotoPickListener listener) {
        setListener(listener == null ? null : new PhotoPickerListener() {
            @Override
            public void onCameraSelected() {
                listener.onCamera();
            }

            @Override
            public void onGallerySelected() {
                listener.onGallery();
            }
        });
    }
}
