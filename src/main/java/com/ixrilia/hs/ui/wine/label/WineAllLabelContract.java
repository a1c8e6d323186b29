/*
 * Declares the label screen's view callbacks and the presenter calls that load labels for a
 * classify id and submit the selected label ids.
 */
package com.ixrilia.hs.ui.wine.label;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class WineAllLabelContract {
    interface LabelView extends BaseView {
        void onLabelsLoaded(WineAllLabelModel model);
        void onError(String result);
    }

    interface LabelPresenter {
        void loadLabels(int classifyId);
        void submitLabels(int classifyId, List<Integer> labelId);
    }
}
