/*
 * Hosts the community discovery screen. It combines a four-tab pager built by
 * DiscoveryPagerAdapter, an add button that leads through login and permission checks to video
 * recording, a login tip, and a notification badge with red dots above the first two tabs. It
 * registers with EventBus in initViews and unregisters in onDestroy. In between, it reacts on the
 * main thread to page jumps, add-button, tip, login and network events. Login and network events
 * are forwarded to the first FindFragment among its child fragments. Video playback is released
 * whenever the fragment is hidden or no longer visible to the user.
 */
package com.ixrilia.hs.ui.discovery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.NetStateEvent;
import com.ixrilia.hs.net.NetWorkReceiver;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.discovery.find.FindFragment;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.home.HomeActivity;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.notice.zan.ZanMineListActivity;
import com.ixrilia.hs.ui.show_order.seller.ListOptions;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Action0;

/**
 * The annotation turns off the analytics SDK's automatic page-view tracking for this screen;
 * onPageSelected records page views itself.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class DiscoveryFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener, PagerSlidingTabStrip.OnTabClickInterceptListener {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private DiscoveryPagerAdapter pagerAdapter;
    private ImageView addButton;
    private View loginView, closeView, tabPointTip, discoverNotifyView,myDynamicTipView;
    private PermissionUtils permissionHelper;
    /**
     * tipClosed is set when the close icon is tapped, and keeps onResume from showing the login
     * tip again for the life of this fragment instance.
     */
    private boolean pendingRefresh, tipClosed;
    private TextView notifyTipText;
    private int currentTab;

    private int[] tabIds = {R.id.friends, R.id.my_entanglement,R.id.discover, R.id.stroll};

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    public boolean shouldDelayInit() {
        return false;
    }

    /**
     * Shows or hides the login tip and its close icon together. Before initViews has found the
     * views, it does nothing.
     */
    private void setTipVisibility(int visibility) {
        if (loginView != null) {
            loginView.setVisibility(visibility);
            closeView.setVisibility(visibility);
        }
    }

    @Override
    public void initViews(View view) {
        // Registration happens before the views are looked up, and the matching unregister runs in
        // onDestroy. Events can therefore arrive while views are missing, so the handlers that
        // touch views check them for null.
        EventBus.getDefault().register(this);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        loginView = view.findViewById(R.id.tv_login);
        closeView = view.findViewById(R.id.iv_close);
        discoverNotifyView = view.findViewById(R.id.iv_discover_notification);
        tabPointTip = view.findViewById(R.id.tv_tab_point_tip);
        myDynamicTipView=view.findViewById(R.id.tv_tab_my_dynamic_point_tip);
        notifyTipText = (TextView) view.findViewById(R.id.tv_notification_tip);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        addButton.setOnClickListener(this);
        loginView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        discoverNotifyView.setOnClickListener(this);
        // The add button gets a touch listener as well as a click listener. onTouch only tints the
        // button, then returns the base class result.
        addButton.setOnTouchListener(this);
        // Pages are created with the child fragment manager, which is where the login and network
        // handlers later look for FindFragment.
        pagerAdapter = new DiscoveryPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        tabs.setOnTabClickInterceptListener(this);
        // Opens on page 2, the FindFragment page, rather than on the first tab.
        viewPager.setCurrentItem(2);
        // 标签布局完成后，把红点提示移到前两个标签的右上角
        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the dot placement runs once, after the
                // first layout, when tab sizes are known.
                tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout layout = (LinearLayout) tabs.getChildAt(0);
                if (layout.getChildCount() > 0) {
                    View tab = layout.getChildAt(0);
                    View secondTab =  layout.getChildAt(1);
                    Rect rect = new Rect();
                    tab.getLocalVisibleRect(rect);
                    // Example: a visible rect right edge of 200 px and a right padding of 20 px
                    // place the dot at 200 - 10 = 190 px. The halving is integer division.
                    tabPointTip.setTranslationX(rect.right - tab.getPaddingRight() / 2);
                    // Sums the widths of the first two tabs, which gives the second tab's right
                    // edge when the first tab starts at 0. Example: 200 + 240 = 440, minus half of
                    // a 20 px padding, gives 430 px.
                    int tabX=tab.getWidth()+secondTab.getWidth();
                    myDynamicTipView.setTranslationX(tabX-secondTab.getPaddingRight()/2);
                }

            }
        });
    }

    /**
     * Reads the shared static zanCount and two stored counts. Example: 150 uses the "more" bubble
     * and still shows "150"; 5 uses the left bubble and shows "5"; 0 or less hides the badge.
     */
    public void refreshNotifyBadge() {
        if (MainTabActivity.zanCount > 0) {
            notifyTipText.setVisibility(View.VISIBLE);
            if (MainTabActivity.zanCount > 99) {
                notifyTipText.setBackgroundResource(R.drawable.ic_news_bubble_more);
            } else {
                notifyTipText.setBackgroundResource(R.drawable.ic_news_bubble_left);
            }
            notifyTipText.setText(String.valueOf(MainTabActivity.zanCount));
        } else {
            notifyTipText.setVisibility(View.GONE);
        }
        // The first-tab dot follows the stored follow-dynamic count and the second-tab dot follows
        // the stored own-follow count. Any positive count shows the dot.
        tabPointTip.setVisibility(PreferenceHelper.getFollowDynamicCount() > 0 ? View.VISIBLE : View.GONE);
        myDynamicTipView.setVisibility(PreferenceHelper.getMyFollowDynamicCount()>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onTabClick(int position) {
        // Tab 3 is never shown as a page, because the adapter gives it a blank Fragment and a
        // click opens HomeActivity instead. Every other position is switched to here.
        if (position == 3) {
            navigateTo(HomeActivity.class);
        } else {
            viewPager.setCurrentItem(position);
        }
    }


    /**
     * Sends the ids handed back by the notice list screen through ShopApi.readNotices. This
     * fragment's own TipEvent handler ignores REFRESH_ALL_TIP_TYPE, so its badge changes only when
     * a DYNAMIC_TIP_TYPE event arrives.
     */
    public void markNoticesRead(List<Integer> idList) {
        // Errors are ignored. Success posts TipEvent(REFRESH_ALL_TIP_TYPE, 0) so other listeners can update.
        ShopApi.getInstance().readNotices(2, idList, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {

            @Override
            public void onSuccess(String returnData) {
                EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
            }

            @Override
            public void onApiError(int apiCode, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.iv_add:
                // When requireLogin reports no login, nothing else runs: no analytics event and no
                // permission request.
                if (!IntentLauncher.requireLogin(getContext())) {
                    return;
                }
                AnalyticsUtil.trackEvent(getString(R.string.mkt_click_tab_channel));
                AnalyticsUtil.trackButtonClick(getString(R.string.page_community_discovery), getString(R.string.button_publish_dynamic));
                // A new helper is made on each tap and kept in the field.
                // onRequestPermissionsResult uses this same instance to show the denial dialog.
                permissionHelper = new PermissionUtils();
                // If the permissions are already granted, the recorder opens at once. Otherwise
                // the answer arrives in onRequestPermissionsResult under request code 1.
                if (permissionHelper.checkAndRequestPermissionsForFragment(this, 1)) {
                    IntentLauncher.openRecordVideo(getContext(), null, 1);
                }
                break;
            case R.id.iv_close:
                // Kept only in this instance's field, so a recreated fragment shows the tip again
                // when logged out.
                tipClosed = true;
                setTipVisibility(View.GONE);
                break;
            case R.id.iv_discover_notification:
                // Request code 1 is read back in onActivityResult. It is the same number as the
                // permission request, but the two arrive through different callbacks.
                startActivityForResult(new Intent(context, ZanMineListActivity.class), 1);
                break;
            case R.id.tv_login:
                // The login check runs only for its own effect; its result is ignored here.
                IntentLauncher.requireLogin(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 with a non-empty "id" list leads to a server call. A
        // cancel, missing data or an empty list does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<Integer> idList = data.getIntegerArrayListExtra("id");
                if (idList != null && idList.size() > 0) {
                    markNoticesRead(idList);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ListOptions options) {
        // options.limit is used as a page index; for example, limit 0 shows the first tab.
        // options.editable is kept in pendingRefresh.
        pendingRefresh = options.editable;
        if (viewPager != null) {
            viewPager.setCurrentItem(options.limit);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops all player instances when a fragment transaction hides this screen.
            // setUserVisibleHint covers the case where the pager moves it away.
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Saved playback progress is cleared on every page switch, before any tracking.
        cn.jzvd.JZUtils.clearSavedProgress(getContext(), "");
        // Page views are recorded for pages 2, 0 and 1. Page 3 records none, since tapping it
        // opens HomeActivity.
        if (position == 2) {
            AnalyticsUtil.trackPageView(getString(R.string.page_community_discovery), getClass().getCanonicalName());
        } else if (position == 0) {
            AnalyticsUtil.trackPageView(getString(R.string.page_community_followed), getClass().getCanonicalName());
        }else if(position==1){
            AnalyticsUtil.trackPageView(getString(R.string.page_my_community_followed), getClass().getCanonicalName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made from clickView.
        if (requestCode == 1) {
            LogUtil.log("devtag", "onRequestPermissionsResult grantResults length =" + grantResults.length);
            if (grantResults.length > 0) {
                LogUtil.log("devtag", "grantResults[0]=" + grantResults[0] + " grantResults[1]=" + grantResults[1]
                        + " grantResults[1]=" + grantResults[2]);
                // All three of the first results must be granted. Any denial shows a dialog
                // listing which of record-audio, camera and storage permissions are still denied.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    IntentLauncher.openRecordVideo(getContext(), null, 1);
                } else {
                    permissionHelper.showPermissionDialogForFragment(this, permissionHelper.getDeniedPermissionNames(getContext(),
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being logged in always hides the tip. When logged out, the tip is shown unless the user
        // closed it earlier.
        if (IntentLauncher.isLoggedIn()) {
            setTipVisibility(View.GONE);
        } else if (!tipClosed) {
            setTipVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_add) {
                    // Pressed feedback. Both ACTION_UP and ACTION_CANCEL clear the tint, so it
                    // does not stay when the gesture is cancelled.
                    addButton.setColorFilter(getResources().getColor(R.color.color_transparent_40));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.iv_add) {
                    addButton.clearColorFilter();
                }
                break;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Stops video playback when the pager marks this fragment as not visible.
            JZVideoPlayer.releaseAllVideos();
        }
    }

    public void onEventMainThread(AddButtonShowEvent event) {
        // Null-checked because the event can arrive before initViews has run.
        if (addButton != null) {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(TipEvent event) {
        // Only DYNAMIC_TIP_TYPE refreshes the badge and dots.
        if (event.tipType == TipEvent.DYNAMIC_TIP_TYPE) {
            refreshNotifyBadge();
        }
    }

    public void onEventMainThread(LoginStateEvent state) {
        // Events for a host that is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only a login triggers a refresh, and only the first FindFragment found gets
        // refresh(true). A logout does nothing here.
        if (state.isLogin) {
            List<Fragment> followFragmentList = getChildFragmentManager().getFragments();
            if (followFragmentList != null && followFragmentList.size() > 0) {
                for (Fragment page : followFragmentList) {
                    if (page instanceof FindFragment) {
                        ((FindFragment) page).refresh(true);
                        break;
                    }
                }
            }
        }
    }

    public void onEventMainThread(NetStateEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null host means the fragment is detached, so child fragments are not looked up.
        if (getHost() == null) {
            return;
        }
        List<Fragment> fragmentList = null;
        try {
            // getChildFragmentManager throws IllegalStateException when the fragment is not
            // attached. The exception is logged and the list stays null, so nothing else happens.
            fragmentList = getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment page : fragmentList) {
                if (page instanceof FindFragment) {
                    FindFragment fragment = (FindFragment) page;
                    // No network (TYPE_NONE) shows the no-network view. Any other state hides it and reloads.
                    if (event.state == NetWorkReceiver.TYPE_NONE) {
                        fragment.setNoNetworkViewVisibility(View.VISIBLE);
                    } else {
                        fragment.setNoNetworkViewVisibility(View.GONE);
                        fragment.reload();
                    }
                    break;
                }
            }
        }
    }


}
