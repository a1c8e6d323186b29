/*
 * Screen for publishing an item under the current theme, wiring a form, an image grid and a
 * ProductImageUploader to PitchPresenter. initView looks up the views, requests theme info and
 * seeds uploadPaths with a placeholder cover at index 0. That list is shared with
 * ChoiceImageAdapter and refilled in place by upload callbacks. Picked photos arrive in
 * onActivityResult, and uploads start from a chosen slot. Theme info sets themeId, themeType and
 * the commit button. A commit tap then either cancels (type 3) or validates and submits, and a
 * successful publish finishes this screen and opens the success screen.
 */
package com.ixrilia.hs.ui.guishi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SampleDialog;
import com.ixrilia.hs.ui.ghost.published.PublishedProductListActivity;
import com.ixrilia.hs.ui.guishi.PublishGuiShiSuccess.PublishGuiShiSuccessActivity;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.widget.NoScrollGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 发布挂示商品
 */

public class PublishPitchProductActivity extends BaseActivity
        implements ProductImageUploader.UploadListener, ChoiceImageAdapter.ChoiceImageListener, PitchContract.View2 {

    private NoScrollGridView gridUpload;
    private CustomTextView commitButton;
    private ChoiceImageAdapter imageAdapter;
    /**
     * The same list object is given to the adapter, so every change is made in place (set, add,
     * remove, clear plus addAll) and followed by notifyDataSetChanged rather than assigning a new
     * list.
     */
    private List<ChoiceUploadPathVo> uploadPaths = new ArrayList<>();
    private ProductImageUploader uploadPresenter;
    private EditText numberInput;
    private EditText priceInput;
    private EditText descInput;
    private EditText titleInput;

    private TextView themeText;
    private TextView beachingText;
    private TextView startText;
    private TextView sellText;
    private TextView exampleText;


    private PitchPresenter pitchPresenter;


    /**
     * Null until showThemeInfo stores ga_id; while it is empty, validateAndSubmit stops with the
     * theme_empty toast.
     */
    private String themeId;

    private String themeImageUrl;

    /**
     * Stays -1 until theme info loads; only the value 3 makes a commit tap call cancelPitch
     * instead of validating.
     */
    private int themeType = -1;


    /**
     * Only closes the loading dialog; the error code and message are not shown.
     */
    @Override
    public void showErrorMessage(int code, int errorCode, String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        /**
         * 初始化标题
         */
        setTitle(R.string.pitch);
        setRightText(R.string.ghost_published);

        // The published-list link stays hidden until showThemeInfo sees isShowGoodsList equal to
        // 1.
        setRightVisibility(View.GONE);

        gridUpload = (NoScrollGridView) findViewById(R.id.grid_upload_image);
        commitButton = (CustomTextView) findViewById(R.id.tv_sure_commit);
        numberInput = (EditText) findViewById(R.id.et_number);
        priceInput = (EditText) findViewById(R.id.et_price);
        descInput = (EditText) findViewById(R.id.tv_edit_desc);

        titleInput = (EditText) findViewById(R.id.et_title);


        themeText = (TextView) findViewById(R.id.tv_theme);

        beachingText = (TextView) findViewById(R.id.tv_beaching);

        startText = (TextView) findViewById(R.id.tv_start);

        sellText = (TextView) findViewById(R.id.tv_sell);

        exampleText = (TextView) findViewById(R.id.tv_product_example);

        pitchPresenter = new PitchPresenter(this);
        // Called after every view lookup because the theme-info result writes into these TextViews
        // and the commit button.
        pitchPresenter.loadThemeInfo();

        /**
         * 初始化封面图
         */
        ChoiceUploadPathVo choiceUploadPathVo = new ChoiceUploadPathVo();
        // add a placeholder as cover
        uploadPaths.add(choiceUploadPathVo);
        imageAdapter = new ChoiceImageAdapter(this, uploadPaths);
        imageAdapter.setListener(this);
        // allow user to choice single pic first
        imageAdapter.setChooseMode(1);
        //目前主图 详情图最多只能添加4张
        imageAdapter.setMaxCount(4);
        gridUpload.setAdapter(imageAdapter);

        // Enabled only by updateCommitButton, which runs after themeType is stored, so no tap can
        // reach validateAndSubmit or cancelPitch before theme info arrives.
        commitButton.setEnabled(false);

        uploadPresenter = new ProductImageUploader();
        uploadPresenter.setListener(this);

        // 初始化监听器
        commitButton.setOnClickListener(this);
        exampleText.setOnClickListener(this);
    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> uploadPathEntities) {
        // Copies the uploader's entries back into the shared list so the grid and later
        // getUploadSuccessUrl reads see its state.
        dismissLoadingDialog();
        uploadPaths.clear();
        uploadPaths.addAll(uploadPathEntities);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadProgress(double progress, int position) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the photo preview's request code
        if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE
                        || requestCode == 666)) {
            List<String> img_url = null;
            if (data != null) {
                img_url = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // A missing intent or extra skips the list change, but the grid is still refreshed
            // below.
            if (img_url != null) {
                // In cover mode only the first returned path is used, and it overwrites slot 0
                // with an entry flagged as cover. Otherwise every path is appended after the
                // existing slots.
                if (imageAdapter.isCoverSelecting()) {
                    ChoiceUploadPathVo choiceUploadPathVo = new ChoiceUploadPathVo();
                    choiceUploadPathVo.setCover(true);
                    choiceUploadPathVo.setLocalPath(img_url.get(0));
                    uploadPaths.set(0, choiceUploadPathVo);
                } else {
                    for (String file : img_url) {
                        ChoiceUploadPathVo choiceUploadPathVo = new ChoiceUploadPathVo();
                        choiceUploadPathVo.setLocalPath(file);
                        uploadPaths.add(choiceUploadPathVo);
                    }
                }
                uploadPresenter.setItems(uploadPaths);
                // Example: with the cover at slot 0 and two photos appended as slots 1 and 2 in
                // single-choice mode, uploading starts at slot 1, the first non-cover slot. A
                // newly picked cover starts at slot 0 with the cover flag set.
                if (imageAdapter.getChooseMode() == 1) {
                    // start  uploading single pic only
                    showLoadingDialog();
                    if (imageAdapter.isCoverSelecting()) {
                        uploadPresenter.uploadAt(0, false, true);
                    } else {
                        uploadPresenter.uploadAt(1, false, false);
                    }
                } else {// start  uploading multiple pics
                    // In any other mode uploading starts from slot 0.
                    showLoadingDialog();
                    uploadPresenter.uploadAt(0, false, false);
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(PublishPitchProductActivity.this, PublishedProductListActivity.class));
                break;
            case R.id.tv_product_example:
                if (!TextUtils.isEmpty(themeImageUrl)) {
                    showExampleDialog(themeImageUrl);
                }
                break;
            case R.id.tv_sure_commit:

                // Type 3 skips validation entirely, and the break lets the tracking call below
                // still run.
                if (themeType == 3) {
                    pitchPresenter.cancelPitch();
                    break;
                }

                validateAndSubmit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Checks run in the order title, cover, description, price, number, theme, and the first
     * failure shows its toast and returns without submitting. Price must be an integer from 1 to
     * 100000 and number from 1 to 9999, both inclusive: a price of 0 or 100001 is rejected, while
     * 100000 passes.
     */
    private void validateAndSubmit() {

        String number = numberInput.getText().toString().trim();
        String price = priceInput.getText().toString().trim();
        String title = titleInput.getText().toString().trim();
        String description = descInput.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(getString(R.string.title_cannot_empty));
            return;
        }

        // The placeholder in slot 0 has no cover flag, so submission is blocked until a cover is
        // picked; an empty list skips this check.
        if (uploadPaths.size() > 0) {
            if (!uploadPaths.get(0).isCover()) {
                ToastUtil.show(getString(R.string.cover_cannot_empty));
                return;
            }
        }

        if (TextUtils.isEmpty(description)) {
            ToastUtil.show(getString(R.string.description_cannot_empty));
            return;
        }

        if (TextUtils.isEmpty(price) || Integer.valueOf(price) < 1 || Integer.valueOf(price) > 100000) {
            ToastUtil.show(getString(R.string.please_input_price));
            return;
        }

        if (TextUtils.isEmpty(number) || Integer.valueOf(number) < 1 || Integer.valueOf(number) > 9999) {
            ToastUtil.show(getString(R.string.please_input_number));
            return;
        }

        if (TextUtils.isEmpty(themeId)) {
            ToastUtil.show(getString(R.string.theme_empty));
            return;
        }

        // Price and number are sent as the trimmed strings, not as the parsed integers.
        pitchPresenter.submitPitch(title, themeId, collectUploadUrls(), price, number, description);
    }

    /**
     * Builds one entry per slot in list order, so the cover's URL comes first.
     */
    private List<String> collectUploadUrls() {
        List<String> imgList = new ArrayList<>();
        for (ChoiceUploadPathVo uv : uploadPaths) {

            imgList.add(uv.getUploadSuccessUrl());
        }
        return imgList;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_pitch_product;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadPresenter.release();
    }

    /**
     * Does the same in-place refresh as onUploadFinished, applied when the uploader reports that
     * it stopped.
     */
    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> uploadPathEntities) {
        dismissLoadingDialog();
        uploadPaths.clear();
        uploadPaths.addAll(uploadPathEntities);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onImageClick(int position) {
    }

    /**
     * Restarts the upload at the tapped slot. The cover flag is true only for slot 0 in
     * single-choice mode, matching how onActivityResult starts a cover upload.
     */
    @Override
    public void onResetUpload(int position) {
        uploadPresenter.setItems(uploadPaths);
        if (imageAdapter.getChooseMode() == 1 && position == 0) {
            showLoadingDialog();
            uploadPresenter.uploadAt(position, true, true);
            return;
        }
        showLoadingDialog();
        uploadPresenter.uploadAt(position, true, false);

    }

    @Override
    public void onDeleteClick(int position) {
        // In single-choice mode slot 0 is never removed; it loses its cover flag and returns to
        // the placeholder state that validateAndSubmit rejects. Any other slot is removed, and
        // later slots shift down by one.
        if (position == 0 && imageAdapter.getChooseMode() == 1) {
            uploadPaths.get(0).setCover(false);
            imageAdapter.notifyDataSetChanged();
        } else {
            uploadPaths.remove(position);
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }


    /**
     * themeType is stored before updateCommitButton, so a commit tap reads the matching type. The
     * right-side link is only ever made visible here, never hidden.
     */
    @Override
    public void showThemeInfo(GuiShiThemeInfoVo guiShiThemeInfoVo) {
        themeType = guiShiThemeInfoVo.getGa_type();
        updateCommitButton(guiShiThemeInfoVo.getGa_type());
        if (guiShiThemeInfoVo.getIsShowGoodsList() == 1) {
            setRightVisibility(View.VISIBLE);
        }

        themeId = guiShiThemeInfoVo.getGa_id();

        themeImageUrl = guiShiThemeInfoVo.getGa_theme_img();

        // 主题
        themeText.setText(guiShiThemeInfoVo.getGa_theme());

        // The theme times are multiplied by 1000 before formatting, and divide_time receives the
        // start text and then the end text.
        beachingText.setText(String.format(getString(R.string.divide_time), TimeUtils.formatMonthDayTime(guiShiThemeInfoVo.getGa_preemption_start_time() * 1000), TimeUtils.formatMonthDayTime(guiShiThemeInfoVo.getGa_preemption_end_time() * 1000)));

        startText.setText(String.format(getString(R.string.divide_time), TimeUtils.formatMonthDayTime(guiShiThemeInfoVo.getGa_start_time() * 1000), TimeUtils.formatMonthDayTime(guiShiThemeInfoVo.getGa_end_time() * 1000)));

        sellText.setText(guiShiThemeInfoVo.getGa_content());

    }

    @Override
    public void onPublishSuccess(String itemId) {
        // finish() only schedules this screen's teardown, so the fields read below still hold the
        // form values. The success screen gets the new item id, the trimmed title and description,
        // and slot 0's uploaded URL as the cover.
        finish();
        Intent intent = new Intent(PublishPitchProductActivity.this, PublishGuiShiSuccessActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("title", titleInput.getText().toString().toString().trim());
        intent.putExtra("introduction", descInput.getText().toString().trim());
        intent.putExtra("cover", uploadPaths.get(0).getUploadSuccessUrl());
        startActivity(intent);
    }

    private void showExampleDialog(String url) {
        SampleDialog dialog = new SampleDialog();
        dialog.setImageUrl(url);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Type 2 sets only the text, so the button keeps its current enabled state, which is disabled
     * from initView on a first load. Type 3 enables it with the end label, and any other type
     * enables it as the publish button.
     */
    private void updateCommitButton(int type) {
        if (type == 2) {
            commitButton.setText(getString(R.string.gs_coming));
        } else if (type == 3) {
            commitButton.setEnabled(true);

            commitButton.setText(getString(R.string.gs_end));

        } else {
            commitButton.setText(getString(R.string.sure_publish));
            commitButton.setEnabled(true);
        }
    }


    /**
     * Shows the message returned by cancelPitch as a toast.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }
}
