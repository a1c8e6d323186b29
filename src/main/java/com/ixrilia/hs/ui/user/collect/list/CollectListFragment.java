/*
 * Shows a paged, pull-to-refresh list of books, either collected (type 1) or viewed (any other
 * type), whose rows can be slid to delete. initViews reads the arguments set in newInstance,
 * creates the presenter with this fragment as its view and starts the first load.
 * onCollectIndexLoaded then fills or extends the adapter and calls updatePaging, which advances
 * the shared page counter that loadData reads for the next request. EventBus events drive delete
 * confirmations and return a selected book to the calling activity.
 */
package com.ixrilia.hs.ui.user.collect.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.user.collect.CollectTypeEvent;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.DelSlideListView;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CollectListFragment extends BaseFragment2 implements CollectContract.CollectView, SmoothRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private DelSlideListView listView;
    private BookGoodAdapter adapter;
    private EmptyZeroView emptyView;
    private CollectContract.CollectPresenter presenter;
    /**
     * List kind from the "type" argument: 1 loads collected books and any other value loads viewed
     * books. It also decides which delete call and which events apply.
     */
    private int type;
    /**
     * Page to request next. A value of 1 means a fresh load whose result replaces the adapter
     * items, and updatePaging increments it after each handled result.
     */
    private int page = 1;
    /**
     * Rows per request. A result with at least this many rows is taken as a sign that another page
     * may exist.
     */
    private int pageSize = 20;
    /**
     * Last page believed to exist, estimated in onCollectIndexLoaded from the size of the latest
     * result rather than read from the response.
     */
    private int totalPage ;

    /**
     * Shorthand for a list without edit mode.
     */
    public static CollectListFragment newInstance(int type) {
        return newInstance(type, false);
    }

    /**
     * Packs the list kind and the edit-mode flag into arguments for initViews to read. Without
     * arguments no presenter is created.
     */
    public static CollectListFragment newInstance(int type, boolean isShowSend) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putBoolean("is_show_send", isShowSend);
        CollectListFragment fragment = new CollectListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_del_list_view;
    }

    /**
     * Sets the empty-view text for the list kind, then asks the presenter for the current page.
     * Does nothing while presenter is null, that is, when initViews found no arguments.
     */
    private void loadData(final boolean isShowDialog) {
        if (presenter == null) {
            return;
        }
        emptyView.setButtonMessage(R.string.go_home_to_look);
        emptyView.setType(3);
        // Type 1 goes through loadMoreCollectIndex, and every other type through loadCollectIndex.
        if (type == 1) {
            emptyView.setEmptyMessage(R.string.collect_empty_msg);
            presenter.loadMoreCollectIndex(page, pageSize,isShowDialog);
        } else {
            emptyView.setEmptyMessage(R.string.look_empty_msg);
            presenter.loadCollectIndex(page, pageSize,isShowDialog);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }


    /**
     * A true flag restarts from page 1 so the result replaces the list. False keeps the page
     * already advanced by updatePaging, so that page is appended. In both cases the presenter is
     * asked not to show a loading dialog.
     */
    @Override
    public void onRefreshBegin(boolean isShowDialog) {
        if(isShowDialog){
            page = 1;
        }
        loadData(false);
    }

    @Override
    public void initViews(View rootView) {

        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // receive events only between those two calls.
        EventBus.getDefault().register(this);

        emptyView = (EmptyZeroView) rootView.findViewById(R.id.empty_view);
        // The adapter starts with no items; rows arrive in onCollectIndexLoaded.
        adapter = new BookGoodAdapter(getContext(), null, R.layout.item_collect_book, Glide.with(this));
        listView = (DelSlideListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            boolean isShowSend = bundle.getBoolean("is_show_send");
            adapter.setEditMode(isShowSend);
            presenter = new CollectPresenterImpl(this);
            refreshLayout.setOnRefreshListener(this);
            // The first load shows a dialog only if the fragment is visible to the user at this
            // moment.
            loadData(getUserVisibleHint());
        }

    }

    /**
     * 分页处理
     */
    public void updatePaging() {
        LogUtil.log("CollectList", " totalPage "+totalPage +" currentPage "+page );
        // Example: page 1 with totalPage 2 keeps load-more enabled and page becomes 2. Page 2 with
        // totalPage 2 disables it and page becomes 3.
        if(page>=totalPage){
            refreshLayout.setDisableLoadMore(true);
        }else{
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page++;
    }

    @Override
    public void showEmpty(String message) {
        // Clears rows so stale items are not shown behind the empty view.
        adapter.clearItems();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_f5f5f5);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {
        // Only resets when the layout is not already in the content state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onItemDeleted(String message, int id) {
        // Removes only the first row with a matching id. The break right after remove stops the
        // for-each iterator before it can throw ConcurrentModificationException.
        for (BookListDetailBean.BookGoodListBean item : adapter.getItems()) {
            if (item.getId() == id) {
                adapter.getItems().remove(item);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        listView.scrollBackToZero();
        // When the last row is removed, the empty view reappears.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. It does nothing until
     * the presenter exists.
     */
    public void onEventMainThread(CollectTypeEvent event) {
        if (presenter == null) {
            return;
        }
        // Only type 1 events are acted on, and only by the type 2 list. Others are ignored.
        if (event.type == 1 && type == 2) {
            presenter.cancelFollow(null);
        }
    }


    /**
     * Left empty: this list is filled only from onCollectIndexLoaded.
     */
    @Override
    public void onListLoaded(List<BuyerFeatureModel> models) {
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's item list directly.
        BookListDetailBean.BookGoodListBean bookGoodListBean = adapter.getItems().get(position);

        IntentLauncher.openProductDetail(getContext(), bookGoodListBean.getId());

        // Reports the click to Sensors Analytics with the row position.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        // Errors only end the refresh animation. The page counter is not advanced, so the same
        // page is requested again on the next load.
        finishRefresh();
    }


    @Override
    public void onCollectIndexLoaded(BookCollectIndexModel bookMsgModel) {
        // A null result shows the empty view and leaves page and the paging state unchanged.
        if (bookMsgModel == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (page == 1) {           // 下拉刷新或第一次加载
            // A missing or empty first page shows the empty view without touching the adapter's
            // items.
            if (bookMsgModel.getGoodList() != null && bookMsgModel.getGoodList().size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.setItems(bookMsgModel.getGoodList());
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages are appended to the existing rows.
            adapter.addItems(bookMsgModel.getGoodList());
        }
        // 分页，完成刷新处理
        if (bookMsgModel.getGoodList() != null && bookMsgModel.getGoodList().size() >= pageSize) {
            totalPage = page + 1;
        } else {
            totalPage = page;
        }
        updatePaging();

    }

    /***
     * 删除收藏的书籍
     */
    private void removeCollectBook(FeatureActionEvent event) {
        presenter.deleteBook(event.id);
    }

    /***
     * 删除查看的书籍
     */
    private void removeLookBook(FeatureActionEvent event) {
        presenter.cancelFollow(event.id);
    }

    /**
     * 删除的统一处理
     */
    public void onEventMainThread(FeatureActionEvent event) {
        if (presenter == null)
            return;

        int actionType = event.actionType;
        if (actionType == 1 && type == 1) {
            final ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_msg));
            dialog.setOkListener(() -> removeCollectBook(event));
            dialog.show(getChildFragmentManager(), "");
        } else if (actionType == 1 && type == 2) {
            final ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_msg));
            dialog.setOkListener(() -> removeLookBook(event));
            dialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Returns the chosen book to the calling activity as the "data" extra with RESULT_OK and
     * closes that activity. This runs whatever the list kind.
     */
    public void onEventMainThread(SelectedBookEvent event) {
        Intent intent = new Intent();
        intent.putExtra("data", event.book);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
