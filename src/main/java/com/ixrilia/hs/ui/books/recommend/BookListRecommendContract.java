/*
 * Defines both halves of the recommend screen's presenter pattern: Presenter takes the load, the
 * collect add or remove, and the visit calls, and View2 receives the loaded detail, the collect
 * change and the visit result.
 */
package com.ixrilia.hs.ui.books.recommend;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesDetailModel;

public class BookListRecommendContract {

    interface Presenter {

        void loadDetail(int id,Integer itemId, boolean showDialog);

        void addCollect(int type, int bookId);

        void removeCollect(int type, int bookId);

        void recordVisit(int itemId);
    }

    interface View2 extends BaseView {

        void onFeaturesDetailLoaded(FeaturesDetailModel featuresDetailModel);

        /**
         * 删除/收藏
         */
        void onCollectChanged(String tag);

        void onVisitRecorded(String result);
    }
}
