package com.ixrilia.hs.ui.web;

import com.ixrilia.hs.ui.lottery.LotteryInfoModel;

/**
 * The lottery screen's side of WebViewFragment: the lottery page's data and its buttons. The
 * fragment finds it by the activity implementing it.
 */
public interface LotteryCallback {

    /** The page sent the lottery's data ("lottery-json://"). */
    void onLotteryInfoLoaded(LotteryInfoModel lotteryInfo);

    void onStartDraw();

    void onShowDrawIntro();

    void onShowMyCoupons();

    void onRedeem();

    void onShowRules();
}
