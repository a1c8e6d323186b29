/*
 * Collects a complaint about a user, made of a required message, optional contact text and up to
 * four photos, and submits it through ShopApi. Photos picked in another screen come back through
 * onActivityResult. They are appended to selectedPaths and uploaded by ProductImageUploader, with
 * a loading dialog kept up until the finished or stopped callback hands the results to the grid
 * adapter. On commit, the uploaded URLs go into a JSON array and the texts are formatted with the
 * user name from the intent. On success the activity shows a toast and closes; on failure it shows
 * the server message.
 */
package com.ixrilia.hs.ui.notice.user_report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Action0;

/**
 * Description：用户举报
 * <p>
 */
public class UserReportActivity extends BaseActivity implements ProductImageUploader.UploadListener, ChoiceImageAdapter.ChoiceImageListener {

    private EditText suggestEdit;
    private EditText collectionEdit;
    private NoScrollGridView photoGrid;
    private TextView commitButton;
    private TextView subTitleView;

    /**
     * Shared by the adapter and the uploader; any change to it must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private List<ChoiceUploadPathVo> selectedPaths = new ArrayList<>();
    private ChoiceImageAdapter photoAdapter;
    private ProductImageUploader uploadManager;
    /**
     * Both come from the "user_id" and "name" intent extras and are null when the extra is
     * missing.
     */
    private String userId;
    private String userName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_report;
    }

    @Override
    public void initView() {
        setTitle(R.string.complaint);
        suggestEdit = (EditText) findViewById(R.id.edit_suggest);
        collectionEdit = (EditText) findViewById(R.id.edit_collection);
        photoGrid = (NoScrollGridView) findViewById(R.id.photo_gallery);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);

        subTitleView.setText(getIntent().getStringExtra("sub_title"));
        userName = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("user_id");

        new ViewBackgroundUtils().setThinStrokedBackgroundHex(this, suggestEdit, "#ffffff", R.color.line, 6);
        new ViewBackgroundUtils().setThinStrokedBackgroundHex(this, collectionEdit, "#ffffff", R.color.line, 6);

        photoAdapter = new ChoiceImageAdapter(this, selectedPaths);
        photoAdapter.setListener(this);
        // At most four photos can be chosen in the grid.
        photoAdapter.setMaxCount(4);
        photoGrid.setAdapter(photoAdapter);

        uploadManager = new ProductImageUploader();
        uploadManager.setListener(this);

        commitButton.setOnClickListener(this);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                onCommit();
                break;
        }
    }

    /**
     * 提交建议
     */
    public void onCommit() {
        String suggest = suggestEdit.getText().toString().trim();
        String contact = collectionEdit.getText().toString().trim();
        // Only the complaint text is required; an empty contact is sent as an empty string.
        if (TextUtils.isEmpty(suggest)) {  //判断建议
            ToastUtil.showResource(R.string.complaint_input_message_empty);
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Collects the success URL of every path the adapter reports; with none, the array
        // serializes as "[]".
        if (photoAdapter != null && photoAdapter.getUploadPaths() != null && photoAdapter.getUploadPaths().size() > 0) {
            for (ChoiceUploadPathVo vo : photoAdapter.getUploadPaths()) {
                jsonArray.put(vo.getUploadSuccessUrl());
            }
        }

        // The arguments are given in the order name, complaint text, contact, so the report_name
        // placeholders must follow that order.
        String message = String.format(getResources().getString(R.string.report_name), userName, suggest, contact);
        sendReport(message, jsonArray.toString());
    }

    /**
     * 发送建议
     */
    public void sendReport(String message, String urls) {
        // userId is passed as read from the intent, so it is null if that extra was missing.
        ShopApi.getInstance().submitComplaint(userId, message, 3, urls, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                dismissLoadingDialog();
                ToastUtil.showText(message);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtil.showText(getString(R.string.submit_suc));
                // The screen closes only on success, so after an error the user can edit and
                // submit again.
                finish();
            }
        });
    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> results) {
        // Results are handed back the same way whether the upload finished or stopped, so the grid
        // shows partial progress too.
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(results);
    }

    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> results) {
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(results);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code is accepted; any other code, or a result other than OK, is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            ArrayList<String> selectedPhotos = null;
            if (data != null) {
                // The key must match the one the photo picker writes its results under.
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (selectedPhotos != null) {
                for (String photoPath : selectedPhotos) {
                    ChoiceUploadPathVo vo = new ChoiceUploadPathVo();
                    vo.setLocalPath(photoPath);
                    selectedPaths.add(vo);
                }
                showLoadingDialog();
                uploadManager.setItems(selectedPaths);
                // The uploader gets the whole list, and the upload starts at index 0.
                uploadManager.uploadAt(0, false, false);
            }

            // The grid is refreshed even when no photos came back.
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadProgress(double progress, int index) {

    }

    @Override
    public void onImageClick(int position) {
        // The bounds check ignores taps on positions past the end of the list, such as a grid slot
        // with no photo.
        if (selectedPaths != null && selectedPaths.size() > position) {
            // The stored upload URL is relative, so it is joined to the image host before preview.
            IntentLauncher.openSingleImagePreview(this, "http://img8.imagehost.example/" + selectedPaths.get(position).getUploadSuccessUrl());
        }
    }

    @Override
    public void onResetUpload(int position) {
        // The items are set again because the list may have changed since the last upload; the
        // upload then resumes at the tapped position.
        uploadManager.setItems(selectedPaths);
        uploadManager.uploadAt(position, true, false);
    }

    @Override
    public void onDeleteClick(int position) {
        // This removes the entry from the shared list; the adapter shows the change only after the
        // notify below.
        selectedPaths.remove(position);
        photoAdapter.notifyDataSetChanged();
    }
}
