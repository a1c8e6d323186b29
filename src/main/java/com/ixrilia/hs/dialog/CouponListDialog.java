/*
 * Shows a bottom sheet three quarters of the screen tall, with two tabs of coupon lists built from
 * a CouponListModel, and reports the chosen coupon id and price to an OnCouponSelectListener.
 * newInstance packs the model, current id and price into arguments, and onViewCreated reads them
 * back to build a CouponPagerAdapter of CouponListFragment pages. A selection arrives either as a
 * TextCountPair event on the EventBus, which reports and dismisses at once, or through the finish
 * button, which reports the id and price held at that moment.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.coupon.CouponListFragment;
import com.ixrilia.hs.ui.order.buyer.commit.TextCountPair;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CouponListDialog extends BaseDialogFragment implements View.OnClickListener {

    private View finishView;
    private TextView instructionsText;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private CouponPagerAdapter adapter;
    private OnCouponSelectListener listener;

    /**
     * Start as the values passed to newInstance and are replaced by each TextCountPair event; the
     * finish button reports whatever they hold.
     */
    private String couponId;
    private int price;

    public interface OnCouponSelectListener {
        void onCouponSelected(String couponId, int price);
    }

    /**
     * onViewCreated expects a model under "data", because it reads the model's coupon list without
     * checking for null.
     */
    public static CouponListDialog newInstance(CouponListModel model, String id, int price) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", model);
        bundle.putString("id", id);
        bundle.putInt("price", price);
        CouponListDialog frag = new CouponListDialog();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Empties the titles list that the adapter shares with onViewCreated, so the adapter then
     * reports zero pages. It also undoes the EventBus registration made in onCreateView.
     */
    @Override public void clearReferences() {
        if (adapter != null) {
            adapter.clearTitles();
            adapter = null;
        }
        releaseViews(instructionsText, finishView);
        EventBus.getDefault().unregister(this);
        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Finish reports the current id and price, then dismisses. Instructions opens an
        // InstructionDialog through the child fragment manager, so that dialog belongs to this
        // one.
        switch (v.getId()) {
            case R.id.tv_finish:
                if (listener != null) {
                    listener.onCouponSelected(couponId, price);
                }
                dismiss();
                break;
            case R.id.tv_instructions:
                InstructionDialog dialog = InstructionDialog.newInstance(getString(R.string.coupon_description));
                dialog.show(getChildFragmentManager(), "");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Override public
    @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With no decor padding the sheet spans the full width; its height is three quarters of
        // the screen, e.g. 1920 * 3 / 4 = 1440 px, and it is anchored at the bottom.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight() * 3 / 4);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.dialog_coupon, container, false);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. The event's
     * text becomes the coupon id and its count the price. Nulling the listener before dismiss
     * means this instance reports nothing further.
     */
    public void onEventMainThread(TextCountPair event) {
        couponId = event.text;
        price = event.count;
        if (listener != null) {
            listener.onCouponSelected(couponId, price);
        }
        listener = null;
        dismiss();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.finishView = view.findViewById(R.id.tv_finish);
        instructionsText = (TextView) view.findViewById(R.id.tv_instructions);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        instructionsText.setOnClickListener(this);
        finishView.setOnClickListener(this);
        List<String> titles = new ArrayList<>(2);
        titles.add(getString(R.string.user_coupon));
        titles.add(getString(R.string.no_user_coupon));
        Bundle bundle = getArguments();
        if (bundle != null) {
            CouponListModel model = bundle.getParcelable("data");
            couponId = bundle.getString("id");
            price = bundle.getInt("price");
            // With, say, 3 usable coupons, the first tab title becomes the count format filled
            // with "3"; a null or empty list keeps the plain title.
            if (model.getUseCoupon() != null && model.getUseCoupon().size() > 0) {
                titles.remove(0);
                titles.add(0, getString(R.string.user_coupon_number_format, String.valueOf(model.getUseCoupon().size())));
            }
            // The adapter keeps this same titles list, which is what clearTitles later empties.
            adapter = new CouponPagerAdapter(getChildFragmentManager(), titles, model, couponId);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
        }
    }

    /**
     * The page count follows the titles list: two while the dialog is open, zero after
     * clearTitles.
     */
    class CouponPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private CouponListModel model;
        private String couponId;

        public CouponPagerAdapter(FragmentManager fm, List<String> titles, CouponListModel model, String couponId) {
            super(fm);
            this.titles = titles;
            this.model = model;
            this.couponId = couponId;
        }

        public List<CouponListModel.UseCouponBean> getUseCoupons() {
            return model.getUseCoupon();
        }

        @Override public int getCount() {
            return titles != null ? titles.size() : 0;
        }

        public void clearTitles() {
            if (titles != null) {
                titles.clear();
            }
        }

        /**
         * Every page gets the same model and selected id; only the position tells the fragment
         * which tab it serves.
         */
        @Override public Fragment getItem(int position) {
            return CouponListFragment.newInstance(model, position, this.couponId);
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }
}
