/*
 * Runs a popup-style activity for writing a comment on a product, either a top-level comment or a
 * reply. The intent's replyType chooses the target. 0 comments on the item and also allows a
 * picture. 1 replies to a comment. 2 replies to one of that comment's children, chosen by
 * position. Text is sent through CommentPresenter.postReply. A picture goes through the picker
 * dialog, a camera or gallery crop, and an OssUploader upload, and its url is then posted. A
 * successful reply posts a ProductEvent on EventBus and closes the screen.
 */
package com.ixrilia.hs.ui.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.ui.toast.ToastUtil;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.ui.seller.product.comment.CommentContract;
import com.ixrilia.hs.ui.seller.product.comment.CommentPresenter;
import com.ixrilia.hs.ui.seller.product.comment.LookAllCommentVo;
import com.ixrilia.hs.ui.seller.product.comment.ReplyCommentVo;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsPopupWindowActivity extends BaseTakePhotoActivity implements TakePhotoPickerDialog.PickerListener, CommentContract.CommentView, ScreenAutoTracker {

    @Bind(R.id.edit_comment)
    EditText mCommentEdit;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.send_message)
    TextView sendMessage;
    @Bind(R.id.send_pic)
    ImageView sendPic;

    private int replyType;
    private int position;
    private CommentPresenter commentPresenter;
    private NewProductDetailVo.CommentsBean.CommentListBean commentBean;
    private long userId, itemId;


    /**
     * Swaps the send button and the picture button as the input fills or empties. The picture
     * button only comes back for top-level comments, replyType 0.
     */
    @OnTextChanged(value = R.id.edit_comment, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChange(CharSequence text, int start, int before, int count) {
        if (text.length() > 0) {
            sendMessage.setVisibility(View.VISIBLE);
            sendPic.setVisibility(View.INVISIBLE);
        } else {
            sendMessage.setVisibility(View.INVISIBLE);
            if (replyType == 0) {
                sendPic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // commentBean is read for replyType 1 and 2 (hint and post target) and position for
        // replyType 2, so callers must supply them for those types.
        commentBean = (NewProductDetailVo.CommentsBean.CommentListBean) getIntent()
                .getSerializableExtra("commentlist");
        // A missing replyType gives -1. It matches no branch, so no hint is set, the picture
        // button is hidden and sending text posts nothing.
        replyType = getIntent().getIntExtra("replyType", -1);
        position = getIntent().getIntExtra("position", -1);
        userId = getIntent().getLongExtra("user_id", -1);
        itemId = getIntent().getLongExtra("item_id", -1);
        if (replyType == 0) {
            sendPic.setVisibility(View.VISIBLE);
        } else {
            if (replyType == 1) {

                mCommentEdit.setHint("@" + commentBean.getFull_name());

            } else if (replyType == 2) {

                mCommentEdit.setHint("@" + commentBean.getChildren().get(position).getFull_name());
            }
            sendPic.setVisibility(View.INVISIBLE);
        }
        commentPresenter = new CommentPresenter(this);

        // Tapping the area outside the input closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Brings up the keyboard as soon as the popup opens.
        InputMethodManager inputMethodManager = (InputMethodManager) mCommentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @OnClick({R.id.send_message, R.id.send_pic})
    public void viewOnclick(View view) {

        // If checkLogin returns false, nothing is sent and the picker does not open.
        if (!LoginUtil.checkLogin(this)) {
            return;
        }
        switch (view.getId()) {

            case R.id.send_message:
                LogUtil.d("sendmessage" + replyType);
                String comment = mCommentEdit.getText().toString().trim();
                // Whitespace-only input is ignored because it is trimmed first.
                if (TextUtils.isEmpty(comment)) {
                    return;
                }
                if (replyType == 0) {

                    // A top-level comment targets itemId with no reply-to uid or parent id. The
                    // fifth argument is 1 for text here, while takeSuccess passes 4 together with
                    // an uploaded image url.
                    commentPresenter.postReply(PreferenceHelper.getUserId(),itemId,null,comment,1,null);
                } else if (replyType == 1) {
                    // A reply to a comment uses that comment's post id, its author's uid as the
                    // target and its id as the parent.
                    commentPresenter.postReply(PreferenceHelper.getUserId(),commentBean.getPost_id(),commentBean.getUid(),comment,1,commentBean.getId());
                } else if (replyType == 2) {
                    commentPresenter.postReply(PreferenceHelper.getUserId(), commentBean.getPost_id(),
                            commentBean.getChildren().get(position).getUid(), comment,1, commentBean.getChildren().get(position).getId());
                }
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
                break;
            case R.id.send_pic:
                showPhotoPicker();
                break;
        }
    }

    @Override
    public void finish() {
        // On closing, the keyboard is hidden and the default transition is replaced with the
        // no_effect animations.
        super.finish();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
        overridePendingTransition(R.anim.no_effect_out, R.anim.no_effect_in);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comments_popwindow;
    }


    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }


    public void showPhotoPicker() {
        TakePhotoPickerDialog dialog = new TakePhotoPickerDialog();
        dialog.setPickerListener(CommentsPopupWindowActivity.this);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    public void initData() {

    }

    @Override
    public void showErrorMessage(int type, int reason, String msg) {

    }

    @Override
    public void onCamera() {

        // The camera and gallery pickers both crop to getOutputUri(). The outcome arrives in
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onPickFromCaptureWithCrop(getOutputUri(), getCropOptions());
    }

    @Override
    public void onGallery() {

        getTakePhoto().onPickFromGalleryWithCrop(getOutputUri(), getCropOptions());
    }

    @Override
    public void onCommentsLoaded(LookAllCommentVo vo) {

    }

    @Override
    public void onReplySuccess(ReplyCommentVo vo) {
        // Posts a ProductEvent(true) on the default EventBus so that subscribers can react to the
        // new comment; the popup then closes.
        EventBus.getDefault().post(new ProductEvent(true));
        finish();
    }

    @Override
    public void takeSuccess(TResult imageUrl) {
        // Uploads the file at the taken image's original path.
        String originalPath = imageUrl.getImage().getOriginalPath();
        OssUploader.getInstance().upload(originalPath, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                dismiss();
                // The uploaded url is always posted as a top-level entry on itemId, whatever the
                // replyType.
                commentPresenter.postReply(PreferenceHelper.getUserId(),itemId,null,url,4,null);
            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {
                dismiss();
                ToastUtil.showText(getString(R.string.update_photo_failed));
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.d("dwdwdwd");
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared OssUploader singleton when the activity is destroyed.
        OssUploader.getInstance().reset();
    }
}
