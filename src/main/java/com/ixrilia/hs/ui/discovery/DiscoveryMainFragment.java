/*
 * Shows a tabbed pager of discovery pages plus a login prompt with a close button, and switches to
 * the second tab when a ShowOrderEvent is posted on EventBus. The view is built and the fragment
 * registered as a subscriber in initView, and it is unregistered in onDestroyView.
 */
package com.ixrilia.hs.ui.discovery;

import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.show_order.seller.ShowOrderEvent;
import com.ixrilia.hs.util.Navigator;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

public class DiscoveryMainFragment extends BaseFragment {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager mViewPager;
    private DiscoveryPagerAdapter pagerAdapter;
    private View loginView;
    private View closeView;
    /**
     * Set only by the close button and never reset, so after a dismissal the prompt stays hidden
     * for this fragment instance, even while logged out.
     */
    private boolean closedByUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    public void initView(View rootView) {
        // Paired with the unregister in onDestroyView so that each view creation leaves one
        // registration.
        EventBus.getDefault().register(this);
        loginView = rootView.findViewById(R.id.tv_login);
        closeView = rootView.findViewById(R.id.iv_close);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        loginView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        pagerAdapter = new DiscoveryPagerAdapter(getContext(), getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mViewPager);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);

        switch (v.getId()) {
            case R.id.iv_close:
                closedByUser = true;
                setButtonsVisibility(View.GONE);
                break;
            case R.id.tv_login:
                Navigator.toLogin(getContext());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //已经登录
        if (Navigator.isLogin()) {
            setButtonsVisibility(View.GONE);
        } else {
            if (!closedByUser) {
                setButtonsVisibility(View.VISIBLE);
            }
        }
    }

    private void setButtonsVisibility(int visibility) {
        loginView.setVisibility(visibility);
        closeView.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ShowOrderEvent event) {
        Log.i("jiao", "DiscoverMainFragment onEventMainThread ");
        // Index 1 is the pager's second page.
        if (mViewPager != null)
            mViewPager.setCurrentItem(1);
    }

}
