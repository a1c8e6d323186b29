/*
 * Keeps one FilterLabelModel as shared state. showFilterLabels sets it, and a tap on the sex grid
 * writes the chosen sex id into it, creating the model if no labels arrived. Save reads the area,
 * show and tag values back from it unchanged and sends them with the typed ages. The sex grid and
 * sexList share rows by position.
 */
package com.ixrilia.hs.ui.social.filter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.LabelFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The social card's base filter: the sex and age range of the people the card shows. Loads the
 * saved filter through FilterPresenter, saves it with applyFilter and returns RESULT_OK.
 * "show_back" false hides the back button.
 */
public class FilterLabelActivity extends BaseActivity implements FilterContract.View2, AdapterView.OnItemClickListener {

    private EditText minAgeView;
    private EditText maxAgeView;
    private FilterLabelModel model;
    private final List<LabelCheckedListModel> sexList = new ArrayList<>();
    private LabelFilterAdapter sexAdapter;
    private FilterPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_filter_label;
    }

    @Override
    public void initView() {
        minAgeView = findViewById(R.id.et_min_age);
        maxAgeView = findViewById(R.id.et_max_age);
        GridView sexView = findViewById(R.id.grid_view);
        sexAdapter = new LabelFilterAdapter(this, R.layout.item_label_filter, sexList, null);
        sexView.setAdapter(sexAdapter);
        sexView.setOnItemClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // The extra defaults to true, so the back view is hidden only when a caller passes false
        // and the layout has iv_back.
        if (!getIntent().getBooleanExtra("show_back", true) && findViewById(R.id.iv_back) != null) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
        presenter = new FilterPresenter(this);
        presenter.loadFilterLabels(false);
    }

    @Override
    public void showFilterLabels(FilterLabelModel result) {
        model = result;
        if (result != null) {
            minAgeView.setText(String.valueOf(result.getMinAge()));
            maxAgeView.setText(String.valueOf(result.getMaxAge()));
            if (result.getSexList() != null) {
                // Appends to sexList rather than replacing it; the grid shows whatever sexList
                // holds.
                sexList.addAll(result.getSexList());
                sexAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: the tapped row gets isChecked 1 and every other row 0, so tapping
        // position 1 of three rows gives 0, 1, 0.
        for (int i = 0; i < sexList.size(); i++) {
            sexList.get(i).setIsChecked(i == position ? 1 : 0);
        }
        sexAdapter.notifyDataSetChanged();
        if (model == null) {
            model = new FilterLabelModel();
        }
        model.setSexId(sexList.get(position).getId());
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the save check, so the base class still sees
        // each one.
        super.onClick(v);
        if (v.getId() != R.id.tv_save) {
            return;
        }
        String min = minAgeView.getText().toString().trim();
        String max = maxAgeView.getText().toString().trim();
        // Both fields must be filled and min must not exceed max. 18 and 30 pass, and 18 and 18
        // pass, but 30 and 18 show the toast and nothing is sent.
        if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max) || Integer.parseInt(min) > Integer.parseInt(max)) {
            ToastUtil.show(R.string.filter_age_invalid);
            return;
        }
        // With no model yet, a new FilterLabelModel supplies the sex, area, show and tag values.
        FilterLabelModel m = model == null ? new FilterLabelModel() : model;
        List<Integer> tagIds = new ArrayList<>();
        presenter.applyFilter(m.getSexId(), Integer.parseInt(min), Integer.parseInt(max), m.getIsArea(), m.getIsShow(),
                m.getIsSimilarityTag(), m.getTagOne(), m.getTagTwo(), m.getTagThree(), tagIds, false);
    }

    @Override
    public void showFilterResult(String result, int sexId, int minAge, int maxAge, int isAreaOpen, int isShowOpen, int isTagOpen) {
        // The echoed values are not read; the screen only reports success and closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showError(int errorCode, int dataCode, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showOptions(String options) {
    }

    @Override
    public void showDialog() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }
}
