/*
 * Shows the comments for one item, taken from the item_id extra, in pages of 20. A logged-in user
 * can post a text or image comment, reply to a top-level comment, or reply inside a nested thread.
 * Once the server returns, the posted entry is inserted locally. Loads and posts go through
 * CommentPresenter2, and the view callbacks onCommentsLoaded and onCommentSubmitted fill and
 * extend the lists. The static inputMode records which kind of input the field is in; submitMode
 * copies it at send time so the callback knows what to insert. Keyboard open and close are
 * detected from root-layout height changes.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import android.app.Activity;
import android.content.Context;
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
import com.jph.takephoto.model.TResult;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.PhotoPickDialog;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GsProductRefreshEvent;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginSourceUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.UserInfoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class GsCommentActivity extends BaseTakePhotoActivity implements CommentListContract.CommentListView,
        View.OnLayoutChangeListener, CommentAdapter2.OnReplyListener, PhotoPickDialog.OnPhotoPickListener,
        AdapterView.OnItemClickListener, TextWatcher {
    private ListView listView;
    private EditText commentEdit;
    private RelativeLayout sendLayout;
    private TextView sendText;
    private CommentAdapter2 adapter;
    private ImageView sendPic;
    private boolean keyboardVisible;
    private int screenHeight;
    /**
     * Holds a third of the display height; a root-layout height change larger than this counts as
     * the keyboard opening or closing. For a 1920-pixel display it is 640.
     */
    private int keyboardThreshold;
    /**
     * Loaded pages are appended both here and to commentsList. The adapter is built on
     * commentsList, but addLocalComment hands it this list, and addLocalReply indexes into this
     * one.
     */
    private List<CommentVo> comments = new ArrayList<>();
    private List<CommentVo> extraComments = new ArrayList<>();
    private List<CommentVo> commentsList = new ArrayList<>();
    /**
     * Index of the top-level comment a reply attaches to, taken from a row tap or the adapter's
     * reply callback.
     */
    private int selectedIndex;
    private RelativeLayout rootLayout;
    /**
     * Top-level comment chosen by tapping a row; its id and user id become the reply target in
     * inputModeReply.
     */
    private CommentVo selectedComment = new CommentVo();
    /**
     * Comment chosen through the adapter's reply callback, used when inputMode is
     * inputModeReplyElse.
     */
    private CommentVo replyTarget = new CommentVo();
    private String itemId;
    /**
     * Set after any successful submission so finish can ask the product screen to refresh.
     */
    private boolean productChanged;
    /**
     * Views where a touch keeps the keyboard open: the send bar and the list.
     */
    private List<View> touchExemptViews;
    private InputMethodManager inputMethodManager;
    private int initialPage = 1;
    /**
     * These mode fields are static, so their values are shared by every instance rather than held
     * per activity.
     */
    private static int inputMode = 0;
    private static int modeNewComment = 0;
    private static int inputModeReply = 1;
    private static int inputModeReplyElse = 2;
    private static int modeImage = 3;
    /**
     * Captured from inputMode when text is sent, or set to modeImage by an image upload;
     * onCommentSubmitted reads it to choose what to insert.
     */
    private static int submitMode = 0;
    private String replyCommentId;
    private CommentPresenter2 presenter;
    /**
     * Text or image address of the last submission, inserted locally when the server confirms it.
     */
    private String pendingContent;

    /**
     * Handles only ACTION_DOWN. A touch inside any exempt view returns early. Otherwise, if an
     * EditText has focus and the touch falls outside it, the keyboard is hidden using that field's
     * window token.
     */
    public static final void hideKeyboardOnTouchOutside(Activity activity, MotionEvent motionEvent, List<View> list) {
        View currentFocus;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (isTouchInsideView(list.get(i), motionEvent)) {
                        return;
                    }
                }
            }
            currentFocus = activity.getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
    }

    public static final boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        return view != null && (view instanceof EditText) && !isTouchInsideView(view, motionEvent);
    }

    /**
     * Edges are excluded by the strict comparisons: a view at window x 100 with width 50 counts
     * rawX 101 to 149 as inside, but not 100 or 150. A null view or event is never inside.
     */
    public static final boolean isTouchInsideView(View view, MotionEvent motionEvent) {
        if (!(view == null || motionEvent == null)) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = left + view.getWidth();
            if (motionEvent.getRawX() > left && motionEvent.getRawX() < right && motionEvent.getRawY() > top && motionEvent.getRawY() < bottom) {
                return true;
            }
        }
        return false;
    }

    private void initData() {
        this.itemId = getIntent().getStringExtra("item_id");
        this.adapter = new CommentAdapter2(this, this.commentsList,
                R.layout.item_lookall_comment);
        this.adapter.setOnReplyListener(this);
        this.listView.setAdapter(this.adapter);
        // Offset is (currentPage - 1) * 20, so page 1 starts at 0 and page 3 at 40. The limit of
        // 20 matches the last-page test in advancePage.
        presenter.loadComments(this.itemId, (currentPage - 1) * 20, 20);
    }

    /**
     * Builds a top-level comment from the signed-in user's profile and the server-returned id,
     * with either text or an image address depending on isImage. It is placed first in comments.
     */
    private void addLocalComment(boolean isImage, String content, String id) {
        CommentVo commentVo = new CommentVo();
        commentVo.setNickname(UserInfoUtil.getNickname());
        commentVo.setGc_user_img(UserInfoUtil.getAvatar());
        commentVo.setGc_id(id);
        commentVo.setGc_userId(UserInfoUtil.getUserId());
        commentVo.setGc_createtime(System.currentTimeMillis() / 1000);
        if (isImage) {
            commentVo.setGc_commen_img(content);
        } else {
            commentVo.setGc_comment(content);
        }
        this.comments.add(0, commentVo);
        this.adapter.setItems(this.comments);
    }

    /**
     * Appends a reply from the signed-in user to the gc_kids of the comment at selectedIndex,
     * creating the list when it is null or empty. selectedIndex must be a valid index into
     * comments, or get throws.
     */
    private void addLocalReply(String content, String toUserName) {
        CommentVo commentVo = new CommentVo();
        commentVo.setGc_username(UserInfoUtil.getNickname());
        commentVo.setGc_createtime(System.currentTimeMillis());
        commentVo.setGc_user_img(UserInfoUtil.getAvatar());
        commentVo.setGc_comment(content);
        commentVo.setGc_to_user_name(toUserName);
        // This later call overwrites the millisecond value set above, so the stored time is in
        // seconds.
        commentVo.setGc_createtime(System.currentTimeMillis() / 1000);
        commentVo.setGc_userId(UserInfoUtil.getUserId());
        commentVo.setGc_to_user_id(UserInfoUtil.getUserId());
        if (this.comments.get(this.selectedIndex).getGc_kids() == null || this.comments.get(this.selectedIndex).getGc_kids().size() == 0) {
            List arrayList = new ArrayList();
            arrayList.add(commentVo);
            this.comments.get(this.selectedIndex).setGc_kids(arrayList);
        } else {
            this.comments.get(this.selectedIndex).getGc_kids().add(commentVo);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activit_more_comment;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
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
    public void clickView(View view) {
        super.clickView(view);
        viewOnclick(view);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Runs before normal dispatch, so a down-touch outside the exempt views and the focused
        // field hides the keyboard while the touch still reaches its target.
        hideKeyboardOnTouchOutside(this, motionEvent, this.touchExemptViews);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Called after each loaded page. A page with fewer than 20 items is treated as the last and
     * disables load-more: 7 items turn it off, 20 keep it on. The page counter then advances for
     * the next load-more request.
     */
    public void advancePage(int count) {
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        if (count < 20) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        refreshComplete();
        currentPage++;
    }

    @Override
    public void onReply(CommentVo commentVo, int position, String commentId) {
        LogUtil.log("position:" + position);
        this.selectedIndex = position;
        this.replyTarget = commentVo;
        this.replyCommentId = commentId;
        inputMode = inputModeReplyElse;
        ((InputMethodManager) this.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.commentEdit.setHint("@" + commentVo.getGc_username());
        this.sendPic.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCommentsLoaded(List<CommentVo> data) {
        dismissLoadingDialog();
        // A first-page load replaces both lists; later pages append to them.
        if (currentPage == 1) {
            if (this.comments != null) {
                this.comments.clear();
                this.commentsList.clear();
            }
        }
        if (data != null) {
            this.comments.addAll(data);
            this.commentsList.addAll(data);
        }
        this.adapter.notifyDataSetChanged();
        // A null result counts as zero items, which disables further load-more.
        advancePage(data != null ? data.size() : 0);
    }

    @Override
    public void finish() {
        super.finish();
        if (this.productChanged) {
            EventBus.getDefault().post(new GsProductRefreshEvent(true));
        }
        OssUploader.getInstance().reset();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.commentEdit.getWindowToken(), 0);
    }

    @Override
    public void onCommentSubmitted(String commentId) {
        this.productChanged = true;
        LogUtil.log("type:" + submitMode);
        // Picks the local insert by the mode captured at send time: a new text comment, a reply to
        // the row-tapped comment, an image comment, or otherwise a nested reply addressed to
        // replyTarget's recipient name.
        if (submitMode == modeNewComment) {
            addLocalComment(false, pendingContent, commentId);
        } else if (submitMode == inputModeReply) {
            addLocalReply(pendingContent, selectedComment.getNickname());
        } else if (submitMode == modeImage) {
            addLocalComment(true, pendingContent, commentId);
        } else {
            addLocalReply(pendingContent, replyTarget.getGc_to_user_name());
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.commentEdit.getWindowToken(), 0);
    }

    @Override
    public void takeFail(TResult tResult, String message) {
        LogUtil.log("dwdwdwdw" + message);
    }

    @Override
    public void takeSuccess(TResult tResult) {
        // Uploads the picked image. On success the upload path is submitted as an image-only
        // comment, while the local copy stores that path behind a fixed host prefix.
        final String originalPath = tResult.getImage().getOriginalPath();
        OssUploader.getInstance().upload(originalPath, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                dismissLoadingDialog();
                // Set here rather than copied from inputMode, because image comments go through
                // this upload callback instead of the send button.
                submitMode = modeImage;
                pendingContent = "http://img8.cdn.example/" + url;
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

    @Override
    public void takeCancel() {
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.comment));
        this.listView = (ListView) findViewById(R.id.lv_comment);
        this.commentEdit = (EditText) findViewById(R.id.edit_comment);
        this.sendLayout = (RelativeLayout) findViewById(R.id.comment_send_view);
        this.sendText = (TextView) findViewById(R.id.send_message);
        this.sendPic = (ImageView) findViewById(R.id.send_pic);
        this.sendText.setOnClickListener(this);
        this.sendPic.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.commentEdit.addTextChangedListener(this);
        // Taps on the send bar or the list keep the keyboard open, so sending or choosing a reply
        // target does not close it first.
        this.touchExemptViews = new ArrayList<>();
        this.touchExemptViews.add(this.sendLayout);
        this.touchExemptViews.add(this.listView);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root);
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        this.keyboardThreshold = this.screenHeight / 3;
        // The presenter must exist before initData, which issues the first load through it.
        presenter = new CommentPresenter2(this);
        initData();
        // A pull-down refresh (isRefresh true) restarts at page 1; a load-more uses the counter
        // already advanced by advancePage.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    currentPage = 1;
                }
                presenter.loadComments(itemId, (currentPage - 1) * 20, 20);
            }

            @Override
            public void onRefreshComplete(boolean isComplete) {
                // Puts the layout back into its content state whenever a refresh or load ends in
                // another state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    public void showPhotoDialog() {
        PhotoPickDialog dialog = new PhotoPickDialog();
        dialog.setOnPhotoPickListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.comments.clear();
    }

    /**
     * Row tap: selects that top-level comment as the reply target, switches to inputModeReply,
     * opens the keyboard and hides the photo button.
     */
    void onItemClick(int position) {
        this.selectedComment = this.adapter.getItem(position);
        ((InputMethodManager) this.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.commentEdit.setHint("@" + this.selectedComment.getNickname());
        inputMode = inputModeReply;
        this.selectedIndex = position;
        this.sendPic.setVisibility(View.INVISIBLE);
    }

    // The root layout shrinks or grows by more than a third of the screen when the keyboard opens or closes
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom moving up by more than the threshold means the keyboard opened; for example,
        // 1920 to 1100 is a change of 820, which is above 640. Zero bottoms, as on a first layout,
        // are ignored. Opening the keyboard resets submitMode to a new comment.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > this.keyboardThreshold) {
            submitMode = modeNewComment;
            this.keyboardVisible = true;
            LogUtil.log("keybroad:111111");
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.keyboardThreshold) {
            this.keyboardVisible = false;
            this.commentEdit.setText("");
            inputMode = modeNewComment;
            this.commentEdit.setHint(getString(R.string.write_comment));
            this.sendPic.setVisibility(View.VISIBLE);
            LogUtil.log("keybroad:22222");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the keyboard detector on the root layout each time the activity resumes.
        this.rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        updateSendButton(charSequence, start, before, count);
    }

    /**
     * Only the text length matters here. Non-empty text shows send and hides the photo button;
     * empty text hides send and restores the photo button only in new-comment mode.
     */
    void updateSendButton(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            this.sendText.setVisibility(View.VISIBLE);
            this.sendPic.setVisibility(View.INVISIBLE);
        } else {
            this.sendText.setVisibility(View.INVISIBLE);
            if (inputMode == modeNewComment) {
                this.sendPic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * An error ends any refresh indicator and returns submitMode to a new comment.
     */
    @Override
    public void showErrorMessage(int errorType, int errorCode, String message) {
        refreshComplete();
        submitMode = modeNewComment;
    }

    /**
     * Requires login; otherwise it records the login source and opens login. Send ignores blank
     * trimmed text, then stores the text and the current inputMode for onCommentSubmitted. It
     * posts either a new comment, a reply to the row-tapped comment, or a reply using
     * replyCommentId and replyTarget's user id.
     */
    public void viewOnclick(View view) {
        if (LoginUtil.isLogin()) {
            int id = view.getId();
            String content;
            if (id == R.id.send_message) {
                content = this.commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                pendingContent = content;
                submitMode = inputMode;
                if (submitMode == modeNewComment) {
                    presenter.submitComment(itemId, content, null, null, null);
                }else if(submitMode == inputModeReply){
                    presenter.submitComment(itemId, content, null, selectedComment.getGc_id(), selectedComment.getGc_userId());
                }else {
                    presenter.submitComment(itemId, content, null, replyCommentId, replyTarget.getGc_userId());
                }
            } else if (id == R.id.send_pic) {
                showPhotoDialog();
            }
        } else {
            LoginSourceUtil.setLoginSource(this, false);
            LoginUtil.toLogin(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
