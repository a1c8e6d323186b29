package com.ixrilia.hs.ui.login.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

/**
 * Shown after the first sign-in while the profile is incomplete: the user sets a nickname (saved
 * with updateProfile) or skips. Extras: "type", "from_page" (1 from sign-in: the main tabs open
 * afterwards if sign-in asked for it).
 */
public class PersonalInfoGuideSettingActivity extends BaseActivity {

    private EditText nicknameEdit;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.personal_info);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        nicknameEdit = new EditText(this);
        nicknameEdit.setText(PreferenceHelper.getUserName());
        layout.addView(nicknameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView saveView = new TextView(this);
        saveView.setText(R.string.next_step);
        saveView.setGravity(Gravity.CENTER);
        saveView.setPadding(0, padding / 2, 0, padding / 2);
        saveView.setOnClickListener(v -> saveNickname());
        layout.addView(saveView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }

    private void saveNickname() {
        final String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(R.string.empty_user_name);
            return;
        }
        ShopApi.getInstance().updateProfile(nickname, null, null, null, null, new Action0() {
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
                done();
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
