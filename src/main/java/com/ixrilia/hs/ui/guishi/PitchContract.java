/*
 * Pairs the view callbacks that PublishPitchProductActivity implements with the presenter
 * operations that PitchPresenter implements: loading theme info, submitting the form and
 * cancelling.
 */
package com.ixrilia.hs.ui.guishi;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class PitchContract {
    interface View2 extends BaseView {

        void showThemeInfo(GuiShiThemeInfoVo guiShiThemeInfoVo);

        void onPublishSuccess(String itemId);

        void showMessage(String msg);
    }


    interface Presenter {

        void loadThemeInfo();

        void submitPitch(String title, String activityId,
                         List<String> picitemids,
                         String price,
                         String num,
                         String desc
        );
        void cancelPitch();
    }
}
