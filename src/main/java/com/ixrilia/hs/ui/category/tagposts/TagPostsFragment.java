/*
 * Lists the posts of one tag, optionally narrowed to one category id, in a ListView with
 * pull-to-refresh and load-more. When the arguments carry a preloaded TagPostsVo, the fragment
 * shows that result directly. Otherwise it asks CategoryPostsPresenter for page 1, using a null id
 * when item_id is 0. The page counter drives all paging: each successful load, and the preloaded
 * data, advance it through updatePageState. A refresh resets it to 1, and load-more requests
 * whatever value it holds. Tapping a row opens the product detail for that item's id.
 */
package com.ixrilia.hs.ui.category.tagposts;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.category.CategoryPostsContract;
import com.ixrilia.hs.ui.category.CategoryPostsPresenter;
import com.ixrilia.hs.ui.category.CategoryTagAdapter;
import com.ixrilia.hs.ui.category.ItemListBean;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class TagPostsFragment extends BaseFragment2 implements CategoryPostsContract.CategoryPostsView {

    private ListView listView;
    /**
     * Holds the next page to request; it starts at 1 and advances only after a successful load or
     * after the preloaded data is applied.
     */
    private int page = 1;
    /**
     * A value of 0 means no category was given, which switches every request to a null id.
     */
    private int itemId;
    private String tag;
    private CategoryTagAdapter adapter;
    private List<ItemListBean.ResultBean> items = new ArrayList<>();
    private int pageSize = 20;//默认20

    private TagPostsVo tagPostsVo;

    private CategoryPostsPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.frag_tag_posts;
    }

    @Override
    public void initViews(View view) {
        presenter = new CategoryPostsPresenter(this);
        listView = (ListView) view.findViewById(R.id.tag_posts_listview);
        adapter = new CategoryTagAdapter(activity, items, R.layout.item_tag_posts, Glide.with(this));
        listView.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getInt("item_id", 0);
            tag = bundle.getString("tag");
            // Only the first pager page receives "tags", so only that fragment skips the first
            // network request.
            tagPostsVo = (TagPostsVo) bundle.getSerializable("tags");
        }
        if(tagPostsVo != null){
            // The preloaded list is shown without a request; the page counter is advanced later,
            // in onViewInflated.
            items.addAll(tagPostsVo.getData().getItem_list().getResult());
            adapter.notifyDataSetChanged();
        }else{
            if (itemId == 0){
                presenter.loadTagPosts(null,page, pageSize,tag);
            } else {
                presenter.loadTagPosts(itemId, page, pageSize,tag);
            }
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly because this list view has no header rows.
                IntentLauncher.openProductDetailWithUrl(activity, items.get(position).getId(), null);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                LogUtil.d("isRefresh" + isRefresh);
                // A pull-down refresh restarts at page 1, so onTagPostsLoaded clears the old rows;
                // a load-more keeps the page value set by the last successful load.
                if (isRefresh) {
                    page = 1;
                }
                if (itemId == 0) {
                    presenter.loadTagPosts(null, page, pageSize,tag);
                } else {
                    presenter.loadTagPosts(itemId, page, pageSize,tag);
                }
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // If a refresh ends in any state other than STATE_CONTENT, the layout is forced
                // back to STATE_CONTENT.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                    return;
                }
            }
        });

    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        if (tagPostsVo != null){
            updatePageState(tagPostsVo.getData().getItem_list().getTotalPages());
        }
    }

    /**
     * Compares page before it is incremented. With totalPages 3, page 1 keeps load-more on and
     * becomes 2. Page 3 with totalPages 3 turns load-more off.
     */
    public void updatePageState(int totalPages) {
        Log.i("TagPosts", "calculatePage currentPage " + page + " totalPage " + totalPages);
        if (page >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page = page + 1;
    }


    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        // The page value is left unchanged, so the next pull or load-more retries the same page.
        finishRefresh();
    }

    @Override
    public void onTagPostsLoaded(TagPostsVo itemListBean) {
        // Example with totalPages 3: loading page 1 replaces the rows and sets page to 2. Page 2
        // appends rows and sets page to 3. Page 3 appends rows and turns load-more off.
        if(page == 1){
            items.clear();
        }
        items.addAll(itemListBean.getData().getItem_list().getResult());
        adapter.notifyDataSetChanged();
        updatePageState(itemListBean.getData().getItem_list().getTotalPages());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }
}
