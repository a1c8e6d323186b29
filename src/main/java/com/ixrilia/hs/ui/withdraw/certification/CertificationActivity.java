/*
 * Runs a real-name certification form: it loads the existing application, lets the user photograph
 * or pick both sides of an ID card, uploads each photo, then submits or resubmits the form.
 * initView creates the presenter and calls loadInfo. onInfoLoaded fills the inputs, title and
 * images, then stores the status through setApplyStatus. pickIdCardPhoto records the side in
 * clickAction, the TakePhoto result starts an OssUploader upload, and the upload callbacks post to
 * the UI thread to store the path for that side. isUploading refuses a new pick until the callback
 * arrives, so clickAction cannot change during an upload.
 */
package com.ixrilia.hs.ui.withdraw.certification;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.ui.toast.ToastUtil;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class CertificationActivity extends BaseTakePhotoActivity implements CertificationContract.CertificationView, TakePhotoPickerDialog.PickerListener, OssUploader.UploadListener {
    private EditText nameInput;
    private EditText alipayInput;
    private EditText idNumberInput;
    private TextView frontHintView;
    private TextView reverseHintView;
    private TextView commitButton;
    private TextView rejectReasonView;
    private TextView titleView;
    private TextView conditionView;
    private ImageView frontImage;
    private ImageView reverseImage;
    private ProgressBar frontProgressBar;
    private ProgressBar reverseProgressBar;

    private CertificationContract.CertificationPresenter presenter;
    /**
     * 1 for the front side and 2 for the reverse side. It is read again when the upload callback
     * arrives, to decide which side the result belongs to.
     */
    private int clickAction;
    /**
     * Set when an upload starts and cleared by either upload callback on the UI thread.
     */
    private boolean isUploading;
    /**
     * 0 正在审核
     * 1审核通过
     * -2 未发起申请
     * -1 审核未通过
     */
    private int applyStatus;
    /**
     * Stored image paths without the host, sent as they are on submit. They are filled from the
     * loaded URLs or from an upload's result.
     */
    private String idCardFrontPath;
    private String idCardReversePath;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initView() {
        setTitle(R.string.certification);
        nameInput = (EditText) findViewById(R.id.et_input_name);
        alipayInput = (EditText) findViewById(R.id.et_input_zhi_fu_bao);
        idNumberInput = (EditText) findViewById(R.id.et_input_id_number);
        frontHintView = (TextView) findViewById(R.id.tv_id_number_front);
        reverseHintView = (TextView) findViewById(R.id.tv_id_number_reverse);
        commitButton = (TextView) findViewById(R.id.tv_commit_audit);
        rejectReasonView = (TextView) findViewById(R.id.tv_reject_reason);
        titleView = (TextView) findViewById(R.id.tv_real_name_title);
        conditionView = (TextView) findViewById(R.id.tv_condition);
        frontImage = (ImageView) findViewById(R.id.iv_id_number_front);
        reverseImage = (ImageView) findViewById(R.id.iv_id_number_reverse);
        frontProgressBar = (ProgressBar) findViewById(R.id.front_progress_bar);
        reverseProgressBar = (ProgressBar) findViewById(R.id.reverse_progress_bar);
        commitButton.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        reverseImage.setOnClickListener(this);
        frontHintView.setOnClickListener(this);
        reverseHintView.setOnClickListener(this);
        presenter = new CertificationPresenterImpl(this);
        presenter.loadInfo();
    }

    @Override
    public void showErrorMessage(int code, int err, String errMsg) {
        // Makes the commit button clickable again after submitAudit disabled it, so the user can
        // retry after a failed request.
        commitButton.setClickable(true);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_id_number_front:
            // The image and its hint text both open the picker for the same side.
            case R.id.tv_id_number_front:
                pickIdCardPhoto(1);
                break;
            case R.id.iv_id_number_reverse:
            case R.id.tv_id_number_reverse:
                pickIdCardPhoto(2);
                break;
            case R.id.tv_commit_audit:
                submitAudit();
                break;
        }
    }

    /**
     * Checks run in this order: name, account present, account format, ID number, front path,
     * reverse path. The first failure shows its toast and sends nothing. The button becomes
     * unclickable only after all checks pass.
     */
    public void submitAudit() {
        String name = nameInput.getText().toString().trim();
        String alipay = alipayInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showTextRes(R.string.please_input_name);
            return;
        }
        if (TextUtils.isEmpty(alipay)) {
            ToastUtil.showTextRes(R.string.input_alipay_account);
            return;
        }
        if (AppUtils.isIllegalAccount(alipay)) {
            ToastUtil.showTextRes(R.string.alipay_account_check);
            return;
        }
        if (!AppUtils.isIdCardNumber(idNumber)) {
            ToastUtil.showTextRes(R.string.input_id_card);
            return;
        }
        if (TextUtils.isEmpty(idCardFrontPath)) {
            ToastUtil.showTextRes(R.string.upload_id_card);
            return;
        }
        if (TextUtils.isEmpty(idCardReversePath)) {
            ToastUtil.showTextRes(R.string.upload_id_card);
            return;
        }
        List<String> imageUrls = new ArrayList<>(2);
        imageUrls.add(idCardFrontPath);
        imageUrls.add(idCardReversePath);
        commitButton.setClickable(false);
        // Status 0 or -2 goes to submitApplication, -1 to resubmitApplication; any other status
        // sends nothing.
        if (applyStatus == 0 || applyStatus == -2) {
            presenter.submitApplication(name, alipay, idNumber, imageUrls);
        } else if (applyStatus == -1) {
            presenter.resubmitApplication(name, alipay, idNumber, imageUrls);
        }
    }

    /**
     * Builds the title from the certification label, a dash and a status word. For -1 with the
     * reason "blurry photo", the title gets the not-passed text, the reason view shows "blurry
     * photo" and the condition view hides. Status 1 swaps in the default description and hides the
     * commit button. Status -2 drops the dash, leaving only the label. Any other value leaves the
     * title ending in the dash.
     */
    public void showAuditStatus(int status, String rejectReason) {
        // Reset first so that a reason or a hidden condition from an earlier call does not stay on
        // screen.
        rejectReasonView.setVisibility(View.GONE);
        conditionView.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.certification));
        builder.append(" — ");
        if (status == 0) {
            builder.append(getString(R.string.stay_audit));
        } else if (status == 1) {
            builder.append(getString(R.string.passed));
            conditionView.setText(R.string.real_name_default_description);
            commitButton.setVisibility(View.GONE);
        } else if (status == -1) {
            builder.append(getString(R.string.not_pass));
            // 显示拒绝原因
            if (!TextUtils.isEmpty(rejectReason)) {
                rejectReasonView.setVisibility(View.VISIBLE);
                rejectReasonView.setText(rejectReason);
            }
            conditionView.setVisibility(View.GONE);
        } else if (status == -2) {
            builder.delete(0, builder.length());
            builder.append(getString(R.string.certification));
        }
        titleView.setText(builder.toString());
    }

    /**
     * 根据申请状态设置按钮的点击事件, 限制输入框输入
     */
    public void setApplyStatus(int status) {
        // Only status 1 changes anything here. It removes the commit and image click listeners and
        // disables the three inputs.
        this.applyStatus = status;
        if (status == 1) {
            commitButton.setOnClickListener(null);
            frontImage.setOnClickListener(null);
            reverseImage.setOnClickListener(null);
            nameInput.setEnabled(false);
            alipayInput.setEnabled(false);
            idNumberInput.setEnabled(false);
        }
    }

    /**
     * 切换身份证照片与上传提示的显示
     * @param hasData 是否存在图片
     */
    public void showIdCardImages(boolean hasData) {
        if (hasData) {
            frontHintView.setVisibility(View.GONE);
            reverseHintView.setVisibility(View.GONE);
            frontImage.setVisibility(View.VISIBLE);
            reverseImage.setVisibility(View.VISIBLE);
        } else {
            frontHintView.setVisibility(View.VISIBLE);
            reverseHintView.setVisibility(View.VISIBLE);
            frontImage.setVisibility(View.GONE);
            reverseImage.setVisibility(View.GONE);
        }
    }

    /**
     * 点击上传图片选区，弹出拍照选取对话框
     *
     * @param action 表示选的是那一个按钮
     */
    public void pickIdCardPhoto(int action) {
        Log.i("devlog","showPickerPhoto isUpload " + isUploading );
        // Refuses a new pick while an upload is running, because the pending callback reads
        // clickAction to choose its side.
        if (isUploading){
            ToastUtil.showTextRes(R.string.uploading_photo);
            return;
        }
        clickAction = action;
        showPhotoSourceDialog();
    }
    /**
     * 弹出拍照选取对话框
     */
    public void showPhotoSourceDialog() {
        // The dialog calls back into onGallery or onCamera, which hand off to TakePhoto; a picked
        // photo then arrives in takeSuccess.
        TakePhotoPickerDialog dialog = new TakePhotoPickerDialog();
        dialog.setPickerListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onGallery() {
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public void onCamera() {
        getTakePhoto().onPickFromCapture(getCaptureUri());
    }

    @Override
    public void onInfoLoaded(CertificationModel model) {
        // A null model leaves the form untouched and applyStatus at its default.
        if (model != null) {
            nameInput.setText(model.getAlipay_name());
            alipayInput.setText(model.getAlipay_acount());
            idNumberInput.setText(model.getApply_code());
            if (!TextUtils.isEmpty(model.getAlipay_name())) {
                // Puts the cursor after the loaded name.
                nameInput.setSelection(model.getAlipay_name().length());
            }
            showAuditStatus(model.getApply_status(), model.getApply_reason());
            // 显示照片
            if (model.getApply_img() != null && model.getApply_img().size() == 2) {
                String frontUrl =  model.getApply_img().get(0);
                String reverseImg =  model.getApply_img().get(1);

                if (!TextUtils.isEmpty(frontUrl)) {
                    // Drops the first 31 characters, the host prefix http://img8.imagecloud.example/
                    // of the URLs the server returns, leaving the stored path. A non-empty URL
                    // shorter than 31 characters makes substring throw.
                    idCardFrontPath = frontUrl.substring(31, frontUrl.length());
                }

                if (!TextUtils.isEmpty(reverseImg)) {
                    idCardReversePath = reverseImg.substring(31, reverseImg.length());
                }
                LogUtil.d("devlog","idCardFrontPath " + idCardFrontPath + " idCardReversePath " + idCardReversePath);
                showIdCardImages(true);
                ImageLoader2.getInstance().loadRoundedImage(this, frontImage, frontUrl);
                ImageLoader2.getInstance().loadRoundedImage(this, reverseImage, reverseImg);
            } else {
                showIdCardImages(false);
            }
            // Runs for every non-null model, storing the status that submitAudit branches on.
            setApplyStatus(model.getApply_status());
        }
    }

    @Override
    protected void onDestroy() {
        OssUploader.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void takeSuccess(TResult result) {
        // When uploads are not allowed, the photo is dropped and no progress bar shows.
        if (!AppUtils.isUploadAllowed()) {
            return;
        }
        if (clickAction == 1) {
            frontProgressBar.setVisibility(View.VISIBLE);
            frontHintView.setVisibility(View.GONE);
        } else if (clickAction == 2) {
            reverseProgressBar.setVisibility(View.VISIBLE);
            reverseHintView.setVisibility(View.GONE);
        }
        // Set before the upload starts, so a tap during the upload is refused.
        isUploading = true;
        final String filePath = result.getImage().getOriginalPath();
        OssUploader.getInstance().upload(filePath, this);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onProgress2(double progress) {

    }

    @Override
    public void onError2(ClientException clientException, ServiceException serviceException) {
        // The view changes are posted with runOnUiThread. Only the side named by clickAction goes
        // back to its hint, and that side's stored path keeps any earlier value.
        ToastUtil.showTextRes(R.string.upload_failed_reset);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickAction == 1) {
                    frontProgressBar.setVisibility(View.GONE);
                    frontHintView.setVisibility(View.VISIBLE);
                } else if (clickAction == 2) {
                    reverseProgressBar.setVisibility(View.GONE);
                    reverseHintView.setVisibility(View.VISIBLE);
                }
                isUploading = false;
            }
        });
    }

    @Override
    public void onSuccess(final String filePath) {
        Log.i("devlog", "filePath " + filePath + " clickAction " +clickAction + " thread id " + Thread.currentThread().getId());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickAction == 1) {
                    // filePath is the uploaded object's path without the host. It is stored for
                    // submit and shown by prepending the image host.
                    idCardFrontPath = filePath;
                    frontImage.setVisibility(View.VISIBLE);
                    frontProgressBar.setVisibility(View.GONE);
                    ImageLoader2.getInstance().loadRoundedImage(CertificationActivity.this, frontImage, "https://img8.imagecloud.example/"+ filePath);
                } else if (clickAction == 2) {
                    idCardReversePath = filePath;
                    reverseProgressBar.setVisibility(View.GONE);
                    reverseImage.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadRoundedImage(CertificationActivity.this, reverseImage, "https://img8.imagecloud.example/"+ filePath);
                }
                // Cleared on the UI thread after the side is updated, which allows the next pick.
                isUploading = false;
            }
        });

    }

    @Override
    public void onSubmitSuccess(String msg) {
        ToastUtil.showText(msg);
        // RESULT_OK tells the calling screen the application was sent, before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
