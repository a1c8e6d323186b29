/*
 * One screen edits either the store signature (mode 0, the default when the "type" extra is
 * absent) or the about-us text (any other mode). On start it loads the store info through the
 * presenter and fills in the field that matches the mode. Commit saves that field, and
 * onSaveSuccess shows a toast, also stores the motto in mode 0, and finishes.
 */
package com.ixrilia.hs.ui.seller.edit_announcement;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditStoreAnnounActivity extends BaseActivity implements EditAnnouncementContract.EditAnnouncementView {

    private EditText contentEdit;
    private CustomTextView commitButton;
    /**
     * Read once from the "type" extra in initView; 0 edits the signature and any other value edits
     * about-us.
     */
    private int mode;
    private EditAnnouncementPresenterImpl presenter;
    private TextView descriptionView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_store_announce;
    }

    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.et_announ_content);
        commitButton = (CustomTextView) findViewById(R.id.tv_commit_announce);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        new ViewBackgroundUtils().setRoundedBackgroundHex(this, contentEdit, "#ffffff", 2);
        contentEdit.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        mode = getIntent().getIntExtra("type", 0);
        presenter = new EditAnnouncementPresenterImpl(this);
        // A mode other than 0 or 1 keeps the default title and hidden description, but still loads
        // and saves about-us.
        if (mode == 0) {
            setTitle(R.string.modify_description);
        } else if (mode == 1) {
            setTitle(R.string.zhu_ying);
            contentEdit.setHint("");
            descriptionView.setVisibility(View.VISIBLE);
        }
        presenter.loadStoreInfo();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Trims the input first. For example, "  hi  " is saved as "hi".
        if (v.getId() == R.id.tv_commit_announce) {
            String content = contentEdit.getText().toString().trim();
            if (mode == 0) {
                // The signature must be 1 to 80 characters after trimming, so an 81-character
                // input is rejected with a toast. About-us text is not checked and may be sent
                // empty.
                if (content.isEmpty() || content.length() > 80) {
                    ToastUtil.showText(getString(R.string.input_max_signature_tip));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                presenter.saveDescription(null, content);
            } else {
                // About-us goes in the first argument, with a null signature.
                presenter.saveDescription(content, null);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSaveSuccess(String content) {
        ToastUtil.showRes(R.string.save_success);
        if (mode == 0) {
            PreferenceHelper.setMotto(content);
        }
        finish();
    }

    @Override
    public void showStoreInfo(SellerStoreInfoModel.StoreUserInfoModel userInfo) {
        // A null result leaves the field as it is. Otherwise it is replaced with the signature or
        // about-us value for the mode.
        if (userInfo != null) {
            String content = "";
            if (mode == 0) {
                content = userInfo.getSignature();
            } else {
                content = userInfo.getAboutus();
            }
            contentEdit.setText(content);
            // Moves the cursor to the end of any non-empty loaded text.
            if (!TextUtils.isEmpty(content)) {
                contentEdit.setSelection(content.length());
            }

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showErrorMessage(int logicError, int httpError, String msg) {

    }
}
