/*
 * Builds the buyer-show form for one order, taking text, up to nine images or a video, and up to
 * two tags, and sends it through PublishBuyerShowPresenter. On start the presenter loads the order
 * header and tags, which come back in showBuyerShow. Publishing runs from validation in
 * checkAndConfirmPublish, to a confirm dialog, to publishContent, then to an optional video
 * compression, then to ProductImageUploader, then to onUploadStopped, and finally to
 * presenter.publish. Progress for compression and upload is posted as DownloadFileEvent on
 * EventBus. selectedMedia, isVideo and aspectRatio are shared by the picker callbacks, the upload
 * path and the final request.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaExtras;
import com.luck.picture.lib.tools.LocalVideoSize;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.netease.nim.uikit.glide.GlideEngine;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.MessageDialog2;
import com.ixrilia.hs.dialog.UploadProgressDialog;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.ui.show_order.buyer.picture.FullyGridLayoutManager;
import com.ixrilia.hs.ui.show_order.buyer.picture.PictureImageGridAdapter;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vincent.videocompressor.VideoCompress;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀发布
 */
public class PublishBuyerShowActivity extends BaseActivity implements PublishBuyerShowContract.View2, AdapterView.OnItemClickListener,
        ProductImageUploader.UploadListener,
        PictureImageGridAdapter.PictureActionCallback, TextWatcher,PictureImageGridAdapter.ItemActionListener,UploadProgressDialog.UploadCancelListener{

    private ImageView backImage;
    private ImageView coverImage;
    private TextView nameText;
    private TextView subtitleText;
    private View labelTitleView;
    private LabelFlowLayout tagLayout;
    private EditText contentInput;
    private CheckBox anonymousCheckBox;

    private ShowTagAdapter tagAdapter;
    private PublishBuyerShowPresenter presenter;
    /**
     * Read from the order_id extra, 0 when absent; it is sent with publish and forwarded to the
     * success screen.
     */
    private int orderId;
    /**
     * Passed unchanged as the second argument of every presenter.publish call.
     */
    private Integer sourceId;
    private ProductImageUploader uploadManager;
    private RecyclerView photoGallery;
    private PictureImageGridAdapter photoAdapter;
    /**
     * Current picks in picker order; picker results replace the list rather than edit it, and its
     * first element drives aspectRatio and isVideo.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private UploadProgressDialog choiceDialog;
    /**
     * Set from the first picked item's MIME type; it selects compress-then-upload, the two-stage
     * progress scale and the id format sent in submitPublish.
     */
    private boolean isVideo;
    private int progress;
    public static final String PUBLISH_TYPE = "publish";
    /**
     * Evaluated once when the class loads; compressed videos are written into this public
     * downloads folder.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private int maxCount = 2;

    /**
     * 图片选择、裁剪使用的比例
     */
    private int aspectRatio = 11;


    /**
     * Wires the views, the tag flow layout with 8dp spacing, the uploader callback and the photo
     * grid, then starts loading the order.
     */
    @Override
    public void initView() {
        setTitle(R.string.comment_publish);
        setCustomTextResource(R.string.publish);
        backImage = findViewById(R.id.iv_back);
        coverImage = findViewById(R.id.iv_cover);
        nameText = findViewById(R.id.tv_name);
        subtitleText = findViewById(R.id.tv_sub_title);
        labelTitleView = findViewById(R.id.tv_label_title);
        tagLayout = findViewById(R.id.tag_layout);
        photoGallery = findViewById(R.id.photo_gallery);
        contentInput = findViewById(R.id.et_input_content);
        anonymousCheckBox = findViewById(R.id.check_box_anonymous_publish);
        contentInput.addTextChangedListener(this);
        int spacing = DensityUtil.dp2px(8f);
        tagAdapter = new ShowTagAdapter(null, false);
        tagAdapter.setCompact(true);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setVerticalSpacing(spacing);
        tagLayout.setHorizontalSpacing(spacing);
        tagLayout.setOnItemClickListener(this);
        uploadManager = new ProductImageUploader();
        uploadManager.setListener(this);
        setupPhotoGallery();
        orderId = getIntent().getIntExtra("order_id", 0);
        presenter = new PublishBuyerShowPresenter(this);
        // With no order_id extra the id stays 0 and nothing is loaded, so the header and tags stay
        // empty.
        if (orderId > 0) {
            presenter.loadBuyerShow(orderId);
        }
    }

    /**
     * The publish action is shown as selected when the trimmed text is non-blank or at least one
     * media item is picked, matching the first check in checkAndConfirmPublish.
     */
    private boolean hasContent(){
        return !TextUtils.isEmpty(contentInput.getText().toString().trim()) || selectedMedia.size() != 0;
    }

    /**
     * Only the first upload entry is compressed, since a video pick yields one item; the upload
     * starts after compression either succeeds or fails.
     */
    private void compressVideo(final List<ChoiceUploadPathVo> uploads, final int videoType) {
        final String uploadPath = uploads.get(0).getLocalPath();
        String videoLocalPath = uploadPath;
        if (SdkVersionUtils.isQ()) {
            // On Android Q and later the picker path is a content URI, so it is resolved to a file
            // path that the compressor can read.
            videoLocalPath = PictureFileUtils.getPath(this, Uri.parse(uploadPath));
        }
        final String tempPath = videoLocalPath;
        // The output name uses the current millisecond time, so repeated publishes do not
        // overwrite each other.
        final String targetUri = DOWNLOAD_DIR + File.separator + "VID_" + System.currentTimeMillis() + ".mp4";
        VideoCompress.compressVideoLow(videoLocalPath, targetUri, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float percent) {
                // Compression fills the first half of the progress bar, for example percent 60
                // posts 30; uploading later fills 50 to 100.
                int percentProgress = (int) (percent * 0.5f);
                String message = getString(R.string.compress_video_msg);
                EventBus.getDefault().post(new DownloadFileEvent(percentProgress, message));
            }

            @Override
            public void onSuccess() {
                // Skips the upload when the screen is already closing, so no upload begins for a
                // form that is gone.
                if (isFinishing()) {
                    return;
                }
                uploads.get(0).setLocalPath(targetUri);
                startUpload(uploads, videoType);
            }

            @Override
            public void onFail() {
                if (isFinishing()) {
                    return;
                }
                // If compression fails, the bar jumps to 50 and the original uncompressed file is
                // uploaded instead.
                EventBus.getDefault().post(new DownloadFileEvent(50, getString(R.string.compress_video_msg)));
                uploads.get(0).setLocalPath(tempPath);
                startUpload(uploads, videoType);
            }
        });
    }

    /**
     * Closes only the upload progress dialog; dismissDialog also closes the base loading dialog.
     */
    private void dismissLoading() {
        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_buyer_show;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_custom_text:
                checkAndConfirmPublish();
                break;
            default:
                break;
        }
    }

    /**
     * The header is filled only when order_detail is present; tags are replaced only for a
     * non-empty list, so an empty list leaves the adapter as it was.
     */
    @Override
    public void showBuyerShow(PublishBuyerShowModel showModel) {
        PublishBuyerShowModel.OrderDetailBean orderDetail = showModel.getOrder_detail();
        if (orderDetail != null) {
            nameText.setText(orderDetail.getTitle());
            subtitleText.setText(orderDetail.getPost_subtitle());
            ImageLoader.getInstance().loadImage320Placeholder(Glide.with(this), coverImage, orderDetail.getCover());
        }
        List<PublishBuyerShowModel.ShowTagsBean> showTagsBeans = showModel.getShow_tags();
        if (showTagsBeans != null && showTagsBeans.size() > 0) {
            tagAdapter.setTags(showTagsBeans);
        }
    }

    @Override
    public void onPublishSuccess(PublishShowOrderSuccessModel model){}

    /**
     * Closes both the base loading dialog used for text-only publishing and the upload progress
     * dialog.
     */
    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
        dismissLoading();
    }

    @Override
    public void showErrorMessage(int logSale, int code, String message) {

    }

    /**
     * Shows the publish-success toast and opens PublishShowOrderSuccessActivity with the same
     * order id.
     */
    @Override
    public void showError(String message) {
        ToastUtil.show(R.string.publish_success);
        Intent intent = new Intent(this, PublishShowOrderSuccessActivity.class);
        intent.setClass(this, PublishShowOrderSuccessActivity.class);
        intent.putExtra("order_id", orderId);
        startActivityAndMaybeFinish(intent, true);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Only still images change the ratio; it is taken from the first item, so a video selection
     * keeps the previous value.
     */
    private void updateAspectRatio(){
        if (selectedMedia != null && selectedMedia.size() > 0 && !isVideo) {
            LocalMedia localMedia = selectedMedia.get(0);
            aspectRatio = LocalMediaExtras.getResultAspectRatio(localMedia);
        }
    }

    /**
     * The ratio is updated before the adapter is refreshed, and the publish-action state is then
     * recomputed from the new selection.
     */
    private void refreshPhotos() {
        updateAspectRatio();
        photoAdapter.setData(selectedMedia);
        photoAdapter.notifyDataSetChanged();
        setCustomTextSelected(hasContent());
    }

    /**
     * A new progress dialog is created for each publish, and its cancel button is routed to
     * onCancel.
     */
    public void showChoiceDialog() {
        choiceDialog = UploadProgressDialog.newInstance(true);
        choiceDialog.setCancelListener(this);
        choiceDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Cancelling the progress dialog pauses the uploader instead of discarding it.
     */
    @Override
    public void onCancel() {
        if (uploadManager != null) {
            uploadManager.pauseUpload();
        }
    }

    /**
     * Converts the uploader's per-file percent into one overall percent and a status message, and
     * posts both as a DownloadFileEvent.
     */
    @Override
    public void onUploadProgress(double percent, int currentIndex) {
        String message ;
        if (isVideo) {
            // For video, upload is mapped onto 50 to 100 after compression; for example percent 40
            // becomes 70, and 100 stays 100.
            if (percent >= 100) {
                progress = (int) percent;
            } else {
                percent = percent * 0.5 + 50;
                progress = (int) percent;
            }
            if (progress < 100) {
                message = getString(R.string.upload_video_msg);
            } else {
                message = getString(R.string.publish_show_doing);
            }
            EventBus.getDefault().post(new DownloadFileEvent(progress, getString(R.string.compress_video_msg)));
        } else {
            int size = selectedMedia.size();
            if (size > 1) {
                // The last image at 100 is forced to exactly 100, because the float split below
                // can fall a fraction short and truncate to 99.
                if (currentIndex == size - 1 && percent == 100) {
                    progress = 100;
                } else {
                    // Each image gets an equal share; for example with 3 images, index 1 at 50
                    // percent gives 50 × 0.333 + 33.3 = about 50.
                    double initProgress = 1 / ((float) size);
                    progress = (int) (percent * initProgress + (initProgress * 100 * currentIndex));
                }
            } else {
                progress = (int) percent;
            }
            if (progress < 100) {
                message = getString(R.string.upload_image_content_format, currentIndex + 1, size);
            } else {
                message = getString(R.string.publish_show_doing, currentIndex + 1, size);
            }
        }
        EventBus.getDefault().post(new DownloadFileEvent(progress, message));
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> uploadImageIds) {

    }

    /**
     * Runs when the uploader stops, and moves the result to the UI thread because submitPublish
     * touches views, toasts and dialogs.
     */
    @Override
    public void onUploadStopped(final List<ChoiceUploadPathVo> images) {
       submitOnUiThread(images);
    }

    /**
     * Builds the publish request from the finished upload list, the checked tags and the anonymous
     * flag.
     */
    private void submitPublish(List<ChoiceUploadPathVo> images){
        boolean canPublish = true;
        for (ChoiceUploadPathVo vo : images) {
            // An upload state of 1 stops the whole publish with the upload-failed toast, and both
            // dialogs are closed.
            if (vo.getUploadState() == 1) {
                canPublish = false;
                ToastUtil.show(R.string.upload_failed);
                dismissDialog();
                break;
            }
        }
        if (canPublish) {
            String content = contentInput.getText().toString().trim();
            List<Integer> tagIds = new ArrayList<>();
            if (tagAdapter.getTags()!=null && tagAdapter.getTags().size()>0){
                for (PublishBuyerShowModel.ShowTagsBean bean:tagAdapter.getTags()) {
                    if ( bean.isChecked() ){
                        tagIds.add(bean.getId());
                    }
                }
            }
            List<String> imageIds = new ArrayList<>(1);
            int[] widthAndHeight = null;
            // A video sends the base name of its uploaded URL plus its pixel size read from the
            // local file, falling back to the size stored on the upload entry.
            if (isVideo) {
                ChoiceUploadPathVo vo = images.get(0);
                imageIds.add(FileUtil.getBaseName(vo.getUploadSuccessUrl()));
                widthAndHeight = LocalVideoSize.getLocalVideoSize(vo.getLocalPath());
                if (widthAndHeight == null || widthAndHeight.length == 0) {
                    widthAndHeight = new int[]{vo.getWidth(), vo.getHeight()};
                }
            } else {
                // Images send their full uploaded URLs in selection order.
                for (ChoiceUploadPathVo vo : images) {
                    imageIds.add(vo.getUploadSuccessUrl());
                }
            }
            // Only the video branch fills widthAndHeight, so images always take the else branch
            // with zero width and height.
            if (widthAndHeight != null && widthAndHeight.length >= 2) {
                //返回宽高
                presenter.publish(orderId, sourceId, content, imageIds, tagIds, isVideo ? 1 : 0, aspectRatio,
                        widthAndHeight[0], widthAndHeight[1], anonymousCheckBox.isChecked() ? 1 : 0, false);
            } else {
                // For an uncropped first image, the ratio is recomputed from its own width and
                // height, overriding the picker ratio.
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    LocalMedia localMedia = selectedMedia.get(0);
                    if (!localMedia.isCut()) {
                        aspectRatio = AppUtils.getAspectRatio(localMedia.getWidth(), localMedia.getHeight());
                    }
                }
                presenter.publish(orderId, sourceId, content, imageIds, tagIds, isVideo ? 1 : 0, aspectRatio, 0,
                        0, anonymousCheckBox.isChecked()? 1 : 0, false);
            }
        }
    }

    /**
     * Public entry for posting the submit step onto the main thread.
     */
    public void submitOnUiThread(final List<ChoiceUploadPathVo> images){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitPublish(images);
            }
        });
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onAddClick() {
        // Opens the picker with the current ratio and selection, so earlier picks stay selected;
        // results return under CHOOSE_REQUEST.
        AppUtils.openPictureSelector(this,aspectRatio, selectedMedia,false, 0, null, null);
    }

    @Override
    public void onItemClick(int position, View v) {
        // A video opens in the external player; an image opens in a cropping preview locked to the
        // current ratio.
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(position);
            int mediaType = PictureMimeType.getMimeType(media.getMimeType());
            if (mediaType == PictureConfig.TYPE_VIDEO) {
                //预览视频
                PictureSelector.create(this).externalPictureVideo(media.getPath());
            } else {
                //预览、编辑图片
                int[] cutDp = AppUtils.getCropAspectRatio(aspectRatio);
                // The edited result returns with request code 199, which onActivityResult takes as
                // the new selection without merging.
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .isPreviewImage(true)
                        .isEnableCrop(true)
                        .scaleEnabled(true)
                        .enableCrop(true)
                        .hideBottomControls(false)
                        .rotateEnabled(false)
                        .withAspectRatio(cutDp[0], cutDp[1])
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .selectionMedia(selectedMedia)
                        .isEditorImage(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(199);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each text change updates the publish-action state, so clearing the text with no media
     * deselects it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setCustomTextSelected(hasContent());
    }

    /**
     * Removing a photo in the grid only updates the action state here.
     */
    @Override
    public void onItemRemove(int index) {
        setCustomTextSelected(hasContent());
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counts the tags already checked before toggling the tapped one.
        PublishBuyerShowModel.ShowTagsBean tagsBean = tagAdapter.getTags().get(position);
        List<Integer> tagIds = new ArrayList<>();
        for (PublishBuyerShowModel.ShowTagsBean bean:tagAdapter.getTags()) {
            if ( bean.isChecked() ){
                tagIds.add(bean.getId());
            }
        }
        // At most two tags can be checked: with two checked, tapping a third shows a toast, while
        // tapping a checked one still unchecks it.
        if (tagIds.size()>=2 && !tagsBean.isChecked()){
            ToastUtil.show(R.string.toast_label_more);
        }else{
            tagsBean.setChecked(!tagsBean.isChecked());
            tagAdapter.notifyDataSetChanged();
            setCustomTextSelected(hasContent());
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or editor results are ignored, so the previous selection stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A new pick is merged with the previous one to keep earlier crops, then the
                    // grid and ratio are refreshed.
                    setSelectedMedia(PictureSelector.obtainMultipleResult(data));
                    refreshPhotos();
                    break;
                case 199:
                    // The editor's output already has the crops applied, so it replaces the
                    // selection directly.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    refreshPhotos();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据先前用于编辑和选中的数据 跟直接编辑后数据 比对
     * 如果图片的比例没有修改，则获取最近一次的数据，
     * @param result 传入进来是编辑过的数据
     */
    private void setSelectedMedia(List<LocalMedia> result) {
        // Expects a non-empty result; its first item decides isVideo and the ratio compared below.
        LocalMedia localMedia = result.get(0);
        isVideo = PictureMimeType.isHasVideo(localMedia.getMimeType());
        for (LocalMedia cacheMedia:selectedMedia){
            LogUtil.d("BuyerShow", "压缩::" + cacheMedia.getCompressPath());
            LogUtil.d("BuyerShow", "原图::" + cacheMedia.getPath());
            LogUtil.d("BuyerShow", "裁剪::" + cacheMedia.getCutPath());
            LogUtil.d("BuyerShow", "是否开启原图::" + cacheMedia.isOriginal());
            LogUtil.d("BuyerShow", "原图路径::" + cacheMedia.getOriginalPath());
            LogUtil.d("BuyerShow", "Android Q 特有Path::" + cacheMedia.getAndroidQToPath());
            LogUtil.d("BuyerShow", "Android Q getMimeType::" + cacheMedia.getMimeType());
            LogUtil.d("BuyerShow", "Android Q getResultAspectRatio::" + LocalMediaExtras.getResultAspectRatio(cacheMedia));

            // Crops are carried over only when the ratio has not changed, because a crop made at
            // another ratio would not match.
            if (aspectRatio==LocalMediaExtras.getResultAspectRatio(localMedia)){
                LogUtil.d("BuyerShow"," 比例一致 更新裁剪数据");
                for (LocalMedia resultMedia:result){//重新遍历出来去更新isCut+path值更新
                    // A new item gets the earlier cut path only if it has the same original path,
                    // was not cut in the editor itself, and the earlier item actually had a cut.
                    if (resultMedia.getPath().equals(cacheMedia.getPath())
                            && !LocalMediaExtras.isEditCut(resultMedia) //当前不是直接编辑的才更新裁剪路径
                            && !TextUtils.isEmpty(cacheMedia.getCutPath())){
                        resultMedia.setCutPath(cacheMedia.getCutPath());
                        resultMedia.setCut(true);
                    }
                }
            }
        }
        selectedMedia = result;
    }

    /**
     * The photo grid has three columns with 8dp gaps, allows nine items, and shows an add
     * placeholder; this screen handles add, tap and remove.
     */
    private void setupPhotoGallery() {
        int itemSpacing = ScreenUtils.dip2px(this, 8);
        photoAdapter = new PictureImageGridAdapter(this, Glide.with(this), this);
        photoAdapter.setMaxSelectNum(9);
        photoAdapter.setPlaceholderResId(R.drawable.ic_buyer_show_add_pic);
        photoAdapter.setOnItemClickListener(this);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        photoGallery.setLayoutManager(layoutManager);
        photoGallery.addItemDecoration(new GridSpacingItemNotBothDecoration(3, itemSpacing, true, false));
        photoGallery.setAdapter(photoAdapter);
    }

    /**
     * 发布内容 统一入口
     */
    private void publishContent(String content, List<Integer> tagIds){
        // With media, each item becomes an upload entry and the publish waits for the uploader;
        // with none, the text and tags are published at once.
        if (selectedMedia.size() > 0) {
            List<ChoiceUploadPathVo> uploads = new ArrayList<>(9);
            for (LocalMedia localMedia : selectedMedia) {
                ChoiceUploadPathVo vo = new ChoiceUploadPathVo();
                if (isVideo) {
                    vo.setLocalPath(localMedia.getPath());
                } else {
                    // Images upload their cropped file when one exists, otherwise the original; a
                    // video always uploads its original path, which compressVideo may swap out.
                    String path = localMedia.getCutPath();
                    if (TextUtils.isEmpty(path)) {
                        path = localMedia.getPath();
                    }
                    vo.setLocalPath(path);
                }
                uploads.add(vo);
            }
            // The progress dialog is shown before compression or upload starts, so the progress
            // events posted to EventBus have a visible target.
            showChoiceDialog();
            final int videoType = isVideo ? 1 : 0;
            if (videoType != 0) {
                compressVideo(uploads, videoType);
            } else {
                //提交到上传接口
                startUpload(uploads, videoType);
            }
        } else {
            //无需上传,直接提交发布接口
            this.showLoadingDialogCancelable(false);
            // This is the text-only case: no image ids, type 0, zero size, and a loading dialog
            // the user cannot cancel.
            presenter.publish(orderId, sourceId, content, null, tagIds, 0, aspectRatio,
                    0, 0,anonymousCheckBox.isChecked()? 1 : 0, false);
        }
    }

    /**
     * Validates before asking for confirmation: it needs text or media, and text of at most 2500
     * characters.
     */
    private void checkAndConfirmPublish(){
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content) && selectedMedia.size()==0) {
            ToastUtil.show(R.string.toast_content_img);
            return;
        }
        // Passes when the text is empty or at most 2500 characters after trimming, so 2501
        // characters is rejected.
        if (! ( TextUtils.isEmpty(content) || content.length()<=2500)){
            ToastUtil.show(R.string.toast_content_max);
            return;
        }
        // The checked tag ids are gathered now and captured by the dialog callback; the text-only
        // publish uses this list.
        List<Integer> tagIds = new ArrayList<>();
        if (tagAdapter.getTags()!=null && tagAdapter.getTags().size()>0){
            for (PublishBuyerShowModel.ShowTagsBean bean:tagAdapter.getTags()) {
                if ( bean.isChecked() ){
                    tagIds.add(bean.getId());
                }
            }
        }
        MessageDialog2 dialog = new MessageDialog2();
        dialog.setTitle(getString(R.string.tip_title));
        dialog.setTitleTextColor(R.color.color_151515);
        dialog.setTitleSize(16);
        dialog.setMessage(getString(R.string.buyer_show_tip_msg));
        dialog.setMessageSize(14);
        dialog.setMessageTextColor(R.color.color_151515);
        dialog.setLeftButtonText(getString(R.string.cancel_publish));
        dialog.setRightButtonText(getString(R.string.continue_publish));
        // Publishing starts only when the right-hand continue button is confirmed.
        dialog.setOkListener(()-> {
            publishAfterConfirm(content,tagIds);
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void publishAfterConfirm(String content, List<Integer> tagIds){
        publishContent(content, tagIds);
    }

    /**
     * The upload list is set before uploading starts from index 0; the type value 1 marks a video.
     */
    private void startUpload(List<ChoiceUploadPathVo> uploads, int videoType) {
        uploadManager.setItems(uploads);
        uploadManager.uploadFile(0, false, false, videoType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the uploader when the screen is destroyed, including during an upload.
        if (uploadManager != null) {
            uploadManager.release();
        }

    }
}
