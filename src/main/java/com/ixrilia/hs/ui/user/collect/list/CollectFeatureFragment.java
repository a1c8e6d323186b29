/*
 * Shows the book-list features a user has collected (type 1) or visited (type 2) as one pager tab,
 * fetched page by page through CollectPresenterImpl. Refresh and load-more both go through
 * loadData. Results return to onListLoaded, which replaces or appends items and sets maxPage, and
 * then onPageLoaded advances page. Deletions arrive from BuyerFeatureAdapter and clearing from
 * MyCollectActivity through EventBus. Both go to the presenter and come back through onItemDeleted
 * or showEmpty.
 */
package com.ixrilia.hs.ui.user.collect.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.user.collect.CollectTypeEvent;
import com.ixrilia.hs.widget.DelSlideListView;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * @description 收藏图书精选列表逻辑
 */
public class CollectFeatureFragment extends BaseFragment2 implements CollectContract.CollectView,
        SmoothRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * 1 selects the collected list and 2 the footprint list. It is read from the arguments and
     * decides which presenter calls are made.
     */
    private int type;

    /**
     * 加载更多过程中,当前页面的页码
     */
    private int page = 1;

    /**
     * 最后一页的页码
     */
    private int maxPage;

    /**
     * 每页加载的条数
     */
    private int pageSize = 20;

    private DelSlideListView listView;
    private EmptyZeroView emptyView;

    private CollectContract.CollectPresenter presenter;

    private BuyerFeatureAdapter adapter;

    public static CollectFeatureFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CollectFeatureFragment fragment = new CollectFeatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_del_list_view;
    }

    @Override
    public void initViews(View view) {
        // event register
        EventBus.getDefault().register(this);
        // Registration happens even without arguments, and onDestroy always unregisters. Without
        // arguments presenter stays null, so loadData and both event handlers return at once.
        emptyView = (EmptyZeroView) view.findViewById(R.id.empty_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            presenter = new CollectPresenterImpl(this);
            refreshLayout.setOnRefreshListener(this);
            adapter = new BuyerFeatureAdapter(getActivity(), null, R.layout.item_collect_book_list);
            listView = (DelSlideListView) view.findViewById(R.id.list_view);
            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
            // The loading dialog appears only if this tab is visible when its views are built. A
            // tab that is off screen still loads its list, just without the dialog.
            loadData(getUserVisibleHint());
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter items directly, and the tapped row's id opens its detail
        // screen.
        BuyerFeatureModel item = adapter.getItems().get(position);
        Intent intent = new Intent(getActivity(), BookListRecommendActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否显示加载框
     */
    private void loadData(boolean isRefresh) {
        if (presenter == null) {
            return;
        }
        emptyView.setType(4);
        emptyView.setButtonMessage(R.string.go_book_list_to_look);
        if (type == 1) {
            emptyView.setEmptyMessage(R.string.collect_empty_msg);
            presenter.loadCollectedFeatures(page, pageSize, isRefresh);
        } else {
            emptyView.setEmptyMessage(R.string.look_empty_msg);
            presenter.loadFeatures(page, pageSize, isRefresh);
        }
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
    public void showErrorMessage(int code, int childCode, String msg) {
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // A pull to refresh starts over from page 1, while load-more keeps the page that
        // onPageLoaded advanced to. Both pass false, so no loading dialog is shown.
        if (isRefresh) {
            page = 1;
        }
        loadData(false);
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_f5f5f5);
    }

    @Override
    public void onListLoaded(List<BuyerFeatureModel> items) {
        if (page == 1) {
            adapter.setItems(items);
            if (items != null && items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addItems(items);
        }
        // A full page means more may follow. With pageSize 20, 20 items on page 1 give maxPage 2.
        // Then 7 items on page 2 give maxPage 2, which ends paging.
        if (items != null && items.size() >= pageSize) {
            maxPage = page + 1;
        } else {
            maxPage = page;
        }
        onPageLoaded();
    }

    @Override
    public void onCollectIndexLoaded(BookCollectIndexModel collectIndexModel) {
    }

    /**
     * 加载完毕后,更新加载更多的状态并进入下一页
     */
    public void onPageLoaded() {
        // Continuing that trace: after page 1 with maxPage 2, load-more stays on and page becomes
        // 2. After page 2 with maxPage 2, load-more is turned off and page becomes 3, until a
        // refresh resets it to 1.
        if (page >= maxPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page++;
    }

    @Override
    public void onRefreshComplete(boolean success) {
        // Puts the layout back into its content state whenever it has left it.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void showEmpty(String msg) {
        // Runs after the whole list was cleared through cancelCollect(null). The server message is
        // not used.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDeleted(String msg, int id) {
        // Removes only the first item with this id. The break is required because removing from a
        // list during a for-each and then continuing would throw ConcurrentModificationException.
        // With no match, the list simply redraws.
        for (BuyerFeatureModel model : adapter.getItems()) {
            if (model.getId() == id) {
                adapter.getItems().remove(model);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        listView.scrollBackToZero();
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CollectTypeEvent event) {
        if (presenter == null) {
            return;
        }
        // Only 2, this fragment's tab index plus one, clears the list, and only the footprint
        // list (type 2) clears through cancelCollect(null).
        if (event.type == 2 && type == 2) {
            presenter.cancelCollect(null);
        }
    }

    /**
     * 事件处理:删除操作
     *
     * @param event 事件
     */
    public void onEventMainThread(FeatureActionEvent event) {
        if (presenter == null) {
            return;
        }
        // Only actionType 2 is handled. Both branches confirm first; the collected list then
        // deletes the feature, and the footprint list cancels it through cancelCollect.
        if (event.actionType == 2 && type == 1) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_features_msg));
            dialog.setOkListener(() -> removeFeature(event));
            dialog.show(getChildFragmentManager(), "");
        } else if (event.actionType == 2 && type == 2) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_features_msg));
            dialog.setOkListener(() -> removeProduct(event));
            dialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 删除操作
     *
     * @param event 事件
     */
    private void removeFeature(FeatureActionEvent event) {
        // The first argument is the fixed value 5, passed unchanged to ShopApi.deleteFeature.
        // Success returns through onItemDeleted with event.id.
        presenter.deleteFeature(5, event.id);
    }

    private void removeProduct(FeatureActionEvent event) {
        // A non-null id removes one item, so the reply comes back through onItemDeleted rather
        // than showEmpty.
        presenter.cancelCollect(event.id);
    }


}
