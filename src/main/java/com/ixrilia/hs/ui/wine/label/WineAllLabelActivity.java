/*
 * Lets the user pick labels for one classify id and submit them. initView reads the id from the
 * intent and, when it is positive, asks the presenter to load labels. onLabelsLoaded keeps the
 * model, shows up to three fang entries as toggle text views and shows the yuan entries as
 * bubbles. Every toggle, from a text view or a bubble, writes 1 or 0 back into that model and then
 * refreshes the title-bar custom text. The model therefore stays the one record of selection that
 * getSelectedLabelIds reads when the custom text is clicked.
 */
package com.ixrilia.hs.ui.wine.label;

import android.view.View;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.model.PickerItem;
import com.igalata.bubblepicker.rendering.BubblePicker;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class WineAllLabelActivity  extends BaseActivity implements WineAllLabelContract.LabelView, BubblePickerListener {
    private WineAllLabelContract.LabelPresenter presenter;
    private BubblePicker bubblePicker;

    private TextView labelView1;
    private TextView labelView2;
    private TextView labelView3;

    private WineAllLabelModel labelModel;
    private int labelId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wine_all_label;
    }

    /**
     * Collects the ids of the fang entries whose text views are selected, in order 1 to 3, then
     * the id of every yuan entry whose selected flag is 1. With toggles 1 and 3 on and one bubble
     * selected, it returns [fang 0 id, fang 2 id, that yuan id]. Before anything is loaded the
     * list is empty.
     */
    private List<Integer> getSelectedLabelIds(){
        List<Integer> labelIds = new ArrayList<>(1);
        if (labelModel == null) {
            return labelIds;
        }
        if (labelView1.isSelected()) {
            labelIds.add(labelModel.getFang().get(0).getId());
        }
        if (labelView2.isSelected()) {
            labelIds.add(labelModel.getFang().get(1).getId());
        }
        if (labelView3.isSelected()) {
            labelIds.add(labelModel.getFang().get(2).getId());
        }
        if (labelModel.getYuan() == null || labelModel.getYuan().size() == 0) {
            return labelIds;
        }
        for (WineAllLabelModel.YuanModel yuanModel: labelModel.getYuan()) {
            if (yuanModel.getSelected() == 1) {
                labelIds.add(yuanModel.getId());
            }
        }
        return labelIds;
    }

    private void bindListeners() {
        labelView3.setOnClickListener(this);
        labelView1.setOnClickListener(this);
        labelView2.setOnClickListener(this);
        bubblePicker.setListener(this);
    }

    private void refreshCheckState() {
        boolean isAllChecked = false;
        for (WineAllLabelModel.FangModel fangModel: labelModel.getFang()) {
            if (fangModel.getSelected() == 1) {
                isAllChecked = true;
                break;
            }
        }


        // 遍历芳，只要有一个选中，就把isAllChecked 设置为true
        // 否则遍历圆，只要有一个选中，就把isAllChecked 设置为true
        if (!isAllChecked) {
            for (WineAllLabelModel.YuanModel yuanModel: labelModel.getYuan()) {
                if (yuanModel.getSelected() == 1) {
                    isAllChecked = true;
                    break;
                }
            }
        }
        // Called after every toggle and after loading, so the custom text's selected state follows
        // the current model.
        setCustomTextSelected(isAllChecked);
    }



    /**
     * Binds fang entries by index to the three text views. Entries past the third are skipped, and
     * a null or empty list leaves all three views as they are.
     */
    private void showFangLabels(WineAllLabelModel model) {
        if (model.getFang() == null || model.getFang().size() <= 0) {
            return;
        }

        for (int i = 0; i < model.getFang().size(); i++) {
            WineAllLabelModel.FangModel fangModel = model.getFang().get(i);
            switch (i) {
                case 0:
                    bindFangLabel(labelView1, fangModel.getName(), fangModel.getSelected());
                    break;
                case 1:
                    bindFangLabel(labelView2, fangModel.getName(), fangModel.getSelected());
                    break;
                case 2:
                    bindFangLabel(labelView3, fangModel.getName(), fangModel.getSelected());
                    break;
            }
        }

    }

    /**
     * Shows the view and takes its selected state from the model's 1/0 flag, so later clicks
     * toggle from the loaded state.
     */
    private void bindFangLabel(TextView textView, String name, int selected) {
        textView.setSelected(selected == 1);
        textView.setText(name);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        setTitle(R.string.category);
        setCustomTextVisibility(View.VISIBLE);
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_efefef));
        labelView1 = (TextView) findViewById(R.id.tv_label_1);
        labelView2 = (TextView) findViewById(R.id.tv_label_2);
        labelView3 = (TextView) findViewById(R.id.tv_label_3);
        bubblePicker = (BubblePicker) findViewById(R.id.circle_label_view);
        // Without a positive id, no presenter is created and no listeners are bound, so nothing
        // loads.
        labelId = getIntent().getIntExtra("id", 0);
        if (labelId > 0) {
            presenter = new WineAllLabelPresenter(this);
            presenter.loadLabels(labelId);
            bindListeners();
        }
    }

    /**
     * Requires a logged-in user first, then refuses an empty selection with a toast. Only a
     * non-empty list reaches the presenter, along with the screen's labelId.
     */
    public void submitLabels() {
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        List<Integer> labelIds = getSelectedLabelIds();
        if (labelIds.size() == 0) {
            ToastUtil.showText(getString(R.string.checked_label));
            return;
        }
        presenter.submitLabels(labelId, labelIds);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setStatusBarStyle(int statusBarColor, int actionBarColor, int titleTextColor, int customTextColor) {
        // Replaces the passed action bar color with the same color initView uses for the title bar
        // background.
        super.setStatusBarStyle(statusBarColor, R.color.color_efefef, titleTextColor, customTextColor);
    }

    @Override
    public void onLabelsLoaded(WineAllLabelModel model) {
        // Stored before anything else, because the click handlers, the bubble handlers and
        // getSelectedLabelIds all read labelModel.
        labelModel = model;
        showFangLabels(model);
        // The adapter wraps the same yuan list that the bubble callbacks update by position, so
        // item positions match list indexes.
        BubbleLabelAdapter adapter = new BubbleLabelAdapter(this, model.getYuan());
        bubblePicker.setAdapter(adapter);
        bubblePicker.setVisibility(View.VISIBLE);
        bubblePicker.onResume();
        refreshCheckState();
    }

    @Override
    public void onError(String result) {
        // Receives the presenter's submit-success response and opens the wine album for this
        // labelId.
        IntentLauncher.openWineAlbum(this, labelId);
    }

    @Override
    public void showErrorMessage(int code, int err, String errMsg) {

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
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_label_1:
                // Toggles the view, then copies its new state to fang entry 0 as 1 or 0. The cases
                // for labels 2 and 3 do the same for entries 1 and 2.
                labelView1.setSelected(!labelView1.isSelected());
                labelModel.getFang().get(0).setSelected(labelView1.isSelected() ? 1 : 0);
                refreshCheckState();
                break;
            case R.id.tv_label_2:
                labelView2.setSelected(!labelView2.isSelected());
                labelModel.getFang().get(1).setSelected(labelView2.isSelected() ? 1 : 0);
                refreshCheckState();
                break;
            case R.id.tv_label_3:
                labelView3.setSelected(!labelView3.isSelected());
                labelModel.getFang().get(2).setSelected(labelView3.isSelected() ? 1 : 0);
                refreshCheckState();
                break;
            // The title-bar custom text acts as the submit button.
            case R.id.tv_custom_text:
                submitLabels();
                break;

        }
    }

    @Override
    public void onBubbleDeselected(PickerItem item) {
        // Writes the change into the yuan entry at the bubble's position, so later reads of the
        // model see it.
        item.setSelected(false);
        labelModel.getYuan().get(item.getPosition()).setSelected(0);
        refreshCheckState();
    }

    @Override
    public void onBubbleSelected(PickerItem item) {
        item.setSelected(true);
        labelModel.getYuan().get(item.getPosition()).setSelected(1);
        refreshCheckState();
    }
}
