/*
 * Screen where the user writes a complaint about an order, attaches up to five photos, and submits
 * it. Picked photos arrive in onActivityResult, are appended to selectedPaths and handed to
 * ProductImageUploader, whose finish and stop callbacks push upload results into
 * ChoiceImageAdapter. submitComplaint then reads the uploaded URLs from the adapter and sends them
 * with the text and the order code taken from the intent. On success it returns RESULT_OK and
 * closes.
 */
package com.ixrilia.hs.ui.order.history;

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

public class CommitComplainActivity extends BaseActivity implements ProductImageUploader.UploadListener, ChoiceImageAdapter.ChoiceImageListener {

    private EditText contentInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private ChoiceImageAdapter photoAdapter;
    /**
     * Passed to the photo grid adapter at creation and to the uploader before each upload, so
     * additions and removals go through this list.
     */
    private List<ChoiceUploadPathVo> selectedPaths = new ArrayList<>();
    private ProductImageUploader uploadManager;
    private NoScrollGridView photoGallery;
    private long orderCode;

    @Override
    public void onImageClick(int position) {

    }

    @Override
    public void onDeleteClick(int position) {
        // Removes by grid position, which relies on adapter positions lining up with this list.
        selectedPaths.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_refund_store;
    }

    @Override
    public void onResetUpload(int i) {
        // The current list is handed to the uploader again before retrying item i, since photos
        // may have been added or removed since the last upload; the flags passed here (true,
        // false) differ from the first upload's (false, false).
        uploadManager.setItems(selectedPaths);
        uploadManager.uploadAt(i, true, false);
    }

    @Override
    public void onUploadProgress(double rate, int position) {

    }

    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> list) {
        photoAdapter.replaceUploadPaths(list);
    }

    public void submitComplaint() {
        String content = contentInput.getText().toString().trim();
        // Text is trimmed first, so input made only of spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.content_empty);
            return;
        }
        List<String> images = new ArrayList<>(5);
        // URLs come from the adapter's upload results, not from selectedPaths, so only what the
        // uploader reported back through replaceUploadPaths is sent; with no results an empty list
        // goes out.
        if (photoAdapter != null && photoAdapter.getUploadPaths() != null
                && photoAdapter.getUploadPaths().size() > 0) {
            for (ChoiceUploadPathVo vo : photoAdapter.getUploadPaths()) {
                Log.i("dev", "upload path " + vo.getUploadSuccessUrl());
                images.add(vo.getUploadSuccessUrl());
            }
        }
        // The Action0 runs when the request starts and shows the loading dialog; both result
        // callbacks dismiss it, and on error the screen stays open.
        ShopApi.getInstance().submitComplain(orderCode, content, images, new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int resId, int errorCode, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.reject_success);
                // RESULT_OK tells the screen that started this one for a result that the complaint
                // went through.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        );
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            finish();
        } else if (i == R.id.tv_confirm) {
            submitComplaint();
        }
    }

    @Override
    public void initView() {
        // Defaults to 0 when the intent has no order_code extra.
        orderCode = getIntent().getLongExtra("order_code", 0);
        setTitle(R.string.commit_complain);
        contentInput = (EditText) findViewById(R.id.et_input_content);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        // Only the confirm button is visible on this screen.
        cancelButton.setVisibility(View.GONE);
        photoGallery = (NoScrollGridView) findViewById(R.id.photo_gallery);
        photoAdapter = new ChoiceImageAdapter(this, selectedPaths);
        photoAdapter.setListener(this);
        // The grid limits selection to five photos, matching the capacity given to the images list
        // in submitComplaint.
        photoAdapter.setMaxCount(5);
        photoGallery.setAdapter(photoAdapter);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        uploadManager = new ProductImageUploader();
        uploadManager.setListener(this);
    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> list) {
        photoAdapter.replaceUploadPaths(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photos picked for the complaint are queued for upload
        if (resultCode == RESULT_OK
                && (requestCode == 233 || requestCode == 666)) {
            // Paths come from the SELECTED_PHOTOS string-list extra; a missing intent or extra
            // adds nothing and starts no upload, but the grid is still refreshed below.
            List<String> picPaths = null;
            if (data != null) {
                picPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (picPaths != null) {
                for (String path : picPaths) {
                    ChoiceUploadPathVo pathVo = new ChoiceUploadPathVo();
                    pathVo.setLocalPath(path);
                    selectedPaths.add(pathVo);
                }
                uploadManager.setItems(selectedPaths);
                // Upload is requested from index 0 of the full list, not from the first newly
                // added photo.
                uploadManager.uploadAt(0, false, false);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The uploader is released after the base class teardown and before the shared list is
        // cleared.
        uploadManager.release();
        selectedPaths.clear();
    }
}
