/*
 * Shows the shopping cart as an expandable list in which each group is a store and each child is a
 * product, and lets the user check items, change quantities, delete items and go on to order
 * confirmation. Loading starts from loadData, pull-to-refresh or a purchase broadcast and goes
 * through the presenter to showCart, which moves invalid stores to the end, fills the adapter and
 * starts a once-a-second countdown on the Handler. Each check or quantity change first applies the
 * per-product and per-item purchase limits and the baoguan-type rule, then updates the store and
 * select-all flags and recomputes the total. The adapter's store list is shared mutable state that
 * the check, delete and countdown methods all change in place, and editMode switches the bottom
 * bar between settlement and delete.
 */
package com.ixrilia.hs.ui.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.GetCouponDialog;
import com.ixrilia.hs.ui.cart.model.ShoppingCartModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.cart.view.RecommendFooterView;
import com.ixrilia.hs.ui.order.buyer.commit.CommitOrderActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.widget.DelSlideExpandableListView;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.ixrilia.hs.widget.IndexRange;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;
import rx.Observable;

/**
 * 类描述：购物车
 */
public class ShoppingCartFragment extends BaseFragment2 implements CartContract.View2, AbsListView.OnScrollListener,
        ShoppingCartExpandableAdapter.CartActionListener, ShoppingCartExpandableAdapter.CountListener, ShoppingCartExpandableAdapter.QuantityListener {

    /**
     * Shows the title bar by default; only the back arrow depends on the caller.
     */
    public static ShoppingCartFragment newInstance(boolean showBack) {
        return newInstance(showBack, true);
    }

    public static ShoppingCartFragment newInstance(boolean showBack, boolean isShowTitle) {
        // initViews reads these argument keys back, so the names have to match there.
        Bundle args = new Bundle();
        args.putBoolean("show_back", showBack);
        args.putBoolean("is_show_title", isShowTitle);
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initViews(View view) {
        // Arguments can be absent, for example when the fragment was built without newInstance;
        // showBack then keeps its default of false and the title bar is left as it is.
        Bundle args = getArguments();
        if (args != null) {
            showBack = args.getBoolean("show_back");
            setTitleBarVisibility(args.getBoolean("is_show_title") ? View.VISIBLE : View.GONE);
        }

        if (!showBack) {
            setBackVisibility(View.INVISIBLE);
        }
        // Converts 4dp into pixels for the current screen, so a density of 2.0 gives 8 px.
        spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
        setTitle(R.string.shopping_cart);
        setRightTextResource(R.string.edit);
        setRightVisibility(View.VISIBLE);
        listView = (DelSlideExpandableListView) view.findViewById(R.id.list_view);
        totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
        buyNowView = (TextView) view.findViewById(R.id.tv_buy_now);
        checkAllBox = (CheckBox) view.findViewById(R.id.checkbox_all);
        discountPriceView = (TextView) view.findViewById(R.id.tv_discount_price);
        settlementView = view.findViewById(R.id.settlement_view);
        deleteView = (CustomTextView) view.findViewById(R.id.tv_delete);
        cartRefreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.smooth_refresh_layout);
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(getActivity());
        cartRefreshLayout.setHeaderView(refreshHeader);
        cartRefreshLayout.setEnableKeepRefreshView(true);
        listView.setSmoothRefreshLayout(cartRefreshLayout);
        cartRefreshLayout.setDisableLoadMore(true);
        // A pull-to-refresh reloads the cart and clears select-all and the price bar straight
        // away, because showCart later replaces every store model. refreshComplete is called at
        // once rather than when the load finishes.
        cartRefreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    presenter.loadCart(false);
                    checkAllBox.setChecked(false);
                    updatePriceView(0, 0);
                }
                cartRefreshLayout.refreshComplete();
            }
        });

        buyNowView.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);
        listView.setOnScrollListener(this);
        deleteView.setOnClickListener(this);
        priceColor = this.getResources().getColor(R.color.color_de4930);
        recommendFooter = new RecommendFooterView(getContext());
        // The recommendation footer and the empty-state header are both part of the list itself,
        // so the empty message scrolls with the list and takes half the screen height.
        listView.addFooterView(recommendFooter);
        emptyView = new EmptyZeroView(getContext());
        emptyView.setVisible(View.GONE);
        emptyView.setParentViewHeight(getResources().getDisplayMetrics().heightPixels / 2);
        emptyView.setEmptyMessage(R.string.shop_cart_empty);
        listView.addHeaderView(emptyView);
        // The list stays hidden until showCart receives the first result.
        listView.setVisibility(View.GONE);
        adapter = new ShoppingCartExpandableAdapter(getActivity(), null, this, Glide.with(this));
        adapter.setActionListener(this);
        adapter.setQuantityListener(this);
        adapter.setCountListener(this);
        listView.setAdapter(adapter);
        // Created last, so that the refresh listener and the receiver only use the presenter after
        // it exists.
        presenter = new CartPresenter(this);
        //购买成功广播
        registerBuySuccessReceiver();
    }

    /**
     * 认购成功时，要刷新购物车
     */
    private class BuySuccessReceiver extends BroadcastReceiver {

        /**
         * Reloads the cart whenever the purchase-success broadcast arrives, so items that were
         * just bought drop out of the list.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            presenter.loadCart(false);

        }
    }

    private BuySuccessReceiver buySuccessReceiver;
    /**
     * The action string this receiver is registered for. Whoever sends the broadcast must use the
     * same value.
     */
    public static final String ACTION_BUY_SUCCESS = "com.ontheroad.buy_success";

    /**
     * Registers on the hosting activity, so the fragment must be attached. onDestroy undoes the
     * registration through unregisterBuySuccessReceiver.
     */
    public void registerBuySuccessReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_BUY_SUCCESS);
        buySuccessReceiver = new BuySuccessReceiver();
        getActivity().registerReceiver(buySuccessReceiver, myIntentFilter);
    }

    public void unregisterBuySuccessReceiver() {
        if (buySuccessReceiver != null) {
            getActivity().unregisterReceiver(buySuccessReceiver);
        }
    }

    @Override
    public void onQuantityIncrease(int groupPosition, int childPosition, View quantity, boolean originChecked) {
        if (adapter.getChild(groupPosition, childPosition) == null) {
            ToastUtil.showShort(R.string.delete_msg);
            return;
        }
        ShoppingCartProductModel productModel = (ShoppingCartProductModel) adapter.getChild(groupPosition, childPosition);
        final int origin = productModel.getNumbers();
        if (origin >= productModel.getRemain()) {
            ToastUtil.showShort(getString(R.string.at_most_count, productModel.getRemain()));
            return;
        }

        //商品已置灰时不处理操作
        if (productModel.isAlpha()) return;

        // The single-product limit counts units already bought plus the units in the cart. With a
        // limit of 3, 1 already bought and 2 in the cart, 3 <= 1 + 2 holds, so the increase is
        // refused.
        if (productModel.getGoodsRestrictionNumber() != 0 && productModel.getGoodsRestrictionNumber()
                <= origin + productModel.getGoodsAlreadyNumber()) {
            showRestrictionTip();
            return;
        }

        //增加商品数量
        int afterChecked = origin + 1;
        if (productModel.getPostsRestrictionNumber() != 0) {
            ShoppingCartStoreModel storeModel = (ShoppingCartStoreModel) adapter.getGroup(groupPosition);
            // For a checked row, the per-item limit covers every checked row of the same item in
            // this store. Reaching the limit exactly greys out the unchecked rows of that item so
            // that they cannot be added as well.
            if (productModel.isChecked()) {
                int number = countCheckedNumbers(storeModel, productModel.getItem_id());
                if (productModel.getPostsRestrictionNumber() < productModel.getPostsAlreadyNumber() + number + 1) {
                    showRestrictionTip();
                    return;
                } else if (productModel.getPostsRestrictionNumber() == productModel.getPostsAlreadyNumber() + number + 1) {
                    setPostsRestrictionAlpha(storeModel, productModel.getItem_id(), true);
                }
            } else {
                // For an unchecked row only this row's own quantity is counted. With a limit of 5,
                // 2 already bought and 3 in the row, 5 <= 5 holds, so the increase is refused.
                if (productModel.getPostsRestrictionNumber() <= productModel.getPostsAlreadyNumber() + productModel.getNumbers()) {
                    showRestrictionTip();
                    return;
                }
            }
        }
        // The model and the quantity view are updated before the server call, so the price bar
        // shows the new total at once.
        productModel.setNumbers(afterChecked);
        ((TextView) quantity).setText(String.valueOf(afterChecked));
        adapter.notifyDataSetChanged();
        updateTotalPrice();
        presenter.updateQuantity(productModel.getId(), 1);
    }

    @Override
    public void onQuantityDecrease(int groupPosition, int childPosition, View quantity, boolean originChecked) {
        if (adapter.getChild(groupPosition, childPosition) == null) {
            ToastUtil.showShort(R.string.delete_msg);
            return;
        }
        ShoppingCartProductModel productModel = (ShoppingCartProductModel) adapter.getChild(groupPosition, childPosition);
        //商品已置灰时不处理操作
        if (productModel.isAlpha()) return;

        final int origin = productModel.getNumbers();
        if (origin <= 1) {
            ToastUtil.showShort(R.string.at_least_count);
            return;
        }
        //减少商品数量
        int afterChecked = origin - 1;
        // Lowering a checked row that falls under a per-item limit takes the item back under that
        // limit, so the other unchecked rows of the same item stop being greyed out.
        if (productModel.getPostsRestrictionNumber() != 0 && productModel.isChecked()) {
            ShoppingCartStoreModel storeModel = (ShoppingCartStoreModel) adapter.getGroup(groupPosition);
            setPostsRestrictionAlpha(storeModel, productModel.getItem_id(), false);
        }
        productModel.setNumbers(afterChecked);
        ((TextView) quantity).setText(String.valueOf(afterChecked));
        adapter.notifyDataSetChanged();
        updateTotalPrice();
        presenter.updateQuantity(productModel.getId(), -1);
    }

    /**
     * Used by the confirm action of showMaxNumberTip. It sends the presenter only the difference
     * from the current quantity: going from 5 down to 2 sends -3. It then checks the row and
     * refreshes the store and select-all flags.
     */
    private void setNumberAndCheck(ShoppingCartProductModel productModel, int number, ShoppingCartStoreModel storeModel, int groupPosition) {
        productModel.setChecked(true);
        int delta = number - productModel.getNumbers();
        productModel.setNumbers(number);
        presenter.updateQuantity(productModel.getId(), delta);
        setPostsRestrictionAlpha(storeModel, productModel.getItem_id(), true);
        setStoreChecked(storeModel, true, groupPosition);
        refreshCheckAllState();

    }

    @Override
    public void onQuantityUpdated(String message) {

    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void showErrorMessage(int httpErrorCode, int errorCode, String errorMessage) {

    }

    /**
     * 显示最大可订购数量提示
     */
    public void showMaxNumberTip(final ShoppingCartStoreModel storeModel, final ShoppingCartProductModel productModel, int max, int origin, final int groupPosition) {
        // The absolute difference between the limit and the amount already counted. From the
        // single-product path, a limit of 5 with 3 already bought gives 2, and the dialog offers
        // to set the quantity to 2 and check the row. A difference of 0 only shows the limit
        // toast.
        final int remain = Math.abs(max - origin);
        if (remain > 0) {
            String message = getString(R.string.max_number_tip_format, remain, remain);
            showConfirmMessage(message, () -> setNumberAndCheck(productModel, remain, storeModel, groupPosition));
        } else {
            showRestrictionTip();
        }
    }

    public void showRestrictionTip() {
        ToastUtil.showLong(R.string.more_product_restriction_number);
    }

    /**
     * Greys out, or restores, only the rows that are unchecked, have the same item_id and carry a
     * per-item limit. Checked rows keep their state, so quantity buttons on already-selected rows
     * still work.
     */
    public void setPostsRestrictionAlpha(ShoppingCartStoreModel storeModel, long itemId, boolean alpha) {
        for (ShoppingCartProductModel product : storeModel.getItem()) {
            if (!product.isChecked() && product.getItem_id() == itemId && product.getPostsRestrictionNumber() != 0) {
                product.setAlpha(alpha);
            }
        }
    }

    /**
     * Adds up the quantities of the checked rows of one item within a single store. Other stores
     * are not counted.
     */
    public int countCheckedNumbers(ShoppingCartStoreModel storeModel, long itemId) {
        int totalNumbers = 0;
        for (ShoppingCartProductModel product : storeModel.getItem()) {
            if (product.isChecked() && product.getItem_id() == itemId) {
                totalNumbers += product.getNumbers();
            }
        }
        return totalNumbers;
    }

    /**
     * Unlike countCheckedNumbers, this counts every row of the item that carries a per-item limit,
     * whether it is checked or not, and whether it is valid or not.
     */
    public int countPostsNumbers(ShoppingCartStoreModel storeModel, long itemId) {
        int totalNumbers = 0;
        for (ShoppingCartProductModel product : storeModel.getItem()) {
            if (product.getPostsRestrictionNumber() != 0 && product.getItem_id() == itemId) {
                totalNumbers += product.getNumbers();
            }
        }
        return totalNumbers;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showCart(ShoppingCartModel shoppingCartModel) {
        // Removing any pending message before sending a new one keeps exactly one countdown chain
        // running after each reload.
        listView.setVisibility(View.VISIBLE);
        handler.removeMessages(1);
        if (shoppingCartModel.getCart() != null && shoppingCartModel.getCart().size() > 0) {
            setEmptyState(View.GONE, Color.WHITE, R.color.white);
            //处理价格并把失效店铺放到列表底部
            shoppingCartModel = filterInvalidProducts(shoppingCartModel);
            adapter.setStores(shoppingCartModel.getCart());
        } else {
            // The cart list can be null or empty here. Edit mode is left and the total is cleared,
            // so no stale selection remains.
            adapter.setStores(shoppingCartModel.getCart());
            exitEditMode();
            //购物车为空时也重置价格
            updatePriceView(0, 0);
            setEmptyState(View.VISIBLE, Color.TRANSPARENT, R.color.color_efefef);
        }
        adapter.notifyDataSetChanged();
        expandAllGroups();
        if (shoppingCartModel.getRecommended() != null)
            recommendFooter.setData(shoppingCartModel.getRecommended());
        // Each new model arrives with its own checked flags, and select-all is reset to match a
        // fresh load.
        checkAllBox.setChecked(false);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void showDeleteSuccess(String message) {
        // The rows have already been removed from the adapter's data by removeProducts. This
        // refreshes the list and the total, and switches to the empty state once no store is left.
        listView.deleteItem();
        adapter.notifyDataSetChanged();
        updateTotalPrice();
        if (adapter.getStores().size() == 0) {
            setEmptyState(View.VISIBLE, Color.TRANSPARENT, R.color.color_efefef);
            //取消全选
            checkAllBox.setChecked(false);
            exitEditMode();
        }
    }

    /**
     * 显示删除选中商品提醒
     */
    public void showConfirmDialog(int messageRedId, List<Long> ids, boolean isMulti, ShoppingCartStoreModel storeModel, ShoppingCartProductModel productModel) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(getString(R.string.confirm_dialog_title));
        confirmDialog.setMessage(getString(messageRedId));
        // Nothing is removed until the user confirms. Cancelling leaves both the cart and the
        // server untouched.
        confirmDialog.setOkListener(() -> removeProducts(storeModel, productModel, isMulti, ids));
        confirmDialog.show(getFragmentManager(), "");
    }

    /**
     * 设置移除的商品
     */
    private void removeProducts(ShoppingCartStoreModel storeModel, ShoppingCartProductModel productModel, boolean isMulti, List<Long> ids) {
        // Deleting a single row removes the whole store when that row is its only item, and
        // otherwise removes just the row. The remaining rows of the same item are then un-greyed,
        // because their limit counted the row that was removed.
        if (storeModel != null && productModel != null) {
            if (storeModel.getItem().size() == 1) {
                adapter.getStores().remove(storeModel);
            } else if (storeModel.getItem().size() > 1) {
                storeModel.getItem().remove(productModel);
            }
            if (productModel.getPostsRestrictionNumber() != 0) {
                setPostsRestrictionAlpha(storeModel, productModel.getItem_id(), false);
            }
        }
        // A multi-delete removes the same rows that getCheckedIds selected, so the local list and
        // the ids sent to the server match.
        if (isMulti) {
            removeCheckedProducts();
        }
        // The server delete is requested after the local list has already changed.
        // showDeleteSuccess then refreshes the view.
        presenter.deleteItems(ids);
    }

    /**
     * 移除已勾选的有效商品，没有商品的店铺一并移除
     */
    public void removeCheckedProducts() {
        // Iterator.remove is used so that rows and stores can be dropped while the lists are being
        // walked. A store left with no rows is removed too, including any invalid rows it still
        // held.
        Iterator<ShoppingCartStoreModel> storeIterator = adapter.getStores().iterator();
        while (storeIterator.hasNext()) {
            List<ShoppingCartProductModel> products = storeIterator.next().getItem();
            Iterator<ShoppingCartProductModel> productIterator = products.iterator();
            while (productIterator.hasNext()) {
                ShoppingCartProductModel productModel = productIterator.next();
                if (productModel.isChecked() && productModel.getRemain() > 0 && productModel.getStatus() == 1) {
                    productIterator.remove();
                }
            }
            if (products.size() == 0) {
                storeIterator.remove();
            }
        }
    }


    /**
     * 检查购物车中全部商品是否允许下单
     * true表示可以
     * false表示不可
     *
     * @param loading 为true时只检查已勾选的商品
     */
    private boolean isBaoguanSelectionValid(boolean loading) {
        if (adapter.getStores() == null || adapter.getStores().size() == 0)
            return true;
        Observable.from(adapter.getStores())
                .flatMap(storeModel -> Observable.from(storeModel.getItem()))
                .filter(productModel -> {
                    if (loading) {
                        return productModel.isChecked();
                    }
                    return true;
                })
                .map(productModel -> productModel.getIs_baoguan())
                .distinct().collect(() -> new ArrayList<Integer>(), (integers, integer) -> integers.add(integer))
                .subscribe(integers -> setBaoguanIds(integers));
        if (baoguanIds.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 检查购物车中的保关商品种类
     */
    private void checkBaoguanProducts(List<ShoppingCartProductModel> products) {
        // Collects the distinct baoguan types of one store's products. Exactly one type gets
        // per-type tips against the cart-wide list in baoguanIds; two or more get the general
        // mixed-type toast.
        Observable.from(products).map(productModel -> productModel.getIs_baoguan()).distinct()
                .collect(() -> new ArrayList<Integer>(), (list, baoguan) -> list.add(baoguan))
                .subscribe(list -> handleBaoguanCheck(list));
    }

    /**
     * 对保关和海外商品的判断
     */
    private void handleBaoguanCheck(List<Integer> baoguanIds) {
        if (baoguanIds.size() == 1) {
            int productBaoGuan = baoguanIds.get(0);
            showBaoguanTipsExcept(productBaoGuan);
        } else {
            ToastUtil.showLong(R.string.bonded_overseas_tip_msg);
        }
    }

    /**
     * 对与指定类型不同的保关类型弹出提示
     */
    private void showBaoguanTipsExcept(int type) {
        // Reads the field baoguanIds set by the last isBaoguanSelectionValid call. It shows one
        // toast for each type there that differs from type.
        if (baoguanIds == null || baoguanIds.size() == 0) return;
        Observable.from(baoguanIds).filter(baoguanId -> baoguanId != type)
                .subscribe(baoguanId -> showBaoguanTipFor(type, baoguanId));
    }

    private void showBaoguanTipFor(int type, int baoguanId) {
        // Passes the other type in the productType position of getBaoguanTip, while showBaoguanTip
        // passes its type argument there.
        ToastUtil.showLong(getBaoguanTip(baoguanId, type));
    }

    /**
     * 勾选商品时的保关文案提示
     */
    private void showBaoguanTip(ShoppingCartProductModel productModel, int type) {
        int baoguanId = productModel.getIs_baoguan();
        ToastUtil.showLong(getBaoguanTip(type, baoguanId));
    }

    /**
     * 获取不同类型商品文案提示
     */
    private String getBaoguanTip(int productType, int baoguanId) {
        // Types 1 and 2 each have their own message. For any other productType the message is
        // chosen by baoguanId: 1 gives the bonded-warehouse wording and anything else gives the
        // overseas wording.
        switch (productType) {
            case 1:
                return getString(R.string.bonded_warehouse_tip_msg);
            case 2:
                return getString(R.string.overseas_tip_msg);
            default:
                if (baoguanId == 1) {
                    return getString(R.string.origin_bonded_warehouse_tip_msg);
                }
                return getString(R.string.origin_overseas_tip_msg);
        }
    }

    @Override
    public void onProductChecked(int groupPosition, int childPosition, boolean isChecked) {
        if (adapter.getStores() == null || adapter.getStores().size() == 0)
            return;
        ShoppingCartStoreModel storeModel = (ShoppingCartStoreModel) adapter.getGroup(groupPosition);
        if (storeModel != null) {
            // May uncheck the row and open the limit dialog before the baoguan check runs.
            checkRestriction(storeModel, groupPosition, childPosition, isChecked);
        }
        ShoppingCartProductModel productModel = storeModel.getItem().get(childPosition);
        // The mixed-type rule only applies when checking outside edit mode. In edit mode rows of
        // any type can be selected for deletion.
        if (isChecked && !editMode) {
            boolean validSelection = isBaoguanSelectionValid(true);
            if (!validSelection) {
                // Undoes only the row that was just checked, then shows a tip for each other type
                // found among the checked rows.
                productModel.setChecked(false);
                adapter.notifyDataSetChanged();
                Observable.from(baoguanIds).filter(baoguanId -> baoguanId != productModel.getIs_baoguan())
                        .subscribe(b -> showBaoguanTip(productModel, b));
                return;
            }
        }
        setStoreChecked(storeModel, isChecked, groupPosition);
        refreshCheckAllState();
    }

    @Override
    public void onStoreChecked(int groupPosition, boolean isChecked) {
        if (adapter.getStores() == null || adapter.getStores().size() == 0)
            return;
        if (adapter.getGroup(groupPosition) != null) {
            ShoppingCartStoreModel storeModel = (ShoppingCartStoreModel) adapter.getGroup(groupPosition);
            // A store cannot be checked while any of its valid rows breaks a single-product or
            // per-item limit. Unchecking is always allowed.
            if (isChecked && hasRestrictionViolation(storeModel)) {
                showRestrictionTip();
                storeModel.setChecked(false);
                adapter.notifyDataSetChanged();
                return;
            }
            setProductsChecked(storeModel.getItem(), isChecked);
            //同一卖家相邻的满减店铺一起勾选
            if (storeModel.getPromotionId() != 0 && storeModel.getSalePromotion() != null) {
                for (int i = groupPosition; i < adapter.getGroupCount(); i++) {
                    if (i != adapter.getGroupCount() - 1) {
                        ShoppingCartStoreModel nextStoreModel = (ShoppingCartStoreModel) adapter.getGroup(i + 1);
                        if (storeModel.getSeller_user_id() != nextStoreModel.getSeller_user_id() || nextStoreModel.getPromotionId() == 0
                                || nextStoreModel.getSalePromotion() == null) {
                            break;
                        }
                        nextStoreModel.setChecked(isChecked);
                        setProductsChecked(nextStoreModel.getItem(), isChecked);
                    }
                }
            }
        }
        // On a mixed-type conflict only the clicked store and its rows are unchecked, and its
        // satisfaction flag is cleared. Stores that the loop above checked keep their new state.
        if (isChecked && !editMode && !isBaoguanSelectionValid(true)) {
            ShoppingCartStoreModel storeModel = (ShoppingCartStoreModel) adapter.getGroup(groupPosition);
            checkBaoguanProducts(storeModel.getItem());
            storeModel.setChecked(false);
            for (ShoppingCartProductModel productModel : storeModel.getItem()) {
                productModel.setChecked(false);
            }
            storeModel.setSatisfaction(false);
            adapter.notifyDataSetChanged();
            return;
        }
        if (isAllChecked()) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    private void setProductsChecked(List<ShoppingCartProductModel> products, boolean isChecked) {
        for (ShoppingCartProductModel productModel : products) {
            productModel.setChecked(isChecked);
        }
    }

    /**
     * 设置店铺下商品勾选和非勾选状态
     */
    public void setStoreChecked(ShoppingCartStoreModel storeModel, boolean isChecked, int groupPosition) {
        // For promotion stores the checked flag is worked out across the run of neighbouring
        // stores from the same seller. Other stores are checked exactly when all of their valid
        // rows are checked.
        if (storeModel.getPromotionId() != 0 && storeModel.getSalePromotion() != null) {
            //满减商品要在做判断
            syncPromotionGroupChecked(storeModel, isChecked, groupPosition);
        } else {
            if (isStoreFullyChecked(storeModel)) {
                storeModel.setChecked(true);
            } else {
                storeModel.setChecked(false);
            }
        }
    }

    /**
     * 同步满减店铺分组中首个店铺的勾选状态
     */
    private void syncPromotionGroupChecked(ShoppingCartStoreModel storeModel, boolean isChecked, int groupPosition) {
        // Splits the groups into runs of consecutive indices that are on promotion and belong to
        // this seller. A run closes at the first group that does not match. The last run is never
        // closed and stays in index.
        List<List<Integer>> salePromotionIndex = new ArrayList<>();
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ShoppingCartStoreModel model = (ShoppingCartStoreModel) adapter.getGroup(i);
            if (model.getPromotionId() != 0 && model.getSeller_user_id() == storeModel.getSeller_user_id()) {
                index.add(i);
            } else {
                if (index.size() > 0) {
                    // A copy is needed because index is cleared and reused. Arrays.asList over a
                    // null-filled array gives a list already of the right size, which
                    // Collections.copy requires of its target.
                    List<Integer> target = Arrays.asList(new Integer[index.size()]);
                    Collections.copy(target, index);
                    salePromotionIndex.add(target);
                    index.clear();
                }
            }
        }
        // Uses the closed run that contains groupPosition, and otherwise falls back to the
        // trailing run. For groups [A-promo, A-promo, B, A-promo] and a click on 1, the runs are
        // [[0, 1]] with trailing [3], so [0, 1] is used.
        List<Integer> newIndex = index;
        for (List<Integer> subIndex : salePromotionIndex) {
            if (subIndex.contains(groupPosition)) {
                newIndex = subIndex;
                break;
            }
        }

        if (newIndex.size() > 0) {
            List<Boolean> checkedResult = new ArrayList<>();
            for (Integer i : newIndex) {
                ShoppingCartStoreModel promotionStoreModel = (ShoppingCartStoreModel) adapter.getGroup(i);
                checkedResult.add(isStoreFullyChecked(promotionStoreModel));
            }
            ShoppingCartStoreModel firstPromotionModel = (ShoppingCartStoreModel) adapter.getGroup(newIndex.get(0));
            // Only the first store of the run gets its checked flag set, and only when every store
            // in the run is fully checked. The other stores in the run are left as they are.
            if (checkedResult.contains(false)) {
                firstPromotionModel.setChecked(false);
            } else {
                firstPromotionModel.setChecked(true);
            }
        }
    }

    public void updateTotalPrice() {
        if (adapter.getStores() == null)   // nothing loaded yet (or no cart): nothing to total
            return;
        int specialPrice = 0;
        for (ShoppingCartStoreModel storeModel : adapter.getStores()) {
            int storePriceTotal = 0;
            for (ShoppingCartProductModel productModel : storeModel.getItem()) {
                // Only rows that are checked, in stock and have status 1 count toward the total.
                // The same filter is used by isStoreFullyChecked, getCheckedStores and
                // getCheckedIds.
                if (productModel.isChecked() && productModel.getRemain() > 0 && productModel.getStatus() == 1) {
                    int price = productModel.getPrice();
                    int numbers = productModel.getNumbers();

                    // Offer limit 1 uses the special price only while the end time, multiplied by
                    // 1000 here, is still ahead of the current time and the price is positive.
                    // Offer limit 2 always uses the special price.
                    if (productModel.getSpecialOfferLimit() == 1) {
                        if (productModel.getSpecial_offer_end() != 0 && productModel.getSpecial_offer_end() * 1000L > System.currentTimeMillis() && productModel.getSpecial_offer_price() > 0) {
                            price = productModel.getSpecial_offer_price();
                        }
                    } else if (productModel.getSpecialOfferLimit() == 2) {
                        price = productModel.getSpecial_offer_price();
                    }
                    // The quantity is capped at the stock left: a price of 1000 with 3 in the cart
                    // and 2 left adds 2000.
                    if (productModel.getRemain() < productModel.getNumbers()) {
                        numbers = productModel.getRemain();
                    }
                    storePriceTotal += price * numbers;
                }
            }
            specialPrice += storePriceTotal;
        }
        // The discount is stored in the field so that goToCommitOrder can pass the same amount on.
        // The displayed total has the discount subtracted.
        discountPrice = presenter.calculateCouponDiscount(getResources(), adapter.getStores());
        updatePriceView(specialPrice - discountPrice, discountPrice);
    }

    /**
     * The coupon discount from the most recent updateTotalPrice call. It is sent as the
     * discount_price extra to order confirmation.
     */
    private int discountPrice = 0;

    /**
     * The second argument is the discount. When it is positive, the total moves up (bias 0.2) to
     * make room for the discount line beneath it; otherwise the total stays centred and the
     * discount line is hidden.
     */
    public void updatePriceView(int selectedPrice, int specialPrice) {
        totalPriceView.setText(getString(R.string.shop_cart_price_format, selectedPrice));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) totalPriceView.getLayoutParams();
        layoutParams.verticalBias = specialPrice > 0 ? (float) 0.2 : (float) 0.5;
        totalPriceView.setLayoutParams(layoutParams);
        discountPriceView.setVisibility(specialPrice > 0 ? View.VISIBLE : View.GONE);
        discountPriceView.setText(getString(R.string.discount_price_format, specialPrice));
    }

    //点击优惠券 弹出优惠券对话框

    @Override
    public void onCouponClick(int sellerId) {
        GetCouponDialog dialog = GetCouponDialog.newInstanceWithId(sellerId);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Leaving edit mode clears every checked flag, because selections made for deletion must not
     * carry over into checkout.
     */
    public void exitEditMode() {
        setRightTextResource(R.string.edit);
        editMode = false;
        deleteView.setVisibility(View.INVISIBLE);
        buyNowView.setVisibility(View.VISIBLE);
        totalPriceView.setVisibility(View.VISIBLE);
        settlementView.setVisibility(View.VISIBLE);
        setAllChecked(false);
        checkAllBox.setChecked(false);
        adapter.notifyDataSetChanged();
        updateTotalPrice();
    }


    /**
     * The checked flags are kept on entry, so rows chosen for purchase stay selected and can be
     * deleted directly.
     */
    public void enterEditMode() {
        setRightTextResource(R.string.finish);
        editMode = true;
        buyNowView.setVisibility(View.INVISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        totalPriceView.setVisibility(View.INVISIBLE);
        settlementView.setVisibility(View.INVISIBLE);
    }

    /**
     * Used after single-row changes. It syncs select-all with the store flags, redraws the list
     * and recomputes the total.
     */
    public void refreshCheckAllState() {
        if (isAllChecked()) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    private void setAllChecked(boolean isChecked) {
        if (adapter.getStores() == null || adapter.getStores().size() == 0)
            return;
        for (ShoppingCartStoreModel storeModel : adapter.getStores()) {
            for (ShoppingCartProductModel productModel : storeModel.getItem()) {
                productModel.setChecked(isChecked);
            }
            storeModel.setChecked(isChecked);
        }
    }

    /**
     * 判断店铺商品是不是都被选中
     */
    private boolean isStoreFullyChecked(ShoppingCartStoreModel shoppingCartStoreModel) {
        // Unchecked invalid rows are skipped, so a store made up only of invalid rows, or with no
        // rows at all, counts as fully checked.
        boolean isChecked = true;
        for (ShoppingCartProductModel productModel : shoppingCartStoreModel.getItem()) {
            if (!productModel.isChecked() && productModel.getRemain() > 0 && productModel.getStatus() == 1) {
                isChecked = false;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Looks only at the store-level flags. An empty store list returns true, and the list must not
     * be null.
     */
    public boolean isAllChecked() {
        boolean isChoiceAll = true;
        for (ShoppingCartStoreModel storeModel : adapter.getStores()) {
            if (!storeModel.isChecked()) {
                isChoiceAll = false;
                break;
            }
        }
        return isChoiceAll;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void checkRestriction(ShoppingCartStoreModel storeModel, int groupPosition, int childPosition, boolean isChecked) {
        ShoppingCartProductModel productModel = storeModel.getItem().get(childPosition);
        // The single-product limit is applied whether the row is being checked or unchecked.
        // Exceeding it unchecks the row and offers the remaining allowance, with the limit and the
        // already-bought count as max and origin.
        if (productModel.getGoodsRestrictionNumber() != 0) {
            if (productModel.getGoodsRestrictionNumber() < productModel.getGoodsAlreadyNumber() + productModel.getNumbers()) {
                productModel.setChecked(false);
                showMaxNumberTip(storeModel, productModel, productModel.getGoodsRestrictionNumber(), productModel.getGoodsAlreadyNumber(), groupPosition);
            }
        } else if (productModel.getPostsRestrictionNumber() != 0) {
            int checkedNumber = 0;
            // Adds up the checked rows of this item in the store, including this row whenever its
            // own flag is already set.
            for (ShoppingCartProductModel product : storeModel.getItem()) {
                if (product.isChecked() && product.getItem_id() == productModel.getItem_id()) {
                    checkedNumber += product.getNumbers();
                }
            }
            if (isChecked) {
                if (productModel.getPostsRestrictionNumber() == productModel.getPostsAlreadyNumber() + checkedNumber) {
                    setPostsRestrictionAlpha(storeModel, productModel.getItem_id(), true);
                } else if (productModel.getPostsRestrictionNumber() < productModel.getPostsAlreadyNumber() + checkedNumber) {
                    productModel.setChecked(false);
                    showMaxNumberTip(storeModel, productModel, productModel.getPostsRestrictionNumber()
                            , productModel.getPostsAlreadyNumber() + checkedNumber - productModel.getNumbers(), groupPosition);
                }
            } else {
                setPostsRestrictionAlpha(storeModel, productModel.getItem_id(), false);
            }

        }
    }

    /**
     * Adds up the start of every range stored at indices 0 to groupCount - 1 and subtracts the end
     * of the range stored at groupCount. A missing entry at groupCount falls back to a new
     * IndexRange.
     */
    private int computeRestrictedTotal() {
        int end = 0;
        int start = 0;
        for (int i = 0; i < groupCount; i++) {
            IndexRange indexRange = (IndexRange) restrictionCounts.get(i);
            if (indexRange != null)
                start += indexRange.start;
        }
        IndexRange indexRange = (IndexRange) restrictionCounts.get(groupCount);
        if (indexRange == null)
            indexRange = new IndexRange();
        end = indexRange.end;
        return start - end;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_COMMIT_ORDER) {
            List<ShoppingCartStoreModel> marketListModels = getCheckedStores();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            presenter.loadCart(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in initViews. Removing every pending message
        // and clearing the handler stops the countdown chain.
        unregisterBuySuccessReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is tracked only when the fragment is marked visible to the user, so fragments
        // that are resumed but hidden are not counted.
        if (getUserVisibleHint()) {
            AnalyticsUtil.trackPage(context.getString(R.string.page_shopping_cart), getClass().getCanonicalName());
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Passes true to the presenter only when nothing has been loaded yet, and false on every
        // later call. The price bar is reset either way.
        if (adapter.getStores() == null) {
            presenter.loadCart(true);
        } else {
            presenter.loadCart(false);
        }
        updatePriceView(0, 0);
    }

    @Override
    public void onCountChanged(int groupPosition, int childPosition) {
        // A row or store can be gone by the time the callback runs, for example after a delete,
        // and that case only shows a toast.
        if (adapter.getChild(groupPosition, childPosition) == null || adapter.getGroup(groupPosition) == null) {
            ToastUtil.showShort(R.string.delete_msg);
            return;
        }
        ShoppingCartStoreModel storeModel = (ShoppingCartStoreModel) adapter.getGroup(groupPosition);
        ShoppingCartProductModel productModel = (ShoppingCartProductModel) adapter.getChild(groupPosition, childPosition);
        // A valid row gets the normal delete prompt, and an off-sale or out-of-stock row gets the
        // invalid-item prompt. Either way only this row's id is deleted.
        int deleteTip = productModel.getStatus() == 1 && productModel.getRemain() > 0 ? R.string.commit_tip_msg : R.string.dialog_lose_msg;
        List<Long> ids = new ArrayList<>();
        ids.add(productModel.getId());
        showConfirmDialog(deleteTip, ids, false, storeModel, productModel);
    }

    @Override
    public void clickView(View v) {

        // Until the first load has returned, every button here does nothing, the edit button
        // included.
        if (adapter.getStores() == null) {
            return;
        }
        switch (v.getId()) {
            // Several title-bar ids can carry the edit action, and all of them toggle edit mode.
            case R.id.tv_right:
            case R.id.tv_right_edit:
            case R.id.tv_custom_text:
                onEditClick();
                break;
            case R.id.tv_buy_now:
                goToCommitOrder();
                break;
            case R.id.checkbox_all:
                onCheckAllClick();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;

        }
    }

    public void goToCommitOrder() {
        if (adapter.getStores() == null || adapter.getStores().size() == 0)
            return;
        // The selection is rebuilt from the current checked flags. Nothing is sent unless at least
        // one valid row is checked.
        List<ShoppingCartStoreModel> marketListModels = getCheckedStores();
        if (marketListModels.size() > 0) {
            Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
            // getCheckedStores builds an ArrayList, so the cast holds. The activity is started for
            // a result under REQUEST_COMMIT_ORDER.
            intent.putParcelableArrayListExtra("product_list", (ArrayList) marketListModels);
            intent.putExtra("discount_price", discountPrice);
            startActivityForResult(intent, REQUEST_COMMIT_ORDER);
        } else {
            ToastUtil.showShort(R.string.please_buy_store_msg);
        }
    }

    /**
     * 执行删除购物车对话框
     */
    public void deleteSelected() {
        if (adapter.getStores() == null || adapter.getStores().size() == 0)
            return;
        List<Long> ids = getCheckedIds();
        if (ids.size() > 0) {
            showConfirmDialog(R.string.commit_tip_msg, ids, true, null, null);
        } else {
            ToastUtil.showShort(R.string.delete_none_product);
        }
    }

    public void onCheckAllClick() {
        // The CheckBox has already toggled its state by the time the click listener runs, so
        // isChecked() here is the new state the user asked for.
        if (adapter.getStores() == null || adapter.getStores().size() <= 0)
            return;
        for (ShoppingCartStoreModel storeModel : adapter.getStores()) {
            // A limit violation in any store blocks the action and clears the box. The check runs
            // whether the box is being checked or unchecked.
            if (hasRestrictionViolation(storeModel)) {
                showRestrictionTip();
                checkAllBox.setChecked(false);
                return;
            }
        }
        // Outside edit mode this checks every product, not only the checked ones, so a cart
        // holding more than one baoguan type can never be selected as a whole.
        if (!editMode && !isBaoguanSelectionValid(false)) {
            checkAllBox.setChecked(false);
            setAllChecked(checkAllBox.isChecked());
            adapter.notifyDataSetChanged();
            updateTotalPrice();
            ToastUtil.showLong(R.string.bonded_overseas_tip_msg);

        } else {
            setAllChecked(checkAllBox.isChecked());
            adapter.notifyDataSetChanged();
            updateTotalPrice();
        }

    }

    public void onEditClick() {
        if (adapter.getStores() == null || adapter.getStores().size() <= 0) {
            exitEditMode();
            ToastUtil.showShort(R.string.shop_cart_empty_message);
        } else if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * 设置空购物车样式
     */
    private void setEmptyState(int visibility, @ColorInt int barBackgroundColor, int listViewColor) {
        // The title-bar right button is hidden while the empty message is shown. The listViewColor
        // argument is not applied.
        setRightVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        emptyView.setVisible(visibility);
        setTitleBarBackgroundColor(barBackgroundColor);
    }

    /**
     * 是否超出限购数量
     */
    public boolean hasRestrictionViolation(ShoppingCartStoreModel storeModel) {
        // Caches the item total for each item_id, so each item is counted once. Counts include
        // unchecked rows. With a limit of 5, 2 already bought and two rows of 2 each, 2 + 4 = 6 >
        // 5, so the result is true.
        Map<Long, Integer> map = new HashMap<>();
        for (ShoppingCartProductModel productModel : storeModel.getItem()) {
            if (productModel.getRemain() > 0 && productModel.getStatus() == 1) {
                if (productModel.getGoodsRestrictionNumber() != 0 && productModel.getGoodsAlreadyNumber() + productModel.getNumbers() > productModel.getGoodsRestrictionNumber()) {
                    return true;
                }
                if (productModel.getPostsRestrictionNumber() != 0) {
                    if (!map.containsKey(productModel.getItem_id())) {
                        int postsNumber = countPostsNumbers(storeModel, productModel.getItem_id());
                        map.put(productModel.getItem_id(), postsNumber);
                    }
                    int maxCount = map.get(productModel.getItem_id());
                    if (productModel.getPostsAlreadyNumber() + maxCount > productModel.getPostsRestrictionNumber()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private View settlementView;

    /**
     * 得到购物车中已勾选的商品
     */
    public List<ShoppingCartStoreModel> getCheckedStores() {
        // Builds new store models that contain only the valid checked rows, leaving the adapter's
        // own stores unchanged. Each row that is taken gets the store's promotionId written onto
        // the shared product model.
        List<ShoppingCartStoreModel> stores = new ArrayList<>();
        for (ShoppingCartStoreModel store : adapter.getStores()) {
            ShoppingCartStoreModel checkedStore = new ShoppingCartStoreModel();
            List<ShoppingCartProductModel> productList = new ArrayList<>();
            List<Integer> collect = new ArrayList<>(productList.size());
            for (ShoppingCartProductModel productModel : store.getItem()) {
                if (productModel.isChecked() && productModel.getRemain() > 0 && productModel.getStatus() == 1) {
                    collect.add(productModel.getPostage());
                    productModel.setPromotionId(store.getPromotionId());
                    productList.add(productModel);
                }
            }
            if (productList.size() > 0) {
                // The store's postage is the largest postage among its selected rows: [5, 0, 8]
                // gives 8.
                Collections.sort(collect);
                checkedStore.setPostAge(collect.get(collect.size() - 1));
                checkedStore.setSeller_avatar(store.getSeller_avatar());
                checkedStore.setSeller_name(store.getSeller_name());
                checkedStore.setSeller_user_id(store.getSeller_user_id());
                checkedStore.setPromotionId(store.getPromotionId());
                checkedStore.setItem(productList);
                checkedStore.setSalePromotion(store.getSalePromotion());
                stores.add(checkedStore);
            }
        }
        return stores;
    }

    public void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Uses the same filter as removeCheckedProducts, so a multi-delete sends exactly the rows that
     * will be removed locally.
     */
    public List<Long> getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        for (ShoppingCartStoreModel store : adapter.getStores()) {
            for (ShoppingCartProductModel productModel : store.getItem()) {
                if (productModel.isChecked() && productModel.getRemain() > 0 && productModel.getStatus() == 1) {
                    ids.add(productModel.getId());
                }
            }
        }
        return ids;
    }

    private DelSlideExpandableListView listView;
    private ShoppingCartExpandableAdapter adapter;
    private TextView totalPriceView;
    private CheckBox checkAllBox;
    private TextView buyNowView;
    private CustomTextView deleteView;
    /**
     * groupCount and restrictionCounts are read only by computeRestrictedTotal.
     */
    private int groupCount = 0;
    private SparseArray restrictionCounts = new SparseArray(0);
    private CartPresenter presenter;
    public static final int REQUEST_COMMIT_ORDER = 1;
    /**
     * Replaced on every isBaoguanSelectionValid call, and read by the tip methods that follow.
     */
    private List<Integer> baoguanIds = new ArrayList<>(3);
    private TextView discountPriceView;

    private int priceColor;

    /**
     * When true, the bottom bar shows the delete action instead of the total and buy button, and
     * the baoguan type checks are skipped.
     */
    private boolean editMode = false;
    private EmptyZeroView emptyView;
    private boolean showBack = false;
    private RecommendFooterView recommendFooter;
    private SmoothRefreshLayout cartRefreshLayout;

    private void setBaoguanIds(ArrayList<Integer> baoguanIds) {
        this.baoguanIds = baoguanIds;
    }

    public ShoppingCartModel filterInvalidProducts(ShoppingCartModel cartModel) {
        List<ShoppingCartStoreModel> validStores = new ArrayList<>();
        List<ShoppingCartStoreModel> invalidStores = new ArrayList<>();
        for (int i = 0; i < cartModel.getCart().size(); i++) {
            List<Boolean> invalidFlags = new ArrayList<>();
            ShoppingCartStoreModel storeModel = cartModel.getCart().get(i);
            for (ShoppingCartProductModel productModel : storeModel.getItem()) {
                // For rows with is_quanyi equal to 1, quanyi_price is added to the price, and to
                // the special price when that is positive, so every later total includes it.
                if (productModel.getIs_quanyi() == 1) {
                    productModel.setPrice(productModel.getPrice() + productModel.getQuanyi_price());
                    if (productModel.getSpecial_offer_price() > 0) {
                        productModel.setSpecial_offer_price(productModel.getSpecial_offer_price() + productModel.getQuanyi_price());
                    }
                }
                if (productModel.getSpecial_offer_end() != 0) {
                    // The end time is multiplied by 1000 in place, just as the store's server_time
                    // is below, so refreshCountdown compares both in the unit it steps by
                    // ONE_SECOND_MS.
                    productModel.setSpecial_offer_end(productModel.getSpecial_offer_end() * 1000);
                }
                if (productModel.getStatus() != 1 || productModel.getRemain() <= 0) {
                    invalidFlags.add(true);
                }
            }
            storeModel.setServer_time(storeModel.getServer_time() * 1000);
            // invalidFlags only ever receives true, so this holds when every product is off sale (status
            // != 1) or out of stock (remain <= 0). A store with an empty item list also counts as
            // invalid, because 0 == 0.
            if (invalidFlags.size() == storeModel.getItem().size() && !invalidFlags.contains(false)) {
                storeModel.setInvalid(true);
                invalidStores.add(storeModel);
            } else {
                validStores.add(storeModel);
            }
        }
        cartModel.setCart(validStores);
        // Marks the first invalid store so that it can be told apart from the valid stores before
        // it.
        if (invalidStores.size() > 0)
            invalidStores.get(0).setFirstInvlid(true);
        cartModel.getCart().addAll(invalidStores);
        return cartModel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private int spacingPx;
    public static final int ONE_SECOND_MS = 1000;
    /**
     * The only message sent is 1, and each one triggers a single countdown step that schedules the
     * next.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshCountdown();
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * A store keeps ticking while any of its products has an offer end time that
     * TimeUtils.isOverOneDay reports as within a day of the store's server_time. Only those stores
     * advance their clock by one second.
     */
    public void refreshCountdown() {
        if (adapter.getStores() != null && adapter.getStores().size() > 0) {
            boolean hasValidGroup = false;
            for (ShoppingCartStoreModel storeModel : adapter.getStores()) {
                boolean hasCountdown = false;
                for (ShoppingCartProductModel productModel : storeModel.getItem()) {
                    if (productModel.getSpecial_offer_end() == 0)
                        continue;
                    hasCountdown = !TimeUtils.isOverOneDay(productModel.getSpecial_offer_end() - storeModel.getServer_time());
                    if (hasCountdown) {
                        break;
                    }
                }
                if (hasCountdown) {
                    hasValidGroup = hasCountdown;
                    storeModel.setServer_time(storeModel.getServer_time() + ONE_SECOND_MS);
                }
            }
            // Once no store has such a countdown, no new message is scheduled and the chain stops
            // until showCart starts it again.
            if (hasValidGroup) {
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(1, ONE_SECOND_MS);
            }
        }
    }
}
