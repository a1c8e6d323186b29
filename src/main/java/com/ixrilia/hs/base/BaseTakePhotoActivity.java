package com.ixrilia.hs.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

/**
 * BaseActivity for the screens that take or pick photos with TakePhoto (the activity side of
 * TakePhotoBaseFragment). Results come to takeSuccess / takeFail / takeCancel. The output URIs
 * are files in the app's cache directory.
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = BaseTakePhotoActivity.class.getName();
    private static final int CROP_SIZE = 320;

    private TakePhoto takePhoto;
    // Call parameters kept while a permission request is open.
    private InvokeParam invokeParam;
    // Paging state of the list screens built on this class: the page to load next, and the page
    // count the last response reported.
    protected int currentPage = 1;
    protected int totalPage;

    protected void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    /** Closes the loading dialog (the name the crop screens use). */
    public void dismiss() {
        dismissLoadingDialog();
    }

    /** The icon of the title bar's back button. */
    public void setBackImage(int resId) {
        setBackIconResource(resId);
    }

    /** Ends a running pull-to-refresh or load-more on the screen's refresh layout. */
    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    protected void refreshComplete() {
        finishRefresh();
    }

    /**
     * Created lazily and bound through TakePhotoInvocationHandler, so each call first passes
     * through invoke() for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /** Square 320 x 320 crop with TakePhoto's own cropper. */
    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(CROP_SIZE).setOutputY(CROP_SIZE);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /** A new file for the cropped or captured image. */
    public Uri getOutputUri() {
        return newImageUri("take_");
    }

    public Uri getCropOutputUri() {
        return newImageUri("crop_");
    }

    public Uri getCaptureUri() {
        return newImageUri("capture_");
    }

    private Uri newImageUri(String prefix) {
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, prefix + System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto restores its pending state before the screen builds itself.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so it can handle its own request codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }
}
