/*
 * Shows one page of the book list pager: a paged list sorted by creation time or by favourites
 * count, with pull to refresh and load more. initViews fixes the sort from the id argument.
 * BookListPresenter loads pages of 20 and answers with showBookList, which replaces or appends
 * rows; updateLoadState then advances the page counter. Share taps from BookListAdapter require
 * login and open a share panel; after a choice, the presenter records the share so that
 * onShareCountUpdated can raise that row's count.
 */
package com.ixrilia.hs.ui.books.book_list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * <P>类的描述： 推荐书单列表</P>
 */

public class BookListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, BookListContract.View2,
        SmoothRefreshLayout.OnRefreshListener, OnShareClickListener {
    /**
     * 页面类型，由参数id获取
     */
    private int type;
    private ListView listView;
    private BookListPresenter presenter;
    private BookListAdapter adapter;
    private ShareHelper shareHelper;

    /**
     * Page requested next; starts at 1, is reset to 1 by a refresh, and is advanced after every
     * successful page.
     */
    private int currentPage = 1;
    /**
     * Set by showBookList: equal to currentPage when the last page has been reached, one more
     * otherwise.
     */
    private int nextPage;
    /**
     * 排序字段，type为0时是created_at，否则是count_fav
     */
    private String sortField;

    public static BookListFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        // Stored in the arguments, which the framework keeps across recreation, and read back in
        // initViews.
        bundle.putInt("id", id);
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        adapter = new BookListAdapter(getActivity(), null, R.layout.item_book_list, Glide.with(this));
        adapter.setShareListener(this);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("id");
            presenter = new BookListPresenter(this);
            sortField = "count_fav";
            if (type == 0) {
                sortField = "created_at";
            }
            // The first load shows the loading dialog; refresh and load more in onRefreshBegin do
            // not.
            presenter.loadBookList(sortField, currentPage, 20, true);
        }
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_efefef);
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        //刷新时设置为第一页
        if (isRefresh) {
            // A load more keeps currentPage as the last updateLoadState advanced it.
            currentPage = 1;
        }
        presenter.loadBookList(sortField, currentPage, 20, false);
    }

    public void updateLoadState(int nextPage) {
        // Example: page 1 returns 20 items, so nextPage is 2; 1 >= 2 fails, load more stays on and
        // currentPage becomes 2. If page 2 then returns 7 items, nextPage is 2, load more is
        // switched off and currentPage becomes 3.
        if (currentPage >= nextPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        currentPage += 1;
    }

    /**
     * 点击分享，需要登录，弹出分享面板
     */
    @Override
    public void onShareClick(final int bookListId, final int position, final String title, final String content, String imageUrl) {
        // Nothing is shared when requireLogin returns false.
        if (!IntentLauncher.requireLogin(getActivity())) {
            return;
        }
        final String url = "https://h5.shop.example/bookListDetail/" + bookListId;
        // Kept in a field so onDestroy can release it; each share tap replaces it.
        shareHelper = new ShareHelper(getActivity(), title, content,
                ImageLoader.getInstance().toImage320Url(imageUrl), url,
                getString(R.string.share_sina_description, title, url), null);
        SharePanelDialog dialog = SharePanelDialog.newInstanceWithName("");
        dialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int option) {
                // Options 0, 1 and 2 map to SHARE_MEDIA.SINA, WEIXIN and WEIXIN_CIRCLE; any other
                // value shares nothing.
                if (option == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.SINA);
                } else if (option == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (option == 2) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                // The share is recorded for any option, after the share call has started.
                presenter.recordShare(bookListId, position);
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onShareCountUpdated(int position) {
        // position is the one captured when the share icon was bound; the local count is raised
        // only after the server accepts the record, and the list is not reloaded.
        BookListBean bookListBean = adapter.getItems().get(position);
        bookListBean.setCount_share(bookListBean.getCount_share() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBookList(List<BookListBean> datas) {
        //currrent_page必须是1为第一页
        if (currentPage == 1) {
            adapter.setItems(datas);
        } else {
            adapter.addItems(datas);
        }
        // A null result or fewer than 20 items means there is no further page.
        if (datas == null || datas.size() < 20) {
            nextPage = currentPage;
        } else {
            nextPage = currentPage + 1;
        }
        updateLoadState(nextPage);
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String errorMsg) {

    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshComplete(boolean isLoadMore) {
        // Returns the refresh layout to its content state if a refresh or load left it in another
        // state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the adapter's items directly, since no header views are added to this
        // list.
        BookListBean model = adapter.getItems().get(position);
        IntentLauncher.openBookListRecommend(getContext(), model.getZhuanti_id(), model.getId());
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_list_view;
    }
}
