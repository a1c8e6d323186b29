/*
 * Lets the user pick labels from a tree of groups and their children, where checking a level 2
 * child can splice its own level 3 children in after it. The selection is saved through
 * LabelCheckedPresenter. The fromPage value from the intent bundle sets the list type, the minimum
 * count, and how back, finish and success behave. Loading runs loadLabels, then onDataLoaded, then
 * onLabelsLoaded, which is called directly or after loadCheckedLabels. onLabelsLoaded expands the
 * tree for preselected labels and keeps any it cannot place as pending. collectCheckedItems
 * rebuilds checkedIds and checkedModels after each change; pending labels count toward the maximum
 * and are merged in just before a submit. Long presses show a label's description in a popup that
 * a Handler later dismisses.
 */
package com.ixrilia.hs.ui.label;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.ui.login.info.PersonalInfoGuideSettingActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.LabelDetailPopup;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LabelCheckedListActivity extends BaseActivity implements LabelContract.LabelView, LabelClickListener, CheckedLabelAdapter.TagLongPressListener {

    /**
     * These are the fromPage values read from the intent bundle. Each one selects the list type,
     * the minimum count, and the exit, submit and success paths below.
     */
    public static final int FROM_PERSONAL_INFO = 1;
    public static final int FROM_EDIT_PAGE = 2;
    public static final int FROM_PUBLISH = 3;
    public static final int FROM_RESULT = 4;
    public static final int FROM_SKIP = 5;
    private TextView labelView;
    private TextView jumpView;
    private CustomTextView finishView;
    private RecyclerView recyclerView;
    private TextView countView;
    private CheckedLabelAdapter checkedAdapter;
    private LabelContract.LabelPresenter presenter;
    /**
     * Ids of the checked children in the adapter tree, rebuilt by collectCheckedItems.
     * mergePending appends the pending ids just before a submit.
     */
    private List<Integer> checkedIds = new ArrayList<>();
    /**
     * Ids of preselected labels that onLabelsLoaded could not place in the tree. They still count
     * toward maxNumbers through getCheckedTotal.
     */
    private List<Integer> pendingIds = new ArrayList<>(6);
    /**
     * Models kept in the same order as checkedIds; setResultData stores and returns them.
     */
    private ArrayList<LabelCheckedListModel> checkedModels = new ArrayList<>();
    private ArrayList<LabelCheckedListModel> pendingModels = new ArrayList<>();
    /**
     * Preselected labels from the intent bundle. Their ids go to loadLabels, and on the edit and
     * result pages they are the labels that onLabelsLoaded merges.
     */
    private ArrayList<LabelCheckedListModel> initialModels = new ArrayList<>();
    /**
     * minCount is the checked count the finish button needs, 3 unless the page type lowers it.
     * maxNumbers comes from the first loaded group, and listType picks which label list the
     * presenter loads.
     */
    private int fromPage, minCount = 3, maxNumbers, listType = 1;
    private LabelDetailPopup tipPopup;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_label_checked_list;
    }

    @Override
    public void initView() {
        parseIntent();
        labelView = findViewById(R.id.tv_label);
        jumpView = findViewById(R.id.tv_jump);
        finishView = findViewById(R.id.tv_finish);
        recyclerView = findViewById(R.id.recycler_view);
        countView = findViewById(R.id.tv_count);
        // The adapter starts empty; onDataLoaded fills it.
        checkedAdapter = new CheckedLabelAdapter(this, R.layout.item_label_checked_list, null, false);
        checkedAdapter.setSelectListener(this);
        checkedAdapter.setOnTagLongPressListener(this);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(checkedAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        jumpView.setOnClickListener(this);
        finishView.setOnClickListener(this);

        // An empty title leaves jumpView blank, which makes the back arrow go through handleExit
        // instead of closing directly.
        String mTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(mTitle)) {
            jumpView.setText(mTitle);
        } else {
            jumpView.setText("");
        }

        List<Integer> tagIds = null;
        // Personal info, skip and unknown pages keep list type 1 and a minimum of three. Edit and
        // publish pages allow zero and use list type 2, and the result page uses list type 3.
        switch (fromPage) {
            case FROM_PERSONAL_INFO: {
                break;
            }
            case FROM_EDIT_PAGE:
            case FROM_PUBLISH: {
                labelView.setText(R.string.my_entanglement_group);
                minCount = 0;
                listType = 2;
                break;
            }
            case FROM_RESULT: {
                listType = 3;
                break;
            }
            case FROM_SKIP: {
                // The skip page hides the back arrow, and handleExit also ignores the back key
                // there.
                setBackVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }

        // Ids are sent only when preselected labels exist, so loadLabels otherwise gets null.
        // initialModels is null if the bundle had no list under its key.
        if (initialModels != null && initialModels.size() > 0) {
            tagIds = new ArrayList<>(10);
            for (LabelCheckedListModel checkedModel : initialModels) {
                tagIds.add(checkedModel.getId());
            }
        }
        presenter = new LabelCheckedPresenter(this);
        // Loading starts here, and the results arrive in onDataLoaded.
        presenter.loadLabels(listType, tagIds, true);
    }

    private void parseIntent() {
        // Without a bundle, fromPage stays 0 and initialModels stays empty, which sends every
        // switch down its default branch.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            fromPage = bundle.getInt("from_page");
            initialModels = bundle.getParcelableArrayList("data");
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same page-specific exit as the jump button.
        handleExit();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                // With no jump text, the arrow behaves like the back key; with jump text, it
                // closes without the exit prompt.
                if (TextUtils.isEmpty(jumpView.getText().toString().trim())) {
                    handleExit();
                } else {
                    finish();
                }
                break;
            }
            case R.id.tv_jump: {
                handleExit();
                break;
            }
            case R.id.tv_finish: {
                // Nothing happens until the label tree has loaded.
                if (checkedAdapter.getData() == null || checkedAdapter.getData().size() == 0) {
                    break;
                }
                // Disabled to stop double submits. onRequestFailed, a later updateCountText or a
                // skipped submit turns it back on.
                finishView.setEnabled(false);
                // The list is recollected so that size counts only children checked in the tree;
                // pending labels are left out of this check.
                collectCheckedItems();
                int size = checkedIds.size();
                switch (fromPage) {
                    case FROM_PERSONAL_INFO: {
                        // The personal info page needs at least one checked label. Otherwise the
                        // button is turned back on and nothing is sent.
                        if (size > 0) {
                            mergePending();
                            AnalyticsUtil.track("label_submit");
                            // The profile update resends the stored name, birthday, sex, avatar,
                            // province and city along with the new label ids.
                            presenter.updateUserInfo(PreferenceHelper.getUserName(), PreferenceHelper.getUserBirthday(), null,
                                    PreferenceHelper.getUserSex(), PreferenceHelper.getAvatar(),
                                    PreferenceHelper.getProvince(), PreferenceHelper.getCity(), checkedIds);
                        } else {
                            finishView.setEnabled(true);
                        }
                        break;
                    }
                    case FROM_EDIT_PAGE: {
                        // Edit, result and skip pages save the selection even when it is empty.
                        mergePending();
                        presenter.saveUserLabels(checkedIds, true);
                        break;
                    }
                    case FROM_PUBLISH: {
                        if (size > 0) {
                            mergePending();
                            // Publishing submits with list type 2 and needs at least one label
                            // checked in the tree.
                            presenter.submitLabels(2, checkedIds, true);
                        } else {
                            finishView.setEnabled(true);
                        }
                        break;
                    }
                    case FROM_RESULT: {
                        mergePending();
                        presenter.saveUserLabels(checkedIds, true);
                        break;
                    }
                    case FROM_SKIP: {
                        mergePending();
                        presenter.saveUserLabels(checkedIds, true);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setStatusBarStyle(int type, int color, int flags, int navigationBarColor) {
        super.setStatusBarStyle(type, R.color.color_f0f0f0, flags, navigationBarColor);
    }

    @Override
    public void onDataLoaded(List<LabelCheckedListModel> models) {
        // An empty load stops here, so onLabelsLoaded never runs and the title bar, finish and
        // label views keep their layout visibility.
        if (models == null || models.size() <= 0) {
            return;
        }
        // The maximum is taken from the first group only.
        maxNumbers = models.get(0).getMaxNumbers();
        checkedAdapter.setData(models);
        // Edit and result pages already have their selection from the intent, while other pages
        // fetch it from the presenter.
        if (fromPage == FROM_EDIT_PAGE || fromPage == FROM_RESULT) {
            onLabelsLoaded(initialModels);
        } else {
            presenter.loadCheckedLabels(listType, false);
        }
    }

    @Override
    public void onLabelsLoaded(List<LabelCheckedListModel> models) {
        // A callback that arrives after the page is finishing is ignored.
        if (isFinishing()) {
            return;
        }
        if (models != null && models.size() > 0) {
            // Each preselected label is first marked pending and is removed only once it is
            // located in the tree. Level 2 labels are matched by their own id inside the group
            // their parentId names, and level 3 labels by the child whose id equals their
            // parentId. Labels found nowhere stay pending.
            for (LabelCheckedListModel containLabel : models) {
                pendingIds.add(containLabel.getId());
                pendingModels.add(containLabel);
                loop2:
                for (LabelCheckedListModel selectedLabel : checkedAdapter.getData()) {
                    List<LabelCheckedListModel> children = selectedLabel.getChildren();
                    int len = children.size();
                    loop3:
                    for (int i = 0; i < len; i++) {
                        LabelCheckedListModel currentCheckedLabel3 = children.get(i);
                        // A level 2 label belongs only to the group whose id is its parentId, so
                        // every other group is skipped whole.
                        if (containLabel.getLevel() == 2 && containLabel.getParentId() != selectedLabel.getId()) {
                            break loop3;
                        }
                        if (containLabel.getLevel() == 2 && containLabel.getId() == currentCheckedLabel3.getId()) {
                            // 已经追加过
                            if (currentCheckedLabel3.isAddChildren()) {
                                // Boxing the id selects List.remove(Object), which removes by
                                // value rather than by index.
                                pendingIds.remove(new Integer(containLabel.getId()));
                                pendingModels.remove(containLabel);
                                continue loop3;
                            }
                            //只有二级标签
                            if (currentCheckedLabel3.getChildren() == null || currentCheckedLabel3.getChildren().size() <= 0) {
                                pendingIds.remove(new Integer(containLabel.getId()));
                                pendingModels.remove(containLabel);
                                break loop2;
                            }
                            //合并三级标签
                            for (LabelCheckedListModel childrens : currentCheckedLabel3.getChildren()) {
                                childrens.setColor(currentCheckedLabel3.getColor());
                                childrens.setAddChildren(true);
                            }
                            List<LabelCheckedListModel> childrens = selectedLabel.getChildren();
                            // The loop exits right after this insert, so the cached len and index
                            // i are never used on the grown list.
                            childrens.addAll(i + 1, currentCheckedLabel3.getChildren());
                            currentCheckedLabel3.setAddChildren(true);

                            pendingIds.remove(new Integer(containLabel.getId()));
                            pendingModels.remove(containLabel);
                            break loop2;

                        } else if (containLabel.getLevel() == 3 && containLabel.getParentId() == currentCheckedLabel3.getId()) {
                            // 已经追加过
                            if (currentCheckedLabel3.isAddChildren()) {
                                pendingIds.remove(new Integer(containLabel.getId()));
                                pendingModels.remove(containLabel);
                                continue loop3;
                            }
                            if (containLabel.getId() == currentCheckedLabel3.getId()) {
                                continue loop3;
                            }
                            //只有二级标签
                            if (currentCheckedLabel3.getChildren() == null || currentCheckedLabel3.getChildren().size() <= 0) {
                                pendingIds.remove(new Integer(containLabel.getId()));
                                pendingModels.remove(containLabel);
                                break loop2;
                            }
                            //合并三级标签
                            for (LabelCheckedListModel childrens : currentCheckedLabel3.getChildren()) {
                                childrens.setColor(currentCheckedLabel3.getColor());
                            }
                            List<LabelCheckedListModel> childrens = selectedLabel.getChildren();
                            childrens.addAll(i + 1, currentCheckedLabel3.getChildren());
                            currentCheckedLabel3.setAddChildren(true);

                            pendingIds.remove(new Integer(containLabel.getId()));
                            pendingModels.remove(containLabel);
                            break loop2;
                        }
                    }
                }
            }
            // checkedIds now reflects whichever children the loaded tree marks as checked.
            collectCheckedItems();
            // The count shown after loading is the number of preselected labels, not
            // getCheckedTotal.
            updateCountText(models.size());
        } else {
            updateCountText(0);
        }

        // The title bar, the finish button and the label heading are shown only after the
        // selection is applied.
        setTitleBarVisibility(View.VISIBLE);
        finishView.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.VISIBLE);
        checkedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess(String data) {
        ToastUtil.show(R.string.save_success);
        // Personal info and skip pages move on to the main tab. Edit, publish and other pages
        // return a result, and the result page posts a LoginStateEvent before doing the same.
        switch (fromPage) {
            case FROM_PERSONAL_INFO:
            case FROM_SKIP: {
                goToMainTab();
                break;
            }
            case FROM_EDIT_PAGE:
            case FROM_PUBLISH: {
                setResultData();
                break;
            }
            case FROM_RESULT: {
                EventBus.getDefault().post(new LoginStateEvent(true, true));
                setResultData();
                break;
            }
            default: {
                setResultData();
                break;
            }
        }
        finish();
    }

    public void setResultData() {
        Intent intent = new Intent();
        // Only edit and result pages store the labels. checkedModels, already merged with the
        // pending models, is saved as JSON in preferences, or as an empty string when no ids are
        // checked, and is returned under "data". Other pages get RESULT_OK with an empty intent.
        switch (fromPage) {
            case FROM_EDIT_PAGE:
            case FROM_RESULT: {
                if (checkedIds != null && checkedIds.size() > 0) {
                    PreferenceHelper.setUserTag(JSON.toJSONString(checkedModels));
                } else {
                    PreferenceHelper.setUserTag("");
                }
                intent.putExtra("data", checkedModels);
                break;
            }
            default: {
                break;
            }
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onFinishWithResult(String data) {
        setResultData();
        finish();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestFailed(int reqCode, int code, String data) {
        // A failure with code 110 returns without re-enabling the finish button; any other failure
        // turns it back on from the UI thread.
        if (code == 110) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishView.setEnabled(true);
            }
        });
    }

    @Override
    public void onRetryRequested() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onItemChecked(int parentPosition, int position) {

    }

    @Override
    public void onLabelTextClick(String title, int parentPosition) {

    }

    @Override
    public void onLabelViewClick(View view, int parentPosition, int position) {
        // parentPosition picks the group, and position picks the child within that group's
        // children list.
        List<LabelCheckedListModel> children = checkedAdapter.getData().get(parentPosition).getChildren();
        LabelCheckedListModel currentCheckedLabel = children.get(position);
        // At the cap, only checking is blocked and unchecking still works. For example, with
        // maxNumbers 6 and 4 checked plus 2 pending, tapping an unchecked label shows the toast.
        if (getCheckedTotal() >= maxNumbers && currentCheckedLabel.getIsChecked() == 0) {
            ToastUtil.show(R.string.more_checked_label);
            return;
        }
        checkedAdapter.setPendingPosition(parentPosition);
        checkedAdapter.setPendingChild(position);
        // Level 2 labels toggle. Checking one for the first time splices its children in right
        // after it, each coloured like it, unchecked and flagged as added. Unchecking leaves the
        // spliced children in place.
        if (currentCheckedLabel.getLevel() == 2) {
            if (currentCheckedLabel.getIsChecked() == 1) {
                currentCheckedLabel.setIsChecked(0);
            } else {
                currentCheckedLabel.setIsChecked(1);
                if (!currentCheckedLabel.isAddChildren()) {
                    // A level 2 label without children needs no splice, so the refresh and count
                    // update run here and the method returns early.
                    if (currentCheckedLabel.getChildren() == null || currentCheckedLabel.getChildren().size() <= 0) {
                        checkedAdapter.notifyDataSetChanged();
                        collectCheckedItems();
                        updateCountText(getCheckedTotal());
                        return;
                    }
                    for (LabelCheckedListModel children1 : currentCheckedLabel.getChildren()) {
                        children1.setColor(currentCheckedLabel.getColor());
                        children1.setIsChecked(0);
                        children1.setAddChildren(true);
                    }
                    currentCheckedLabel.setAddChildren(true);
                    children.addAll(position + 1, currentCheckedLabel.getChildren());
                }
            }
            checkedAdapter.notifyDataSetChanged();
        } else if (currentCheckedLabel.getLevel() == 3) {
            currentCheckedLabel.setIsChecked(currentCheckedLabel.getIsChecked() == 1 ? 0 : 1);
            checkedAdapter.notifyDataSetChanged();
        }
        // The total includes pending labels, so the finish button reflects the full count.
        collectCheckedItems();
        int total = getCheckedTotal();
        updateCountText(total);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // This drops pending tip dismissals and delayed long-press runnables. The null handler
            // then makes later long presses and dismiss scheduling do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissTip();
    }

    private int getCheckedTotal() {
        // The total is the labels checked in the tree plus the preselected labels that were never
        // placed in it.
        return checkedIds.size() + pendingIds.size();
    }

    private void goToMainTab() {
        Intent intent = new Intent(this, MainTabActivity.class);
        if (fromPage == FROM_PERSONAL_INFO) {
            // The personal info page opens tab 3, and every other caller of this method opens tab
            // 1.
            intent.putExtra("TAB", 3);
        } else {
            intent.putExtra("TAB", 1);
        }
        startActivity(intent);
        // After the main tab is started, ActivityStack is asked to finish
        // PersonalInfoGuideSettingActivity.
        ActivityStack.getInstance().finishActivities(PersonalInfoGuideSettingActivity.class, PersonalInfoGuideSettingActivity.class, PersonalInfoGuideSettingActivity.class, PersonalInfoGuideSettingActivity.class, PersonalInfoGuideSettingActivity.class);
    }

    private void collectCheckedItems() {
        // The lists are rebuilt from scratch on every call, so earlier mergePending additions are
        // dropped. The order follows the groups, then the children within each group.
        checkedIds.clear();
        checkedModels.clear();
        for (LabelCheckedListModel currentParent : checkedAdapter.getData()) {
            for (LabelCheckedListModel currentChild : currentParent.getChildren()) {
                if (currentChild.getIsChecked() == 1) {
                    checkedIds.add(currentChild.getId());
                    checkedModels.add(currentChild);
                }
            }
        }
    }

    private void mergePending() {
        // This must follow collectCheckedItems, because a second call without a rebuild would
        // append the pending ids again.
        if (pendingIds.size() > 0) {
            checkedIds.addAll(pendingIds);
            checkedModels.addAll(pendingModels);
        }
    }

    private void handleExit() {
        // Personal info, edit and publish pages close. The skip page ignores the request. Result
        // and other pages ask for confirmation, and the dialog's cancel listener closes the page.
        switch (fromPage) {
            case FROM_PERSONAL_INFO:
            case FROM_EDIT_PAGE:
            case FROM_PUBLISH: {
                finish();
                break;
            }
            case FROM_SKIP: {
                break;
            }
            default: {
                ConfirmDialog2 dialog = new ConfirmDialog2();
                dialog.setMessage(getString(R.string.label_message));
                dialog.setLineSpacing(1.2f);
                dialog.setRightButtonText(getString(R.string.right_finish_checked));
                dialog.setLeftButtonText(getString(R.string.next_time_speak));
                dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void cancel() {
                        closeActivity();
                    }
                });

                dialog.show(getSupportFragmentManager(), "");
                break;
            }
        }
    }

    private void closeActivity() {
        finish();
    }

    private void updateCountText(int count) {
        countView.setText(getString(R.string.label_count_format, count, maxNumbers));
        // For example, with minCount 3, a count of 2 greys the button and shows the pick-three
        // prompt, while a count of 3 enables it with the ripple background. With minCount 0 the
        // button is always enabled, and any minCount other than 3 uses the pick-one text.
        if (count >= minCount) {
            finishView.setText(R.string.finish);
            finishView.setEnabled(true);
            finishView.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(this, R.color.white, R.color.color_151515, ScreenUtil.dip2px(6.0F)));
        } else {
            finishView.setSolidColor(getResources().getColor(R.color.color_AEAEAE));
            finishView.setText(minCount == 3 ? R.string.last_checked_three_label : R.string.last_checked_one_label);
            finishView.setEnabled(false);
        }
    }

    @Override
    public void onLabelLongPress(TagFlowLayout parent, final int parentIndex, final int childIndex) {
        // After onDestroy the handler is null, so long presses are ignored.
        if (handler == null) {
            return;
        }

        // The tip appears 200 ms after the long press, and the label's checked state is read only
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDescriptionTip(parent, childIndex, parentIndex);
            }
        }, 200);
    }

    private void showDescriptionTip(TagFlowLayout parent, final int keyword, int categoryPosition) {
        final View choiceView = parent.getTagView(keyword);
        // With no view at that index, there is nothing to anchor the popup to.
        if (choiceView == null) {
            return;
        }
        final LabelCheckedListModel currentLabelModel = checkedAdapter.getData().get(categoryPosition).getChildren().get(keyword);
        // An unchecked label never shows a tip and hides any tip that is open.
        if (currentLabelModel.getIsChecked() == 0) {
            dismissTip();
            return;
        }
        // A different label replaces the open popup, while the same label only reopens it once it
        // is no longer showing. Labels without a description get no popup.
        if (tipPopup != null && tipPopup.getTargetId() != currentLabelModel.getId()) {
            dismissTip();
            if (!TextUtils.isEmpty(currentLabelModel.getDescribe())) {
                tipPopup = new LabelDetailPopup(this);
                tipPopup.show(choiceView, currentLabelModel.getId(), currentLabelModel.getTitle(), currentLabelModel.getDescribe());
                // Each shown tip is dismissed 2.5 seconds later by handler message 1.
                scheduleTipDismiss();
            }
        } else {
            if (tipPopup == null || !tipPopup.isShowing()) {
                dismissTip();
                if (!TextUtils.isEmpty(currentLabelModel.getDescribe())) {
                    tipPopup = new LabelDetailPopup(this);
                    tipPopup.show(choiceView, currentLabelModel.getId(), currentLabelModel.getTitle(), currentLabelModel.getDescribe());
                    scheduleTipDismiss();
                }
            }
        }
    }

    private void scheduleTipDismiss() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 2500);
        }
    }

    private void dismissTip() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        if (handler != null) {
            // The pending auto-dismiss is cancelled as well, so it cannot close a newer popup
            // early.
            handler.removeMessages(1);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll state change hides the tip, so the popup does not stay up while the list
            // moves.
            dismissTip();
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    // message 1 dismisses the label description popup
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (tipPopup == null) {
                        return;
                    }
                    // This is only the timed close; a popup that dismissTip already closed is left
                    // as it is.
                    if (tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
