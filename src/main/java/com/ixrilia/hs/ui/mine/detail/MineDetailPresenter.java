/*
 * Turns each Presenter request into one ShopApi call and sends the answer back to the view. Every
 * call passes a start Action0 and an HttpSubscriber. The start action shows the loading dialog in
 * loadLabels, saveInfo and uploadImage, and is empty in the other four. Every error callback
 * closes the dialog and forwards the codes and message. Every success callback closes the dialog
 * before handing the result to one view method, so dismissDialog runs even where showLoading never
 * did.
 */
package com.ixrilia.hs.ui.mine.detail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.login.info.AreaModel;
import com.ixrilia.hs.ui.mine.StatusModel;

import java.util.List;

import rx.functions.Action0;

public class MineDetailPresenter implements MineDetailContract.Presenter {

    /**
     * Set once in the constructor, and dereferenced without a null check by every callback.
     */
    private MineDetailContract.MineDetailView view;

    public MineDetailPresenter(MineDetailContract.MineDetailView view) {
        this.view = view;
    }

    @Override
    public void loadStatus() {
        ShopApi.getInstance().requestStatus(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<StatusModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(StatusModel statusModel) {
                view.dismissDialog();
                // The StatusModel goes to the view as received, with no checks.
                view.showStatus(statusModel);
            }
        });
    }

    @Override
    public void loadLabels(boolean all) {
        ShopApi.getInstance().requestLabels(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> labels) {
                view.dismissDialog();
                view.showLabels(labels);
            }
        });
    }

    @Override
    public void loadPersonalLabels() {
        // Same shape as loadLabels, but without a loading dialog, and the result is delivered to
        // showPersonalLabels.
        ShopApi.getInstance().requestPersonalLabels(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> labels) {
                view.dismissDialog();
                view.showPersonalLabels(labels);
            }
        });
    }

    @Override
    public void saveInfo(String nickName, String birthday, String signature, Integer sex, String avatar, String province, String city, List<Integer> tagIds) {
        // Positional call: avatar, signature, nickName, birthday, sex, province, city and tagIds
        // land in fixed slots of updateInfo, with null in the other three. Swapping two String
        // arguments would still compile but would send values to the wrong fields.
        ShopApi.getInstance().updateInfo(null, null, avatar, signature, null, nickName, birthday, sex, province, city, tagIds, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            // A failure closes the dialog and passes the error to showErrorMessage.
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(String o) {
                view.dismissDialog();
                // Hands the signature that was sent back through onImageUploaded. The response
                // string is not read.
                view.onImageUploaded(signature);
            }
        });
    }

    @Override
    public void loadAreas() {
        // Areas come back as one list of AreaModel and are passed straight through to showAreas.
        ShopApi.getInstance().requestAreas(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<AreaModel>>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(List<AreaModel> list) {
                view.dismissDialog();
                view.showAreas(list);
            }
        });
    }

    @Override
    public void uploadImage(String imagePath) {
        // The path is handed to ShopApi as given; on success, the server's URL goes to
        // onImageUploaded, the same callback saveInfo uses.
        ShopApi.getInstance().uploadImage(imagePath, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(String url) {
                view.dismissDialog();
                view.onImageUploaded(url);
            }
        });
    }

    @Override
    public void submitCode(String code) {
        // Only the content string is sent; the start action is empty, so no loading dialog shows.
        ShopApi.getInstance().submitCode(code, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            // Here code is the error code from the response, which shadows the submitted content
            // parameter of submitCode.
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // The server's reply text goes to the view unchanged.
                view.onCodeSubmitted(s);
            }
        });
    }
}
