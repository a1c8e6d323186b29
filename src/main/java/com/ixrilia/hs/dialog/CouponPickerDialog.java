/*
 * Shows a bottom sheet, three quarters of the screen tall, with two tabs that each hold a
 * CouponPickerFragment for usable and unusable coupons. The current coupon id and price start from
 * the newInstance arguments and are replaced whenever an OrderCommitEvent arrives on the EventBus,
 * which the child pages are expected to post. The finish button passes the latest pair to the
 * CouponSelectListener and closes the dialog. The EventBus registration made in onCreateView is
 * undone in unregister, which also releases the pager's title list and clears the listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.coupon.CouponPickerFragment;
import com.ixrilia.hs.ui.order.buyer.commit.OrderCommitEvent;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表选择器
 */
public class CouponPickerDialog extends BaseDialog implements View.OnClickListener {
    private CouponSelectListener listener;
    private PagerSlidingTabStrip tabStrip;
    private CouponPagerAdapter pagerAdapter;
    private TextView instructionsView;
    private View finishButton;
    private ViewPager mViewPager;
    /**
     * Holds the current selection, updated by onEventMainThread, and is the value reported when
     * the user taps finish.
     */
    private String couponId;
    private int price;

    public static CouponPickerDialog newInstance(CouponListModel data, String couponId, int price) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putString("id", couponId);
        bundle.putInt("price", price);
        CouponPickerDialog fragment = new CouponPickerDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The sheet height is three quarters of the display height; 1920 px gives 1440 px.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.getDisplayHeight() * 3 / 4);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // This registration is paired with the unregister call in unregister(), so both methods
        // must keep running as a pair for each view.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.dialog_coupon, container, false);    // 请确保parent不为null, inflate会利用这个做宽度匹配
    }

    @Override
    public void unregister() {
        if (pagerAdapter != null) {
            // release() clears the titles list that backs getCount, so the pager then reports zero
            // pages.
            pagerAdapter.release();
            pagerAdapter = null;
        }
        releaseViews(instructionsView, finishButton);
        EventBus.getDefault().unregister(this);
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        finishButton = view.findViewById(R.id.tv_finish);
        instructionsView = (TextView) view.findViewById(R.id.tv_instructions);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        instructionsView.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // Title index 0 is the usable tab and index 1 the unusable tab; these indexes are the
        // positions passed to CouponPickerFragment.newInstance.
        List<String> titles = new ArrayList<>(2);
        titles.add(getString(R.string.user_coupon));
        titles.add(getString(R.string.no_user_coupon));
        Bundle arguments = getArguments();
        if (arguments != null) {
            CouponListModel data = arguments.getParcelable("data");
            couponId = arguments.getString("id");
            price = arguments.getInt("price");
            //当有可用优惠券的时候
            if (data.getUseCoupon() != null && data.getUseCoupon().size() > 0) {
                // The usable tab title is replaced with a count, for example 3 usable coupons
                // format with "3"; removing and inserting at 0 keeps the usable tab first.
                titles.remove(0);
                titles.add(0, getString(R.string.user_coupon_number_format, String.valueOf(data.getUseCoupon().size())));
            }
            pagerAdapter = new CouponPagerAdapter(getChildFragmentManager(), titles, data, couponId);
            mViewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(mViewPager);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_instructions:
                InstructionsDialog.newInstance(getString(R.string.coupon_description)).show(getChildFragmentManager(), "");
                break;
            case R.id.tv_finish:
                // Reports the id and price from the arguments unless an OrderCommitEvent has since
                // replaced them; the dialog closes even when no listener is set.
                if (listener != null) {
                    listener.onCouponSelected(couponId, price);
                }
                dismiss();
                break;
        }
    }

    /**
     * With this version of EventBus, the onEventMainThread name makes it a subscriber that runs on
     * the main thread, so the fields are updated on the UI thread.
     */
    public void onEventMainThread(OrderCommitEvent event) {
        couponId = event.couponId;
        price = event.price;
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    public interface CouponSelectListener {
        void onCouponSelected(String couponId, int price);
    }

    /**
     * getItem is called only when the pager needs a page, and each call builds a new fragment from
     * the same coupon list and the couponId captured in the constructor.
     */
    class CouponPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles;
        private CouponListModel couponList;
        /**
         * A snapshot of the id at construction; later OrderCommitEvent updates change only the
         * dialog's field, not this copy.
         */
        private String couponId;

        public CouponPagerAdapter(FragmentManager fm, List<String> titles, CouponListModel couponList, String couponId) {
            super(fm);
            this.titles = titles;
            this.couponList = couponList;
            this.couponId = couponId;
        }

        @Override
        public Fragment getItem(int position) {
            return CouponPickerFragment.newInstance(couponList, position, couponId);
        }

        @Override
        public int getCount() {
            return titles != null ? titles.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void release() {
            if (titles != null) {
                titles.clear();
            }
        }

        /**
         * Returns only the usable coupons of the model given to the constructor.
         */
        public List<CouponListModel.UseCouponBean> getData() {
            return couponList.getUseCoupon();
        }
    }
}
