/*
 * Implements a screen where the user types a complaint or feedback, attaches up to three pictures
 * and submits it; intent extras pick the mode, and a non-zero "id" extra switches it from a new
 * submission to an addition to an existing one. Text edits, picture results and label picks each
 * re-run a mode-specific check that enables or disables the submit button. Submitting validates,
 * then either calls the presenter directly or first uploads the pictures through
 * ProductImageUploader, whose onUploadStopped callback hops to the main thread and submits the
 * uploaded URLs. The presenter reports back through the View2 callbacks, which close this screen
 * and, in some modes, others in the activity stack. selectedMedia is shared state: it pre-checks
 * pictures in the picker and is the source of the upload list.
 */
package com.ixrilia.hs.ui.user.complaint;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.netease.nim.uikit.glide.GlideEngine;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.CommonTipDialog;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.notice.system.ComplaintNewsCount;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.ui.show_order.buyer.picture.FullyGridLayoutManager;
import com.ixrilia.hs.ui.show_order.buyer.picture.PictureImageGridAdapter;
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintRefreshEvent;
import com.ixrilia.hs.ui.user.complaint.gene.GeneFeedBackActivity;
import com.ixrilia.hs.ui.user.complaint.order_list.SelectOrderListActivity;
import com.ixrilia.hs.ui.user.complaint.product.ProductFeedbackActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.TitleHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserSuggestActivity extends BaseActivity implements UserSuggestContract.View2,
        ProductImageUploader.UploadListener, PictureImageGridAdapter.ItemActionListener,
        PictureImageGridAdapter.PictureActionCallback, TextWatcher {

    /**
     * Values compared against the "type" extra held in suggestType; each one chooses the header,
     * the right-hand action, the submit-enabling rule and which counter drives the unread dot.
     */
    public static int TYPE_SELLER_COMPLAINT = 1;
    public static int TYPE_USER_COMPLAINT = 2;
    public static int TYPE_PRODUCT_FEEDBACK = 3;//商品反馈
    public static int TYPE_GENE_FEEDBACK = 7;//基因反馈

    private int suggestType;
    private String userName;
    private String userId;
    private int reasonType;
    private int targetId;
    private String orderCode;
    private boolean isComplaint;
    private boolean isSeller;
    private View foregroundBgView;
    private View geneHeaderLayout;
    private EditText suggestEdit;
    private CustomTextView submitButton;
    private TitleHeaderView headerTitle;
    private TextView certificateText;
    private View mustStarIcon;
    private RecyclerView photoGallery;

    private PictureImageGridAdapter pictureAdapter;
    private ProductImageUploader uploadPresenter;
    private SuggestPresenter presenter;
    private TextView selectedLabelText;
    private List<LabelCheckedListModel> labelList;
    private List<ChoiceUploadPathVo> uploadPaths = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Zero means no label picked; checkSubmitWithLabel treats any positive id as a chosen label,
     * and requestSubmit sends it as a string for gene feedback.
     */
    private int labelId;//基因小标签的id

    public UserSuggestActivity() {
        // Starts empty, so showLabelPicker does nothing until onLabelsLoaded replaces the list.
        labelList = new ArrayList<>(20);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_suggest;
    }

    @Override
    public void initView() {
        rightTextView.setTypeface(Typeface.DEFAULT_BOLD);
        foregroundBgView = findViewById(R.id.foreground_bg_view);
        geneHeaderLayout = findViewById(R.id.gene_header_layout);
        selectedLabelText = (TextView) findViewById(R.id.tv_selected_label);
        headerTitle = (TitleHeaderView) findViewById(R.id.header_title);
        suggestEdit = (EditText) findViewById(R.id.edit_suggest);
        submitButton = (CustomTextView) findViewById(R.id.submit_suggest);
        photoGallery = (RecyclerView) findViewById(R.id.photo_gallery);
        certificateText = (TextView) findViewById(R.id.tv_complaint_certificate);
        mustStarIcon = findViewById(R.id.iv_must_star);

        foregroundBgView.setOnTouchListener(this);
        submitButton.setOnClickListener(this);
        suggestEdit.addTextChangedListener(this);
        findViewById(R.id.gene_label_layout).setOnClickListener(this);
        Typeface typeface = FontHelper.getTypeface(this);
        selectedLabelText.setTypeface(typeface);
        submitButton.setTypeface(typeface);

        initData();
        initPictureGrid();
    }

    public void initData() {
        // All extras fall back to 0, null or false when missing, so a launch without "id" is
        // treated as a new submission.
        reasonType = getIntent().getIntExtra("reason_1", 0);
        userName = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("user_id");
        orderCode = getIntent().getStringExtra("order_code");
        suggestType = getIntent().getIntExtra("type", 0);
        targetId = getIntent().getIntExtra("id", 0);
        isComplaint = getIntent().getBooleanExtra("is_complaint", false);
        isSeller = getIntent().getBooleanExtra("is_seller", false);

        /*创建presenter*/
        presenter = new SuggestPresenter(this);

        setupHeader();

        //背景
        suggestEdit.setBackground(DrawableUtilsKt.createRoundedDrawableFromResource(this, R.color.color_F5F5F5, 4));
    }

    /**
     * Builds the header for the current mode; each branch starts with submit disabled, and the
     * text, picture and label callbacks turn it on later.
     */
    public void setupHeader() {
        // A positive targetId means adding to an existing record: one shared hint, and a title
        // that differs only for gene feedback.
        if (targetId > 0) {
            headerTitle.setVisibility(View.VISIBLE);
            if (suggestType == TYPE_GENE_FEEDBACK) {
                headerTitle.setTitleText(R.string.commit_add_complaint, 0);
            } else {
                headerTitle.setTitleText(R.string.commit_complain, 0);
            }
            suggestEdit.setHint(R.string.suggest_feedback_hint);
            setSubmitEnabled(false);
        } else {
            headerTitle.setVisibility(View.VISIBLE);
            setSubmitEnabled(false);
            rightTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
            if (suggestType == TYPE_USER_COMPLAINT) {
                setRightText(R.string.complaint_manager_recorder);
                headerTitle.setTitleText(getString(R.string.complaint_to_user),
                        getString(R.string.complaint_user_format, userName));
                // For a seller this second call replaces the title and subtitle set just above.
                if (isSeller) {
                    headerTitle.setTitleText(getString(R.string.complaint_to_seller_user),
                            getString(R.string.complaint_user_seller_format, userName));
                }
                mustStarIcon.setVisibility(View.VISIBLE);
            } else if (suggestType == TYPE_SELLER_COMPLAINT) {
                setRightText(R.string.complaint_manager_recorder);
                headerTitle.setTitleText(getString(R.string.complaint_to_seller_user),
                        getString(R.string.complaint_user_seller_format, userName));
                mustStarIcon.setVisibility(View.GONE);
            } else if (suggestType == TYPE_PRODUCT_FEEDBACK) {
                setRightText(R.string.feedback_record);
                rightTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
                headerTitle.setTitleText(R.string.complaint_product, R.string.please_input_detail_content);
            } else if (suggestType == TYPE_GENE_FEEDBACK) {
                // In gene mode the "name" extra is shown as the page title instead of a user name.
                setTitle(userName);
                setRightText(R.string.feedback_record);
                rightTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
                headerTitle.setVisibility(View.GONE);
                geneHeaderLayout.setVisibility(View.VISIBLE);
                // Without a reason the label row is hidden; checkSubmitWithLabel and onSubmitClick
                // both skip the label requirement when reasonType is 0.
                if (reasonType == 0) {
                    findViewById(R.id.tv_title_1).setVisibility(View.GONE);
                    findViewById(R.id.iv_title_star).setVisibility(View.GONE);
                    findViewById(R.id.gene_label_layout).setVisibility(View.GONE);
                }
                suggestEdit.setHint(R.string.gene_suggest_feedback_hint);
                //获取标签列表
                presenter.loadLabels();
            }
        }
    }

    /**
     * Sets up a three-column grid with 1 dp spacing whose limit of three pictures matches the
     * picker's maxSelectNum.
     */
    private void initPictureGrid() {
        //设置条目间距
        int itemDecoration = ScreenUtils.dip2px(this, 1);
        pictureAdapter = new PictureImageGridAdapter(this, com.bumptech.glide.Glide.with(this), this);
        pictureAdapter.setMaxSelectNum(3);
        pictureAdapter.setPlaceholderResId(R.drawable.ic_buyer_show_add_pic);
        pictureAdapter.setOnItemClickListener(this);
        pictureAdapter.setShowCoverSetting(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        photoGallery.setLayoutManager(manager);
        photoGallery.addItemDecoration(new GridSpacingItemNotBothDecoration(3, itemDecoration,
                true, true));
        photoGallery.setAdapter(pictureAdapter);
        uploadPresenter = new ProductImageUploader();
        uploadPresenter.setListener(this);
    }

    @Override
    public void onItemClick(int position, View v) {

    }

    @Override
    public void onAddClick() {
        openPictureSelector();
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onItemRemove(int position) {
        if (pictureAdapter.getData() == null || pictureAdapter.getData().size() == 0) {
            // Once the last picture is removed the add tile returns so the user can pick again.
            pictureAdapter.setShowAddButton(true);
        }
        // A new user complaint requires a picture to enable submit, so removing one can disable
        // the button again.
        if (suggestType == TYPE_USER_COMPLAINT && targetId == 0) {
            checkSubmitWithPictures();
        }
    }

    @Override
    public void onUploadProgress(double progress, int progressCount) {

    }

    /**
     * Opens the gallery for images only, with no camera, cropping or compression, allowing one to
     * three pictures; the result comes back in onActivityResult.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .setLanguage(-1)
                .maxVideoSelectNum(1)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .hideBottomControls(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isMultipleSkipCrop(true)
                .enablePreviewAudio(false)
                .isCamera(false)//是否需要相机
                .isZoomAnim(true)
                .enableCrop(false)//裁剪
                .isEnableCrop(false)
                .compress(false)
                .compressQuality(100)
                .synOrAsy(true)//同步or异步压缩 同步true或异步false
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .selectionMedia(selectedMedia)// 是否传入已选图片
                .cutOutQuality(100)
                .minimumCompressSize(200)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isEnableCrop(false)
                .forResult(188);
    }

    /**
     * Called by the uploader once the upload run ends, with each path's result state.
     */
    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> paths) {
        //根据上传的结果响应
        postUploadResults(paths);
    }

    public void onSubmitClick() {

        // The click is tracked before validation, so rejected attempts are recorded too.
        AnalyticsUtil.trackClick(getString(R.string.page_complaint_commit_content), getString(R.string.button_confirm_commit));

        // Trimmed text is checked here, while the button checks use the untrimmed length, so
        // whitespace-only text can enable the button but is refused here with a toast.
        String content = suggestEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(getString(R.string.submit_empty));
            return;
        }

        // Only new gene feedback with a reason needs a label (without one the label row is hidden).
        // The shown label text counts as the selection.
        if (suggestType == TYPE_GENE_FEEDBACK && targetId == 0 && reasonType != 0) {
            if (TextUtils.isEmpty(selectedLabelText.getText().toString().trim())) {
                ToastUtil.showTip(R.string.selected_gene_vdoing);
                return;
            }
        }

        /**
         * 如果suggestType == TYPE_USER_COMPLAINT 上传凭证是必选
         */
        if (suggestType == TYPE_USER_COMPLAINT) {
            if (pictureAdapter.getData().size() == 0 && targetId == 0) {
                ToastUtil.showTip(R.string.please_upload_certificate);
                return;
            }
        }
        //带上传的实体集合
        if (pictureAdapter.getData() != null && pictureAdapter.getData().size() > 0) {
            //开始上传
            uploadSelectedImages();
        } else {
            requestSubmit(content, null, true);
        }
    }

    /**
     * 发送请求
     *
     * @param content
     * @param pictureUrls
     * @param showLoading
     */
    private void requestSubmit(String content, List<String> pictureUrls, boolean showLoading) {
        if (targetId > 0) {
            presenter.submitFeedback(targetId,
                    (isComplaint ? 1 : 2),
                    0, 3,
                    android.os.Build.VERSION.SDK_INT,
                    "5.8.2", content,
                    pictureUrls, showLoading);
        } else {
            if (suggestType == TYPE_GENE_FEEDBACK) {
                presenter.submitComplaint(suggestType, reasonType, null, userId,
                        0, 3, String.valueOf(labelId),
                        "5.8.2",
                        content, pictureUrls, android.os.Build.VERSION.SDK_INT,
                        showLoading);
            } else {
                presenter.submitComplaint(suggestType, null, reasonType, userId,
                        0, 3, orderCode,
                        "5.8.2",
                        content, pictureUrls, android.os.Build.VERSION.SDK_INT,
                        showLoading);
            }
        }
    }

    @Override
    public void onComplaintSubmitted(String tips) {
        // Closes the order-selection and reason-selection screens still on the stack, so leaving
        // this one does not go back into that flow.
        ActivityStack.getInstance().finishActivities(
                SelectOrderListActivity.class,
                ComplaintUserReasonActivity.class,
                SelectOrderListActivity.class);
        // Product and gene feedback show a success dialog and close only when it is dismissed
        // through finishAfterFeedback. Complaints open the complaint list right away and close
        // this screen.
        if (suggestType == TYPE_PRODUCT_FEEDBACK || suggestType == TYPE_GENE_FEEDBACK) {
            CommonTipDialog dialog = CommonTipDialog.newInstance(
                    getString(R.string.feedback_success),
                    getString(R.string.feedback_success_content));
            if (suggestType == TYPE_GENE_FEEDBACK) {
                dialog.setButtonText(getString(R.string.return_gene_page));
            }
            dialog.setListener(this::finishAfterFeedback);
            dialog.show(getSupportFragmentManager(), "");
        } else {
            IntentLauncher.openComplaintList(this, true);
            finish();
        }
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
    public void showErrorMessage(int code, int subCode, String errorMessage) {
        ToastUtil.showMessage(errorMessage);
    }

    /**
     * Only closes the loading dialog; the submission itself is started from onUploadStopped.
     */
    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> paths) {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picked list becomes both the grid data and the picker preselection for
                    // the next openPictureSelector call.
                    selectedMedia = selectList;
                    pictureAdapter.setData(selectList);
                    pictureAdapter.notifyDataSetChanged();
                    // Gene feedback ignores pictures when enabling submit; the other modes
                    // re-check for text plus at least one picture.
                    if (suggestType == TYPE_GENE_FEEDBACK) {
                        checkSubmitWithLabel();
                    } else {
                        checkSubmitWithPictures();
                    }
                    break;
                case 199:
                    // This result replaces the pictures the same way but does not re-evaluate the
                    // submit button.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    selectedMedia = selectList;
                    pictureAdapter.setData(selectList);
                    pictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeated tap is dropped, but it is still passed to the analytics hook so each
        // return path reports the click.
        if (DoubleUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                AppUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.tv_right:
                // The right-hand action opens the feedback record screen for feedback modes and
                // the complaint list for complaints, matching the label set in setupHeader.
                if (suggestType == TYPE_PRODUCT_FEEDBACK || suggestType == TYPE_GENE_FEEDBACK) {
                    Intent feedbackIntent = new Intent(this, ProductFeedbackActivity.class);
                    feedbackIntent.putExtra("type", suggestType);
                    startActivity(feedbackIntent);
                } else {
                    IntentLauncher.openComplaintList(this, true);
                }
                break;
            case R.id.tv_custom_text:
            case R.id.submit_suggest:
                onSubmitClick();
                break;
            case R.id.gene_label_layout://选择标签
                showLabelPicker();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadPresenter != null) {
            uploadPresenter.release();
        }
        // Clears the path list once the uploader has been released.
        if (uploadPaths != null) {
            uploadPaths.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts are loaded only for new submissions, on every resume, so the dot reflects
        // records read on the screen opened from the right-hand action.
        if (targetId == 0) {
            //获取消息未读数量
            presenter.loadNewsCount();
        }
    }

    @Override
    public void onNewsCountLoaded(ComplaintNewsCount featureObject) {
        // The count arrives later than the request, so it is ignored once the activity is closing,
        // and nothing changes on a null result.
        if (!isFinishing() && !isDestroyed()) {
            if (featureObject != null) {
                updateVisibilityByCount(featureObject.getFeedbackCount(),
                        featureObject.getComplaintCount(), featureObject.getGeneFeedbackCount());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Gene mode is checked first even when targetId > 0; that still works because
        // checkSubmitWithLabel accepts any positive targetId. A new user complaint also needs a
        // picture, while the other listed cases need only text.
        if (suggestType == TYPE_GENE_FEEDBACK) {
            checkSubmitWithLabel();
        } else if (suggestType == TYPE_PRODUCT_FEEDBACK ||
                suggestType == TYPE_SELLER_COMPLAINT || targetId > 0) {
            setSubmitEnabled(s.length() > 0);
        } else if (suggestType == TYPE_USER_COMPLAINT) {
            checkSubmitWithPictures();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the background view hides the keyboard; the event is still handed to the base
        // class.
        if (MotionEvent.ACTION_DOWN == event.getAction() && v.getId() == R.id.foreground_bg_view) {
            AppUtils.hideKeyboard(this);
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onComplaintSuccess(String content) {
        ToastUtil.showMessage(content);
        EventBus.getDefault().post(new ComplaintRefreshEvent());
        finish();
    }

    @Override
    public void onLabelsLoaded(List<LabelCheckedListModel> datas) {
        labelList = datas;
    }

    /**
     * 根据未读数量设置标题栏未读提示的可见性
     */

    private void updateVisibilityByCount(int feedbackCount, int complaintCount, int geneFeedbackCount) {
        if (suggestType == TYPE_PRODUCT_FEEDBACK) {
            setTitleUnreadPointVisibility(feedbackCount > 0 ? View.VISIBLE : View.GONE);
        } else if (suggestType == TYPE_GENE_FEEDBACK) {
            setTitleUnreadPointVisibility(geneFeedbackCount > 0 ? View.VISIBLE : View.GONE);
        } else {
            setTitleUnreadPointVisibility(complaintCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void checkSubmitWithLabel() {
        // The label counts as settled when one is picked, when adding to an existing record, or
        // when no reason was given. For example, reasonType 2, labelId 0, targetId 0 and some text
        // leaves submit off; picking label id 5 turns it on.
        boolean check = labelId > 0 || targetId > 0 || reasonType == 0;
        setSubmitEnabled(suggestEdit.getText().length() > 0 && check);
    }

    private void setSubmitEnabled(boolean isEnable) {
        if (isEnable) {
            submitButton.setEnabled(true);
            // The enabled state gets a ripple background with a 6 dp radius; the disabled state
            // gets a plain rounded background.
            submitButton.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(this,
                    R.color.color_AEAEAE, R.color.color_151515, DensityUtil.dp2px(6)));
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackground(DrawableUtilsKt.createRoundedDrawableFromResource(this, R.color.color_AEAEAE, 6));
        }
    }

    private void checkSubmitWithPictures() {
        // Needs both some text and at least one picture in the grid.
        if (suggestEdit.getText().toString().length() > 0 &&
                pictureAdapter.getData().size() > 0) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    private void showLabelPicker() {
        // Does nothing until labels have loaded or when the loaded list is empty.
        if (labelList == null || labelList.size() == 0) {
            return;
        }
        AppUtils.hideKeyboard(this);
        // Preselects the current label's row, falling back to the first row when none is picked or
        // its id is not found. For example, ids [4, 9, 12] with labelId 9 give position 1.
        int position = 0;
        if (labelId > 0) {
            int length = labelList.size();
            for (int j = 0; j < length; j++) {
                if (labelList.get(j).getId() == labelId) {
                    position = j;
                    break;
                }
            }
        }
        float radius = DensityUtil.dp2px(20);
        // Only the top two corners are rounded, 20 dp each.
        Drawable drawable = DrawableUtilsKt.createCornerRadiiDrawable(Color.WHITE, radius, radius, 0, 0);
        com.bigkoo.pickerview.OptionsPickerView pvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, (options1, options2, options3, v) ->
                UserSuggestActivity.this.onLabelSelected(options1, options2, options3, v))
                .setBackgroundId(getResources().getColor(R.color.color_30_alpha))
                .setSelectOptions(position)
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDividerColor(0)
                .setTypeface(FontHelper.getTypeface(this))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setBgDrawable(drawable)
                .build();

        pvOptions.setPicker(labelList);
        pvOptions.show();
    }

    private void onLabelSelected(int options1, int options2, int options3, View v) {
        // Only the first wheel is used, and its index is taken as an index into labelList.
        LabelCheckedListModel labelData = labelList.get(options1);
        selectedLabelText.setText(labelData.getTitle());
        // Black text replaces the placeholder look once a label is chosen.
        selectedLabelText.setTextColor(Color.BLACK);
        labelId = labelData.getId();
        checkSubmitWithLabel();
    }

    private void uploadSelectedImages() {
        // The upload list is built from selectedMedia, not from the adapter data; nothing starts
        // when it is empty.
        if (selectedMedia.size() > 0) {
            List<ChoiceUploadPathVo> localPaths = new ArrayList<>(3);
            for (LocalMedia localMedia : selectedMedia) {
                ChoiceUploadPathVo path = new ChoiceUploadPathVo();
                // A cut path is preferred when present; otherwise the original file path is used.
                path.setLocalPath(TextUtils.isEmpty(localMedia.getCutPath()) ?
                        localMedia.getPath() : localMedia.getCutPath());
                localPaths.add(path);
            }
            // This loading dialog stays open through the later requestSubmit call, which is told
            // not to show another, and is closed on upload failure or by the presenter.
            showDefaultLoadingDialog();
            uploadPresenter.setItems(localPaths);
            uploadPresenter.uploadFile(0, false, false, 0);
        }
    }

    public void postUploadResults(List<ChoiceUploadPathVo> paths) {
        // Moves the result check onto the main thread, whatever thread the uploader reports from,
        // because it shows toasts, closes dialogs and reads the edit box.
        runOnUiThread(() -> checkUploadResultsAndSubmit(paths));
    }

    /**
     * 检测上传结果，结果包含成功和失败
     */
    private void checkUploadResultsAndSubmit(List<ChoiceUploadPathVo> paths) {
        boolean allUploaded = true;
        // The first entry with upload state 1 cancels the whole submission, so nothing is sent
        // with only part of the pictures.
        for (ChoiceUploadPathVo pathEntity : paths) {
            if (pathEntity.getUploadState() == 1) {
                allUploaded = false;
                ToastUtil.showError(R.string.upload_failed);
                dismissDialog();
                break;
            }
        }
        if (allUploaded) {
            //上传全部成功
            String content = suggestEdit.getText().toString().trim();
            requestSubmit(content, extractUploadUrls(paths), false);
        }
    }

    private List<String> extractUploadUrls(List<ChoiceUploadPathVo> paths) {
        // A null or empty list yields null, the same value used when submitting with no pictures.
        if (paths == null || paths.size() == 0) {
            return null;
        } else {
            List<String> uploadSuccessUrls = new ArrayList<>(3);
            // URLs keep the order of the upload entries.
            for (ChoiceUploadPathVo vo : paths) {
                uploadSuccessUrls.add(vo.getUploadSuccessUrl());
            }
            return uploadSuccessUrls;
        }
    }

    private void finishAfterFeedback() {
        // For gene feedback the gene feedback screen is also closed, so the user returns past it.
        if (suggestType == TYPE_GENE_FEEDBACK) {
            ActivityStack.getInstance().finishActivities(GeneFeedBackActivity.class);
        }
        finish();
    }
}
