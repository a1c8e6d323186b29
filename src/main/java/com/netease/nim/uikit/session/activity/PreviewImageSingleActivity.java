/*
 * Shows one chat image full screen, taken from the IMMessage in the intent extra "data", drawing a
 * thumbnail first and then the stored original or the remote URL. When the original is not on
 * disk, it starts an attachment download. A message-status observer follows that download and
 * swaps in the updated message. mAbortFuture, shared with downloadPicture and onDestroy, keeps at
 * most one download started here in flight. Taps on the photo or the close icon end the activity
 * with a fade, and the download icon fades out after five seconds.
 */
package com.netease.nim.uikit.session.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.dialog.ConfirmMessageDialog;
import com.netease.nim.uikit.session.helper.FileHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The touch listener only tints the download icon, and the click listener handles the download and
 * close icons.
 */
public class PreviewImageSingleActivity extends AppCompatActivity implements PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {
    private TextView mLookOriginalTv;
    private PhotoView mPhotoView;
    private ProgressBar mLoadingAlertDialog;
    private ImageView mDownloadIv;

    private IMMessage mImMessage;
    private FileHelper mFileHelper;
    private AnimatorSet mAnimatorSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the fade-in animation is used when the activity opens.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image_single);

        // The observer is registered before a download can start in initIntentData, so no status
        // event is missed.
        registerObservers(true);
        // initView must run before initIntentData, which writes to mLookOriginalTv and posts on
        // mDownloadIv.
        initView();
        initIntentData();
    }

    private void onDownloadConfirmed() {
        downloadPicture();
    }

    /**
     * The listener sets the view to GONE at the end, so after a fade-out it takes no space or
     * touches.
     */
    private ObjectAnimator alphaAnimator(final View view, float startAlpha, float endAlpha,
                                         long duration) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        return alphaAnimator;
    }

    /**
     * Non-null while a download started by this activity is pending; the status observer resets it
     * to null on transferred or fail.
     */
    private AbortableFuture mAbortFuture;

    /**
     * With the original on disk this saves it; otherwise it only starts the download, so saving
     * needs another call once the status is transferred.
     */
    private void downloadPicture() {
        FileAttachment attachment = (FileAttachment) mImMessage.getAttachment();
        if (isOriginImageHasDownloaded(mImMessage)) {
            mFileHelper.saveFile(attachment.getPath(), attachment.getExtension(), 2);
        } else {
            // Skips a second request while one is still pending.
            if (mAbortFuture == null) {
                mAbortFuture = NIMClient.getService(MsgService.class).downloadAttachment(mImMessage, false);
            }
        }
    }

    private void initIntentData() {
        mFileHelper = new FileHelper(this);
        // May be null, or may have no attachment; in that case nothing is loaded, but the icon
        // still hides after the delay.
        mImMessage = (IMMessage) getIntent().getSerializableExtra("data");
        if (mImMessage != null && mImMessage.getAttachment() != null) {
            FileAttachment attachment = (FileAttachment) mImMessage.getAttachment();
            String path = attachment.getPath();
            String thumbPath = attachment.getThumbPath();
            // The label shows the formatted size of the original attachment.
            mLookOriginalTv.setText(getString(R.string.look_up_original_photo_format, FileUtil.formatFileSize(attachment.getSize())));

            Log.i("PreviewImageSingle", "loadImage path=" + path + " thumbPath=" + thumbPath + " " + attachment.getUrl());
            //优先加载原图
            if (isOriginImageHasDownloaded(mImMessage)) {//原图已经下载
                loadImage(attachment.getThumbPath(), attachment.getPath());
            } else {//原图未下载
                // If the thumbnail path is empty and the original is missing, nothing is loaded
                // and no download starts.
                if (!TextUtils.isEmpty(attachment.getThumbPath())) {
                    loadImage(attachment.getThumbPath(), attachment.getUrl());

                    if (NetworkUtil.isNetworkConnected(this)) {
                        // The result comes back through statusObserver, not through this future.
                        mAbortFuture = NIMClient.getService(MsgService.class).downloadAttachment(mImMessage, false);
                    } else {
                        ToastUtil.showToast(R.string.network_is_not_available);
                    }
                }
            }
        }

        // Hides the download icon after 5000 ms; the callback is removed in onDestroy if still
        // pending.
        mDownloadIv.postDelayed(runnable, 5000);
    }

    private void initView() {
        mLookOriginalTv = findViewById(R.id.tv_look_original);
        mDownloadIv = findViewById(R.id.iv_download);
        mPhotoView = findViewById(R.id.watch_image_view);
        mLoadingAlertDialog = findViewById(R.id.loading_progress_bar);

        mDownloadIv.setOnTouchListener(this);
        mDownloadIv.setOnClickListener(this);
        mPhotoView.setOnPhotoTapListener(this);
        mPhotoView.setOnLongClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * True only when the status is transferred and the local path is non-empty. The attachment
     * must be an ImageAttachment, or the cast throws.
     */
    private boolean isOriginImageHasDownloaded(IMMessage imMessage) {
        return imMessage.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) (imMessage
                .getAttachment())).getPath());
    }

    /**
     * The thumbnail request is shown until the full image at url is ready, then cross-fades over
     * 150 ms; the placeholder covers the time before either arrives.
     */
    private void loadImage(String thumPath, String url) {
        // Glide.with on a destroyed activity throws, so late calls are dropped.
        if (!isFinishing() && !isDestroyed()) {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.nim_image_default);
            RequestBuilder<Drawable> thumbRequestBuilder = Glide.with(this).load(thumPath);
            Glide.with(this)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(150))
                    .thumbnail(thumbRequestBuilder)
                    .apply(options)
                    .into(mPhotoView);
        }
    }

    private Observer<IMMessage> statusObserver =
            new Observer<IMMessage>() {
                @Override
                public void onEvent(IMMessage message) {
                    // Events for other messages, or ones arriving after destroy, are ignored.
                    if (!message.isTheSame(mImMessage) || isDestroyed()) {
                        return;
                    }

                    mLoadingAlertDialog.setVisibility(View.GONE);

                    // Storing the new message lets later downloadPicture calls see the current
                    // status and path.
                    mImMessage = message;
                    if (message.getAttachStatus() == AttachStatusEnum.transferred
                            || message.getAttachStatus() == AttachStatusEnum.fail) {
                        // Clearing the future on both end states lets downloadPicture start a new
                        // request.
                        mAbortFuture = null;
                    }

                    FileAttachment fileAttachment = (FileAttachment) message.getAttachment();

                    // Of the states that reach here, only fail leads to a toast; success has no
                    // visible effect apart from hiding the progress bar.
                    if (message.getAttachStatus() != AttachStatusEnum.transferred
                            || !isOriginImageHasDownloaded(message)) {
                        if (message.getAttachStatus() == AttachStatusEnum.fail) {
                            ToastUtil.showToast(R.string.download_picture_fail);
                        }
                    }
                }
            };

    /**
     * The same statusObserver instance is passed for true and for false, so unregistering matches
     * the earlier registration.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeMsgStatus(statusObserver, register);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    public void onOutsidePhotoTap() {
        finish();
    }

    @Override
    public boolean onLongClick(View view) {
        showSaveFileDialog();
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private Runnable runnable = new Runnable() {//自动执行隐藏
        @Override
        public void run() {
            // Fades the icon from 1 to 0 over 200 ms; alphaAnimator then sets it to GONE.
            alphaAnimator(mDownloadIv, 1, 0, 200).start();
        }
    };

    private void showSaveFileDialog() {
        // No network means no dialog, even when the original is already on disk.
        if (!NetworkUtil.isNetworkConnected(PreviewImageSingleActivity.this)) {
            ToastUtil.showToast(R.string.net_work_available);
            return;
        }
        ConfirmMessageDialog dialog = new ConfirmMessageDialog();
        dialog.setMessage(getString(R.string.picture_prompt_content));
        // OK leads to the same path as the download icon.
        dialog.setOKClickListener(() -> onDownloadConfirmed());
        dialog.show(getSupportFragmentManager(), "");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_download) {
            downloadPicture();
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
        // The click is reported for tracking after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_download) {
                    // Tints the icon while pressed; up or cancel clears the tint.
                    mDownloadIv.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.iv_download) {
                    mDownloadIv.clearColorFilter();
                }
                break;
        }
        // Returning false lets the click listener still receive the tap.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAnimatorSet is only cancelled if it was set and is still running.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        if (mAbortFuture != null) {
            // Aborts a pending download so it does not outlive the screen.
            mAbortFuture.abort();
            mAbortFuture = null;
        }

        if (mDownloadIv != null) {
            mDownloadIv.removeCallbacks(runnable);
        }
        // Unregistering here pairs with the registration in onCreate.
        registerObservers(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing fade applies, with no enter animation for the
        // screen behind.
        overridePendingTransition(0, R.anim.alpha_out);
    }
}
