package com.ixrilia.hs.ui.user.complaint;

import android.os.Build;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.notice.system.ComplaintNewsCount;

import java.util.List;

import rx.functions.Action0;

public class SuggestPresenter implements UserSuggestContract.Presenter {

    private UserSuggestContract.View2 view;

    public SuggestPresenter(UserSuggestContract.View2 view) {
        this.view = view;
    }

    @Override
    public void submitComplaint(int suggestType, Integer targetType, Integer targetId, String productId, int buyErrorType,
                                int from, String orderId, String systemIndex, String content, List<String> imageUrls,
                                int sdkInt, boolean showLoading) {
        // showLoading is false when the caller already shows a dialog, such as after an image
        // upload. Both success and error close the dialog.
        ShopApi.getInstance().submitComplaint(suggestType, targetType, targetId, productId, buyErrorType, from, orderId, systemIndex, content,
                imageUrls, sdkInt, new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<String>() {

                    @Override
                    public void onSuccess(String str) {
                        view.dismissDialog();
                        view.onComplaintSubmitted(str);
                    }

                    @Override
                    public void onApiError(int errorCode, int originCode, String errorMsg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, originCode, errorMsg);
                    }
                });
    }

    @Override
    public void loadNewsCount() {
        // Errors are ignored, so the unread dot keeps its current state.
        ShopApi.getInstance().getComplaintNewsCount(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<ComplaintNewsCount>() {
            @Override
            public void onSuccess(ComplaintNewsCount newsCount) {
                view.onNewsCountLoaded(newsCount);
            }

            @Override
            public void onApiError(int errorCode, int originCode, String errorMsg) {

            }
        });
    }

    @Override
    public void loadLabels() {
        // On error the view gets no labels and the label picker stays unavailable.
        ShopApi.getInstance().getGeneFeedbackLabels(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {

            @Override
            public void onSuccess(List<LabelCheckedListModel> datas) {
                view.onLabelsLoaded(datas);
            }

            @Override
            public void onApiError(int errorCode, int originCode, String errorMsg) {

            }
        });
    }

    @Override
    public void submitFeedback(int type, int id, int reason, int from, int sdkInt, String version, String content,
                               List<String> pics, boolean showLoading) {
        // The platform and version values sent here are fixed inside this method.
        ShopApi.getInstance().submitFeedback(type, id, reason, 3, Build.VERSION.SDK_INT, "5.8.2", content, pics,
                new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        view.dismissDialog();
                        view.onComplaintSuccess(result);
                    }

                    @Override
                    public void onApiError(int errorCode, int originCode, String errorMsg) {
                        // On error only the dialog is closed, with no message. The screen stays
                        // open so the user can try again.
                        view.dismissDialog();
                    }
                });
    }
}
