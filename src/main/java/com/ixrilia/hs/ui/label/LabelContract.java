package com.ixrilia.hs.ui.label;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

/**
 * Holds the presenter and view interfaces for the label screen. Both are visible only inside this
 * package.
 */
public class LabelContract {
    interface LabelPresenter {
        /**
         * isBusy decides whether the presenter shows the loading dialog for the call.
         */
        void loadLabels(int parentId, boolean isBusy);

        void loadChildLabels(int parentId, List<Integer> positions, boolean isBusy);

        void updateCheckedLabels(List<Integer> ids, boolean isBusy);

        void addLabel(String color, String describe, String emoji, Integer id, String level, String title, String highlight, List<Integer> labelIds);

        void updateChildLabels(int parentId, List<Integer> labelId, boolean isBusy);
    }

    interface LabelView extends BaseView {
        void showError(String error);

        void showLabels(List<LabelCheckedListModel> data);

        void showChildLabels(List<LabelCheckedListModel> data);

        void showUpdateError(String error);
    }
}
