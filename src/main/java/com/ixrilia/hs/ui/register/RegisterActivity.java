/*
 * Registration screen that validates the name and password fields locally, then hands them to
 * RegisterPresenter. Success takes two requests in sequence: a successful register stores the
 * returned RegisterModel and asks for an IM token for the new user id. Only when that token
 * arrives are the auth token, nickname, user id and IM token saved to PreferenceHelper, RESULT_OK
 * set and the screen closed. The presenter shows and dismisses the loading dialog through the
 * RegisterViewApi callbacks.
 */
package com.ixrilia.hs.ui.register;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;
import com.ixrilia.hs.util.PreferenceHelper;

public class RegisterActivity extends BaseActivity implements
        RegisterContract.RegisterViewApi {

    private TextView registerButton;

    private EditText userNameInput;

    private EditText passwordInput;

    private EditText confirmPasswordInput;

    /**
     * Created afresh on each valid submit, and onRegisterSuccess reuses it for the token request.
     */
    private RegisterContract.RegisterPresenterApi presenter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTitle(R.string.register);
        setTitleBarBackgroundColor(Color.WHITE);
        setTitleBottomLineColor(Color.TRANSPARENT);
        registerButton = (TextView) findViewById(R.id.tv_register);
        userNameInput = (EditText) findViewById(R.id.et_user_name);
        passwordInput = (EditText) findViewById(R.id.et_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_password_confirm);
        registerButton.setOnClickListener(this);
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: empty name, then
     * either trimmed password under 6 characters, then a mismatch. For example, "abc12" twice
     * fails the length check, and "abcdef" against "abcdeg" passes length but fails equality.
     */
    public void submitRegistration() {


        final String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();


        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(R.string.empty_user_name);
            return;
        }

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) ||
                password.length() < 6 || confirmPassword.length() < 6) {
            ToastUtil.show(R.string.password_length);
            return;
        }

        if (!password.equals(confirmPassword)) {
            ToastUtil.show(R.string.password_same);
            return;
        }

        presenter = new RegisterPresenter(this);
        presenter.register(userName, password);
    }

    @Override
    public void clickView(View v) {
        // The base handler runs first, and only the register button triggers submission.
        super.clickView(v);
        if (v.getId() == R.id.tv_register) {
            submitRegistration();
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onRegisterSuccess(RegisterModel model) {
        // Kept until the IM token returns, because onImTokenSuccess needs its token and user
        // details.
        registerModel = model;
        presenter.requestImToken(model.getUser().getId());

    }

    @Override
    public void showErrorMessage(int errorCode, int errorType, String message) {

    }
    /**
     * Written by onRegisterSuccess and read by onImTokenSuccess, so it is set before the token
     * callback can run.
     */
    private RegisterModel registerModel;

    @Override
    public void onImTokenSuccess(ImTokenModel model) {
        PreferenceHelper.setAuthorization(registerModel.getToken());
        PreferenceHelper.setUserName(registerModel.getUser().getUser_nicename());
        // A server id of 0 is saved as -1, and any other id is saved unchanged.
        PreferenceHelper.setUserId(registerModel.getUser().getId() == 0 ? -1 : registerModel.getUser().getId());
        PreferenceHelper.setImToken(model.getIm_token());
        ToastUtil.show(R.string.register_success);
        // Lets the screen that started this one for a result know registration succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
