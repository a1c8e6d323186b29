package com.ixrilia.hs.ui.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.login.fragment.LoginFragment;

/**
 * Sign-in screen (phone + SMS code, WeChat, one-click) hosting LoginFragment. Extras: "type"
 * (1 signed out by the server, 2 sign-in asked for later), "data" the server's message shown
 * once, "show_phone_number" whether one-click sign-in may be offered right away.
 */
public class LoginActivity extends BaseActivity {

    private LoginFragment loginFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        String message = getIntent().getStringExtra("data");
        if (getIntent().getIntExtra("type", 0) == 1 && message != null && !message.isEmpty()) {
            ToastUtil.show(message);
        }
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.content);
        if (existing instanceof LoginFragment) {
            loginFragment = (LoginFragment) existing;
        } else {
            loginFragment = LoginFragment.newInstance();
            if (getIntent().getExtras() != null) {
                loginFragment.getArguments().putAll(getIntent().getExtras());
            }
            loginFragment.setAutoOnePass(getIntent().getBooleanExtra("show_phone_number", false));
            getSupportFragmentManager().beginTransaction().replace(R.id.content, loginFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginFragment != null && loginFragment.isAdded()) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
