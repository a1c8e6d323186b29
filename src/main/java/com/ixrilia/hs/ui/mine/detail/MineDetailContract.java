/*
 * Pairs the profile-detail screen's view callbacks with the presenter requests that feed them.
 */
package com.ixrilia.hs.ui.mine.detail;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.login.info.AreaModel;
import com.ixrilia.hs.ui.mine.StatusModel;

import java.util.List;

public class MineDetailContract {

    interface MineDetailView extends BaseView {

        void showStatus(StatusModel model);

        /**
         * Also called after a successful saveInfo, with the signature that was sent.
         */
        void onImageUploaded(String imageUrl);

        void onCodeSubmitted(String msg);

        void showLabels(List<LabelCheckedListModel> label);

        /**
         * Fed by loadPersonalLabels, separately from showLabels, which is fed by loadLabels.
         */
        void showPersonalLabels(List<LabelCheckedListModel> list);

        void showAreas(List<AreaModel> areas);
    }


    interface Presenter {

        void loadStatus();

        void loadLabels(boolean flag);

        void loadPersonalLabels();

        /**
         * Arguments are forwarded in this order to fixed slots of the update request; sex is a
         * boxed Integer, so null can be passed.
         */
        void saveInfo(String nickName, String birthday, String signature, Integer sex, String avatar, String province, String city, List<Integer> tagIds);

        void loadAreas();

        void uploadImage(String imagePath);

        void submitCode(String content);
    }

}
