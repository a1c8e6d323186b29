/*
 * Pairs the presenter contract of the label screens with the view contract. LabelView's default
 * methods route the names the presenter calls, including BaseView's showLoading and
 * showErrorMessage, to abstract on-methods. A view therefore reacts through onDataLoaded,
 * onLabelsLoaded, onSaveSuccess, onFinishWithResult, onRequestFailed and onRetryRequested. Both
 * nested interfaces have package access, so only this package can use them.
 */
package com.ixrilia.hs.ui.label;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class LabelContract {
    interface LabelPresenter {
        /**
         * The two loadLabels overloads differ by the tagIds list; in the presenter both end in
         * onDataLoaded with the full list.
         */
        void loadLabels(int parentId, boolean isBusy);

        void loadChildLabels(int parentId, List<Integer> positions, boolean isBusy);

        void updateCheckedLabels(List<Integer> ids, boolean isBusy);

        void addLabel(String color, String describe, String emoji, Integer id, String level, String title, String highlight, List<Integer> labelIds);

        void updateChildLabels(int parentId, List<Integer> labelId, boolean isBusy);

        /**
         * The label tree of listType; tagIds are the labels chosen before (may be null).
         */
        void loadLabels(int listType, List<Integer> tagIds, boolean isBusy);

        void loadCheckedLabels(int listType, boolean isBusy);

        void saveUserLabels(List<Integer> labelIds, boolean isBusy);

        void submitLabels(int type, List<Integer> labelIds, boolean isBusy);

        void updateUserInfo(String userName, String birthday, String signature, int sex, String avatar,
                            String province, String city, List<Integer> labelIds);
    }

    interface LabelView extends BaseView {
        /**
         * showError and showUpdateError both end in onSaveSuccess with the same string.
         */
        default void showError(String error) {
            onSaveSuccess(error);
        }

        default void showLabels(List<LabelCheckedListModel> data) {
            onDataLoaded(data);
        }

        default void showChildLabels(List<LabelCheckedListModel> data) {
            onLabelsLoaded(data);
        }

        default void showUpdateError(String error) {
            onSaveSuccess(error);
        }

        /** The label tree arrived. */
        void onDataLoaded(List<LabelCheckedListModel> models);

        /** The labels chosen before arrived. */
        void onLabelsLoaded(List<LabelCheckedListModel> models);

        void onSaveSuccess(String data);

        void onFinishWithResult(String data);

        void onRequestFailed(int reqCode, int code, String data);

        /** A request starts (shows loading). */
        void onRetryRequested();

        @Override
        default void showLoading() {
            onRetryRequested();
        }

        @Override
        default void showErrorMessage(int cmd_code, int err_code, String err_msg) {
            onRequestFailed(cmd_code, err_code, err_msg);
        }
    }
}
