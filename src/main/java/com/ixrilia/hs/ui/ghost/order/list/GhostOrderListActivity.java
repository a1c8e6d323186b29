/*
 * Hosts two order list tabs in a ViewPager under a collapsible app bar holding a balance header,
 * all inside a pull-to-refresh layout. It talks to other components through the default EventBus:
 * an OrderPriceEvent updates the header and the hasBalance flag, a refresh gesture posts a
 * ListResetEvent, and an incoming ListResetEvent with reset set stops the refresh spinner.
 * hasBalance also decides whether the app bar can be dragged, and the bar's scroll offset decides
 * whether refresh is enabled. Registration happens in initView and is undone in onDestroy.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.common.ui.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.InstructionDialog;
import com.ixrilia.hs.ui.ghost.order.list.fragment.GhostOrderListFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

public class GhostOrderListActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    private View spaceView;
    private View withdrawLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private TextView totalPriceView;
    private TextView withdrawPriceView;
    private TextView withdrawView;
    private ImageView withdrawDescIcon;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Written by the OrderPriceEvent handler and read by the drag callback, so the app bar cannot
     * be dragged while the balance header is hidden.
     */
    private boolean hasBalance;
    private FontHelper typefaceHelper;
    private View withdrawContentLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ghost_order_list;
    }


    // The balance header is only shown while there is an amount to display
    public void onEventMainThread(OrderPriceEvent orderPriceEvent) {
        if (orderPriceEvent.price.getAmount() == 0 &&
                orderPriceEvent.price.getG_drawing_amount() == 0) {
            withdrawLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            hasBalance = false;
        } else {
            hasBalance = true;
            withdrawLayout.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            totalPriceView.setText(getString(R.string.dollars_space_format,
                    orderPriceEvent.price.getAmount()));
            withdrawPriceView.setText(getString(R.string.can_withdraw_balance_format,
                    orderPriceEvent.price.getG_drawing_amount()));
        }
    }


    /**
     * Stops the spinner only when reset is true; the event posted by this activity's own refresh
     * listener carries false and is ignored here.
     */
    public void onEventMainThread(ListResetEvent listResetEvent) {
        if (listResetEvent.reset) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                swipeRefreshLayout.setEnabled(false);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * Casts the app bar's layout params to CoordinatorLayout params and its behavior to
     * AppBarLayout.Behavior, so the bar must sit directly in a CoordinatorLayout with that
     * behavior set; the callback reads hasBalance each time a drag is checked.
     */
    public void initAppBarBehavior() {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout
                .LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        behavior.setDragCallback(
                new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return hasBalance;
                    }
                });
    }

    public void initRefresh() {
        // A pull posts a ListResetEvent with 0 and false; the spinner keeps running until some
        // subscriber posts one with reset true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new ListResetEvent(0,
                        false));
            }
        });
    }

    public void showWithdrawDescription() {
        InstructionDialog dialog = InstructionDialog.newInstance(getString(R.string
                .withdraw_description));
        // Width is two thirds of the screen width in pixels, so 1080 gives 720; the scroll height
        // converts 60dp to pixels.
        dialog.setContentWidth(DensityUtil.getScreenWidth() * 2 / 3);
        dialog.setScrollHeight(DensityUtil.dp2px(60.0F));
        dialog.setMessageTextColor(R.color.color_202123);
        dialog.setFinishTextColor(R.color.color_202123);
        dialog.setTitle(R.string.withdraw_regular);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Both ids are wired to this activity in initView; the withdraw button only shows a toast.
        switch (v.getId()) {
            case R.id.iv_withdraw_description:
                showWithdrawDescription();
                break;
            case R.id.tv_withdraw:
                ToastUtil.show(R.string.coming_soon);
                break;
        }
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        setTitle(R.string.exchange);
        spaceView = findViewById(R.id.space);
        withdrawLayout = findViewById(R.id.withdraw_layout);
        withdrawContentLayout = findViewById(R.id.withdraw_content_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        withdrawPriceView = (TextView) findViewById(R.id.tv_withdraw_price);
        withdrawView = (TextView) findViewById(R.id.tv_withdraw);
        withdrawDescIcon = (ImageView) findViewById(R.id.iv_withdraw_description);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_slid_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        withdrawDescIcon.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        initAppBarBehavior();
        initRefresh();
        typefaceHelper = new FontHelper(this);
        totalPriceView.setTypeface(typefaceHelper.getBoldTypeface());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies one fragment per title; as a state adapter it builds pages through getItem and may
     * destroy and rebuild them as the user swipes.
     */
    public class OrderPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * GhostOrderList Page Title ResId
         */
        private int[] titleResIds = new int[]{
                R.string.my_seller,
                R.string.my_buyer};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleResIds.length;

        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 passes 1 and true, position 1 passes 2 and false, in the same order as
            // the seller and buyer titles.
            return GhostOrderListFragment.newInstance(position + 1, (position == 0));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }
    }


}
