/*
 * Collects feedback text and a contact number and sends them through the presenter once both are
 * filled in. The presenter's callbacks show and hide the loading dialog. On success a toast
 * appears and the screen closes; on error the server message is shown as a toast.
 */
package com.ixrilia.hs.ui.user.set;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ToastUtil2;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.widget.CustomTextView;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSuggestActivity extends BaseActivity implements SuggestContract.SuggestView, ScreenAutoTracker {

    @Bind(R.id.edit_collection)
    EditText editCollection;
    @Bind(R.id.edit_suggest)
    EditText editSuggest;
    @Bind(R.id.submit_suggest)
    CustomTextView submitSuggest;
    @Bind(R.id.tv_sub_title)
    TextView mSubTitle;

    private SuggestPresenter suggestPresenter;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        suggestPresenter = new SuggestPresenter(this);
        setTitle(getString(R.string.suggest));
        new ViewStyler().applyStyle(this, editSuggest, "#ffffff", R.color.line, 6);
        new ViewStyler().applyStyle(this, editCollection, "#ffffff", R.color.line, 6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_suggest;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @OnClick(R.id.submit_suggest)
    public void onViewClicked() {
        // Both inputs are trimmed, so whitespace-only input counts as empty and is rejected below.
        String phoneNumber = editCollection.getText().toString().trim();
        String content = editSuggest.getText().toString().trim();
        // Both fields are required; if either is empty, nothing is sent and a toast asks the user
        // to fill them in.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(phoneNumber)) {
            ToastUtil2.show(this, getString(R.string.submit_empty), Toast.LENGTH_LONG);
        } else {
            // Along with the two inputs, the fixed value 3, the device SDK level as a string and
            // the app version name are sent.
            suggestPresenter.submitSuggestion(phoneNumber, content, 3, String
                    .valueOf(android.os.Build.VERSION.SDK_INT), DensityUtil.getAppVersionName(AppApplication.getInstance()));
        }
    }

    @Override
    public void onRequestStart() {
        // Runs as the request starts: the loading dialog stays up until an answer comes back.
        showLoadingDialog();
    }

    @Override
    public void onRequestDone() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(int resStatus, int code, String message) {
        dismissLoadingDialog();
        // The screen stays open with the typed text kept, so the user can retry.
        ToastUtil2.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitSuccess(String result) {
        dismissLoadingDialog();
        ToastUtil2.show(this, getString(R.string.submit_suc), Toast.LENGTH_SHORT);
        // Closes the screen only after a successful submission.
        finish();
    }
}
