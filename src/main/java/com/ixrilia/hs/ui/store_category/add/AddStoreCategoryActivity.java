/*
 * Serves both adding and renaming a category. When launched with an "id" extra it renames that
 * category; otherwise it creates a new one. Save checks the trimmed name and then calls the
 * presenter. Both success callbacks finish the activity, so the list screen reloads on resume.
 */
package com.ixrilia.hs.ui.store_category.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddStoreCategoryActivity extends BaseActivity implements AddStoreCategoryContract.AddStoreCategoryView {

    private CustomTextView saveButton;
    private AddStoreCategoryPresenterImpl presenter;
    /**
     * -1, the intent default, means add mode. Any other value is the id to rename.
     */
    private int categoryId;
    private EditText nameEdit;

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int type, String message) {
        dismissLoadingDialog();
    }

    @Override
    public void onAddSuccess() {
        finish();
    }

    @Override
    public void onEditSuccess() {
        finish();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.edit_store_category);
        nameEdit = (EditText) findViewById(R.id.et_category);
        saveButton = (CustomTextView) findViewById(R.id.tv_add_store_category);
        presenter = new AddStoreCategoryPresenterImpl(this);
        saveButton.setOnClickListener(this);
        categoryId = getIntent().getIntExtra("id", -1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_store_category) {
            // A name of only spaces counts as empty. For example, "  " trims to "", so a toast is
            // shown and no request is sent.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                ToastUtil.showToast("请输入名称");
            } else {
                // The trimmed text is read again for the request, so leading and trailing spaces
                // never reach the server.
                if (categoryId == -1)
                    presenter.addCategory(nameEdit.getText().toString().trim());
                else presenter.saveCategory(nameEdit.getText().toString().trim(), categoryId);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_store_category;
    }
}
