package com.ixrilia.hs.ui.social.filter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The social card's base filter: age range of the people the card shows. Loads the saved filter,
 * saves it with applyFilter and returns RESULT_OK. "show_back" false hides the back button.
 */
public class FilterLabelActivity extends BaseActivity {

    private EditText minAgeView;
    private EditText maxAgeView;
    private FilterLabelModel model;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_filter_label;
    }

    @Override
    public void initView() {
        minAgeView = findViewById(R.id.et_min_age);
        maxAgeView = findViewById(R.id.et_max_age);
        findViewById(R.id.tv_save).setOnClickListener(this);
        if (!getIntent().getBooleanExtra("show_back", true) && findViewById(R.id.iv_back) != null) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
        ShopApi.getInstance().getFilterLabels(() -> {
        }, new HttpSubscriber<FilterLabelModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(FilterLabelModel result) {
                model = result;
                if (result != null) {
                    minAgeView.setText(String.valueOf(result.getMinAge()));
                    maxAgeView.setText(String.valueOf(result.getMaxAge()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_save) {
            return;
        }
        String min = minAgeView.getText().toString().trim();
        String max = maxAgeView.getText().toString().trim();
        if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max) || Integer.parseInt(min) > Integer.parseInt(max)) {
            ToastUtil.show(R.string.filter_age_invalid);
            return;
        }
        FilterLabelModel m = model == null ? new FilterLabelModel() : model;
        List<Integer> tagIds = new ArrayList<>();
        ShopApi.getInstance().applyFilter(m.getSexId(), Integer.parseInt(min), Integer.parseInt(max), m.getIsArea(), m.getIsShow(),
                m.getIsSimilarityTag(), m.getTagOne(), m.getTagTwo(), m.getTagThree(), tagIds, () -> {
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int type, int errorCode, String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
