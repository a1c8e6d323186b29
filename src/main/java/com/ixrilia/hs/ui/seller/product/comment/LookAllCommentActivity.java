/*
 * Shows every comment on one item in a paged, pull-to-refresh list, and lets a logged-in user post
 * a top-level comment, reply to a comment or to a nested reply, or post an uploaded picture as a
 * comment. The activity is the CommentView of a CommentPresenter: each loaded page is appended and
 * updatePaging advances currentPage, while a successful post is added to the list locally instead
 * of triggering a reload. replyTarget records what the user tapped and is copied into sendTarget
 * when sending, so onReplySuccess knows which kind of item to add. A layout listener on the root
 * treats large height changes as the keyboard opening or closing.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 描述：查看所有评论
 */
public class LookAllCommentActivity extends BaseTakePhotoActivity implements CommentContract.CommentView, View.OnLayoutChangeListener, CommentAdapter.ReplyClickListener, TakePhotoPickerDialog.PickerListener, TextWatcher, AdapterView.OnItemClickListener {
    private ListView commentList;
    private EditText commentEdit;
    private TextView sendButton;
    private ImageView picButton;

    /**
     * screenHeight and keyboardThreshold are used only by onLayoutChange to tell keyboard show and
     * hide apart from small layout changes.
     */
    private int screenHeight;
    private int keyboardThreshold;
    private static int TARGET_NONE = 0;
    private static int TARGET_COMMENT = 1;
    private static int TARGET_CHILD = 2;
    private static int TARGET_PIC=3;
    /**
     * The target of the next send: TARGET_NONE for a top-level comment, TARGET_COMMENT after
     * tapping a comment row, TARGET_CHILD after tapping a nested reply.
     */
    private int replyTarget = TARGET_NONE;
    /**
     * A copy of replyTarget taken when sending (or TARGET_PIC after an upload). onReplySuccess
     * reads it, and it is reset to TARGET_NONE on error and when the keyboard opens.
     */
    private static int sendTarget = TARGET_NONE;

    private InputMethodManager inputManager;
    private RelativeLayout rootLayout;


    private CommentPresenter presenter;
    private CommentAdapter commentAdapter;
    private boolean isReplyPending;

    private long userId;
    private long itemId;

    /**
     * Both start as empty beans and are replaced by the comment or reply the user taps; their uid
     * and id become the reply's target user and parent id.
     */
    private LookAllCommentVo.CommentsBean selectedComment = new LookAllCommentVo.CommentsBean();
    private LookAllCommentVo.CommentsBean.ChildrenBean selectedChild = new LookAllCommentVo.CommentsBean.ChildrenBean();
    /**
     * comments and adapterComments each receive every loaded page. adapterComments is the list the
     * adapter is built with, while addCommentItem later hands comments to setItems.
     */
    private List<LookAllCommentVo.CommentsBean> comments = new ArrayList<>();
    private List<LookAllCommentVo.CommentsBean> adapterComments = new ArrayList<>();
    private List<LookAllCommentVo.CommentsBean> cachedComments = new ArrayList<>();

    /**
     * Sent as the type argument of every loadComments call and never changed here.
     */
    private int filterType = 1;
    /**
     * The text of the last send, kept so onReplySuccess can build the local item; for a picture it
     * holds the full image URL.
     */
    private String commentText;
    /**
     * Index into comments of the top-level comment that a new reply attaches to.
     */
    private int selectedPosition;

    @Override
    public void initView() {
        setTitle(getString(R.string.comment));
        commentList = (ListView) findViewById(R.id.lv_comment);
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        sendButton = (TextView) findViewById(R.id.send_message);
        picButton = (ImageView) findViewById(R.id.send_pic);
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        picButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentList.setOnItemClickListener(this);
        commentEdit.addTextChangedListener(this);

        //如果软键盘弹出 就用一个规定的值来判断是否隐藏键盘（约为1/3屏幕）
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920 px tall screen gives a 640 px threshold; layout changes smaller than
        // that are not treated as the keyboard.
        keyboardThreshold = screenHeight / 3;
        // The presenter must exist before initData, because initData starts the first load.
        presenter = new CommentPresenter(this);

        initData();

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down refresh restarts at page 1, which makes onCommentsLoaded clear the
                // lists. A load-more keeps the currentPage that updatePaging already advanced.
                if (isRefresh) {
                    currentPage = 1;
                }
                presenter.loadComments(currentPage, itemId, filterType, 20);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Forces the layout back to its content state once a refresh or load-more
                // finishes.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras leave both ids at -1, and itemId is then sent to the API as is.
        userId = intent.getLongExtra("user_id", -1);
        itemId = intent.getLongExtra("item_id", -1);
        commentAdapter = new CommentAdapter(this, adapterComments, R.layout.item_lookall_comment);
        commentAdapter.setReplyListener(this);
        commentList.setAdapter(commentAdapter);

        presenter.loadComments(currentPage, itemId, filterType, 20);
    }

