/*
 * Shows tags in a grid under a cover-image header. showTags receives the presenter's CategoryTagVo
 * and takes the cover image and its link from module 0's first entry and the grid's tags from
 * module 1. Tapping a tag logs an event and opens TagPostsActivity with the tag's name. Tapping
 * the cover logs an event and passes module 0's URL and URL type to LoginUtil.handleUrl. The
 * header is added in initSubViews, and the grid adapter is attached only once tags arrive.
 */
package com.ixrilia.hs.ui.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.util.Analytics;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.glide.ImageLoader;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用标签打开时的Fragment
 */

public class UseTagFragment extends BaseFragment implements TagContract.View {

    private GridViewWithHeaderAndFooter tagGrid;
    private TagAdapter tagAdapter;
    private ImageView titleImage;

    private CategoryTagVo categoryTagVo;
    /**
     * Mirrors the grid's data so that a click position indexes the same entry the grid shows.
     */
    private List<CategoryTagVo.ModulesBean.DataBean> tags = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_use_category_tag;
    }

    @Override
    public void initSubViews(View view) {
        TagPresenter tagPresenter = new TagPresenter(this);
        tagPresenter.loadTags();
        tagGrid = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gd_tags);
        tagAdapter = new TagAdapter(mActivity, null, R.layout.item_use_categorytag);
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryTagVo.ModulesBean.DataBean tagVo = tags.get(position);
                // The logged rank is 1-based. The third tag, at position 2, is sent as "3".
                Analytics.trackEvent(getString(R.string.mkt_type_tag), getString(R.string.page_tag_list), tagVo.getName(),
                        String.valueOf(position + 1), null, null);
                Intent intent = new Intent(mActivity, TagPostsActivity.class);
                intent.putExtra("tag", tags.get(position).getName());
                startActivity(intent);
            }
        });
        // The header is added here, before showTags sets the grid adapter.
        addHeader();
    }

    //添加封面图片
    private void addHeader() {
        View headerVw = View.inflate(mActivity, R.layout.header_taggrid, null);
        titleImage = (ImageView) headerVw.findViewById(R.id.iv_category_tag_title);
        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("categoryTagVo:" + (categoryTagVo == null));
                // Until showTags runs, categoryTagVo is null and cover taps do nothing beyond the
                // debug log.
                if (categoryTagVo != null) {
                    CategoryTagVo.ModulesBean.DataBean dataBean = categoryTagVo.getModules().get(0).getData().get(0);
                    String url = dataBean.getUrl();
                    Analytics.trackEvent(mActivity.getString(R.string.mkt_type_hs_book),
                            mActivity.getString(R.string.page_tag_list), url, null, String.valueOf(dataBean.getUrl_type()), null);
                    LoginUtil.handleUrl(mActivity, categoryTagVo.getModules().get(0).getData().get(0).getUrl_type(),
                            categoryTagVo.getModules().get(0).getData().get(0).getUrl(), null);
                }
            }
        });
        tagGrid.addHeaderView(headerVw);
    }

    @Override
    public void onError(int request, int code, String errorMessage) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showTags(CategoryTagVo categoryTagVo) {
        this.categoryTagVo = categoryTagVo;
        // titleImage exists because addHeader ran in initSubViews.
        ImageLoader.getInstance().load(mActivity, titleImage, categoryTagVo.getModules().get(0).getData().get(0).getImage());
        tags.clear();
        tags.addAll(categoryTagVo.getModules().get(1).getData());
        // The grid adapter and tags receive the same module 1 list, keeping click positions
        // aligned.
        tagAdapter.setData(categoryTagVo.getModules().get(1).getData());
        tagGrid.setAdapter(tagAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the page view only when visible and attached. mActivity is used for the string
        // lookup.
        if (getActivity() != null && getUserVisibleHint()) {
            Analytics.trackPageView(mActivity.getString(R.string.page_label), getClass().getCanonicalName());
        }
    }
}
