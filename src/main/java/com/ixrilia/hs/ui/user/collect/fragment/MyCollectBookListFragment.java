/*
 * Shows a paged, swipe-to-delete list of book lists that the user has either collected or viewed,
 * chosen by the "type" argument. initView wires up the presenter, adapter and refresh layout, then
 * loadData asks the presenter for page currentPage. The presenter answers through the CollectView
 * callbacks, which fill or extend the adapter and call updatePaging to move to the next page.
 * EventBus events, registered in initView and unregistered in onDestroy, open confirm dialogs; a
 * confirmed delete ends in onDeleteSuccess, which removes the row.
 */
package com.ixrilia.hs.ui.user.collect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.ConfirmMessageDialog;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.order.common.BuyerOrderShowEmpty;
import com.ixrilia.hs.ui.user.collect.CollectChangeEvent;
import com.ixrilia.hs.widget.DelSlideListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyCollectBookListFragment extends BaseFragment implements AdapterView.OnItemClickListener, CollectContract.CollectView, SmoothRefreshLayout.OnRefreshListener {

    /**
     * Next page to request, starting at 1; updatePaging advances it after each loaded page and a
     * pull-down refresh resets it to 1.
     */
    private int                  currentPage = 1;
    private int                  pageSize    = 20;
    /**
     * Highest page expected to exist, derived from the size of the last page returned; compared
     * with currentPage to decide whether load-more is still offered.
     */
    private int                  totalPage;
    private CollectBookAdapter   adapter;
    private DelSlideListView     listView;
    /**
     * 1 selects collected book lists and any other value the viewed ones; read from the "type"
     * argument.
     */
    private int                  mType;
    private CollectContract.CollectPresenter presenter;
    private BuyerOrderShowEmpty  emptyView;


    /**
     * 创建Fragment示例
     *
     * @param mType   1.收藏 2.看过
     * @return MyCollectBookListFragment
     */
    public static MyCollectBookListFragment newInstance(int mType) {
        // The type travels in the arguments bundle so that initView can read it back through
        // getArguments.
        Bundle args = new Bundle();
        args.putInt("type", mType);
        MyCollectBookListFragment fragment = new MyCollectBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Registration happens before the arguments check, so events arrive even when no presenter
        // exists; both event handlers return early in that case.
        EventBus.getDefault().register(this);
        emptyView = (BuyerOrderShowEmpty) view.findViewById(R.id.empty_view);

        Bundle bundle = getArguments();
        // Without arguments the presenter stays null, so loadData and the event handlers do
        // nothing.
        if (bundle != null) {
            mType = bundle.getInt("type");
            presenter = new CollectPresenterImpl(this);
            refreshLayout.setOnRefreshListener(this);
            adapter = new CollectBookAdapter(getActivity(), null,
                    R.layout.item_collect_book_list);
            listView = (DelSlideListView) view.findViewById(R.id.list_view);
            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
            // The progress indicator is requested only when the fragment is currently visible to
            // the user.
            loadData(getUserVisibleHint());
        }
    }

    @Override
    protected void applyBackground() {
        super.applyBackground();
        setRootBackgroundColor(R.color.color_f5f5f5);
    }

    private void loadData(boolean isShowProgress){
        if (presenter == null){
            return;
        }
        // The empty view's content is set before each request, so it matches the list type
        // whenever a later callback makes it visible.
        if (mType == 1){
            emptyView.setEmptyContent(R.drawable.ic_collect_empty, R.string.collect_empty_msg, R.string.go_book_list_to_look,
                    2);
            presenter.loadCollectBooks(currentPage,pageSize,isShowProgress);
        } else {
            emptyView.setEmptyContent(R.drawable.ic_look_empty, R.string.look_empty_msg, R.string.go_book_list_to_look,
                    2);
            presenter.loadLookBooks(currentPage,pageSize,isShowProgress);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect_list;
    }

    @Override
    public void onFeatureListLoaded(List<BuyerFeatureModel> list) {
        // Page 1 replaces the adapter contents and decides whether the empty view shows; later
        // pages are appended.
        if (currentPage == 1) {
            adapter.resetData(list);
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            adapter.addData(list);
        }
        // A full page means another may follow. Example: pageSize 20 and page 1 returns 20 items,
        // so totalPage becomes 2 and load-more stays on; if it returns 7, totalPage is 1 and the
        // layout reports no more data.
        if (list != null && list.size() >= pageSize) {
            this.totalPage = currentPage + 1;
        } else {
            this.totalPage = currentPage;
        }
        updatePaging();
    }

    @Override
    public void onProductsLoaded(BookCollectIndexModel model) {

    }

    /**
     * Runs only after a page has arrived; completes the refresh in both branches and increments
     * currentPage last, so the next load-more asks for the following page.
     */
    public void updatePaging(){
        if (currentPage >= totalPage){
            refreshLayout.setEnableLoadMoreNoMoreData(true);
        }else {
            refreshLayout.setEnableLoadMoreNoMoreData(false);
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        currentPage++;
    }

    @Override
    public void onDataEmpty(String message) {
        // Clears the rows and forces a redraw so rows from an earlier result disappear.
        adapter.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteSuccess(String message,int id) {
        // Removes only the first row whose id matches; the break leaves the loop right after the
        // list is modified.
        for (BuyerFeatureModel model : adapter.getData()){
            if (model.getId() == id){
                adapter.getData().remove(model);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // Closes any open swipe menu, since the row that carried it may be gone.
        listView.closeSlide();
        if (adapter.getCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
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
        // currentPage is not advanced on error, so the next load-more asks for the same page
        // again.
        finishRefresh();
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // A pull-down refresh restarts from page 1; a load-more uses currentPage as updatePaging
        // left it.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into the adapter's data.
        BuyerFeatureModel bookBean = adapter.getData().get(position);
        Intent intent = new Intent(getActivity(),BookListRecommendActivity.class);
        intent.putExtra("id",bookBean.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only type 2 change events are handled here; the product fragment handles type 1.
     */
    public void onEventMainThread(CollectChangeEvent event) {
        if (presenter == null){
            return;
        }
        if (event.type == 2) {
            presenter.cancelCollect(null);
        }
    }

    public void onEventMainThread(CollectDeleteEvent event){
        if (presenter == null){
            return;
        }
        // For collected lists a confirmed dialog calls deleteCollect, and for viewed lists it
        // calls cancelCollect; other combinations show no dialog.
        if (event.type == 2 && mType == 1) {
            ConfirmMessageDialog dialog = new ConfirmMessageDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_features_msg));
            dialog.setOnOkListener(() -> deleteCollect(event));
            dialog.show(getChildFragmentManager(), "");
        } else if (event.type == 2 && mType == 2){
            ConfirmMessageDialog dialog = new ConfirmMessageDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_features_msg));
            dialog.setOnOkListener(() -> cancelCollect(event));
            dialog.show(getChildFragmentManager(), "");
        }
    }

    private void deleteCollect(CollectDeleteEvent event){
        presenter.deleteCollect(5,event.id);
    }

    private void cancelCollect(CollectDeleteEvent event){
        presenter.cancelCollect(event.id);
    }
}
