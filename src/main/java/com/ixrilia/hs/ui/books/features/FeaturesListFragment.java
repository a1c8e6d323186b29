/*
 * Shows one tab's feature groups as an expandable list whose group headers open and close with
 * animation. The hosting pager creates it through newInstance, which stores the tab color and
 * category id as arguments. The pager may also hand over that tab's groups through setGroupList.
 * On resume, if nothing has been bound yet, it binds those groups or, lacking them, fetches the
 * groups for the category id and binds the result. Binding expands every group at once.
 */
package com.ixrilia.hs.ui.books.features;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.features.adapter.FeaturesExpandableAdapter;
import com.ixrilia.hs.ui.books.features.model.FeaturesGroup;
import com.ixrilia.hs.ui.books.features.model.FeaturesTabModel;
import com.ixrilia.hs.widget.AnimatedExpandableListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.functions.Action0;

/**
 * 精选列表界面
 */

public class FeaturesListFragment extends BaseFragment2 {

    /**
     * Read from the arguments in initViews; zero or less stops onResume from requesting groups.
     */
    private int categoryId;
    private String colorHex;
    private List<FeaturesGroup> groupList;

    private FeaturesExpandableAdapter adapter;
    private AnimatedExpandableListView expandableListView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_features_list;
    }

    @Override
    public void initViews(View view) {
        expandableListView = (AnimatedExpandableListView) view.findViewById(R.id.expand_list_view);
        // Returning true consumes the click so the list's own toggle does not run on top of the
        // animated one; the tracking call records the group click for analytics.
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (expandableListView.isGroupExpanded(groupPosition)) {
                expandableListView.collapseGroupWithAnimation(groupPosition);
            } else {
                expandableListView.expandGroupWithAnimation(groupPosition);
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            return true;
        });
        //获取传递过来的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            colorHex = bundle.getString("color");
            categoryId = bundle.getInt("id");
        }
    }

    /**
     * Kept only in this field, not in the arguments bundle; onResume uses it instead of a request
     * when it is non-empty.
     */
    public void setGroupList(List<FeaturesGroup> groupList) {
        this.groupList = groupList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter field prevents rebinding on every resume; it stays null until a non-empty
        // list is bound, so a later resume tries again.
        if (adapter == null) {
            if (groupList != null && groupList.size() > 0) {
                //显示列表数据
                bindAdapter(groupList);
            } else {
                //直接请求列表数据
                if (categoryId > 0) {
                    // The loading dialog is requested only while the fragment reports itself
                    // visible to the user.
                    loadGroups(getUserVisibleHint(), categoryId);
                }
            }
        }
    }

    private void bindAdapter(List<FeaturesGroup> groups) {
        if (groups != null && groups.size() > 0) {
            // colorHex becomes the header background of every group.
            adapter = new FeaturesExpandableAdapter(getContext(), groups, Glide.with(getActivity()), colorHex);
            expandableListView.setAdapter(adapter);
            //展开所有数据
            expandAllGroups(groups.size());
        }
    }

    /**
     * 展开所有的组
     */
    private void expandAllGroups(int size) {
        for (int i = 0; i < size; i++) {
            // Plain expandGroup without animation, so the first display opens all groups together.
            expandableListView.expandGroup(i);
        }
    }

    /**
     * 请求列表数据
     */
    private void loadGroups(boolean showLoadingDialog, int categoryId) {
        ShopApi.getInstance().getFeaturesGroups(categoryId,
                new Action0() {
                    @Override
                    public void call() {
                        if (showLoadingDialog) {
                            showLoadingDialogSafely();
                        }
                    }
                }, new HttpSubscriber<FeaturesTabModel>() {
                    @Override
                    public void onApiError(int status, int errorCode, String message) {
                        dismiss();
                    }

                    @Override
                    public void onSuccess(FeaturesTabModel featuresTabModel) {
                        // The dialog is dismissed on success and on API error alike; a null model
                        // or an empty group list leaves the list unbound.
                        dismiss();
                        if (featuresTabModel != null) {
                            bindAdapter(featuresTabModel.getGroupList());
                        }
                    }
                });
    }

    /**
     * Stores the values under the keys color and id, the same keys initViews reads back.
     */
    public static FeaturesListFragment newInstance(String colorHex, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("color", colorHex);
        bundle.putInt("id", id);
        FeaturesListFragment newsFragment = new FeaturesListFragment();
        newsFragment.setArguments(bundle);
        return newsFragment;
    }
}
