/*
 * Pairs the view callbacks, which receive a drawn code or confirm a reminder, with the two
 * presenter requests that produce them.
 */
package com.ixrilia.hs.ui.lottery.lottery_detail;

import com.ixrilia.hs.base.BaseView;

public class LotteryDetailContract {

    public interface View2 extends BaseView{

        void onLotteryCodeReceived(LotteryCodeVo vo);
        void onNotifySettingsRequested();
    }


    interface Presenter{

        void setLotteryNotice(String mRawId);
        void getFreeTicket(String lotteryId, String shareCode);
    }
}
