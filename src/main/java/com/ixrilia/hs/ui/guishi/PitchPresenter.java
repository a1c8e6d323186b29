/*
 * Presenter for the pitch form that fetches theme info, publishes a product and cancels. Each
 * action is one ShopApi call given an Action0 that shows loading and an HttpSubscriber that
 * reports back to the View2 held since construction. On an API error every method only dismisses
 * the dialog, and no error details reach the view.
 */
package com.ixrilia.hs.ui.guishi;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class PitchPresenter implements PitchContract.Presenter {

    private PitchContract.View2 view;

    public PitchPresenter(PitchContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadThemeInfo() {
        ShopApi.getInstance().getGuiShiThemeInfo(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<GuiShiThemeInfoVo>() {
                    @Override
                    public void onApiError(int resultCode, int errcode, String errmsg) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(GuiShiThemeInfoVo guiShiThemeInfoVo) {
                        // The view is filled before the dialog closes; the activity uses this call
                        // to set the theme id and type, which gate submission and the commit
                        // button.
                        view.showThemeInfo(guiShiThemeInfoVo);
                        view.dismissDialog();
                    }
                }
        );
    }

    @Override
    public void submitPitch(String title, String activityId,
                            List<String> picitemids,
                            String price,
                            String num,
                            String desc) {
        // All arguments pass through unchanged: price and num stay the trimmed strings the user
        // typed, and picitemids is in the slot order the activity builds, cover first.
        ShopApi.getInstance().publishPitchProduct(title, activityId, picitemids, price, num, desc,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int resultCode, int errcode, String errmsg) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String itemId) {
                        view.dismissDialog();
                        // The returned item id goes to the view, which closes the form and opens
                        // the success screen with it.
                        view.onPublishSuccess(itemId);
                    }
                });
    }

    @Override
    public void cancelPitch() {
        ShopApi.getInstance().cancelPitch(
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int resultCode, int errcode, String errmsg) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The server's string result is shown as a toast by the activity.
                        view.showMessage(msg);
                        view.dismissDialog();
                    }
                });
    }
}
