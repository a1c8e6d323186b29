/*
 * Opens with the keyboard raised to post one comment on an item or a reply, chosen by the
 * replyType extra. Type 0 is a new comment with an optional picture, 1 a reply to the comment
 * passed as the commentlist extra, and 2 a reply to that comment's child at the position extra.
 * Text or an uploaded image is sent through CommentPresenter. On success a ProductEvent is posted
 * and the activity closes. Tapping the root layout also closes it without sending.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.jph.takephoto.model.TResult;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.PhotoPickDialog;
import com.ixrilia.hs.ui.product.NewProductDetailVo;
import com.ixrilia.hs.ui.product.ProductEvent;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class GuiShiProductCommentPopupWindowActivity extends BaseTakePhotoActivity implements CommentContract.CommentView,
        PhotoPickDialog.OnPhotoPickListener, TextWatcher {
    private EditText commentEdit;
    private RelativeLayout rootLayout;
    private TextView sendText;
    private ImageView sendPic;
    /**
     * Comment passed in by the caller; read only for reply types 1 and 2, so it may be absent for
     * type 0.
     */
    private NewProductDetailVo.CommentsBean.CommentListBean replyComment;
    /**
     * Defaults to -1 when the extra is missing, which sets no hint and hides the photo button.
     */
    private int replyType;
    /**
     * Index into replyComment's children, used only when replyType is 2.
     */
    private int position;
    private CommentPresenter presenter;
    private String itemId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comments_popwindow;
    }

    /**
     * Left empty, so the presenter's loading and dismiss calls show nothing on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(getCropOutputUri(), getCropOptions());
    }

    @Override
    public void onCamera() {
        getTakePhoto().onPickFromCaptureWithCrop(getCropOutputUri(), getCropOptions());
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Tells listeners the product's comments changed, then closes; reached only after a successful
     * post.
     */
    @Override
    public void onCommentPosted() {
        LogUtil.log("comment:");
        EventBus.getDefault().post(new ProductEvent(true));
        finish();
    }

    @Override
    public void takeFail(TResult tResult, String message) {
    }

    @Override
    public void showErrorMessage(int errorType, int errorCode, String message) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void initView() {
        this.commentEdit = (EditText) findViewById(R.id.edit_comment);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root);
        this.sendText = (TextView) findViewById(R.id.send_message);
        this.sendPic = (ImageView) findViewById(R.id.send_pic);
        this.sendText.setOnClickListener(this);
        this.sendPic.setOnClickListener(this);
        this.commentEdit.addTextChangedListener(this);
        this.replyComment = (NewProductDetailVo.CommentsBean.CommentListBean) getIntent().getSerializableExtra("commentlist");
        this.replyType = getIntent().getIntExtra("replyType", -1);
        this.position = getIntent().getIntExtra("position", -1);
        itemId = getIntent().getStringExtra("item_id");
        // Only new comments may carry a picture. Both reply types hide the photo button and
        // address the hint to the reply target.
        if (this.replyType == 0) {
            this.sendPic.setVisibility(View.VISIBLE);
        } else {
            if (this.replyType == 1) {
                this.commentEdit.setHint("@" + this.replyComment.getFull_name());
            } else if (this.replyType == 2) {
                // Requires a child list with an entry at position, else the lookup throws.
                this.commentEdit.setHint("@" + this.replyComment.getChildren().get(this.position).getFull_name());
            }
            this.sendPic.setVisibility(View.INVISIBLE);
        }
        presenter = new CommentPresenter(this);
        // A tap on the root layout hides the keyboard and closes the screen with the no-effect
        // animations, discarding any draft.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ((InputMethodManager) GuiShiProductCommentPopupWindowActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(GuiShiProductCommentPopupWindowActivity.this.commentEdit.getWindowToken(), 0);
                GuiShiProductCommentPopupWindowActivity.this.overridePendingTransition(R.anim.no_effect_out, R.anim.no_effect_in);
                GuiShiProductCommentPopupWindowActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((InputMethodManager) this.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        viewOnclick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the uploader singleton's state when this screen is destroyed.
        OssUploader.getInstance().reset();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        updateSendButton(charSequence, start, count, count);
    }

    /**
     * Non-empty text shows send and hides the photo button. Empty text hides send and brings the
     * photo button back only for replyType 0. Only the text's length is used.
     */
    void updateSendButton(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            this.sendText.setVisibility(View.VISIBLE);
            this.sendPic.setVisibility(View.INVISIBLE);
            return;
        }
        this.sendText.setVisibility(View.INVISIBLE);
        if (this.replyType == 0) {
            this.sendPic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void takeSuccess(TResult tResult) {
        // Uploads the picked image and sends its path as an image-only comment. Success closes the
        // screen via onCommentPosted, and failure shows a toast.
        final String originalPath = tResult.getImage().getOriginalPath();
        OssUploader.getInstance().upload(originalPath, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                dismissLoadingDialog();
                presenter.submitComment(itemId, null, url, null, null);
            }

            @Override
            public void onError2(ClientException clientException, ServiceException serviceException) {
                dismissLoadingDialog();
                ToastUtil.showText(getString(R.string.update_photo_failed));
            }

            @Override
            public void onProgress2(double currentSize) {

            }
        });

    }

    public void viewOnclick(View view) {
        // checkLogin decides whether to continue; when it returns false nothing here runs.
        if (LoginUtil.checkLogin(this)) {
            int id = view.getId();
            String content;
            if (id == R.id.send_message) {
                LogUtil.log("sendmessage" + this.replyType);
                content = this.commentEdit.getText().toString().trim();
                // Blank or whitespace-only text is ignored.
                if (!TextUtils.isEmpty(content)) {
                    if (this.replyType == 0) {
                        presenter.submitComment(itemId, content, null, null, null);
                    } else if (this.replyType == 1) {
                        presenter.submitComment(itemId, content, null, String.valueOf(this.replyComment.getId()), this.replyComment.getUid());
                    } else if (this.replyType == 2) {
                        // Type 2 sends the parent comment's id together with the child's user id
                        // as the reply target.
                        presenter.submitComment(itemId, content, null, String.valueOf(this.replyComment.getId()), this.replyComment.getChildren().get(this.position).getUid());
                    }
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.commentEdit.getWindowToken(), 0);
                    return;
                }
                return;
            } else if (id == R.id.send_pic) {
                showPhotoDialog();
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Shows the gallery-or-camera chooser, which reports back through onGallery or onCamera; the
     * cropped result comes back to takeSuccess.
     */
    public void showPhotoDialog() {
        PhotoPickDialog dialog = new PhotoPickDialog();
        dialog.setOnPhotoPickListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

}
