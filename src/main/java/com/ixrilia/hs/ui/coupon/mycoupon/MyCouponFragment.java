/*
 * Shows one tab of the user's coupons in a paged ListView inside the inherited refresh layout; the
 * tab is picked by the channel id passed through newInstance. initViews creates the presenter and
 * requests the first page. Results come back through showCoupons, which keeps the local list and
 * the adapter in the same order and advances page. Pull to refresh and load more go through
 * onRefreshBegin, and a GetCouponEvent from the event bus reloads channel 1. A confirmed long
 * press deletes an item, and onCouponDeleted then removes it by the saved position.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyCouponFragment extends BaseFragment2 implements MyCouponContract.View2, SmoothRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener {

    private TextView emptyView;
    private ListView couponListView;
    private MyCouponAdapter couponAdapter;
    /**
     * Next page to request, starting at 1; showCoupons treats 1 as a fresh list, and
     * updateLoadMore advances it after each result.
     */
    private int page = 1;
    /**
     * Read from the "channel_id" argument in initViews. The values 1, 2 and 3 pick the empty-text
     * string, and 2 also blocks deletion.
     */
    private int channelId;
    private CouponPresenter presenter;
    /**
     * Local copy of the loaded items; deleteCoupon and onCouponDeleted index into it by list position,
     * so it must keep the adapter's order.
     */
    private List<CouponInInfoVo> coupons = new ArrayList<>();
    /**
     * Set when a delete is sent and read in onCouponDeleted when it succeeds; a second delete sent
     * before the first returns overwrites it.
     */
    private int deletePosition;

    private void deleteCoupon(int position) {
        deletePosition = position;
        presenter.deleteCoupon(coupons.get(position).getId());
    }

    /**
     * The channel id is kept in the arguments bundle, so it survives when the system recreates the
     * fragment.
     */
    public static MyCouponFragment newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        MyCouponFragment fragment = new MyCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }


    /**
     * 显示空数据提示
     */
    private void updateEmptyText() {
        emptyView.setVisibility(View.VISIBLE);
        if (channelId == 1) {
            emptyView.setText(getString(R.string.can_use_coupon_empty));
        } else if (channelId == 2) {
            emptyView.setText(getString(R.string.use_coupon_empty));
        } else if (channelId == 3) {
            emptyView.setText(getString(R.string.expire_use_coupon_empty));
        }
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onViewInflated, so events stop once
        // the views they touch are gone.
        EventBus.getDefault().unregister(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (couponListView != null) {
            couponListView.setOnItemLongClickListener(null);
        }
    }

    public void onEventMainThread(GetCouponEvent event) {
        if (getActivity() != null) {
            int userType = channelId;
            // Only channel 1 reloads, starting again from page 1; the loading flag follows whether
            // this tab is visible to the user.
            if (userType == 1) {
                page = 1;
                presenter.loadCoupons(userType, page, getUserVisibleHint());
            }
        }
    }

    @Override
    public void onRefreshBegin(boolean automatic) {
        if (presenter == null) {
            return;
        }
        // When the flag is true the list starts over at page 1. Otherwise the current page is
        // requested, which is page 2 after a first load of 10 items.
        if (automatic) {
            page = 1;
        }
        presenter.loadCoupons(channelId, page, true);
    }


    @Override
    public void initViews(View view) {
        couponListView = (ListView) view.findViewById(R.id.lv_my_coupon);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelId = arguments.getInt("channel_id");
            if (channelId == 1) {
                emptyView.setText(R.string.empty_coupon_can_user);
            } else if (channelId == 2) {
                emptyView.setText(R.string.empty_coupon_user);
            } else if (channelId == 3) {
                emptyView.setText(R.string.empty_coupon_expire);
            }
        }
        // The presenter must exist before the first load; onRefreshBegin returns early while it is
        // still null.
        presenter = new CouponPresenter(this);
        showLoadingDialogSafely();
        presenter.loadCoupons(channelId, page, true);
        couponAdapter = new MyCouponAdapter(getActivity(), coupons, R.layout.item_coupon_checkbox, channelId, Glide.with(this));
        couponListView.setAdapter(couponAdapter);
        refreshLayout.setOnRefreshListener(this);
        couponListView.setOnItemLongClickListener(this);
    }


    @Override
    public void showCoupons(List<CouponInInfoVo> coupons) {
        // Page 1 replaces everything: the local list is cleared and the adapter gets the new
        // items. Later pages are appended to both lists. A null or empty page adds nothing to the
        // local list.
        if (page == 1) {
            this.coupons.clear();
            if (coupons != null && coupons.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            couponAdapter.setItems(coupons);
        } else {
            couponAdapter.addItems(coupons);
        }
        if (coupons != null && coupons.size() > 0) {
            this.coupons.addAll(coupons);
        }

        // Ten is the page size the code assumes. A full page of 10 keeps load more on; anything
        // shorter, such as 7 items, or a null result turns it off.
        if (coupons != null && coupons.size() >= 10) {
            updateLoadMore(coupons.size());
        } else {
            updateLoadMore(0);
        }
    }

    public void updateLoadMore(int size) {
        if (size < 10) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        // page is advanced even when load more was just turned off, so 7 items on page 1 still
        // move it to 2.
        page++;
    }


    @Override
    public void onCouponDeleted() {
        ToastUtil.show(getString(R.string.delete_address_success));
        // Removes the item at the position saved in deleteCoupon, then sends the whole list back
        // to the adapter so the two stay in step.
        coupons.remove(deletePosition);
        couponAdapter.setItems(coupons);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        // Errors are not shown to the user; the dialog is dismissed and the refresh indicator is
        // stopped.
        dismiss();
        finishRefresh();
    }


    @Override
    public void onRefreshComplete(boolean automatic) {
        // The state is changed only when the layout is not already showing content.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // 已使用的优惠券不可删除
        if (channelId != 2) {
            showConfirmDialog(R.string.sure_del, () -> deleteCoupon(position));
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
