package com.ixrilia.hs.dialog;

/**
 * The camera-or-gallery picker (TakePhotoPickerDialog) with a listener named as the comment screens
 * name it.
 */
public class PhotoPickDialog extends TakePhotoPickerDialog {

    public interface OnPhotoPickListener extends PickerListener {
    }

    public void setOnPhotoPickListener(final OnPhotoPickListener listener) {
        setPickerListener(listener);
    }
}