    @Override
    public void onCommentsLoaded(LookAllCommentVo list) {
        hideLoadingDialog();
        // Page 1 replaces both lists and later pages append to them. A null comment list changes
        // nothing, but paging still advances.
        if (currentPage == 1 && null != comments) {
            comments.clear();
            adapterComments.clear();
        }
        if (list.getComments() != null) {
            comments.addAll(list.getComments());
            adapterComments.addAll(list.getComments());
        }
        commentAdapter.notifyDataSetChanged();
        updatePaging(list);
    }

    @Override
    public void onReplySuccess(ReplyCommentVo vo) {
        // The item built depends on sendTarget. TARGET_NONE adds a top-level text item (type 1) at
        // the top. TARGET_COMMENT adds a reply under the tapped comment, naming its author as
        // parent. TARGET_PIC adds a top-level type 4 item holding the image URL. Anything else
        // (TARGET_CHILD) adds a reply that names the tapped reply's author. The server's
        // comment_id becomes the new item's id.
        if (sendTarget == TARGET_NONE) {
            addCommentItem(1, commentText, vo.getComment_id());
        } else if (sendTarget == TARGET_COMMENT) {
            addChildItem(1, commentText, selectedComment.getFull_name(), selectedComment.getId(), vo.getComment_id());
        }else if (sendTarget==TARGET_PIC){
            addCommentItem(4, commentText, vo.getComment_id());
        }else{
            addChildItem(1, commentText, selectedChild.getFull_name(), selectedChild.getId(), vo.getComment_id());
        }
        // Hiding the keyboard makes the root grow, and onLayoutChange then clears the draft and
        // the reply target.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
    }

