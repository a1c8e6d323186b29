/*
 * Defines the add-evaluation contract: the presenter loads and submits an evaluation, and View2
 * receives the loaded model and the success message.
 */
package com.ixrilia.hs.ui.evaluation.add_evaluation;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class AddEvaluationContract {

    interface Presenter{

        void loadEvaluation(String id);

        void submitEvaluation(String evaluationId, String productId, String content, List<String> list);
    }


    interface  View2 extends BaseView{
        void showEvaluation(AddEvaluationModel model);

        void onSubmitSuccess(String str);
    }
}
