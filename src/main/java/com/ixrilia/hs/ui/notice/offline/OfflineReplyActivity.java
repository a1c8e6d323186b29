/*
 * Screen for editing the user's offline reply text. initView finds the input and save button,
 * creates the presenter and asks it to load the reply for the stored user id, which arrives
 * through showReply and fills the input. A save tap runs submitReply, which checks the length
 * before calling saveReply; onSaveSuccess then shows a toast and closes the screen. Loading and
 * dismissal map onto the base activity's default loading dialog.
 */
package com.ixrilia.hs.ui.notice.offline;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.PreferenceHelper;

public class OfflineReplyActivity extends BaseActivity implements OfflineReplyContract.OfflineReplyView {
    private OfflineReplyPresenterImpl presenter;
    private EditText       contentInput;

    @Override
    public void initView() {
        setTitle(R.string.setting_replay);

        setBackIconResource(R.drawable.crop_choice_delete);
        contentInput = (EditText) findViewById(R.id.et_input);
        submitView=(TextView) findViewById(R.id.tv_commit_save);
        // Registers the activity as the button's listener; the save button's id is matched in
        // clickView.
        submitView.setOnClickListener(this);
        // The presenter must exist before loadReply, and the input must already be found because
        // showReply writes into it.
        presenter = new OfflineReplyPresenterImpl(this);
        presenter.loadReply(PreferenceHelper.getUserId());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_offline_reply;
    }

    @Override
    public void onSaveSuccess(String result) {
        ToastUtil.show(R.string.save_success);
        finish();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int errorCode, int httpCode, String statusText) {
    }

    @Override
    public void showReply(String reply) {
        if(!TextUtils.isEmpty(reply)){
            // The reply arrives as a JSON string and is parsed into OfflineReplyModel; a null
            // parse result leaves the input untouched.
            OfflineReplyModel replyModel= JSON.parseObject(reply,OfflineReplyModel.class);
            if (replyModel != null) {
                contentInput.setText(replyModel.getContent());
                if(replyModel.getContent()!=null){
                    // Puts the cursor at the end of the loaded text; the null check above keeps
                    // length() from being called on missing content.
                    contentInput.setSelection(replyModel.getContent().length());
                }
            }
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()){
            case R.id.tv_commit_save:
                submitReply();
                break;
        }
    }

    public void submitReply() {

        // Leading and trailing spaces are dropped before the check. For example, "  abcd " becomes
        // "abcd", length 4, which fails the minimum of 5 and shows the toast without sending a
        // request.
        String content=contentInput.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtil.show(R.string.content_length_toast);
            return;
        }else if(content.length()<5){
            ToastUtil.show(R.string.content_length_toast);
            return;
        }
        presenter.saveReply(content);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private TextView submitView;

}
