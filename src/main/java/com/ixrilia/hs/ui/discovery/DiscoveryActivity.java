/*
 * Shows the discovery pages inside an activity, using the activity_discovery layout and
 * DiscoveryPagerAdapter, with this activity as the tab-click interceptor. Before the pager is set
 * up, initView may show a tip dialog governed by the flow-tip preference. Cancelling that dialog
 * closes the activity.
 */
package com.ixrilia.hs.ui.discovery;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.CheckMessageDialog;
import com.ixrilia.hs.ui.home.HomeActivity;
import com.ixrilia.hs.util.NetworkUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

public class DiscoveryActivity extends BaseActivity implements PagerSlidingTabStrip.OnTabClickInterceptListener {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private DiscoveryPagerAdapter pagerAdapter;


    //加载布局文件
    @Override
    public int getLayoutResId() {
        return R.layout.activity_discovery;
    }

    @Override
    public void initView() {
        int networkType = NetworkUtil.getNetworkType(this);
        // The dialog appears only for network types other than 0 and 10, and only while the stored
        // flow-tip switch is false.
        if (networkType != 0 && networkType != 10 && !PreferenceHelper.isFlowTipSwitch()) {
            final CheckMessageDialog dialog = new CheckMessageDialog();
            dialog.setMessage(getString(R.string.choice_message));
            dialog.setTitleBold(true);
            dialog.setLeftButtonText(getString(R.string.no_look));
            dialog.setRightButtonText(getString(R.string.continue_look));
            dialog.setTitle(getString(R.string.tip_title));
            // The switch is written only when the checkbox is ticked. Confirming without ticking
            // it shows the dialog again the next time the activity starts.
            dialog.setOkListener(() -> {
                if (dialog.isCheckBoxChecked()) {
                    PreferenceHelper.setFlowTipSwitch(dialog.isCheckBoxChecked());
                }
            });
            // Cancelling goes through exitActivity, which dismisses any loading dialog before
            // finishing.
            dialog.setCancelListener(this::exitActivity);
            dialog.show(getSupportFragmentManager(), "");
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerAdapter = new DiscoveryPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        tabs.setOnTabClickInterceptListener(this);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    private void exitActivity(){
        dismissLoadingDialog();
        finish();
    }


    @Override
    public void onTabClick(int position) {
        // Only position 2 is handled here, and it starts HomeActivity.
        if (position == 2) {
            this.startActivityByClass(HomeActivity.class,false);
        }
    }



}
