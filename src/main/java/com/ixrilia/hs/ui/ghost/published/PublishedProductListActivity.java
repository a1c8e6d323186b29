/*
 * Lists the seller's products published under the current activity, page by page, with the
 * activity's theme and time windows in a list header. GhostPublishedPresenter delivers pages to
 * showProductList, which replaces rows on page 1 and appends them otherwise. onPageLoaded then
 * advances pageNum and turns load-more off after a short page. Row buttons in
 * PublishedProductAdapter post ProductEvent2 events, which onEventMainThread turns into top
 * requests, confirmed deletions or share dialogs. The presenter reports results back through
 * onRecommendSuccess and onRemoveItem; onDestroy unregisters from EventBus and releases the last
 * ShareHelper.
 */
package com.ixrilia.hs.ui.ghost.published;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;
import com.ixrilia.hs.ui.guishi.PublishPitchProductActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class PublishedProductListActivity extends BaseActivity implements PublishedProductContract.PublishedView, AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView tvTheme;
    private TextView tvBeaching;
    private TextView tvStart;
    private TextView tvSell;
    private TextView tvProductExample;
    private View headerView;
    private PublishedProductAdapter adapter;
    private GhostPublishedPresenter presenter;
    private ShareHelper shareHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_published_product_list;
    }

    @Override
    public void showErrorMessage(int errorCode, int status, String msg) {

    }

    /**
     * Reached only from the confirmation dialog in confirmDelete.
     */
    private void deleteProduct(String productId, int position) {
        presenter.deleteProduct(productId, position);
    }

    @Override
    public void onRecommendSuccess(int position) {
        // Marking the item recommended makes its row rebind with share text and the help button,
        // and its next top tap posts a share event.
        adapter.getItem(position).setGg_recommend(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showProductList(PublishedActivityProductModel productModel) {
        if (productModel != null) {
            // An activity with status 0 closes the screen with a toast before any rows are
            // touched.
            if (productModel.getActivity().getStatus() == 0) {
                headerView.setVisibility(View.GONE);
                ToastUtil.showToast(R.string.activity_end_next);
                finish();
                return;
            }
            // pageNum still holds the page just requested, because onPageLoaded increments it only
            // afterwards.
            if (pageNum == 1) {
                bindThemeInfo(productModel.getActivity());
                adapter.setItems(productModel.getData());
            } else {
                adapter.addItems(productModel.getData());
            }
            // The size of the returned list decides whether further pages can be requested.
            onPageLoaded(productModel.getData().size());
        }
    }

    public void onPageLoaded(int size) {
        // A page with fewer than 10 items is the last one
        if (size < 10) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        // Example: page 1 returns 10 items, so load-more stays on and pageNum becomes 2; page 2
        // returns 4 items, so load-more turns off and pageNum becomes 3.
        pageNum = pageNum + 1;
        autoRefreshDelayed();
    }

    public void initHeaderView() {
        // The header stays hidden until bindThemeInfo receives a non-null activity.
        headerView = getLayoutInflater().inflate(R.layout.layout_theme_guishi, null);
        tvTheme = headerView.findViewById(R.id.tv_theme);
        tvBeaching = headerView.findViewById(R.id.tv_beaching);
        tvStart = headerView.findViewById(R.id.tv_start);
        tvSell = headerView.findViewById(R.id.tv_sell);
        tvProductExample = headerView.findViewById(R.id.tv_product_example);
        tvProductExample.setVisibility(View.GONE);
        // Added as selectable before initView sets the adapter; onItemClick skips clicks on it by
        // subtracting the header count.
        listView.addHeaderView(headerView, null, true);
        listView.setHeaderDividersEnabled(false);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_right:
                if (!IntentLauncher.requireLogin(this)) {
                    return;
                }
                startActivityByClass(PublishPitchProductActivity.class, true);
                ActivityStack.getInstance().finishActivities(PublishPitchProductActivity.class);
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    public void bindThemeInfo(GuiShiThemeInfoVo activity) {
        if (activity != null) {
            headerView.setVisibility(View.VISIBLE);
            tvTheme.setText(activity.getGa_theme());
            // The activity times are multiplied by 1000L into milliseconds for formatting, and
            // each pair is joined by the divide_time format into a start and end range.
            tvBeaching.setText(getString(R.string.divide_time,
                    TimeUtils.formatMonthDayTime(activity.getGa_preemption_start_time() * 1000L),
                    TimeUtils.formatMonthDayTime(activity.getGa_preemption_end_time() * 1000L)));
            tvStart.setText(getString(R.string.divide_time,
                    TimeUtils.formatMonthDayTime(activity.getGa_start_time() * 1000L),
                    TimeUtils.formatMonthDayTime(activity.getGa_end_time() * 1000L)));
            tvSell.setText(activity.getGa_content());
            // The right-hand continue-publishing action is offered only when isShowCreateGoods is
            // 1; otherwise the empty string leaves no text.
            if (activity.getIsShowCreateGoods() == 1) {
                setRightText(R.string.continue_published);
            } else {
                setRightText(R.string.empty);
            }
        }
    }

    public void showShareDialog(String productTitle, String imageUrl, String shareUrl) {
        // Uses a thumbnail of the product image, and the last text argument is the body followed
        // by the share link; the helper is kept in a field so onDestroy can release it.
        shareHelper = new ShareHelper(this, productTitle,
                getString(R.string.publish_share_body),
                ImageLoader2.getInstance().thumbnailUrl(imageUrl), shareUrl,  getString(R.string.publish_share_body) + shareUrl,null);
        SharePanelDialog sharePanel = SharePanelDialog.newInstanceWithName(productTitle);
        // Only options 1 and 2 share, and each records an analytics event with the platform, title
        // and link; any other option does nothing.
        sharePanel.setOnShareOptionListener(type -> {
            if (type == 1) {
                shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                AnalyticsUtil.trackShareEvent(getString(R.string.share_type_other), null, getString(R.string.wechat_type), productTitle, shareUrl);
            } else if (type == 2) {
                shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                AnalyticsUtil.trackShareEvent(getString(R.string.share_type_other), null, getString(R.string.wechat_friends_circle_type), productTitle, shareUrl);
            }
        });
        sharePanel.show(getSupportFragmentManager(), "");
    }

    public void confirmDelete(String goodsId, int position) {
        // Deletion runs only if the user confirms; the presenter later reports the removal through
        // onRemoveItem.
        showMessageDialog(R.string.delete_product, () -> deleteProduct(goodsId, position));
    }

    @Override
    public void initView() {
        // Registers before any row can post, so adapter events reach onEventMainThread.
        EventBus.getDefault().register(this);
        setTitle(R.string.ghost_published);
        listView = (ListView) findViewById(R.id.list_view);
        initHeaderView();
        adapter = new PublishedProductAdapter(this, null, R.layout.item_published_product_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        presenter = new GhostPublishedPresenter(this);
        // The first page loads with the loading dialog; reloads from the refresh listener pass
        // false.
        presenter.loadData(pageNum, pageSize, true);
        refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean autoRefresh) {
                // Ends the refresh state straight away, before the request is sent, so the reload
                // is not tied to the refresh indicator.
                refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, true);
                refreshLayout.refreshComplete();
                // An automatic refresh restarts at page 1; otherwise the current pageNum is
                // requested again.
                if (autoRefresh) {
                    pageNum = 1;
                }
                presenter.loadData(pageNum, pageSize, false);
            }

            @Override
            public void onRefreshComplete(boolean autoLoadMore) {
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
        EventBus.getDefault().unregister(this);
    }

    // Event types: 1 = recommend to top, 2 = delete, 3 = share
    public void onEventMainThread(ProductEvent2 productEvent) {
        // greenrobot EventBus delivers each posted ProductEvent2 to this method on the main thread
        // because of its name. Every action requires login first, and an unknown type is ignored.
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        if (productEvent.eventType == 1) {
            presenter.topProduct(productEvent.goodsId, productEvent.position);
        } else if (productEvent.eventType == 2) {
            confirmDelete(productEvent.goodsId, productEvent.position);
        } else if (productEvent.eventType == 3) {
            showShareDialog(productEvent.title, productEvent.imageUrl, productEvent.shareUrl);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with one header, list position 1 is item 0, and position 0, the header itself,
        // returns early.
        int headerCount = listView.getHeaderViewsCount();
        int index = position - headerCount;
        if (index < 0) {
            return;
        }
        DetailInfoVo vo = adapter.getItem(index);
        Intent intent = new Intent(this, GuiShiProductDetailActivity.class);
        intent.putExtra("id", vo.getGg_id());
        startActivity(intent);
    }

    @Override
    public void onRemoveItem(int position) {
        // position is the data index carried from the adapter, not the list position that counts
        // the header, so it is removed from the backing list directly.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }
}
