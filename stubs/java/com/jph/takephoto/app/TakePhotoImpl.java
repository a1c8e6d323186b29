// Stand-in for TakePhoto (com.jph.takephoto): the "camera" and "gallery" hand back the image files the run
// names in the system property stub.camera.files (comma-separated paths); with none given, the pick is cancelled.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    public static final String FILES_PROPERTY = "stub.camera.files";

    private final TakeResultListener listener;

    public TakePhotoImpl(Object activityOrFragment, TakeResultListener listener) {
        // The activity or fragment argument is ignored here: nothing is launched, while the
        // library's implementation uses it to start the camera, gallery and crop screens.
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        deliver(limit);
    }

    @Override
    public void onPickFromGallery() {
        deliver(1);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        deliver(1);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver(1);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver(1);
    }

    /**
     * The listener hears the result at once, inside the pick call, while the library reports it
     * later through onActivityResult, which does nothing in this stub.
     */
    private void deliver(int limit) {
        String given = System.getProperty(FILES_PROPERTY, "");
        ArrayList<TImage> images = new ArrayList<>();
        for (String path : given.split(",")) {
            if (!path.trim().isEmpty() && images.size() < limit) {
                images.add(TImage.of(path.trim()));
            }
        }
        if (images.isEmpty()) {
            listener.takeCancel();
            return;
        }
        for (TImage image : images) {
            if (!new File(image.getOriginalPath()).isFile()) {
                listener.takeFail(TResult.of(images), "no file " + image.getOriginalPath());
                return;
            }
        }
        listener.takeSuccess(TResult.of(images));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
