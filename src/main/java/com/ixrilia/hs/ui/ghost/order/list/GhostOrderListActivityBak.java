/*
 * Shows a screen with two tabs of order lists, seller and buyer, above a withdraw summary panel.
 * initView connects the pager to its tab strip, registers the activity with EventBus, and starts
 * the panel hidden with zero amounts. Each OrderPriceEvent then shows or hides the panel and fills
 * in the totals on the main thread. Tapping the description icon opens an instruction dialog. The
 * EventBus registration in initView must be matched by the unregister in onDestroy.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.InstructionDialog;
import com.ixrilia.hs.ui.ghost.order.list.fragment.GhostOrderListFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GhostOrderListActivityBak extends BaseActivity implements ScreenAutoTracker {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private TextView mTotalPriceTv, withdrawPriceTv;
    private TextView withdrawTv;
    private FontHelper typefaceHelper;
    private ImageView withdrawDescriptionIv;
    private View spaceView, withdrawLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ghost_order_list;
    }

    @Override
    public void initView() {
        // Registering here lets OrderPriceEvent posts reach onEventMainThread. onDestroy removes
        // the registration.
        EventBus.getDefault().register(this);
        setTitle(R.string.exchange);
        spaceView = findViewById(R.id.space);
        withdrawLayout = findViewById(R.id.withdraw_layout);
        ViewStyler viewStyler = new ViewStyler();
        viewStyler.setRoundBackground(this, withdrawLayout, R.color.color_202123, 6);
        mTotalPriceTv = (TextView) findViewById(R.id.tv_total_price);
        withdrawPriceTv = (TextView) findViewById(R.id.tv_withdraw_price);
        withdrawTv = (TextView) findViewById(R.id.tv_withdraw);
        withdrawDescriptionIv = (ImageView) findViewById(R.id.iv_withdraw_description);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_slid_tab);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Gives the pager two pages, seller then buyer, each a GhostOrderListFragment built by the
        // adapter below.
        mViewPager.setAdapter(new GhostOrderPagerAdapter(getSupportFragmentManager()));
        pagerSlidingTabStrip.setViewPager(mViewPager);
        withdrawDescriptionIv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        typefaceHelper = new FontHelper(this);
        mTotalPriceTv.setTypeface(typefaceHelper.getBoldTypeface());
        // The panel stays hidden until a WithdrawInfoEvent with a non-zero amount shows it and
        // replaces these amounts.
        withdrawLayout.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
        // Both amounts read as 0 until the first OrderPriceEvent with a non-zero value rewrites
        // them.
        mTotalPriceTv.setText(getString(R.string.dollars_space_format, 0));
        withdrawPriceTv.setText(getString(R.string.can_withdraw_balance_format, 0));
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Other ids, including the withdraw button, get no action here beyond what the superclass
        // does.
        if (v.getId() == R.id.iv_withdraw_description) {
            showWithdrawDescription();
        }
    }

    public void showWithdrawDescription() {
        InstructionDialog messageDialog = InstructionDialog.newInstance
                (getString(R.string.withdraw_description));
        // Width is two thirds of the display, multiplied before dividing so integer division loses
        // less. For example, 1080 px gives 720 px.
        messageDialog.setContentWidth(DensityUtil.getDisplayWidth() * 2 / 3);
        messageDialog.setScrollHeight(DensityUtil.dip2px(60.0F));
        messageDialog.setMessageTextColor(R.color.color_202123);
        messageDialog.setTitleTextColor(R.color.color_202123);
        messageDialog.setTitle(R.string.withdraw_regular);
        messageDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public String getScreenUrl() {
        // Both tracking hooks return null, so no screen URL or extra properties are supplied.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OrderPriceEvent event) {
        // The panel is hidden only when both the total and the withdrawable amount are zero. An
        // event with total 0 and withdrawable 5 still shows it and rewrites both texts.
        if(event.price.getAmount() == 0 && event.price.getG_drawing_amount() == 0) {
            withdrawLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        } else {
            withdrawLayout.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            mTotalPriceTv.setText(getString(R.string.dollars_space_format, event
                    .price.getAmount()));
            withdrawPriceTv.setText(getString(R.string.can_withdraw_balance_format, event
                    .price.getG_drawing_amount()));
        }
    }

    /**
     * It is a non-static inner class, so getPageTitle can call the activity's getString.
     */
    public class GhostOrderPagerAdapter extends FragmentPagerAdapter {
        // tab标题
        private int[] titleResIds = new int[]{R.string.my_seller, R.string.my_buyer};

        public GhostOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are shifted by one: the seller tab at position 0 passes 1 and the buyer
            // tab passes 2, with the flag true for both.
            return GhostOrderListFragment.newInstance(position + 1, true);
        }

        @Override
        public int getCount() {
            // The page count follows the title array. Adding a tab means adding its title here and
            // handling its position in getItem.
            return titleResIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }
    }

}
