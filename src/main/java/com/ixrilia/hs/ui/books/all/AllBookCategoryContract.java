/*
 * Pairs the category screen's view callbacks with the presenter's load and save requests; the
 * presenter reaches the screen only through View2.
 */
package com.ixrilia.hs.ui.books.all;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

/**
 * <P>类的描述： 全部书单-分类接口</P>
 */

public class AllBookCategoryContract {
    interface View2 extends BaseView {
        void showCategories(List<AllBookCategoryModel> datas);
        void onSaveSuccess(String message);
    }

    interface Presenter {
        void loadCategories();
        void saveFeatures(int zhuanti_id, List<Integer> featureList);
    }
}
