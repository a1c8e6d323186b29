/*
 * Hosts the cart and arrival-notice tabs in a ViewPager and keeps the title bar's edit button and
 * a tip view in step with them. Each onResume asks the server whether arrival notices should be
 * flagged; if so, the tip shows on the first tab and the arrival fragment is marked to reload on
 * its next resume. Tab clicks go through selectTab, and the edit button toggles edit mode on the
 * cart fragment held by the pager adapter.
 */
package com.ixrilia.hs.ui.cart;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.cart.arrival.ArrivalPagerAdapter;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action0;

public class CartTabFragment extends BaseFragment2{
    private ArrivalPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View tipView;

    /**
     * Errors are ignored, leaving the tip as it was.
     */
    private void refreshTipVisibility() {
        ShopApi.getInstance().getArrivalNoticeStatus(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String model) {
                // The reply can arrive after the screen has closed, so views are touched only
                // while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JSONObject object = JSON.parseObject(model);
                    // A reply without isShowStatus leaves the tip and the refresh flag unchanged.
                    if (object.containsKey("isShowStatus")) {
                        int status = object.getInteger("isShowStatus");
                        if (status == 1) {
                            // Status 1 shows the tip only while the first tab is current.
                            if (viewPager.getCurrentItem() == 0) {
                                tipView.setVisibility(View.VISIBLE);
                            } else {
                                tipView.setVisibility(View.GONE);
                            }
                            pagerAdapter.getArrivalFragment().setNeedRefresh(true);
                        }else {
                            tipView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onApiError(int code, int subCode, String message) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopcart_tab_viewpage;
    }

    /**
     * show_back is read in initViews to decide whether the back button is visible.
     */
    public static CartTabFragment newInstance(boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("show_back",showBack);
        CartTabFragment fragment = new CartTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        Bundle bundle  = getArguments();
        boolean showBack = false;
        if (bundle != null){
            showBack = bundle.getBoolean("show_back");
        }
        setBackVisibility(showBack ? View.VISIBLE:View.GONE);
        setTitle(R.string.shopping_cart);
        setRightTextResource(R.string.edit);
        setRightVisibility(View.VISIBLE);
        tipView = view.findViewById(R.id.tv_tab_tip);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // Tab clicks are intercepted so selectTab can adjust the title bar before switching pages.
        tabStrip.setOnTabClickInterceptListener(integer -> {
            selectTab(integer);
        });
        pagerAdapter = new ArrivalPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);


    }

    /**
     * Position 1 is the arrival tab, where the edit button and tip are hidden; any other position
     * shows the edit button again.
     */
    private void selectTab(int position) {
        if (position == 1) {
            tipView.setVisibility(View.GONE);
            setRightVisibility(View.GONE);
        } else {
            setRightVisibility(View.VISIBLE);
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The cart fragment toggles first, then the label follows its new state: finish while
        // editing, edit otherwise.
        if (v.getId() == R.id.tv_right) {
            pagerAdapter.getCartFragment().onEditClick();
            if (pagerAdapter.getCartFragment().isEditMode()) {
                setRightTextResource(R.string.finish);
            } else {
                setRightTextResource(R.string.edit);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Rechecks the arrival status on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTipVisibility();
    }
}
