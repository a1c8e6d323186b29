/*
 * Lets the user type a reply to a comment and submit it through a ReplayPresenter. The comment id
 * and item id come from intent extras. commit checks the text and calls the presenter, which
 * reports back through onCommitStart, dismissDialog and the reply callbacks. On success the screen
 * returns RESULT_OK and closes with a slide-out animation.
 */
package com.ixrilia.hs.ui.notice.replay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayCommentActivity extends BaseActivity implements ReplayContract.View, ScreenAutoTracker {
    private EditText mInputEdit;
    private TextView commitButton;
    private ReplayContract.Presenter presenter;
    private int commentId;
    private long itemId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replay_comment;
    }

    @Override
    public void initView() {
        setTitle(R.string.replay_btn);
        // Missing extras default to 0 for both ids.
        commentId = getIntent().getIntExtra("id", 0);
        itemId = getIntent().getLongExtra("item_id", 0);
        mInputEdit = (EditText) findViewById(R.id.et_input);
        commitButton = (TextView) findViewById(R.id.tv_commit_replay);
        commitButton.setOnClickListener(this);
        // The presenter receives this activity as its ReplayContract.View for callbacks.
        presenter = new ReplayPresenter(this);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }


    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_commit_replay:
                commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommitStart() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onReplySuccess(String success) {
        ToastUtil.showToast(R.string.comment_success);
        // RESULT_OK tells the launching screen that a reply was posted.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onReplyFailed(int code, int statusCode, String failObject) {

    }

    public void commit() {
        // Trimming means whitespace-only input is rejected with a hint toast, and the text sent
        // has no surrounding spaces.
        String trim = mInputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast(R.string.replay_commit_hint);
            return;
        }
        presenter.replyComment(commentId, itemId, trim, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one after a successful reply, uses no enter animation and
        // the login_bottom_out exit animation.
        overridePendingTransition(0, R.anim.login_bottom_out);
    }
}
