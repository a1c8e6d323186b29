/*
 * Callbacks a lottery screen implements for the draw stages, error, retry and empty states, and
 * for showing loaded lottery info.
 */
package com.ixrilia.hs.ui.web;

import com.ixrilia.hs.ui.lottery.LotteryInfoModel;

public interface LotteryView {

    void onDrawStart();

    void onDrawFinish();

    void onDrawCancel();

    void onLotteryError();

    void onLotteryRetry();

    void onLotteryEmpty();

    void showLotteryInfo(LotteryInfoModel lotteryInfo);
}
