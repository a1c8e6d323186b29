/*
 * Declares the two sides of the filter screen: Presenter loads labels and options and submits a
 * filter, and View2 receives the dialog calls, the saved result, errors, labels and options.
 */
package com.ixrilia.hs.ui.social.filter;

import java.util.List;

/**
 * The social filter: the filter values sent to the server, the label choices and the options.
 */
public class FilterContract {

    public interface View2 {
        void showDialog();

        void dismissDialog();

        void showFilterResult(String result, int sexId, int minAge, int maxAge, int isAreaOpen, int isShowOpen, int isTagOpen);

        void showError(int errorCode, int dataCode, String message);

        void showFilterLabels(FilterLabelModel model);

        void showOptions(String options);
    }

    public interface Presenter {
        /**
         * FilterLabelActivity passes an empty tagIds list and false for isShowDialog.
         */
        void applyFilter(int sexId, int minAge, int maxAge, int isAreaOpen, int isShowOpen, int isTagOpen, int tagOneId, int tagTwoId, int tagThreeId, List<Integer> tagIds, boolean isShowDialog);

        void loadFilterLabels(boolean isShowDialog);

        void loadOptions();
    }
}
