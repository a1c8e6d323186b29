/*
 * Shows one seller product list for a channel id, filtered by store category and keyword, with
 * checkable rows and batch actions on them. initViews sets up buttons and adapters per channel and
 * starts the first load. loadProducts and the refresh listener ask ProductManagerPresenter for a
 * page, and its callbacks fill the list, reset the selection and reload from page 1. currentPage,
 * categoryId, searchKeyword and each row's checked flag are shared by all these paths. selectedIds
 * is filled by performBatchAction and read later by onPostSet when a PostSetEvent arrives over
 * EventBus.
 */
package com.ixrilia.hs.ui.seller.manager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.PhotoPickerDialog;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;
import com.ixrilia.hs.ui.seller.edit_product.EditProductStockActivity;
import com.ixrilia.hs.ui.store_category.StoreCategoryManagerActivity;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.DelSlideListView;
import com.ixrilia.hs.widget.ItemSpaceDivider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ProductManagerFragment extends BaseFragment2 implements ProductManagerContract.ProductManagerView, ProductManagerAdapter.OnCheckListener, View.OnClickListener, StoreCategoryAdapter.OnCategoryClickListener, ProductManagerAdapter.OnDeleteListener, ProductManagerActivity.SearchListener, PhotoPickerDialog.PhotoPickerListener {
    private DelSlideListView productListView;
    private ProductManagerAdapter productAdapter;
    /**
     * Backing list shared with productAdapter: page 1 replaces it and later pages append to it.
     * Each item's checked flag is the current selection.
     */
    private List<ProductManagerVo> productList = new ArrayList();
    /**
     * Select-all toggle state; the sale and recommend success hooks set it back to false.
     */
    private boolean allSelected;
    private ImageView selectAllImage;
    private ProductManagerPresenter presenter;
    /**
     * Picks the tab's behaviour: 1 and 3 get checkboxes and the post-setting button, 2 and 4 hide
     * the batch action bar, and only 3 and 4 allow deletion in onDelete. It is also sent to the
     * presenter as the post status of each query.
     */
    private int channelId;
    /**
     * Row passed to onDelete, kept so onProductRemoved can drop it once the request succeeds.
     */
    private int clickedPosition;
    private RecyclerView categoryRecyclerView;
    private StoreCategoryAdapter categoryAdapter;
    /**
     * Category tabs, held by reference in categoryAdapter; after showCategories, index 0 is the
     * added All entry.
     */
    private List<StoreCategoryVo> categoryList = new ArrayList<StoreCategoryVo>();
    private ItemSpaceDivider categoryDecoration;
    /**
     * Current category filter; 0 matches the All entry's id.
     */
    private int categoryId;
    private View categoryDivider;
    /**
     * Set in initViews once presenter and views exist; setUserVisibleHint can fire earlier and
     * must not load before then.
     */
    private boolean viewCreated;
    private View emptyView;
    private String searchKeyword;
    /**
     * Next page to request: loadProducts(true) resets it to 1 and calculatePage increments it
     * after each response.
     */
    private int currentPage = 1;
    /**
     * Ids gathered by the last performBatchAction and kept for onPostSet; null until the first
     * batch action.
     */
    private List<Long> selectedIds;

    /**
     * The first argument is stored under channel_id and the second under tag; initViews reads them
     * back as channelId and the initial categoryId.
     */
    public static ProductManagerFragment newInstance(int tag, int channelId) {

        Bundle args = new Bundle();
        args.putInt("channel_id", tag);
        args.putInt("tag", channelId);
        ProductManagerFragment fragment = new ProductManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When hosted in ProductManagerActivity, the keyword is re-read from its search box on every
     * call, so each path picks up the latest text. clear restarts at page 1; false keeps
     * currentPage as calculatePage advanced it, which is how load-more fetches the next page.
     * Channel 1 also refreshes the category bar through updateSort, whose result reaches
     * showCategories.
     */
    private void loadProducts(boolean clear) {
        if (getActivity() instanceof ProductManagerActivity) {
            searchKeyword = ((EditText) activity.findViewById(R.id.tv_search)).getText().toString().trim();
        }
        if (clear) {
            currentPage = 1;
        }
        if (channelId == 1) {
            presenter.updateSort(PreferenceHelper.getUserId(), 0);
        }
        presenter.loadProducts(channelId, currentPage, categoryId, searchKeyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_manager;
    }

    /**
     * Called after cancelRecommend succeeds. It clears the select-all state and reloads from page 1.
     */
    @Override
    public void onRecommendCancelled() {
        allSelected = false;
        selectAllImage.setImageResource(R.drawable.ic_checkbox_normal);
        loadProducts(true);
    }

    /**
     * Called after setCategory succeeds.
     */
    @Override
    public void onCategorySet() {
        selectAllImage.setImageResource(R.drawable.ic_checkbox_normal);
        ToastUtil.show(getString(R.string.set_success));
        loadProducts(true);
    }

    /**
     * Called after putOnSale succeeds. The reload runs before the activity check, so it
     * happens even when tracking is skipped.
     */
    @Override
    public void onPutOnSale(List<Long> ids) {
        allSelected = false;
        selectAllImage.setImageResource(R.drawable.ic_checkbox_normal);
        loadProducts(true);
        if (getActivity() == null) {
            return;
        }
        AnalyticsUtil.track(ids, getString(R.string.putaway_type));
    }

    /*修改商品分类*/
    @Override
    public void onFreightTemplateSet() {
        selectAllImage.setImageResource(R.drawable.ic_checkbox_normal);
        ToastUtil.show(getString(R.string.set_success));
        loadProducts(true);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Only the visible fragment reloads now; the others re-read the keyword when
     * setUserVisibleHint makes them visible.
     */
    @Override
    public void onSearch(String searchKey) {
        if (getUserVisibleHint()) {
            loadProducts(true);
        }
    }

    /**
     * clickedPosition is kept so onProductRemoved can drop that row once removal succeeds. Channel 3
     * removes only items with status 0, and channel 4 only items with post_status -1. Other
     * channels do nothing.
     */
    @Override
    public void onDelete(int position) {
        clickedPosition = position;
        productListView.scrollBackToZero();
        switch (channelId) {
            case 3:
                if (productList.get(position).getStatus() == 0) {
                    presenter.removeProduct(productList.get(position).getId());
                } else {
                    ToastUtil.show(getString(R.string.tips_delete));
                }
                break;
            case 4:
                if (productList.get(position).getPost_status() == -1) {
                    presenter.removeProduct(productList.get(position).getId());
                } else {
                    ToastUtil.show(getString(R.string.tips_delete));
                }
                break;
        }

    }

    /**
     * The event is posted and the page reset even when the tapped tab is already checked. Only a
     * newly checked tab clears the other flags, redraws the bar and loads page 1 with the cached
     * searchKeyword. Example: tabs All, A, B with All checked; tapping B leaves only B checked and
     * loads B's first page.
     */
    @Override
    public void onCategoryClick(int position) {
        categoryId = categoryList.get(position).getId();
        EventBus.getDefault().post(new CategorySelectEvent(categoryId));
        currentPage = 1;
        if (!categoryList.get(position).isChecked()) {
            for (int i = 0; i < categoryList.size(); i++) {
                categoryList.get(i).setChecked(false);
                if (i == position) {
                    categoryList.get(i).setChecked(true);
                }
            }
            categoryAdapter.notifyDataSetChanged();
            showLoadingDialog();
            presenter.loadProducts(channelId, currentPage, categoryId, searchKeyword);
        }
    }

    @Override
    public void initViews(View parent) {
        emptyView = parent.findViewById(R.id.tv_empty);
        productListView = (DelSlideListView) parent.findViewById(R.id.store_category_listview);
        categoryDivider = parent.findViewById(R.id.line);
        RelativeLayout actionLayout = (RelativeLayout) parent.findViewById(R.id.layout_action);
        categoryRecyclerView = (RecyclerView) parent.findViewById(R.id.store_category_recyclerview);
        selectAllImage = (ImageView) parent.findViewById(R.id.iv_all_select);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryDecoration = new ItemSpaceDivider(getActivity());
        categoryRecyclerView.addItemDecoration(categoryDecoration);
        categoryAdapter = new StoreCategoryAdapter(activity, categoryList);
        categoryAdapter.setOnCategoryClickListener(this);

        TextView left = (TextView) parent.findViewById(R.id.tv_left);
        TextView right = (TextView) parent.findViewById(R.id.tv_right);
        TextView center = (TextView) parent.findViewById(R.id.tv_center);
        TextView setPost = (TextView) parent.findViewById(R.id.tv_post_set);

        if (getActivity() instanceof ProductManagerActivity) {
            ((ProductManagerActivity) activity).addSearchListener(this);
        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        center.setOnClickListener(this);
        selectAllImage.setOnClickListener(this);
        setPost.setOnClickListener(this);
        presenter = new ProductManagerPresenter(this);
        // Arguments are read after the presenter exists but before any load, so the first request
        // uses the passed channel and category.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt("channel_id");
            categoryId = bundle.getInt("tag", 0);
        }
        // Channels 1 and 3 show the post-setting button. Channel 3 also hides the left and center
        // buttons and relabels the right one as put on sale, while 2 and 4 hide the whole action
        // bar.
        if (channelId == 1 || channelId == 3) {
            setPost.setVisibility(View.VISIBLE);
        } else {
            setPost.setVisibility(View.GONE);
        }
        if (channelId == 2 || channelId == 4) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
            if (channelId == 3) {
                left.setVisibility(View.GONE);
                center.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                right.setText(getResources().getString(R.string.putaway));
            }
        }

        if (channelId == 1 || channelId == 2) {
            productListView.setDisableCanShow(true);
        }

        productAdapter = new ProductManagerAdapter(activity, productList, R.layout.item_product_manager, Glide.with(this));
        // Only the channels with batch actions, 1 and 3, get checkboxes.
        if (channelId == 1 || channelId == 3) {
            productAdapter.enableCheck();
        }
        if (channelId == 2) {
            productAdapter.showSalesVolume();
        }
        productAdapter.setOnCheckListener(this);
        productAdapter.setOnDeleteListener(this);

        productListView.setAdapter(productAdapter);
        showLoading();
        // viewCreated is set before the first load so that later visibility changes are allowed to
        // reload.
        viewCreated = true;
        loadProducts(true);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, EditProductStockActivity.class);
                // The row's object and its list index go to the stock editor; the index travels
                // under the key id.
                intent.putExtra("product_item", (Serializable) productList.get(position));
                intent.putExtra("id", position);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // A pull (isSlide) restarts at page 1. Otherwise load-more keeps currentPage, which
        // calculatePage has already moved past the last page fetched.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isSlide) {
                if (isSlide) {
                    currentPage = 1;
                }
                loadProducts(false);
            }

            @Override
            public void onRefreshComplete(boolean isSlide) {
                // Forces the layout back to its content state once a refresh ends.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    public void onSaleSuspended(final List<Long> ids) {
        allSelected = false;
        selectAllImage.setImageResource(R.drawable.ic_checkbox_normal);
        loadProducts(true);
        if (getActivity() == null) {
            return;
        }
        AnalyticsUtil.track(ids, getString(R.string.sold_out_type));
    }

    @Override
    public void showManagerInfo(ManagerVo managerVo) {
        if (currentPage == 1) {
            productList.clear();
        }

        if (managerVo.getResult() != null && managerVo.getResult().size() > 0) {
            productList.addAll(managerVo.getResult());
        }
        productAdapter.setItems(productList);
        if (productAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        calculatePage(managerVo.getTotal());
    }

    @Override
    public void onCameraSelected() {
        Intent intent = new Intent(activity, ChargeManagerActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("isPostSet", true);
        startActivity(intent);
    }

    @Override
    public void onCheck(int position) {
        boolean checked = productList.get(position).isChecked();
        productList.get(position).setChecked(!checked);
        productAdapter.setItems(productList);
    }

    @Override
    public void onProductRemoved() {
        productList.remove(clickedPosition);
        productAdapter.setItems(productList);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int errorCode, int type, String message) {
        dismiss();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            if (getUserVisibleHint()) {
                loadProducts(true);
            }
        }
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        EventBus.getDefault().register(this);
    }

    /**
     * Compares currentPage with total to decide whether load-more stays enabled, then advances
     * currentPage for the next request. Example: with total 3, after page 1 load-more stays on and
     * currentPage becomes 2; after page 3, 3 >= 3 turns it off and currentPage becomes 4. A total
     * of 0 turns it off after page 1.
     */
    public void calculatePage(int total) {
        Log.i("mira", "calculatePage currentPage " + currentPage + " totalPage " + total);
        if (currentPage >= total) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        currentPage++;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the picked post setting to onPostSet, which acts only in the visible fragment.
     */
    public void onEventMainThread(PostSetEvent event) {
        onPostSet(event.getType(), event.getId());
    }

    /**
     * Skipped when detached or when nothing is listed yet. The event's position and count are not
     * used: the whole list reloads from page 1.
     */
    public void onEventMainThread(ProductRefreshEvent event) {
        if (getActivity() == null || productAdapter.getItems() == null || productAdapter.getItems().size() <= 0) {
            return;
        }
        loadProducts(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_left:
                performBatchAction(1);
                break;
            case R.id.tv_right:
                // Channel 1 recommends the selection. Other channels send type 4, which
                // performBatchAction puts on sale.
                if (channelId == 1) {
                    performBatchAction(3);
                } else {
                    performBatchAction(4);
                }
                break;
            case R.id.tv_center:
                performBatchAction(2);
                break;
            // Select-all flips only when the list is non-empty, and it copies the new state into
            // every row's flag.
            case R.id.iv_all_select:
                if (productList.size() > 0) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        selectAllImage.setImageResource(R.drawable.ic_shop_cart_checkbox_pressed);
                    } else {
                        selectAllImage.setImageResource(R.drawable.ic_shop_cart_checkbox_normal);
                    }
                    for (ProductManagerVo vo : productList) {
                        vo.setChecked(allSelected);
                    }
                    productAdapter.setItems(productList);
                }
                break;
            case R.id.tv_post_set:
                performBatchAction(5);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Rebuilds selectedIds from the checked rows and does nothing when none are checked. Type 1
     * takes the selection off sale, 2 cancels the recommendation and 3 recommends it. Type 5 opens
     * the post-setting picker with this fragment as listener, and any other value (4 from the
     * right button) puts the selection on sale.
     */
    private void performBatchAction(int type) {
        selectedIds = new ArrayList<>();
        for (ProductManagerVo vo : productList) {
            if (vo.isChecked()) {
                selectedIds.add(vo.getId());
            }
        }
        if (selectedIds.size() > 0) {
            if (type == 1) {
                presenter.takeOffSale(selectedIds);
            } else if (type == 2) {
                presenter.cancelRecommend(selectedIds);
            } else if (type == 3) {
                presenter.recommendProducts(selectedIds);
            } else if (type == 5) {
                PhotoPickerDialog photoPickerDialog = new PhotoPickerDialog();
                photoPickerDialog.setListener(this);
                photoPickerDialog.show(getFragmentManager(), "");
            } else {
                //上架
                presenter.putOnSale(selectedIds);
            }
        }
    }

    @Override
    public void onPostSet(int postId, long selectPostId) {
        // Acts only in the visible fragment and only after a batch action has filled selectedIds.
        // postId 1 gives the products the picked freight template and 2 puts them into the
        // picked category. Other values are ignored.
        if (getUserVisibleHint()) {
            if (selectedIds == null) {
                return;
            }
            if (postId == 1) {
                LogUtil.log(postId + "list:" + selectedIds.size() + "id:" + selectPostId);
                presenter.setFreightTemplate(selectedIds, selectPostId);
            } else if (postId == 2) {
                presenter.setCategory(selectedIds, selectPostId);
            }
        }
    }

    @Override
    public void onRecommendSet() {
        allSelected = false;
        selectAllImage.setImageResource(R.drawable.ic_checkbox_normal);
        loadProducts(true);
    }

    @Override
    public void onGallerySelected() {
        Intent intent = new Intent(activity, StoreCategoryManagerActivity.class);
        intent.putExtra("isPostSet", true);
        startActivity(intent);
    }

    @Override
    public void showCategories(List<StoreCategoryVo> data) {
        if (data != null && data.size() > 0) {
            StoreCategoryVo countVo = new StoreCategoryVo();
            countVo.setSort_name(activity.getResources().getString(R.string.all));
            countVo.setId(0);
            if (categoryId == 0) {
                countVo.setChecked(true);
            } else {
                for (StoreCategoryVo vo : data) {
                    if (vo.getId() == categoryId) {
                        vo.setChecked(true);
                    }

                }
            }
            categoryList.clear();
            categoryList.addAll(data);
            categoryList.add(0, countVo);
            // The divider count is set after the list is rebuilt, so it matches the new item
            // count.
            categoryDecoration.setItemCount(categoryAdapter.getItemCount());
            categoryRecyclerView.setAdapter(categoryAdapter);
            categoryRecyclerView.setVisibility(View.VISIBLE);
            categoryDivider.setVisibility(View.VISIBLE);
        }
        productAdapter.notifyDataSetChanged();
    }

}
