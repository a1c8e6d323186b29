/*
 * Lets a buyer file a complaint against an order with text, a phone number and up to three photos.
 * Each picked photo is previewed in the next free slot at once and uploaded through OssUploader.
 * Only a successful upload appends the remote path to photoUrls and the local path to photoPaths,
 * so photoUrls.size() is the count of filled slots and decides which slot accepts the next photo.
 * submitComplaint validates the inputs and hands them to ComplaintPresenter, which calls back into
 * showLoading, dismissDialog and onComplaintSuccess.
 */
package com.ixrilia.hs.ui.order.buyer.complaint;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.ui.toast.ToastUtil;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家订单投诉
 */
public class ComplaintActivity extends BaseTakePhotoActivity
    implements ComplaintContract.ComplaintView,TakePhotoPickerDialog.PickerListener{
    private EditText complaintInput;
    private EditText phoneInput;
    private Button commitButton;
    /**
     * Remote paths returned by OssUploader on success, in the order the uploads finished; its size
     * is what the slot logic in clickView, takeSuccess and removePhoto reads.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Local paths of the uploaded photos, in the same order as photoUrls, for the slot previews.
     */
    private List<String> photoPaths = new ArrayList<>();
    private ImageView photo1View;
    private ImageView photo2View;
    private ImageView photo3View;
    private ImageView photo1DeleteView;
    private ImageView photo2DeleteView;
    private ImageView photo3DeleteView;
    private FrameLayout photo1Layout;
    private FrameLayout photo2Layout;
    private FrameLayout photo3Layout;

    /**
     * Created at the end of initView, so submitComplaint relies on initView having run first.
     */
    private ComplaintContract.ComplaintSubmitter presenter;
    /**
     * Read from the "order_code" string extra; when it is missing or empty, submitComplaint passes
     * validation but sends nothing.
     */
    private String orderCode;

    @Override
    public void showErrorMessage(int errCode, int subCode, String errMessage) {

    }

    /**
     * The presenter calls this from the Action0 it passes to ShopApi.complainOrder.
     */
    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Picker callback, reached through the listener set in showPhotoDialog; gallery and camera
     * both crop into the same output URI with the same crop options.
     */
    @Override
    public void onGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(getOutputUri(), getCropOptions());
    }

    @Override
    public void onCamera() {
        getTakePhoto().onPickFromCaptureWithCrop(getOutputUri(), getCropOptions());
    }

    /**
     * Content is checked before the phone number, so with both empty only the content message
     * appears. Any uploaded photo URLs go with the complaint, and an empty list is sent as null
     * rather than as an empty list.
     */
    public void submitComplaint() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String tel = phoneInput.getText().toString().trim();
        String content = complaintInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.complaint_input_message_empty);
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.show(R.string.receiver_phone_empty);
            return;
        }
        if (!TextUtils.isEmpty(orderCode)) {
            if(photoUrls.size() > 0){
                presenter.submit(content, orderCode, tel, photoUrls);
            }else{
                presenter.submit(content, orderCode, tel, null);
            }
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.complaint_title);
        orderCode = getIntent().getStringExtra("order_code");
        complaintInput = (EditText) findViewById(R.id.et_input);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        commitButton = (Button) findViewById(R.id.btn_commit);
        photo1View = (ImageView) findViewById(R.id.iv_photo_1);
        photo2View = (ImageView) findViewById(R.id.iv_photo_2);
        photo3View = (ImageView) findViewById(R.id.iv_photo_3);
        photo1DeleteView = (ImageView) findViewById(R.id.iv_photo_1_del);
        photo2DeleteView = (ImageView) findViewById(R.id.iv_photo_2_del);
        photo3DeleteView = (ImageView) findViewById(R.id.iv_photo_3_del);
        photo1Layout = (FrameLayout) findViewById(R.id.photo_1_layout);
        photo2Layout = (FrameLayout) findViewById(R.id.photo_2_layout);
        photo3Layout = (FrameLayout) findViewById(R.id.photo_3_layout);

        photo1View.setOnClickListener(this);
        photo2View.setOnClickListener(this);
        photo3View.setOnClickListener(this);
        photo1DeleteView.setOnClickListener(this);
        photo2DeleteView.setOnClickListener(this);
        photo3DeleteView.setOnClickListener(this);

        commitButton.setOnClickListener(this);
        presenter = new ComplaintPresenter(this);
    }

    /**
     * Shows a fixed success string rather than the server message, then closes the screen.
     */
    @Override
    public void onComplaintSuccess(String message) {
        ToastUtil.show(R.string.complaint_success);
        finish();
    }

    /**
     * A slot's image opens the picker only when it is the next free slot, meaning slot n needs
     * photoUrls.size() == n - 1. With one uploaded photo, tapping slot 1 or slot 3 does nothing
     * and tapping slot 2 opens the picker. Delete icons pass the zero-based slot index to
     * removePhoto.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()){
            case R.id.btn_commit:
                submitComplaint();
                break;
            case R.id.iv_photo_1:
                if(photoUrls.size() == 0) {
                    showPhotoDialog();
                }
                break;
            case R.id.iv_photo_2:
                if(photoUrls.size() == 1) {
                    showPhotoDialog();
                }
                break;
            case R.id.iv_photo_3:
                if(photoUrls.size() == 2) {
                    showPhotoDialog();
                }
                break;
            case R.id.iv_photo_1_del:
                removePhoto(0);
                break;
            case R.id.iv_photo_2_del:
                removePhoto(1);
                break;
            case R.id.iv_photo_3_del:
                removePhoto(2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    /**
     * The kept photos are shown again from slot 1 on, the slot just after the new last entry goes
     * back to the add icon, and the slots beyond it are hidden. For example, with two photos,
     * removing index 0 leaves size 1: slot 1 shows the second photo, slot 3 is hidden and slot 2
     * shows the add icon again. A slot whose upload has not landed has no entry, so nothing is
     * removed for it and only the slot is emptied.
     */
    public void removePhoto(int position){
        if(position < photoUrls.size()) {
            photoUrls.remove(position);
            photoPaths.remove(position);
        }
        if(photoUrls.size() == 0) {
            photo2Layout.setVisibility(View.GONE);
            photo3Layout.setVisibility(View.GONE);
            photo1DeleteView.setVisibility(View.GONE);
            photo1View.setImageResource(R.drawable.ic_add_photo);
        }else if(photoUrls.size() == 1){
            photo3Layout.setVisibility(View.GONE);
            photo2DeleteView.setVisibility(View.GONE);
            photo2View.setImageResource(R.drawable.ic_add_photo);
            ImageLoader.getInstance().loadImage(ComplaintActivity.this,photo1View,photoPaths.get(0));
        }else if(photoUrls.size() == 2){
            photo3DeleteView.setVisibility(View.GONE);
            photo3View.setImageResource(R.drawable.ic_add_photo);
            ImageLoader.getInstance().loadImage(ComplaintActivity.this,photo1View,photoPaths.get(0));
            ImageLoader.getInstance().loadImage(ComplaintActivity.this,photo2View,photoPaths.get(1));
        }
    }

    /**
     * The PickerListener is this activity, so the dialog's choice lands in onGallery or onCamera.
     */
    public void showPhotoDialog(){
        TakePhotoPickerDialog dialog = new TakePhotoPickerDialog();
        dialog.setPickerListener(this);
        dialog.show(getSupportFragmentManager(),"");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("jiao", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
    }

    /**
     * OssUploader is obtained through getInstance rather than owned by this activity, so it is
     * reset here before super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        OssUploader.getInstance().reset();
        super.onDestroy();
    }

    /**
     * The slot is chosen by photoUrls.size() at pick time. With size 0 the photo previews in slot
     * 1, slot 1's delete icon appears and slot 2's frame becomes visible so a next photo can be
     * added. With size 2 it fills slot 3, which has no following slot to reveal. The path from
     * getOriginalPath is used for both the preview and the upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getOriginalPath();
        Log.i("jiao", " path " + path);

        if(photoUrls.size() == 0) {
            photo2Layout.setVisibility(View.VISIBLE);
            photo1DeleteView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(ComplaintActivity.this,photo1View,path);
        }else if(photoUrls.size() == 1){
            photo3Layout.setVisibility(View.VISIBLE);
            photo2DeleteView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(ComplaintActivity.this,photo2View,path);
        }else if(photoUrls.size() == 2){
            photo3DeleteView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(ComplaintActivity.this,photo3View,path);
        }


        // The upload is asynchronous. On failure the user is told and nothing is added to
        // photoUrls, so the slot shows a preview whose photo is not sent with the complaint.
        OssUploader.getInstance().upload(path, new OssUploader.UploadListener() {
            @Override
            public void onProgress(double progress) {

            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                dismissLoadingDialog();
                ToastUtil.showText(getString(R.string.update_photo_failed));
            }

            @Override
            public void onSuccess(String filePath) {
                dismissLoadingDialog();
                // Both lists grow together here, which keeps photoPaths index-aligned with
                // photoUrls for the re-rendering in removePhoto.
                photoUrls.add(filePath);
                photoPaths.add(path);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
