/*
 * Shows categories as two linked lists: a left list of category names and a right list of category
 * content, both filled from the single list the presenter hands to showCategories. Tapping a left
 * item checks it and jumps the right list to the matching row. Scrolling the right list moves the
 * left check to the category at the top. Both listeners read rightPositions, which only
 * showCategories creates. The isCouponOpen argument can switch on coupons in the right list.
 */
package com.ixrilia.hs.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.util.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用分类打开时候的Fragment
 */
public class UseCategoryFragment extends BaseFragment implements CategoryContract.View {

    private List<CategoryVo> leftItems = new ArrayList<CategoryVo>();
    private CategoryLeftAdapter leftAdapter;
    private List<CategoryVo> rightItems = new ArrayList<CategoryVo>();
    private CategoryRightAdapter rightAdapter;
    private ListView leftListView;
    private ListView rightListView;
    /**
     * Left index last synced from scrolling. It starts at 0, matching the first category that
     * showCategories checks, so a scroll that stays on the first category changes nothing.
     */
    private int currentIndex;
    /**
     * Right-list row for each left index. Both lists hold the same items in the same order, so the
     * mapping is identity: left item 3 jumps to right row 3.
     */
    private List<Integer> rightPositions;

    @Override
    public int getLayoutId() {
        return R.layout.frag_use_category;
    }

    @Override
    public void initSubViews(View view) {
        leftListView = (ListView) view.findViewById(R.id.left_listview);
        rightListView = (ListView) view.findViewById(R.id.right_ListView);
        CategoryPresenter categoryPresenter = new CategoryPresenter(this);
        categoryPresenter.loadCategories(1, 1);
        leftAdapter = new CategoryLeftAdapter(mActivity, leftItems, R.layout.item_use_category);
        rightAdapter = new CategoryRightAdapter(mActivity, rightItems);
        Bundle bundle = getArguments();
        // Coupons are enabled only when arguments exist and isCouponOpen is true. Missing
        // arguments leave them off.
        if (bundle != null && bundle.getBoolean("isCouponOpen")) {
            rightAdapter.enableCoupon();
        }
        rightListView.setAdapter(rightAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one left item checked. The refresh below then redraws the
                // highlight.
                for (int i = 0; i < leftItems.size(); i++) {
                    if (i == position) {
                        leftItems.get(position).setChecked(true);
                    } else {
                        leftItems.get(i).setChecked(false);
                    }
                }
                rightListView.setSelection(rightPositions.get(position));
                leftAdapter.notifyDataSetChanged();
            }
        });
        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the last reported state is idle, scroll callbacks are ignored. Only
                // scrolls in progress, by touch or fling, move the left highlight.
                if (scrollState == SCROLL_STATE_IDLE){
                    return ;
                }
                // Finds the left index whose mapped row is the top visible row. The result is -1
                // when no category starts exactly at that row, and that case is skipped below.
                // Repeating the current index is also skipped to avoid a needless refresh.
                int index = rightPositions.indexOf(firstVisibleItem);
                if (currentIndex == index) {
                    return;
                }
                if (index < 0) {
                    return;
                }
                currentIndex = index;
                for (int i = 0; i < leftItems.size(); i++) {
                    if (i == currentIndex) {
                        leftItems.get(currentIndex).setChecked(true);
                    } else {
                        leftItems.get(i).setChecked(false);
                    }
                }
                leftItems.get(currentIndex).setChecked(true);
                leftAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onError(int request, int code, String errorMessage) {
        dismiss();
    }

    @Override
    public void showCategories(List<CategoryVo> categoryVos) {
        // Rebuilt on each load so that its size matches the new category list.
        rightPositions = new ArrayList<Integer>();
        for (int i = 0; i < categoryVos.size(); i++) {
            rightPositions.add(i);
        }
        leftItems.clear();
        // Checks the first category before copying, so the left list opens with it highlighted.
        categoryVos.get(0).setChecked(true);
        leftItems.addAll(categoryVos);
        leftAdapter.setData(leftItems);
        // The left list gets its adapter here, on each load, rather than in initSubViews.
        leftListView.setAdapter(leftAdapter);
        rightItems.clear();
        rightItems.addAll(categoryVos);
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a page view only when the fragment is visible and attached to an activity.
        if (getUserVisibleHint() && getActivity() != null) {
            Analytics.trackPageView(getString(R.string.page_category), getClass().getCanonicalName());
        }
    }
}
