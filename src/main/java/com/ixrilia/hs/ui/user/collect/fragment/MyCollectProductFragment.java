/*
 * Shows a paged, swipe-to-delete list of products that the user has collected (type 1) or viewed,
 * through the same presenter contract as the book list fragment. initView builds the adapter and
 * list, reads "type", creates the presenter and calls loadData for page currentPage. The presenter
 * answers through onProductsLoaded, which fills or extends the adapter and calls updatePaging to
 * move to the next page. EventBus, registered in initView and unregistered in onDestroy, delivers
 * change and delete events, and each delete first asks for confirmation.
 */
package com.ixrilia.hs.ui.user.collect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.ConfirmMessageDialog;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.order.common.BuyerOrderShowEmpty;
import com.ixrilia.hs.ui.user.collect.CollectChangeEvent;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.DelSlideListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyCollectProductFragment extends BaseFragment implements AdapterView.OnItemClickListener,CollectContract.CollectView,SmoothRefreshLayout.OnRefreshListener {

    /**
     * Next page to request; advanced by updatePaging after each loaded page and reset to 1 by a
     * pull-down refresh.
     */
    private int                  currentPage = 1;
    private int                  pageSize    = 20;
    /**
     * Expected page count, set from the size of the last response; once currentPage reaches it,
     * load-more reports no more data.
     */
    private int                  totalPage;
    private CollectProductAdapter adapter;
    private DelSlideListView     listView;
    private int                  mType;
    private CollectContract.CollectPresenter presenter;
    private BuyerOrderShowEmpty emptyView;

    /**
     * 创建Fragment示例
     *
     * @param mType   1.收藏 2.看过
     * @return MyCollectProductFragment
     */
    public static MyCollectProductFragment newInstance(int mType) {
        Bundle args = new Bundle();
        args.putInt("type", mType);
        MyCollectProductFragment fragment = new MyCollectProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        emptyView = (BuyerOrderShowEmpty) view.findViewById(R.id.empty_view);
        // The adapter and list view are created before the arguments check, so the list has an
        // adapter even when no type was passed; the adapter gets a Glide request manager tied to
        // this fragment.
        adapter = new CollectProductAdapter(getContext(),
                null, R.layout.item_collect_book, Glide.with(this));
        listView = (DelSlideListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Without arguments the presenter stays null, so loadData and both event handlers return
        // without doing anything.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            presenter = new CollectPresenterImpl(this);
            refreshLayout.setOnRefreshListener(this);
            loadData(getUserVisibleHint());
        }
    }

    private void loadData(boolean isShowProgress) {
        if (presenter == null){
            return;
        }
        // Type 1 requests collected products and any other type the viewed ones; the empty view's
        // content is set first so it fits the chosen list.
        if (mType == 1) {
            emptyView.setEmptyContent(R.drawable.ic_collect_empty, R.string.collect_empty_msg, R.string.go_home_to_look, 1);
            presenter.loadCollectProducts(currentPage, pageSize, isShowProgress);
        } else {
            emptyView.setEmptyContent(R.drawable.ic_look_empty, R.string.look_empty_msg, R.string.go_home_to_look, 1);
            presenter.loadLookProducts(currentPage,pageSize,isShowProgress);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect_list;
    }


    @Override
    protected void applyBackground() {
        super.applyBackground();
        setRootBackgroundColor(R.color.color_efefef);
    }

    @Override
    public void hideProgress() {
        dismiss();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onError(int type, int code, String message) {
        // Only ends the refresh; currentPage is left unchanged, so the next load-more asks for the
        // same page.
        finishRefresh();
    }

    @Override
    public void onProductsLoaded(BookCollectIndexModel model) {
        // A null model shows the empty view and returns before updatePaging. The refresh is
        // completed here, and currentPage stays where it was.
        if (model == null){
            emptyView.setVisibility(View.VISIBLE);
            finishRefresh();
            return;
        }
        // On page 1 a null or empty goods list shows the empty view but leaves the adapter's
        // earlier rows in place; a non-empty one replaces them.
        if (currentPage == 1){
            if (model.getGoodList() != null && model.getGoodList().size() > 0){
                emptyView.setVisibility(View.GONE);
                adapter.resetData(model.getGoodList());
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            adapter.addData(model.getGoodList());
        }
        // Example: pageSize 20 and page 2 returns 20 goods, so totalPage becomes 3 and load-more
        // stays on; if it returns 12, totalPage is 2 and the layout shows no more data.
        if (model.getGoodList() != null &&model.getGoodList().size() >= pageSize){
            this.totalPage = currentPage + 1;
        } else {
            this.totalPage = currentPage;
        }
        updatePaging();
    }

    public void updatePaging(){
        LogUtil.i("dev"," totalPage " + totalPage + " currentPage " + currentPage);
        // The comparison uses currentPage before the increment, so a short page ends load-more at
        // once.
        if (currentPage >= totalPage){
            refreshLayout.setEnableLoadMoreNoMoreData(true);
        }else {
            refreshLayout.setEnableLoadMoreNoMoreData(false);
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        // Incremented after the check and the refresh completion, so it then names the next page
        // to fetch.
        currentPage++;
    }
    @Override
    public void onFeatureListLoaded(List<BuyerFeatureModel> list) {

    }

    @Override
    public void onDataEmpty(String message) {
        // Empties the adapter and shows the empty view.
        adapter.clear();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteSuccess(String message,int id) {
        // Removes the first row whose id matches and leaves the loop right away, then redraws and
        // closes any open swipe menu.
        for (BookListDetailBean.BookGoodListBean model : adapter.getData()){
            if (model.getId() == id){
                adapter.getData().remove(model);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        listView.closeSlide();
        if (adapter.getCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // A pull-down refresh restarts from page 1; a load-more keeps the page left by
        // updatePaging.
        if (isRefresh) {
            currentPage = 1;
        }
        loadData(false);
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CollectChangeEvent event) {
        if (presenter == null){
            return;
        }
        // Only type 1 change events are handled here; the book list fragment handles type 2.
        if (event.type == 1) {
            presenter.cancelProductCollect(null);
        }
    }

    public void onEventMainThread(CollectDeleteEvent event){
        if (presenter == null){
            return;
        }
        // For collected products a confirmed dialog calls deleteProductCollect, and for viewed
        // ones it calls cancelProductCollect; other combinations show no dialog.
        if (event.type == 1 && mType == 1) {
            ConfirmMessageDialog dialog = new ConfirmMessageDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_msg));
            dialog.setOnOkListener(() -> deleteCollect(event));
            dialog.show(getChildFragmentManager(), "");
        } else if (event.type == 1 && mType == 2){
            ConfirmMessageDialog dialog = new ConfirmMessageDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_msg));
            dialog.setOnOkListener(() -> cancelCollect(event));
            dialog.show(getChildFragmentManager(), "");
        }
    }

    private void deleteCollect(CollectDeleteEvent event){
        presenter.deleteProductCollect(event.id);
    }

    private void cancelCollect(CollectDeleteEvent event){
        presenter.cancelProductCollect(event.id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the adapter data directly, and the product's id is handed to
        // IntentLauncher to open its detail screen.
        BookListDetailBean.BookGoodListBean bean = adapter.getData().get(position);
        IntentLauncher.openProductDetail(getContext(),bean.getId());
    }
}
