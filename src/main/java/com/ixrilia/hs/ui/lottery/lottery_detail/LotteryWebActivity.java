/*
 * Hosts a lottery web page in an HsWebViewFragment and bridges it to native code. The page reports
 * events through the LotteryView callbacks, and the activity answers with ShopApi requests, made
 * directly or through LotteryDetailPresenter. Results go back to the page by running
 * appCallbackFunction scripts. The LotteryInfoModel from showLotteryInfo is shared state, and
 * several handlers do nothing until it arrives. A completed share requests an extra ticket and
 * reports its code to the page, and EventBus delivers payment results between initView and
 * onDestroy.
 */
package com.ixrilia.hs.ui.lottery.lottery_detail;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.LotteryOpenDialog;
import com.ixrilia.hs.dialog.LotterySuccessDialog;
import com.ixrilia.hs.dialog.WeixinShareDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.lottery.LotteryInfoModel;
import com.ixrilia.hs.ui.web.HsWebViewFragment;
import com.ixrilia.hs.ui.web.LotteryView;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.LotteryTabTitleView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

public class LotteryWebActivity extends BaseActivity
        implements HsWebViewFragment.TitleListener,
        LotteryView,
        LotteryDetailContract.View2,
        LotterySuccessDialog.OnConfirmListener,
        LotteryTabTitleView.TabSelectListener {

    private HsWebViewFragment webFragment;
    private String pageUrl;
    private String pageTitle;
    private String lotteryId;
    private boolean showTitle;
    private ShareHelper shareHelper;
    /**
     * Set by showLotteryInfo; it stays null until the page first delivers lottery data.
     */
    private LotteryInfoModel lotteryInfo;
    private LotteryDetailPresenter lotteryPresenter;
    private LotteryTabTitleView tabTitleView;
    private boolean showTab;

    /**
     * 抽奖成功 -> 去分享
     */
    @Override
    public void onConfirm() {
        // The success dialog's confirm button leads here. It runs the same share flow as
        // onDrawCancel, using the lottery id, the user's encrypted code and the lottery image.
        if (lotteryInfo != null) {
            shareLotteryPage(lotteryInfo.getLottery().getLottery_id(),
                    lotteryInfo.getUser().getUser_encrypt(),
                    lotteryInfo.getLottery().getLottery_img());
        }

    }

    /***
     * 增加抽奖券数.
     */
    private void addLotteryTicket(String id) {
        // The start action shows the loading dialog, and both outcomes dismiss it. On success the
        // new code is passed to the page as a single-quoted string argument.
        ShopApi.getInstance()
                .addLotteryTicketAfterShare(id,
                        new Action0() {
                            @Override
                            public void call() {
                                showDefaultLoadingDialog();
                            }
                        },
                        new HttpSubscriber<LotteryCodeVo>() {
                            @Override
                            public void onApiError(int code, int subcode, String msg) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(LotteryCodeVo result) {
                                dismissLoadingDialog();
                                webFragment.runJavaScript("appCallbackFunction.lotteryAddTicketCount('" + result.getCode() + "')");

                            }
                        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tabTitleView = (LotteryTabTitleView) findViewById(R.id.root_tab_lottery_title);

        // Tab 1 is preselected because showLotteryInfo only reveals the tab bar while index 1 is
        // selected.
        tabTitleView.setSelectIndex(1);
        tabTitleView.setSelectTabLisenter(this);

        showTitle = getIntent().getBooleanExtra("is_show_title", false);
        showTab = getIntent().getBooleanExtra("is_show_tab", false);
        lotteryId = getIntent().getStringExtra("id");
        boolean isFromLottery = getIntent().getBooleanExtra("is_from_lottery", false);

        String url;
        // A launch marked as coming from the lottery uses the URL given in the intent. Otherwise
        // the lottery page address gets the id appended; with an empty id, the id value in the
        // query stays blank.
        if (isFromLottery) {
            url = getIntent().getStringExtra("url");
            LogUtil.log("start3:" + url);
        } else {
            url = "https://www.shop.example/Portal/Lottery/lottery_act.html?id=";
            if (!TextUtils.isEmpty(lotteryId)) {
                url = "https://www.shop.example/Portal/Lottery/lottery_act.html?id=" + lotteryId;
            }
        }
        // The presenter is created here, after the fragment is set up, so page callbacks that use
        // it find it ready.
        webFragment = HsWebViewFragment.newLotteryInstance(url, false, 1, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, webFragment);
        transaction.commit();
        lotteryPresenter = new LotteryDetailPresenter(this);
    }

    @Override
    public void onTabSelected(int index) {
        // The loading dialog stays up until a handler that calls dismissLoadingDialog runs. The
        // index is passed to the page unquoted, as a number.
        showLoading();
        webFragment.runJavaScript("appCallbackFunction.changeLottery(" + index + ")");
        LogUtil.log("appCallbackFunction.changeLottery(" + index + ")");

    }

    @Override
    public void onLotteryEmpty() {
        if (lotteryInfo != null) {
            AnalyticsUtil.trackEvent(getString(R.string.page_lottery), getString(R.string.bt_lottery_free));
            // Asks for a free ticket with no share code; the drawn code arrives through
            // onLotteryCodeReceived.
            lotteryPresenter.getFreeTicket(lotteryInfo.getLottery().getLottery_id(), null);
        }
    }

    @Override
    public void showErrorMessage(int code, int subcode, String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void onDrawStart() {
        if (lotteryInfo == null) {
            return;
        }
        AnalyticsUtil.trackEvent(getString(R.string.page_lottery), getString(R.string.bt_lottery_buy));

        // Without a coupon code, the product page opens at once. With one, the coupon is claimed
        // first, and the product page opens whether the claim succeeds or fails.
        if (TextUtils.isEmpty(lotteryInfo.getLottery().getCoupon_code())) {
            IntentLauncher.openProductDetail(this, lotteryInfo.getLottery().getLottery_object_id());
            return;
        }

        ShopApi.getInstance().receiveCoupon(lotteryInfo.getLottery().getCoupon_code(),
                new Action0() {
                    @Override
                    public void call() {
                        showDefaultLoadingDialog();
                    }
                }, new HttpSubscriber<String>(false) {
                    @Override
                    public void onApiError(int code, int subcode, String msg) {
                        IntentLauncher.openProductDetail(LotteryWebActivity.this, lotteryInfo.getLottery().getLottery_object_id());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        IntentLauncher.openProductDetail(LotteryWebActivity.this, lotteryInfo.getLottery().getLottery_object_id());
                    }
                });
    }

    @Override
    public void onLotteryError() {

    }

    @Override
    public void onDrawFinish() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onDrawCancel() {
        // Runs the same share flow as onConfirm but is tracked as a request for more tickets.
        if (lotteryInfo != null) {
            AnalyticsUtil.trackEvent(getString(R.string.page_lottery), getString(R.string.bt_get_more_lottery_ticket));
            shareLotteryPage(lotteryInfo.getLottery().getLottery_id(),
                    lotteryInfo.getUser().getUser_encrypt(),
                    lotteryInfo.getLottery().getLottery_img());
        }
    }

    @Override
    public void onLotteryCodeReceived(LotteryCodeVo vo) {
        // The page is updated first. If notifications are enabled, the success dialog appears and
        // its confirm leads to onConfirm; otherwise a dialog with the join_lottery text is shown.
        webFragment.runJavaScript("appCallbackFunction.getLotteryCallback('" + vo.getCode() + "')");
        if (NotificationManagerCompat.from(AppApplication.getInstance()).areNotificationsEnabled()) {
            LotterySuccessDialog dialog = new LotterySuccessDialog();
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "");
        } else {
            LotteryOpenDialog dialog = LotteryOpenDialog.newInstance(getString(R.string.join_lottery));
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 分享抽奖.
     */
    public void shareLotteryPage(String id, String mUserCode, String imgUrl) {
        // The shared link carries the sharer's encrypted user code as share_code. The title reads
        // lotteryInfo directly, so lotteryInfo must be set even though the id and code are passed
        // in; both callers here check it first.
        final String url = "https://www.shop.example/Portal/Lottery/lottery_act.html?id="
                + id + "&share_code=" + mUserCode;
        final String title = String.format(getString(R.string.main_title), lotteryInfo.getLottery().getName());
        final String content = getString(R.string.sup_title);
        shareHelper = new ShareHelper(this,
                title,
                content,
                ImageLoader2.getInstance().imageUrl(imgUrl),
                url,
                null,
                null
        );
        // A completed share earns an extra ticket through addLotteryTicket.
        shareHelper.setShareCallback(new ShareHelper.ShareCallback() {

            @Override
            public void success() {
                if (lotteryInfo != null) {
                    addLotteryTicket(lotteryInfo.getLottery().getLottery_id());
                }
            }
        });
        WeixinShareDialog shareDialog = WeixinShareDialog.newInstance(getString(R.string.hs_lottering));
        shareDialog.setShareListener(new WeixinShareDialog.ShareListener() {
            @Override
            public void onShareSelected(int which) {
                // Choice 0 shares to a WeChat chat and choice 1 to Moments, each tracked with the
                // same title and link; other indices do nothing.
                if (which == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                    AnalyticsUtil.trackShare(getString(R.string.share_type_lottery_share),
                            null,
                            getString(R.string.wechat_type),
                            title,
                            url);
                } else if (which == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                    AnalyticsUtil.trackShare(getString(R.string.share_type_lottery_share),
                            null,
                            getString(R.string.wechat_friends_circle_type),
                            title,
                            url);
                }
            }
        });
        shareDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void clickView(View v) {
        if (v.getId() == R.id.iv_share) {
            // Opens a new instance of this screen for the next lottery. Without the
            // is_from_lottery extra, its initView builds the page URL from this id.
            Intent intent = new Intent(this, LotteryWebActivity.class);
            intent.putExtra("id", lotteryInfo.getLottery().getNext_lottery_id());
            startActivity(intent);
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void onNotifySettingsRequested() {
        webFragment.runJavaScript("appCallbackFunction.setLotteryNotifyCallback()");
        // The page is told the reminder is set, and the alert_push prompt appears only when app
        // notifications are disabled.
        if (!NotificationManagerCompat.from(AppApplication.getInstance()).areNotificationsEnabled()) {
            LotteryOpenDialog dialog = LotteryOpenDialog.newInstance(getString(R.string.alert_push));
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onTitleReceived(String title) {
        // The page's title is used only when the is_show_title extra was false or absent.
        if (!showTitle) {
            pageTitle = title;
            setTitle(title);
        }
    }

    @Override
    public void onLotteryRetry() {
        LogUtil.log("start:" + "1" + (lotteryInfo != null));
        // Sets a draw reminder for the current lottery; success comes back through
        // onNotifySettingsRequested.
        if (lotteryInfo != null) {
            AnalyticsUtil.trackEvent(getString(R.string.page_lottery), getString(R.string.bt_notice_set));
            lotteryPresenter.setLotteryNotice(lotteryInfo.getLottery().getLottery_id());
        }
    }

    @Override
    public void showLotteryInfo(final LotteryInfoModel info) {
        lotteryInfo = info;
        // The tab bar is revealed only while tab 1 is selected and is_lottery_active is 1. The
        // eggs and next tabs are hidden when their ids are empty, and nothing here shows them
        // again.
        if (tabTitleView.getSelectedIndex()==1 &&  info.getLottery().getIs_lottery_active() == 1) {
            tabTitleView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(info.getLottery().getEggs_lottery_id())) {
                tabTitleView.setEggsLotteryTabItemVisiable(false);
            }
            if (TextUtils.isEmpty(info.getLottery().getNext_lottery_id())) {
                tabTitleView.setNextLotteryTabItemVisiable(false);
            }
        }
        if(tabTitleView.getVisibility()==View.VISIBLE){
            // The background string must be a form Color.parseColor accepts, such as #RRGGBB. It
            // is applied on every call while the bar is visible, whichever tab is selected.
            tabTitleView.setBackgroundColor(Color.parseColor(info.getLottery().getBackground()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so a destroyed activity stops receiving payment
        // events.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    //支付成功
    public void onEventMainThread(LotteryPaySuccessEvent event) {
        // EventBus calls this on the main thread because of the onEventMainThread name;
        // unsuccessful payments change nothing.
        if (event.isSuccess()) {
            //  点击抽奖按钮变为可点击
            webFragment.runJavaScript("appCallbackFunction.changeLotteryGetBtn(1)");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, MainTabActivity is started only when pageUrl is non-empty.
        if (!TextUtils.isEmpty(pageUrl)) {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
        }
    }
}
