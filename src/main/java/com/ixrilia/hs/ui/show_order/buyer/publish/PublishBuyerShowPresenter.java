/*
 * Relays the three buyer-show requests to ShopApi and routes each result back to the view it was
 * built with. Every call hands ShopApi an Action0 that may show the view's loading state and an
 * HttpSubscriber. Both of that subscriber's callbacks dismiss the dialog first, then report either
 * the API error or the result.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import java.util.List;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import rx.functions.Action0;

public class PublishBuyerShowPresenter implements PublishBuyerShowContract.Presenter {

    /**
     * Held for the presenter's whole life and called from the request callbacks; it is never
     * cleared here.
     */
    private PublishBuyerShowContract.View view;

    public PublishBuyerShowPresenter(PublishBuyerShowContract.View view) {
        this.view = view;
    }

    @Override
    public void publish(int orderId, Integer commodityId, String content, List<String> pictures, List<Integer> tags,
                        int diameter, int height, int overallLook, int star, int buyerShowFit, boolean needLoading) {
        ShopApi.getInstance().publishBuyerShow(orderId, commodityId, content, pictures, tags, diameter, height, overallLook,
                star, buyerShowFit, new Action0() {
                    @Override
                    public void call() {
                        // With needLoading false no loading is shown, but both callbacks below
                        // still call dismissDialog.
                        if (needLoading) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int errorCode, String errorMessage) {
                        // The HTTP code, error code and message pass unchanged to
                        // showErrorMessage, which comes from BaseView.
                        view.dismissDialog();
                        view.showErrorMessage(code, errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        view.showError(s);
                    }
                });
    }

    @Override
    public void loadBuyerShow(int orderId) {
        // Fetches the existing buyer-show data for the order; on success the model goes to
        // showBuyerShow for the screen to fill in.
        ShopApi.getInstance().getBuyerShow(orderId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<PublishBuyerShowModel>() {
            @Override
            public void onApiError(int code, int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(PublishBuyerShowModel publishBuyerShowModel) {
                view.dismissDialog();
                view.showBuyerShow(publishBuyerShowModel);
            }
        });
    }

    @Override
    public void updateShowStatus(int orderId, int status) {
        // Sends the new show status for the order; the returned PublishShowOrderSuccessModel is
        // delivered through onPublishSuccess.
        ShopApi.getInstance().updateBuyerShowStatus(orderId, status, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<PublishShowOrderSuccessModel>() {
            @Override
            public void onApiError(int code, int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(PublishShowOrderSuccessModel publishShowOrderSuccessModel) {
                view.dismissDialog();
                view.onPublishSuccess(publishShowOrderSuccessModel);
            }
        });
    }
}
