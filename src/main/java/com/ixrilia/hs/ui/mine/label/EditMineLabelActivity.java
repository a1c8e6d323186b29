package com.ixrilia.hs.ui.mine.label;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the user's own labels ("gene"): the labels passed as "data" are listed checked; the ones
 * left checked are saved with socialSaveUserTagList and kept as the stored user tags.
 */
public class EditMineLabelActivity extends BaseActivity {

    private final List<LabelCheckedListModel> labels = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_mine_label;
    }

    @Override
    public void initView() {
        setTitle(R.string.edit_mine_label);
        LinearLayout container = findViewById(R.id.label_container);
        ArrayList<LabelCheckedListModel> data = getIntent().getParcelableArrayListExtra("data");
        if (data != null) {
            labels.addAll(data);
        }
        for (LabelCheckedListModel label : labels) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(label.getTitle());
            checkBox.setChecked(true);
            container.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_save) {
            return;
        }
        final List<LabelCheckedListModel> kept = new ArrayList<>();
        List<Integer> tagIds = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                kept.add(labels.get(i));
                tagIds.add(labels.get(i).getId());
            }
        }
        if (kept.isEmpty()) {
            ToastUtil.show(R.string.label_at_least_one);
            return;
        }
        HttpEngine engine = HttpEngine.getInstance();
        engine.createService(ApiService.class).socialSaveUserTagList(new ArrayList<Integer>(), tagIds)
                .compose(engine.onStart(() -> {
                })).compose(engine.<String>resultTransformer()).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(String result) {
                PreferenceHelper.setUserTag(JSON.toJSONString(kept));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
