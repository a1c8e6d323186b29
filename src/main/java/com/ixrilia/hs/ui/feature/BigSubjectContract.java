/*
 * Pairs a presenter that loads a subject by id with the view that receives the model.
 */
package com.ixrilia.hs.ui.feature;

import com.ixrilia.hs.base.BaseView;

/**
 * Desc ${主题 view}
 */

public class BigSubjectContract {

    interface Presenter {

        void loadSubject(int subjectId);
    }

    interface View extends BaseView {
        void showSubject(BigSubjectChannelModel model);
    }
}