    @Override
    public void showLoading() {
        // Only page 1 shows the blocking dialog. Since updatePaging increments currentPage, after
        // the first page loads currentPage is 2, so later loads and posts show no dialog.
        if (currentPage == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void showErrorMessage(int status, int code, String msgCn) {
        // Stops the refresh animation and forgets the pending send kind; no message is shown to
        // the user here.
        finishRefresh();
        sendTarget = TARGET_NONE;
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onReplyClick(LookAllCommentVo.CommentsBean.ChildrenBean childrenBean, int position) {
        LogUtil.d("position:" + position);
        // position is the parent comment's index, supplied by ReplyAdapter's itemPosition, so
        // addChildItem appends to that parent's children.
        selectedPosition = position;
        selectedChild = childrenBean;
        replyTarget = TARGET_CHILD;

        InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling opens the keyboard when it is hidden so the user can type the reply.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentEdit.setHint("@" + childrenBean.getFull_name());
        // Pictures are posted only as top-level comments, so the picture button is hidden while
        // replying.
        picButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activit_lookall_comment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero so the first layout pass is ignored. A drop in bottom
        // larger than the threshold means the keyboard opened; a rise larger than it means the
        // keyboard closed, which discards the draft and returns to top-level commenting.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            sendTarget = TARGET_NONE;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            commentEdit.setText("");
            replyTarget = TARGET_NONE;
            commentEdit.setHint(getString(R.string.write_comment));
            picButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        viewOnclick(v);
    }

    public void viewOnclick(View v) {
        // Users who are not logged in are sent to login and nothing is posted.
        if (!IntentLauncher.isLoggedIn()) {
            AppUtils.setLoginFlag(this, false);
            IntentLauncher.openLogin(this);
            return;
        }
        switch (v.getId()) {
            case R.id.send_pic:
                showPicDialog();
                break;
            case R.id.send_message:
                // Input is trimmed, so whitespace-only text is not sent.
                String editText = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(editText)) {
                    return;
                }
                commentText = editText;
                // The target is copied at send time so a later tap on another row does not change
                // how this reply's result is shown.
                sendTarget = replyTarget;
                if (sendTarget == TARGET_NONE) {
                    // A top-level comment has no target user and no parent id.
                    presenter.postReply(PreferenceHelper.getUserId(), itemId, null,
                            commentText, 1, null);
                } else if (sendTarget == TARGET_COMMENT) {
                    presenter.postReply(PreferenceHelper.getUserId(), itemId,
                            selectedComment.getUid(),
                            commentText, 1, selectedComment.getId());
                } else{
                    // This covers TARGET_CHILD: the tapped reply's author is the target and the
                    // reply's own id becomes the parent id.
                    presenter.postReply(PreferenceHelper.getUserId(), itemId,
                            selectedChild.getUid(),
                            commentText, 1, selectedChild.getId());
                }

                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        String imagePath = result.getImage().getOriginalPath();
        // The picked image is uploaded first. Only after the upload succeeds is the comment
        // posted, as type 4 with the object name as content, while commentText gets a fixed host
        // prefix for local display.
        OssUploader.getInstance().upload(imagePath, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String objectName) {
                hideLoadingDialog();
                sendTarget=TARGET_PIC;
                commentText="http://img.example/"+objectName;
                presenter.postReply(PreferenceHelper.getUserId(), itemId,
                        null,
                        objectName, 4, null);

            }

            @Override
            public void onProgress2(double value) {

            }

            @Override
            public void onError2(ClientException clientException, ServiceException serviceException) {
                // A failed upload shows a toast and posts nothing.
                hideLoadingDialog();
                ToastUtil.showText(getString(R.string.update_photo_failed));
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.d("dwdwdwdw" + msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard detection starts only once the activity is resumed and the root layout exists.
        rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        comments.clear();
    }

    @Override
    public void finish() {
        super.finish();
        // Resets the uploader and hides the keyboard as the screen closes.
        OssUploader.getInstance().reset();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSendState(s, start, before, count);
    }

    void updateSendState(CharSequence s, int start, int before, int count) {
        // While there is text, Send replaces the picture button. When the field is empty, the
        // picture button comes back only if no reply target is set, because pictures are top-level
        // only.
        if (s.length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            picButton.setVisibility(View.INVISIBLE);
        } else {
            sendButton.setVisibility(View.INVISIBLE);
            if (replyTarget == TARGET_NONE) {
                picButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 计算分页参数
     */
    public void updatePaging(LookAllCommentVo list) {
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        // A page of 20 or more (the page size requested) may have a successor, so load-more stays
        // on. For example, 20 results enable it and 7 results disable it.
        if (list.getComments() != null && list.getComments().size() >= 20) {
            refreshLayout.setDisableLoadMore(false);
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
        finishRefresh();
        // Advances after every successful load, so the next load-more asks for the following page.
        currentPage++;
    }

    public void showPicDialog() {
        TakePhotoPickerDialog dialog = new TakePhotoPickerDialog();
        dialog.setPickerListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(getOutputUri(), getCropOptions());
    }

    @Override
    public void onCamera() {
        getTakePhoto().onPickFromCaptureWithCrop(getOutputUri(), getCropOptions());
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        onItemClick(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    void onItemClick(int position) {
        // Items of type 14, which ReplyAdapter renders as deleted comments, cannot be replied to,
        // so the tap stops here.
        selectedComment = commentAdapter.getItem(position);

        if (selectedComment.getType() == 14) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        commentEdit.setHint("@" + selectedComment.getFull_name());
        // From now on a send replies to this comment, and its index tells addChildItem where to
        // attach the result.
        replyTarget = TARGET_COMMENT;
        selectedPosition = position;
        picButton.setVisibility(View.INVISIBLE);
    }

    private void addCommentItem(int type, String commentText, long id) {

        LookAllCommentVo.CommentsBean commentsBean = new LookAllCommentVo.CommentsBean();
        commentsBean.setFull_name(PreferenceHelper.getUserName());
        commentsBean.setType(type);
        commentsBean.setOrigincreatetime(TimeUtils.formatDateTime(System.currentTimeMillis()));
        commentsBean.setUid_img(PreferenceHelper.getAvatar());
        commentsBean.setContent(commentText);
        commentsBean.setUid(PreferenceHelper.getUserId());
        commentsBean.setId(id);
        // The new comment goes to the top of comments, and that list is handed to the adapter,
        // with the current time formatted locally as its creation time.
        comments.add(0, commentsBean);
        commentAdapter.setItems(comments);

    }

    private void addChildItem(int type, String commentText, String parentFullName, long parentId, long id) {

        LookAllCommentVo.CommentsBean.ChildrenBean childrenBean = new LookAllCommentVo.CommentsBean.ChildrenBean();
        childrenBean.setFull_name(PreferenceHelper.getUserName());
        childrenBean.setType(type);

        childrenBean.setOrigincreatetime(TimeUtils.formatDateTime(System.currentTimeMillis()));
        childrenBean.setUid_img(PreferenceHelper.getAvatar());
        childrenBean.setContent(commentText);
        childrenBean.setParent_full_name(parentFullName);
        childrenBean.setUid(PreferenceHelper.getUserId());
        childrenBean.setParentid(parentId);
        childrenBean.setId(id);

        // A parent with a null or empty children list gets a new list holding just this reply;
        // otherwise the reply is appended after the existing ones.
        if (comments.get(selectedPosition).getChildren() == null || comments.get(selectedPosition).getChildren().size() == 0) {
            List<LookAllCommentVo.CommentsBean.ChildrenBean> childrenBeanList = new ArrayList<>();
            childrenBeanList.add(childrenBean);
            comments.get(selectedPosition).setChildren(childrenBeanList);
        } else {
            comments.get(selectedPosition).getChildren().add(childrenBean);
        }

        commentAdapter.notifyDataSetChanged();

    }
}
