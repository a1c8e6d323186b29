/*
 * Forwards two lottery requests to ShopApi and hands successful results back to the View2. Both
 * requests pass an empty start action, so no loading dialog is shown from here. Their onApiError
 * handlers are also empty, so a failed request produces no view callback from this class.
 */
package com.ixrilia.hs.ui.lottery.lottery_detail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {

    private LotteryDetailContract.View2 view;

    public LotteryDetailPresenter(LotteryDetailContract.View2 view) {
        this.view = view;
    }

    /**
     * 提醒开奖.
     */
    @Override
    public void setLotteryNotice(String lotteryId) {
        // On success the view is told the reminder was set, and the returned string is ignored.
        ShopApi.getInstance().setLotteryNotify(lotteryId,
                new Action0(){
                    @Override
                    public void call() {

                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int subcode, String msg) {}

                    @Override
                    public void onSuccess(String result) {
                        view.onNotifySettingsRequested();

                    }
                });
    }

    @Override
    public void getFreeTicket(String lotteryId, String shareCode) {
        // shareCode may be null, as when the page reports that no tickets are left. The returned
        // LotteryCodeVo is passed unchanged to onLotteryCodeReceived.
        ShopApi.getInstance()
                .getFreeLotteryTicket(
                        lotteryId,
                        shareCode,
                        new Action0() {
                            @Override
                            public void call() {

                            }
                        },
                        new HttpSubscriber<LotteryCodeVo>() {
                            @Override
                            public void onSuccess(LotteryCodeVo result) {
                                view.onLotteryCodeReceived(result);
                            }

                            @Override
                            public void onApiError(int code, int subcode, String msg) {

                            }
                        }
                );

    }
}
