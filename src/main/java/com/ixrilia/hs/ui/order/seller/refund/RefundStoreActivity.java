/*
 * Form for rejecting a refund or filing a complaint on an order, with up to four attached photos.
 * initView reads the order code, type and refund type from the intent and chooses the title from
 * them. Picked photos arrive in onActivityResult as local paths. They are appended to the shared
 * photos list and uploaded starting at index 0, and the uploader's finished or stopped callback
 * passes the results to the adapter. submitForm sends the trimmed text with only the photos that
 * have an upload URL; on success the screen closes with RESULT_OK.
 */
package com.ixrilia.hs.ui.order.seller.refund;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 驳回申退
 */

public class RefundStoreActivity extends BaseActivity implements ProductImageUploader.UploadListener, ChoiceImageAdapter.ChoiceImageListener {

    private NoScrollGridView photoGrid;
    private ChoiceImageAdapter photoAdapter;
    /**
     * Passed to both the adapter and the uploader; deletes and new picks change this list
     * directly.
     */
    private List<ChoiceUploadPathVo> photos = new ArrayList<>();
    private ProductImageUploader uploader;
    private TextView cancelView;
    private TextView confirmView;
    private EditText contentInput;
    private long orderCode;
    /**
     * 0 selects the reject form and any other value the complaint form. It sets the title and
     * confirm text here, and in submitRefund the value 1 gives the submit toast while anything
     * else gives the reject toast.
     */
    private int type;
    /**
     * Read only when type is 0, to choose between the two reject titles.
     */
    private int refundType;

    @Override
    public void onDeleteClick(int index) {
        // Removes by position from the shared list and then redraws; index must be a valid
        // position in photos.
        photos.remove(index);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageClick(int index) {

    }

    @Override
    public void onResetUpload(int index) {
        // Rebinds the uploader to the current list before retrying, because deletes and new picks
        // may have changed it since the last upload.
        uploader.setItems(photos);
        uploader.uploadAt(index, true, false);
    }

    @Override
    public void onUploadProgress(double totalProgress, int lastReadCount) {

    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> items) {
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(items);
    }

    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> successItems) {
        Log.i("jiao", "uploadComplete size " + successItems.size());
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(successItems);
    }

    /**
     * showLoading only decides whether the start action opens the dialog. On an API error the
     * dialog is dismissed, no message is shown and the screen stays open.
     */
    public void submitRefund(final String content, final List<String> images, final boolean showLoading) {
        ShopApi.getInstance().refundOrder(type, orderCode, content,
                images, new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            showDefaultLoadingDialog();
                        }
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorCode, int subCode, String errorMsg) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String rsp) {
                        dismissLoadingDialog();
                        if (type == 1) {
                            ToastUtil.showRes(R.string.submit_suc);
                        } else {
                            ToastUtil.showRes(R.string.reject_success);
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    public void submitForm() {
        final String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showRes(R.string.content_empty);
            return;
        }

        // The capacity of 4 matches the adapter's maximum photo count.
        List<String> images = new ArrayList<>(4);
        if (photoAdapter != null && photoAdapter.getUploadPaths() != null && photoAdapter.getUploadPaths().size() > 0) {
            for (ChoiceUploadPathVo vo : photoAdapter.getUploadPaths()) {
                Log.i("jiao", "upload path " + vo.getUploadSuccessUrl());
                // Photos with an empty upload URL are skipped, so the request can carry fewer
                // images than the grid shows.
                if (!TextUtils.isEmpty(vo.getUploadSuccessUrl())) {
                    images.add(vo.getUploadSuccessUrl());
                }
            }
        }
        submitRefund(content, images, true);
    }

    @Override
    public void clickView (View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                submitForm();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_refund_store;
    }

    @Override
    public void initView() {
        orderCode = getIntent().getLongExtra("order_code", 0);
        type = getIntent().getIntExtra("type", 0);
        refundType = getIntent().getIntExtra("refund_type", 0);

        contentInput = (EditText) findViewById(R.id.et_input_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        photoGrid = (NoScrollGridView) findViewById(R.id.photo_gallery);
        photoAdapter = new ChoiceImageAdapter(this, photos);
        photoAdapter.setListener(this);
        photoAdapter.setMaxCount(4);
        photoGrid.setAdapter(photoAdapter);

        // Type 0 with refundType 1 gives the store reject title, and type 0 with any other
        // refundType gives the plain reject title. Any other type gives the complaint title and
        // relabels the confirm button.
        if (type == 0) {
            if (refundType == 1) {
                setTitle(R.string.reject_refund_store);
            } else {
                setTitle(R.string.reject_refund);
            }
        } else {
            setTitle(R.string.commit_complain);
            confirmView.setText(R.string.commit);
        }
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        uploader = new ProductImageUploader();
        uploader.setListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way; the picked paths come as a string list
        // under "SELECTED_PHOTOS".
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> temp = null;
            if (data != null) {
                temp = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (temp != null) {
                // New picks are appended, so earlier photos keep their positions for delete and
                // retry.
                for (String path : temp) {
                    ChoiceUploadPathVo vo = new ChoiceUploadPathVo();
                    vo.setLocalPath(path);
                    photos.add(vo);
                }

                showLoadingDialog();
                uploader.setItems(photos);
                // Uploading starts at index 0 of the full list, not at the first newly added
                // photo.
                uploader.uploadAt(0, false, false);
            }
            // Runs even when no paths came back, so the grid redraws on every RESULT_OK for these
            // two codes.
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the uploader before clearing the shared list it was given.
        uploader.release();
        photos.clear();
    }
}
