/*
 * Lists the book lists of one channel in a ListView with paging, item navigation and sharing.
 * Channel id 0 sorts by "created_at" and every other id sorts by "count_fav". initView loads page
 * 1, and onRefreshBegin loads either page 1 again or the next page, 20 at a time. showBookLists
 * replaces or appends the rows and estimates totalPage; onPageLoaded then sets the load-more
 * state. showSharePanel asks for a login, builds share content, and after the user picks a target
 * it asks the presenter to add a share count for that list and row. increaseShareCount bumps the
 * row's local count.
 */
package com.ixrilia.hs.ui.books.book_list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.SharePanelsDialog;
import com.ixrilia.hs.share.ShareContent;
import com.ixrilia.hs.util.AvatarUtil;
import com.ixrilia.hs.util.EventTracker;
import com.ixrilia.hs.util.Navigator;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 书单频道页面
 */
public class BookListChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        BookListContract.View2, ShareCountListener, SmoothRefreshLayout.OnRefreshListener {
    private ListView mListView;
    private BookListPresenter presenter;
    private BookListAdapter adapter;
    private int totalPage;
    private int mId;
    private int currentPage = 1;
    private ShareContent shareContent;
    private String sortField;


    /**
     * The channel id is stored under "id". Without arguments, initView creates no presenter and no
     * page is ever requested.
     */
    public static BookListChannelFragment newInstance(int channelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", channelId);
        BookListChannelFragment fragment = new BookListChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_list_view;
    }

    @Override
    public void initView(View view) {
        adapter = new BookListAdapter(getActivity(), null, R.layout.item_book_list);
        adapter.setShareCountListener(this);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getInt("id");
            presenter = new BookListPresenter(this);
            // The sort field is chosen once here and reused by every later refresh and load-more.
            sortField = mId == 0 ? "created_at" : "count_fav";
            presenter.loadBookLists(sortField, currentPage, 20, true);

        }
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        setBackgroundColorRes(R.color.color_efefef);
    }

    @Override
    public void onError(int type, int errorCode, String errorMsg) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen using both the list's zhuanti id and its own id, taken from the
        // row at the clicked position.
        BookListBean listBean = adapter.getData().get(position);
        Navigator.startBookListDetail(getContext(), listBean.getZhuanti_id(), listBean.getId());
    }

    @Override
    public void showBookLists(List<BookListBean> list) {
        if (currentPage == 1) {
            // On page 1 the adapter's data is replaced, so a pull refresh drops rows from earlier
            // pages.
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // A null or short list ends paging. 20 matches the page size requested in initView and
        // onRefreshBegin.
        if (list != null && list.size() >= 20) {
            totalPage = currentPage + 1;
        } else {
            totalPage = currentPage;
        }
        onPageLoaded(totalPage);

    }

    @Override
    public void increaseShareCount(int position) {
        // The count is raised by one on the local item and the whole list is redrawn; nothing is
        // reloaded from the presenter.
        BookListBean item = adapter.getData().get(position);
        item.setCount_share(item.getCount_share() + 1);
        adapter.notifyDataSetChanged();

    }

    /**
     * The parameter hides the field of the same name; showBookLists passes the field's value, so
     * the two agree.
     */
    public void onPageLoaded(int totalPage) {
        if (currentPage >= totalPage) {
            mRefreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            mRefreshLayout.setEnableLoadMoreNoMoreData(false);
            mRefreshLayout.setDisableLoadMore(false);
        }
        completeRefresh();
        // currentPage advances after the check, so the next onRefreshBegin requests the following
        // page.
        currentPage++;
    }

    @Override
    public void hideLoading() {
        finishLoading();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // A pull refresh restarts at page 1. A load-more sends the currentPage that onPageLoaded
        // already advanced.
        if (isRefresh) {
            currentPage = 1;
        }
        // Later loads pass reload false, unlike the first load in initView.
        presenter.loadBookLists(sortField, currentPage, 20, false);

    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // The layout returns to its content state after every completion, successful or not.
        if (mRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            mRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void showSharePanel(final int bookListId, final int position, String title, String content, String imageUrl) {
        // Without a login, no share content is built and no panel is shown.
        if (!Navigator.ensureLogin(getActivity())) {
            return;
        }
        String link = "https://h5.bookmall.example/bookListDetail/" + bookListId;
        // The content is kept in a field so the listener below shares what was built for this most
        // recent panel.
        shareContent = new ShareContent(getActivity(), title, content, imageUrl, link,
                getString(R.string.share_sina_description, title, link), null);
        SharePanelsDialog dialog = SharePanelsDialog.newInstance("");
        dialog.setOnShareListener(new SharePanelsDialog.ShareListener() {

            @Override
            public void share(int index) {
                // Index 0 shares to Sina Weibo, 1 to WeChat and 2 to WeChat Moments; each one is
                // tracked with the user id before sharing.
                if (index == 0) {
                    EventTracker.trackShare(getString(R.string.button_store), String.valueOf(AvatarUtil.getUserId()), getString(R.string.weibo_type));
                    shareContent.shareTo(SHARE_MEDIA.SINA);
                } else if (index == 1) {
                    EventTracker.trackShare(getString(R.string.button_store), String.valueOf(AvatarUtil.getUserId()), getString(R.string.wechat_type));
                    shareContent.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (index == 2) {
                    EventTracker.trackShare(getString(R.string.button_store), String.valueOf(AvatarUtil.getUserId()), getString(R.string.wechat_friends_circle_type));
                    shareContent.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                // This runs after the branch for every index, including an index that matches no
                // branch.
                presenter.addShareCount(bookListId, position);
            }
        });
        // The panel is shown through the child fragment manager with an empty tag.
        dialog.show(getChildFragmentManager(), "");

    }
}
