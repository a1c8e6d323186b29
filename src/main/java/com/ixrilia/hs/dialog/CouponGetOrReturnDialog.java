/*
 * Bottom sheet showing two tabs of coupons built from one ProductCouponVo passed through the
 * arguments, each tab a GetOrReturnCouponFragment. The dialog is registered on the default
 * EventBus between onCreateView and onDestroyView. When a CouponSelectEvent arrives, it stores the
 * code and price, passes them to the registered listener once and dismisses itself. If no listener
 * is set before a coupon is picked, the selection is only stored.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.ui.order.buyer.commit.CouponSelectEvent;
import com.ixrilia.hs.ui.product.coupon.GetOrReturnCouponFragment;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：领取/返现优惠券
 */
public class CouponGetOrReturnDialog extends BaseDialog implements View.OnClickListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager mViewPager;
    private TextView instructionsTv;

    private CouponPagerAdapter pagerAdapter;


    private OnCouponSelectedListener selectListener;

    /**
     * Last selection taken from a CouponSelectEvent; stays null and 0 until one arrives.
     */
    private String couponCode;
    private int selectedCouponPrice;

    /**
     * The vo is carried in the arguments under "data", so the FragmentManager restores it when the
     * fragment is recreated; onViewCreated reads it back.
     */
    public static CouponGetOrReturnDialog newInstance(ProductCouponVo vo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", vo);
        CouponGetOrReturnDialog dialog = new CouponGetOrReturnDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width and three quarters of the display height, anchored to the bottom; for
        // example, a 1920 px display gives a 1440 px tall dialog.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.getDisplayHeight() * 3 / 4);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Registered here and unregistered in onDestroyView, so each created view is paired with
        // exactly one unregister.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.dialog_coupon, container, false);
    }

    @Override
    public void unregister() {
        // Only the listener is dropped here; EventBus unregistration happens in onDestroyView.
        selectListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instructionsTv = (TextView) view.findViewById(R.id.tv_instructions);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        instructionsTv.setOnClickListener(this);
        // The instructions view starts hidden, so its click case runs only if something makes it
        // visible.
        instructionsTv.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>(2);
        titles.add(getString(R.string.get_coupon));
        titles.add(getString(R.string.give_coupon));
        Bundle bundle = getArguments();
        // Without arguments no adapter is set, which leaves the pager and the tabs empty.
        if (bundle != null) {
            ProductCouponVo vo = bundle.getParcelable("data");
            // Using the child fragment manager keeps the page fragments owned by this dialog.
            pagerAdapter = new CouponPagerAdapter(getChildFragmentManager(), titles, vo);
            mViewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(mViewPager);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_instructions:
                InstructionsDialog dialog = InstructionsDialog.newInstance(getString(R.string.coupon_description));
                dialog.show(getChildFragmentManager(), "");
                break;

            case R.id.tv_finish:
                if (selectListener != null) {
                    selectListener.onCouponSelected(couponCode, selectedCouponPrice);
                }
                dismiss();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each CouponSelectEvent posted while the dialog is
     * registered. The listener is nulled after one call, so a later event or the finish case
     * cannot report a second selection.
     */
    public void onEventMainThread(CouponSelectEvent event) {
        couponCode = event.couponCode;
        selectedCouponPrice = event.couponPrice;
        if (selectListener != null) {
            selectListener.onCouponSelected(couponCode, selectedCouponPrice);
        }
        selectListener = null;
        dismiss();
    }

    public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Position 0 builds its page from getCoupon with false, and every other position uses
     * getReturncoupon with true; with the two titles supplied, that gives one tab of each.
     */
    class CouponPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles;
        private ProductCouponVo couponVo;

        public CouponPagerAdapter(FragmentManager fm, List<String> titles, ProductCouponVo vo) {
            super(fm);
            this.titles = titles;
            couponVo = vo;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return GetOrReturnCouponFragment.newInstance(couponVo.getCoupon(),
                        false);
            } else {
                return GetOrReturnCouponFragment.newInstance(couponVo.getReturncoupon(),
                        true);
            }
        }

        @Override
        public int getCount() {
            // The page count follows the titles list, and is 0 when the list is null.
            return titles != null ? titles.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(String couponCode, int couponPrice);
    }
}
