/*
 * Home screen: a tabbed ViewPager of channel pages under a top bar with search and lottery
 * controls. initSubViews wires the views and asks UserFollowModel for the channel data, and the
 * pager and tabs are built only when showChannelContent receives it. Each onResume fetches switch
 * flags that choose which top-bar controls are visible and may open the partner guide, then logs a
 * page view for the current tab. ScrollEvent posts fade and hide the top bar as the content
 * scrolls.
 */
package com.ixrilia.hs.ui.homepager;

import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.guide.PartnerGuideActivity;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponHelper;
import com.ixrilia.hs.ui.homepager.recommend.UserFollowModel;
import com.ixrilia.hs.ui.homepager.recommend.UserFollowPresenter;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.UserUtil;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

public class HomePagerFragment extends BaseFragment implements UserFollowPresenter.UserFollowView {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private ViewPager mViewPager;

    private LinearLayout topChannelLayout;
    private TextView searchText;
    private ImageView searchIcon;
    private TextView lotteryButton;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home_pager;
    }

    @Override
    public void initSubViews(View view) {
        // This registration lets onEventMainThread receive ScrollEvent posts, and it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        lotteryButton = (TextView) view.findViewById(R.id.tv_lottery);
        searchText = (TextView) view.findViewById(R.id.tv_search);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        topChannelLayout = (LinearLayout) view.findViewById(R.id.top_channel_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.debug("position:" + position);
                // Tab index 2 needs a logged-in user, so selecting it while logged out starts the
                // login flow.
                if (position == 2 && !LoginUtil.isLogin()) {
                    LoginUtil.startLogin(mActivity);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        lotteryButton.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        // The pager has no adapter until showChannelContent receives this response.
        new UserFollowModel(this).loadPage(1, 1, null);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        int topChannelHeight = ScreenUtil.dip2px(40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topChannelLayout.getLayoutParams();
        // The bar height is the status bar height plus 40dp. For example, a 72px status bar plus
        // 40dp at density 3 (120px) gives 192px. HotChannelFragment uses the same sum for its top
        // margin, so the two must change together.
        params.height = statusBarHeight + topChannelHeight;
        topChannelLayout.setLayoutParams(params);
    }

    @Override
    public void loadPageData() {
    }


    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void showMoreItems(String content) {
    }

    @Override
    public void onFavorited(String id, long status) {
    }

    @Override
    public void onUnfavorited(String id, long status) {
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onLoadError(int responseCode, int errorCode, String errorMessage) {
    }

    @Override
    public void showChannelContent(String data) {
        // The response can arrive after the fragment has detached, and the child fragment manager
        // and the calls below need an attached activity.
        if (getActivity() == null) {
            return;
        }

        HomePagerAdapter adapter = new HomePagerAdapter(mActivity, getChildFragmentManager(), data);
        mViewPager.setAdapter(adapter);
        // This keeps three pages on each side of the current one alive instead of recreating them
        // on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        new NewPeopleCouponHelper().checkNewPeopleCoupon(getActivity());
        LoginUtil.refreshUserInfo(getActivity(), false);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ScrollEvent event) {
        // Only status values 1, 2 and 4 change the bar, and all other events are ignored.
        if (event.status == 1
                || event.status == 2
                || event.status == 4) {

            int topChanneHeight = topChannelLayout.getHeight();
            int alpha = 0;
            if (event.scrollY <= topChanneHeight) {
                // Alpha falls linearly from 255 at scrollY 0 to 0 at the bar's height. With a
                // height of 192, a scrollY of 96 gives 255 - 0.5 * 255 = 127. The bar is hidden
                // from two-thirds of its height onward, which is 192 * 2 / 3 = 128 in integer
                // math.
                alpha = (int) (255 - ((event.scrollY * 1.0f / topChannelLayout.getHeight()) * 255));
                if (event.scrollY >= topChanneHeight * 2 / 3) {
                    topChannelLayout.setVisibility(View.GONE);
                } else {
                    topChannelLayout.setVisibility(View.VISIBLE);
                }
            } else {
                alpha = 0;
                topChannelLayout.setVisibility(View.GONE);
            }

            topChannelLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Switch flags are re-read on every resume, so server changes take effect when the user
        // returns to this screen.
        requestSwitchStatus();
        if (mViewPager != null) {
            // Only tab indexes 0 to 3 log a page view. The null check covers a resume before
            // initSubViews has run.
            if (mViewPager.getCurrentItem() == 0) {
                AnalyticsUtil.trackPageView(getString(R.string.recommend_page), getClass().getCanonicalName());
            } else if (mViewPager.getCurrentItem() == 1) {
                AnalyticsUtil.trackPageView(getString(R.string.page_hot_fragment), getClass().getCanonicalName());
            } else if (mViewPager.getCurrentItem() == 2) {
                AnalyticsUtil.trackPageView(getString(R.string.page_follow_hen_people_fragment), getClass().getCanonicalName());
            } else if (mViewPager.getCurrentItem() == 3) {
                AnalyticsUtil.trackPageView(getString(R.string.page_special_sale), getClass().getCanonicalName());
            }

        }
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.tv_lottery:
                // The tap is counted before the login check, so taps by logged-out users are
                // recorded too.
                AnalyticsUtil.onEvent(mActivity.getString(R.string.page_index), mActivity.getString(R.string.lottery));
                if (!LoginUtil.checkLogin(getActivity())) {
                    return;
                }
                requestLottery();
              break;
            case R.id.tv_search:
            case R.id.iv_search:
                Intent intent = new Intent(mActivity, HomePagerSearchActivity.class);
                startActivity(intent);
                AnalyticsUtil.onEvent(getString(R.string.page_index), (getString(R.string.button_search)));
                break;
        }
    }



    public void requestSwitchStatus() {
        // This Action0 is empty, so no loading dialog appears for this background check; in
        // requestLottery the same slot shows one.
        ApiClient.getInstance().getSwitchStatus(new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback is raw, so the data is cast, and any other type throws
                // ClassCastException.
                handleSwitchStatus((SwitchOpenModel) data);
            }

            @Override
            public void onError(int responseCode, int errorCode, String errorMessage) {

            }

            public void handleSwitchStatus(SwitchOpenModel model) {
                if(getActivity() == null || model == null){
                    return;
                }
                // A lottery switch of 1 shows the lottery button and the search text and hides the
                // search icon. Any other value shows only the icon.
                if(model.getLotterySwitch() == 1){
                    lotteryButton.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                }else{
                    lotteryButton.setVisibility(View.GONE);
                    searchText.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                }

                Log.i("rowan", " partnerSwitch " + UserUtil.getPartnerSwitch());

                // The guide opens only when the server sends 1 and the stored value differs. If
                // the stored value is 0 and the server sends 1, the guide opens and 1 is stored,
                // and later resumes skip it. Both branches store the server value, so a later
                // switch back to 0 and then to 1 opens the guide again.
                if (model.getPartnerSwitch() == 1 && model.getPartnerSwitch() != UserUtil.getPartnerSwitch()) {
                    Log.i("rowan", "partnerSwitch " + UserUtil.getPartnerSwitch() + " request data " + model.getPartnerSwitch());
                    UserUtil.setPartnerSwitch(model.getPartnerSwitch());
                    Intent intent = new Intent(getActivity(), PartnerGuideActivity.class);
                    startActivity(intent);
                } else {
                    UserUtil.setPartnerSwitch(model.getPartnerSwitch());
                }

            }
        });
    }


    public void requestLottery() {


        // The dialog shown here is closed by both the success and error callbacks.
        ApiClient.getInstance().requestLottery(new Action0() {
            @Override
            public void call() {
                showLoadingDialogSafely();
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismiss();
                LoginUtil.showLotteryResult(getActivity(),null);
            }

            @Override
            public void onError(int responseCode, int errorCode, String errorMessage) {
                dismiss();
            }
        });
    }

}
