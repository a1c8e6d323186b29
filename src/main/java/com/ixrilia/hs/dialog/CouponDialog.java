/*
 * Bottom sheet that shows a product's coupons in two swipeable tabs and reports the coupon the
 * user picks. newInstance stores a ProductCouponVo in the arguments, and initViews reads it back
 * to build a CouponPagerAdapter whose first page lists getCoupon() and whose second lists
 * getReturncoupon(). A pick arrives as a TextCountPair on the default EventBus, which is
 * registered in getLayoutId and unregistered in onDestroyView. The handler copies the text and
 * count into the selection fields, passes them to the OnCouponSelectedListener, clears the
 * listener and dismisses.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.ui.order.buyer.commit.TextCountPair;
import com.ixrilia.hs.ui.product.coupon.CouponListFragment;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends BaseBottomDialog implements View.OnClickListener {
    private TextView tvInstructions;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private CouponPagerAdapter adapter;
    private View parentView;

    /**
     * Last selection received from the event bus. It is null and 0 until the first TextCountPair
     * arrives, and is sent as-is when the finish button is pressed.
     */
    private String selectedName;
    private int selectedCount;

    private OnCouponSelectedListener listener;

    /**
     * The coupon data travels in the arguments under the key "data", which initViews reads back.
     * Without arguments no adapter is built and the pager stays empty.
     */
    public static CouponDialog newInstance(ProductCouponVo couponVo) {
        Bundle args = new Bundle();
        args.putParcelable("data", couponVo);
        CouponDialog fragment = new CouponDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        // Registering here pairs with the unregister in onDestroyView; onEventMainThread only
        // receives TextCountPair posts while the dialog is registered.
        EventBus.getDefault().register(this);
        return R.layout.dialog_coupon;
    }

    @Nullable
    @Override
    public View getContentView() {
        return parentView;
    }

    @Override
    public void setupWindow() {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width, with a height taken from DensityUtil, anchored to the bottom of the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getDialogHeight());
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_instructions:
                InstructionDialog.newInstance(getString(R.string.coupon_description)).show(getChildFragmentManager(), "");
                break;
            case R.id.tv_finish:
                if (listener != null) {
                    listener.onCouponSelected(selectedName, selectedCount);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each TextCountPair posted on the default bus. The listener is
     * nulled after the call, so a later finish click or a duplicate event cannot report the
     * selection a second time.
     */
    public void onEventMainThread(TextCountPair pair) {
        selectedName = pair.text;
        selectedCount = pair.count;
        if (listener != null) {
            listener.onCouponSelected(selectedName, selectedCount);
        }
        listener = null;
        dismiss();
    }

    @Override
    public void initViews(@NonNull View v) {
        parentView = v.findViewById(R.id.parent_view);
        tvInstructions = v.findViewById(R.id.tv_instructions);
        tabStrip = v.findViewById(R.id.tabs);
        viewPager = v.findViewById(R.id.view_pager);

        tvInstructions.setOnClickListener(this);
        tvInstructions.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>(2);
        titles.add(getString(R.string.get_coupon));
        titles.add(getString(R.string.give_coupon));

        Bundle bundle = getArguments();
        if (bundle != null) {
            ProductCouponVo vo = bundle.getParcelable("data");
            adapter = new CouponPagerAdapter(getChildFragmentManager(), titles, vo);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
        }
    }

    /**
     * Builds one CouponListFragment per title; with the two titles from initViews, getCount
     * returns 2.
     */
    class CouponPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private List<String> titles;
        private ProductCouponVo couponVo;

        public CouponPagerAdapter(FragmentManager fm, List<String> titleList, ProductCouponVo couponVo) {
            super(fm);
            titles = titleList;
            this.couponVo = couponVo;
        }

        @Override
        public int getCount() {
            return titles != null ? titles.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the regular coupon list with flag false; every other position gets
            // the return coupon list with flag true.
            if (position == 0) {
                return CouponListFragment.newInstance(couponVo.getCoupon(), false);
            }
            return CouponListFragment.newInstance(couponVo.getReturncoupon(), true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(String text, int count);
    }
}
