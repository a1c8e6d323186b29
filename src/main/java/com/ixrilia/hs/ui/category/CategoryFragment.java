/*
 * Category screen with a list of categories on the left and a child fragment on the right that
 * shows the selected category's content. initViews sets up the list and asks CategoryPresenter for
 * the categories. The first category is then checked and its content shown. Tapping a row moves
 * the checked flag, refreshes the list and swaps the right-hand fragment only when the selection
 * changes. selectedPosition is shared between the load callback and the click handler to make that
 * check.
 */
package com.ixrilia.hs.ui.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 分类Fragment
 */
public class CategoryFragment extends BaseFragment2 implements CategoryContract.CategoryView,
        AdapterView.OnItemClickListener {
    private ListView listView;
    private CategoryTabAdapter adapter;
    /**
     * Kept here with a getter and setter; nothing in this class reads or sets it.
     */
    public boolean loaded;
    private int selectedPosition;

    /**
     * commitAllowingStateLoss lets the swap run even when the network callback arrives after the
     * fragment state has been saved, where a plain commit would throw.
     */
    private void showPostsFragment(CategoryVo categoryVo) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        CategoryRightFragment categoryPostsFragment = CategoryRightFragment.newInstance(categoryVo);
        ft.replace(R.id.container, categoryPostsFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs a non-empty list, since get(0) is called. The first category is checked before
     * setItems so the list draws with it already selected.
     */
    @Override
    public void onCategoriesLoaded(List<CategoryVo> categories) {
        categories.get(0).setChecked(true);
        adapter.setItems(categories);
        showPostsFragment(categories.get(0));
        selectedPosition = 0;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void initViews(View contentView) {
        setTitle(R.string.category);
        setShareIcon(R.drawable.ic_book_search);
        listView = (ListView) contentView.findViewById(R.id.left_listview);
        adapter = new CategoryTabAdapter(getActivity(), null, R.layout.item_use_category,
                Glide.with(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Asks for page 1 with a page size of 2.
        new CategoryPresenter(this).loadCategories(1, 2);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Leaves exactly one item checked when position is in range. For example, with 4 items and
     * position 2, only the third is checked. A position outside the range leaves none checked.
     */
    public void selectCategory(int position) {
        int i = 0;
        for (CategoryVo m : adapter.getItems()) {
            m.setChecked(position == i);
            i++;
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back views close the host activity. The share icon was changed to a search icon in
        // initViews and opens search.
        if (id != R.id.back_layout && id != R.id.iv_back) {
            if (id == R.id.iv_share) { // 搜索
                startActivity(new Intent(activity, HomePagerSearchActivity.class));
                AnalyticsUtil.trackButtonClick(getString(R.string.page_category), getString(R.string.button_search));
            }
        } else {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCategory(position);
        adapter.notifyDataSetChanged();
        // Tapping the row that is already selected only redraws the list and does not rebuild the
        // right-hand fragment.
        if (selectedPosition != position)
            showPostsFragment(adapter.getItems().get(position));
        selectedPosition = position;
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int prime, int errorCode, String message) {
        dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page view is recorded only when the fragment becomes visible while attached, because
        // getString needs an activity.
        if (getUserVisibleHint() && getActivity() != null) {
            AnalyticsUtil.trackPageView(getString(R.string.page_category), getClass().getCanonicalName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_use_category;
    }
}
