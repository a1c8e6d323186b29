package com.ixrilia.hs.ui.login.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

/**
 * Shown after the first sign-in while the profile is incomplete: the user sets a nickname and sex
 * (both saved with updateStoreInfo), or skips. Extras: "type", "from_page" (1 from sign-in: the labels
 * follow while none are chosen, as LabelCheckedListActivity.FROM_PERSONAL_INFO, else the main tabs
 * open afterwards if sign-in asked for it).
 */
public class PersonalInfoGuideSettingActivity extends BaseActivity {

    private EditText nicknameEdit;
    /** 1 male, 2 female, 0 not chosen (the sign-in routes send a user with sex 0 here). */
    private int sex = PreferenceHelper.getUserSex();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_info_guide_setting;
    }

    @Override
    public void initView() {
        setTitle(R.string.personal_info);
        nicknameEdit = findViewById(R.id.et_nickname);
        nicknameEdit.setText(PreferenceHelper.getUserName());
        TextView maleView = findViewById(R.id.tv_male);
        TextView femaleView = findViewById(R.id.tv_female);
        maleView.setSelected(sex == 1);
        femaleView.setSelected(sex == 2);
        maleView.setOnClickListener(v -> { sex = 1; maleView.setSelected(true); femaleView.setSelected(false); });
        femaleView.setOnClickListener(v -> { sex = 2; femaleView.setSelected(true); maleView.setSelected(false); });
        findViewById(R.id.tv_next).setOnClickListener(v -> saveNickname());
    }

    private void saveNickname() {
        final String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(R.string.empty_user_name);
            return;
        }
        if (sex == 0) {
            ToastUtil.show(R.string.please_sex);
            return;
        }
        ShopApi.getInstance().updateStoreInfo(null, null, null, null, null, nickname, null, sex, null, null, null, new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                dismissLoadingDialog();
                ToastUtil.show(errorStr);
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                PreferenceHelper.setUserName(nickname);
                PreferenceHelper.setUserSex(sex);
                if (getIntent().getIntExtra("from_page", 0) == 1 && PreferenceHelper.getTagLabelStatus() != 1) {
                    // The label screen submits the profile with the labels, opens the main tabs
                    // and closes this guide.
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_page", LabelCheckedListActivity.FROM_PERSONAL_INFO);
                    IntentLauncher.openLabelSelector(PersonalInfoGuideSettingActivity.this, null, bundle);
                } else {
                    done();
                }
            }
        });
    }

    private void done() {
        if (getIntent().getIntExtra("from_page", 0) == 1 && PreferenceHelper.shouldOpenMainTab()) {
            PreferenceHelper.setShouldOpenMainTab(false);
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        done();
    }
}
