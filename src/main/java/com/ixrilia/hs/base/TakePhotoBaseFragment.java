/*
 * Base fragment that gives subclasses a lazily built TakePhoto instance and forwards the
 * fragment's create, save-state, activity-result and permission-result callbacks to it. Calls go
 * through a proxy that asks invoke for a permission check; while permission is awaited the pending
 * call is stored, so onRequestPermissionsResult can hand it back with the result. Only takeCancel
 * is implemented, so subclasses supply the other result callbacks.
 */
package com.ixrilia.hs.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.ixrilia.hs.R;

/**
 * TakePhoto封装类，需要用到TakePhoto库的Fragment可直接继承该类
 */
public abstract class TakePhotoBaseFragment extends BaseFragment2 implements TakePhoto.TakeResultListener, InvokeListener {

    // Tag
    private static final String TAG = TakePhotoFragment.class.getName();

    // TakePhoto
    private TakePhoto takePhoto;
    // 等待权限授予时暂存的调用参数
    private InvokeParam invokeParam;

    /**
     * 剪切参数
     *
     * @return
     */
    protected CropOptions createDefaultCropOptions() {
        // Same as createCropOptions(320, 320).
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(320).setOutputY(320);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
    protected CropOptions createCropOptions(int width,int height) {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Created on first use and bound through TakePhotoInvocationHandler with this fragment as
        // the InvokeListener, so invoke below is consulted on the wrapped calls; later calls
        // return the same instance.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result stores the parameter; other results leave any earlier stored one in
        // place.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getTakePhoto comes first so the result reaches the TakePhoto instance before the base
        // class handles it.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the TakePhoto instance is created here and restores its
        // state from savedInstanceState first.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant results to a permission type and passes it, with the invokeParam saved by
        // invoke, to the library handler.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeCancel() {
        // Only logs the cancel message; subclasses override it to react.
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }
}
