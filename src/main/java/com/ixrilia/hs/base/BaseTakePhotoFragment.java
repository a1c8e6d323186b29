/*
 * Connects a fragment to the TakePhoto library. A lazily built TakePhoto proxy sends every call
 * through invoke(), which checks permissions, and the fragment's lifecycle callbacks forward state
 * saving, restoring and activity results to that proxy. When a check answers WAIT, the call
 * parameters are held in invokeParam until onRequestPermissionsResult hands them, with the
 * outcome, to PermissionManager.handlePermissionsResult. Subclasses implement takeSuccess and
 * takeFail, and a cancel is only logged. Image files and crop settings come from getImageUri and
 * getCropOptions.
 */
package com.ixrilia.hs.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.ixrilia.hs.R;

import java.io.File;

/**
 * A BaseFragment page that takes or picks a photo through TakePhoto (the old mine pages change
 * their cover picture with it). Results arrive in takeSuccess / takeFail / takeCancel.
 */
public abstract class BaseTakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = BaseTakePhotoFragment.class.getName();

    private TakePhoto takePhoto;
    // Kept while a permission is asked for, so the call resumes once it is granted.
    private InvokeParam invokeParam;

    /**
     * Built on first use and then reused. The invocation handler wraps TakePhotoImpl, so every
     * TakePhoto method call first goes through invoke() below.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /** A new file in the cache for the taken or cropped picture. */
    public Uri getImageUri() {
        // Uses the internal cache directory. requireContext() throws if the fragment is not
        // attached, so call this only while it is.
        File dir = new File(requireContext().getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds, so each call at a different millisecond gets
        // a new file.
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    /** A square 320×320 crop with the library's own cropper. */
    public CropOptions getCropOptions() {
        return getCropOptions(320, 320);
    }

    /**
     * Sets the output width and height of the crop and uses the library's own crop screen.
     */
    public CropOptions getCropOptions(int width, int height) {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result is remembered. Any other result is returned unchanged, and
        // invokeParam keeps whichever call was saved last.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result before the base fragment, so it can pick out its own request
        // codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super, so TakePhoto's saved state is restored before the base fragment
        // does its own setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the activity and the saved invokeParam, so a granted permission lets the waiting
        // call go on.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }
}
