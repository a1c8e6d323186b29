/*
 * Lets the user remove labels from a list received as the intent extra "data" and save the rest.
 * initView copies the extra into labels, which LabelDeleteAdapter shows and onItemChecked shrinks.
 * Pressing save turns the remaining labels into ids for presenter.saveLabels. When the presenter
 * calls onLabelsSaved, the remaining labels are stored as JSON user tags and RESULT_OK is returned
 * to the caller.
 */
package com.ixrilia.hs.ui.mine.label;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the user's own labels ("gene"): the labels passed as "data" are listed, each with a delete
 * button; the ones left are saved through LabelPresenter and kept as the stored user tags.
 */
public class EditMineLabelActivity extends BaseActivity implements WineChannelContract.CertificationView, LabelClickListener {

    /**
     * The adapter holds this same list, so deletions change it in place.
     */
    private final List<LabelCheckedListModel> labels = new ArrayList<>();
    private LabelDeleteAdapter adapter;
    private LabelPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_mine_label;
    }

    @Override
    public void initView() {
        setTitle(R.string.edit_mine_label);
        // A missing extra leaves the list empty, and saving an empty list is refused.
        ArrayList<LabelCheckedListModel> data = getIntent().getParcelableArrayListExtra("data");
        if (data != null) {
            labels.addAll(data);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new TagLayoutManager(this));
        adapter = new LabelDeleteAdapter(this, labels, R.layout.item_label_delete, this);
        recyclerView.setAdapter(adapter);
        presenter = new LabelPresenter(this);
        // Save is handled in onClick, with this activity as the listener.
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onItemChecked(int labelId, int position) {
        // remove(int) removes by index, not the Integer overload; e.g. position 1 in [A, B, C]
        // leaves [A, C].
        labels.remove(position);
        // Rebinds every row: each delete button holds the position it was bound at.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLabelViewClick(View v, int groupIndex, int labelIndex) {
    }

    @Override
    public void onLabelTextClick(String watermark, int labelId) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_save) {
            return;
        }
        // At least one label must remain; otherwise the server is not called.
        if (labels.isEmpty()) {
            ToastUtil.show(R.string.label_at_least_one);
            return;
        }
        List<Integer> tagIds = new ArrayList<>();
        for (LabelCheckedListModel label : labels) {
            tagIds.add(label.getId());
        }
        presenter.saveLabels(tagIds, true);
    }

    @Override
    public void onLabelsSaved(String result) {
        // Stores the full label objects, not only the ids sent to the server, as the user's tags.
        PreferenceHelper.setUserTag(JSON.toJSONString(labels));
        // RESULT_OK tells the caller that the labels were saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLabelsLoaded(List<LabelCheckedListModel> labels) {
        // The labels come from the caller ("data"); this screen does not load them.
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int cmd_code, int err_code, String err_msg) {
        ToastUtil.show(err_msg);
    }
}
