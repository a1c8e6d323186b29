/*
 * Shows the posts for the tag passed in the intent extra "tag". initView asks a presenter for the
 * first page of results. onTagPostsLoaded then builds a pager adapter with one page per returned
 * category, or a single page when there are none. The tab strip is attached only when categories
 * exist and is hidden otherwise. The right-hand title button opens the search screen.
 */
package com.ixrilia.hs.ui.category.tagposts;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.category.CategoriesBean;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TagPostsActivity extends BaseActivity
        implements TagPostsContract.TagPostsView, ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private List<CategoriesBean> categories;
    private TagPostsPagerAdapter adapter;
    private String tagName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tag_posts;
    }

    @Override
    public void initView() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setRightBackgroundResource(R.drawable.ic_search);
        // The presenter is kept only in this local variable; its callbacks reach the activity
        // through the view interface passed here.
        TagPostsPresenterImpl presenter = new TagPostsPresenterImpl(this);
        tagName = getIntent().getStringExtra("tag");
        setTitle(tagName);
        // Requests pageNum with a page size of 20; the result arrives in onTagPostsLoaded, with
        // showLoading and dismissDialog called around the request.
        presenter.loadTagPosts(pageNum, 20, tagName);

        tabStrip.setOnPageChangeListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(TagPostsActivity.this, HomePagerSearchActivity.class));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
    }

    @Override
    public void onTagPostsLoaded(TagPostsVo tagPostsVo) {
        // If the pager view was never found, no adapter is built and the result is dropped.
        if (viewPager == null) {
            return;
        }
        categories = tagPostsVo.getData().getCategories();
        // A new adapter is created on every load, so any earlier adapter and its fragments are
        // replaced.
        adapter = new TagPostsPagerAdapter(getSupportFragmentManager(), tagName);
        adapter.bindData(tagPostsVo);
        viewPager.setAdapter(adapter);
        // setViewPager is skipped for an empty or null list because getPageTitle indexes into
        // categories and needs at least one entry per page.
        if(categories != null && categories.size()>0){
            tabStrip.setViewPager(viewPager);
        }else{
            tabStrip.setVisibility(View.GONE);
        }


    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
