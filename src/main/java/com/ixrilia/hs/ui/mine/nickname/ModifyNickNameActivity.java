/*
 * A screen for editing the nickname, pre-filled from the "name" intent extra. Tapping the
 * right-hand title-bar text submits the name. The name must not be empty after trimming and may
 * have at most 10 characters. A valid name goes back to the caller as a RESULT_OK result under the
 * same "name" key, and the screen then finishes.
 */
package com.ixrilia.hs.ui.mine.nickname;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.MessageDialog2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

public class ModifyNickNameActivity extends BaseActivity {
    // 新的昵称
    private EditText nickNameInput;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_nick_name;
    }


    @Override
    public void initView() {
        setTitle(R.string.modify_nick_name);
        setRightText(R.string.ok);
        // The extra may be absent, so the cursor is moved to the end only when there is text;
        // setSelection past the text's length would throw.
        String name = getIntent().getStringExtra("name");
        nickNameInput = (EditText)findViewById(R.id.et_input);
        nickNameInput.setText(name);
        if (!TextUtils.isEmpty(name)) {
            nickNameInput.setSelection(name.length());
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            // tv_right is the title-bar text that initView set to the OK string.
            case R.id.tv_right:
                submitNickName();
                break;
            default:
                break;
        }
    }

    public void submitNickName() {
        // Trimming makes a name made only of spaces count as empty.
        String nickName = nickNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(R.string.input_nick_name);
            return;
        }

        // The length is counted in UTF-16 chars after trimming, so "abcdefghij" (10) passes and
        // "abcdefghijk" (11) is rejected.
        if (nickName.length() > 10) {
            ToastUtil.showToast(R.string.nick_name_length);
            return;
        }

        // 获取修改昵称弹窗
        MessageDialog2 dialog2 = new MessageDialog2();
        dialog2.setMessage(getString(R.string.modify_nick_name_title_dialog));
        dialog2.setLeftButtonText(getString(R.string.add_black_list_cancel));
        dialog2.setRightButtonText(getString(R.string.add_modify));

        // The caller receives the trimmed name and must read it from the "name" extra.
        Intent intent=new Intent();
        intent.putExtra("name",nickName);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 修改昵称请求
     */
    private void requestModifyNickName(String nickName) {
        ShopApi.getInstance().modifyNickName(nickName, new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                PreferenceHelper.setUserName(nickName);
                ToastUtil.showToast(R.string.modify_success);

                Intent intent = new Intent();
                intent.putExtra("name", nickName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onApiError(int errCode, int unusedValue, String message) {
                dismissLoadingDialog();
            }
        });
    }
}
