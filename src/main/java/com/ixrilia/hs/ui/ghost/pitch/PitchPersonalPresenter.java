/*
 * Loads a seller profile by id through ShopApi and hands the outcome to the view. The loading
 * dialog is shown through the callback passed as the second argument. Both the error path and the
 * success path dismiss the dialog before delivering their result, so it is closed before either
 * outcome reaches the view.
 */
package com.ixrilia.hs.ui.ghost.pitch;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

public class PitchPersonalPresenter implements PitchContract.PitchPresenter{
    private PitchContract.PitchView view;

    public PitchPersonalPresenter(PitchContract.PitchView view) {
        this.view = view;
    }

    @Override
    public void loadPersonal(int id) {
        ShopApi.getInstance().loadPersonalData(id, () -> view.showLoading(), new HttpSubscriber<PitchPersonalModel>() {
            @Override
            public void onApiError(int errorCode, int status, String msg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, status, msg);
            }

            @Override
            public void onSuccess(PitchPersonalModel personalModel) {
                view.dismissDialog();
                view.showPersonalData(personalModel);
            }
        });
    }
}
