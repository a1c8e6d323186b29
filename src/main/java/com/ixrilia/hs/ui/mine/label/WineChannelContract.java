package com.ixrilia.hs.ui.mine.label;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

/**
 * Contract of the user's own labels (LabelPresenter): load them and save the chosen ids.
 */
public class WineChannelContract {

    public interface CertificationPresenter {
        /** showLoading: whether the loading dialog is shown while saving. */
        void saveLabels(List<Integer> labelIds, boolean showLoading);

        void loadLabels(boolean showLoading);
    }

    public interface CertificationView extends BaseView {
        void onLabelsSaved(String result);

        void onLabelsLoaded(List<LabelCheckedListModel> labels);
    }
}
