/*
 * Carries out the label screens' requests through the ShopApi singleton and hands every answer to
 * the LabelView. Each request gets an Action0 that shows loading when isBusy is true, plus an
 * HttpSubscriber. Both of that subscriber's callbacks dismiss the dialog first and then forward to
 * the view. Several answers pass through LabelView default methods such as showError and
 * showLabels, which forward to the on-methods. updateUserInfo chains two requests: the profile
 * save, then saveUserLabels.
 */
package com.ixrilia.hs.ui.label;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class LabelCheckedPresenter implements LabelContract.LabelPresenter {
    /**
     * Set once in the constructor; every callback below writes to it.
     */
    private LabelContract.LabelView view;

    /** setUserTags type of the user's own labels. */
    private static final int USER_TAG_TYPE = 1;

    public LabelCheckedPresenter(LabelContract.LabelView view) {
        this.view = view;
    }

    @Override
    public void updateCheckedLabels(List<Integer> labelId, final boolean isBusy) {
        ShopApi.getInstance().setUserTags(USER_TAG_TYPE, labelId, new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                view.showError(model);
            }
        });
    }

    @Override
    public void addLabel(String color, String describe,
                         String emoji, Integer id,
                         String level, String title,
                         String highlight,
                         List<Integer> labelIds) {
        // Arguments follow ShopApi.addLabel's order, not this method's. The slots passed null are
        // never filled from here.
        // The label fields have no request of their own; the chosen ids are saved.
        ShopApi.getInstance().setUserTags(USER_TAG_TYPE, labelIds, new Action0() {
                    @Override
                    public void call() {
                        // This method takes no isBusy, so loading always shows.
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int canShow, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, canShow, message);
                    }

                    @Override
                    public void onSuccess(String model) {
                        view.dismissDialog();
                        view.showError(model);
                    }
                });
    }

    @Override
    public void updateChildLabels(int parentId, List<Integer> labelId, final boolean isBusy) {
        // Sends the parent id with the chosen ids to updateTagSelection. Success reaches
        // onSaveSuccess through showUpdateError.
        ShopApi.getInstance().updateTagSelection(parentId, labelId, new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                view.showUpdateError(model);
            }
        });
    }

    @Override
    public void loadLabels(int labelId, final boolean isBusy) {
        // Fetches the whole label list; success goes through showLabels to onDataLoaded.
        ShopApi.getInstance().getLabels(new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> model) {
                view.dismissDialog();
                view.showLabels(model);
            }
        });
    }

    @Override
    public void loadChildLabels(final int labelId, List<Integer> checkedIds, final boolean isBusy) {
        ShopApi.getInstance().getLabels(new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> model) {
                view.dismissDialog();
                // The children of the group labelId.
                List<LabelCheckedListModel> children = new java.util.ArrayList<>();
                // Keeps the children of each group whose id equals labelId, skipping null groups
                // and null child lists. E.g. groups 3 and 5 with labelId 5 give group 5's
                // children. If no group matches, the view still gets an empty list, never null.
                // Several matching groups have their children joined in list order.
                if (model != null) {
                    for (LabelCheckedListModel group : model) {
                        if (group != null && group.getId() == labelId && group.getChildren() != null) {
                            children.addAll(group.getChildren());
                        }
                    }
                }
                view.showChildLabels(children);
            }
        });
    }

    /**
     * Builds the start action for the later methods; each call captures its own isBusy.
     */
    private Action0 loading(final boolean isBusy) {
        return new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        };
    }

    @Override
    public void loadLabels(int listType, List<Integer> tagIds, boolean isBusy) {
        // Same fetch as the two-argument loadLabels, but success calls onDataLoaded directly.
        ShopApi.getInstance().getLabels(loading(isBusy), new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> model) {
                view.dismissDialog();
                view.onDataLoaded(model);
            }
        });
    }

    @Override
    public void loadCheckedLabels(int listType, boolean isBusy) {
        // Fetches the labels already chosen; success goes to onLabelsLoaded.
        ShopApi.getInstance().getCheckedLabels(loading(isBusy), new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> model) {
                view.dismissDialog();
                view.onLabelsLoaded(model);
            }
        });
    }

    @Override
    public void saveUserLabels(List<Integer> labelIds, boolean isBusy) {
        // Always saves under type 1, and success goes to onSaveSuccess. submitLabels differs only
        // in taking the type from the caller and answering through onFinishWithResult.
        ShopApi.getInstance().setUserTags(USER_TAG_TYPE, labelIds, loading(isBusy), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                view.onSaveSuccess(model);
            }
        });
    }

    @Override
    public void submitLabels(int type, List<Integer> labelIds, boolean isBusy) {
        ShopApi.getInstance().setUserTags(type, labelIds, loading(isBusy), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                view.onFinishWithResult(model);
            }
        });
    }

    /**
     * Saves the profile fields, then the labels; the labels' answer reaches the view.
     */
    @Override
    public void updateUserInfo(String userName, String birthday, String signature, int sex, String avatar,
                               String province, String city, final List<Integer> labelIds) {
        // Loading is always shown for the profile save, whatever the caller's state.
        ShopApi.getInstance().updateStoreInfo(null, null, avatar, signature, null, userName, birthday, sex, province, city, null, loading(true), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                // On success the dialog stays up, and saveUserLabels runs with isBusy false so
                // loading is not shown twice. Its own callbacks dismiss the dialog and deliver
                // onSaveSuccess. If the profile save fails, the labels are never sent.
                saveUserLabels(labelIds, false);
            }
        });
    }
}
