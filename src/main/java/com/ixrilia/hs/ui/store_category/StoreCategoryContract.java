/*
 * Pairs the category list screen with its presenter: the presenter loads categories for a user id
 * and type and deletes one by id, and the view shows the list or drops the deleted row.
 */
package com.ixrilia.hs.ui.store_category;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class StoreCategoryContract {
    interface StoreCategoryPresenter {
        void loadCategories(long token, Integer type);
        void deleteCategory(int id);
    }

    interface StoreCategoryView extends BaseView {
        void showCategories(List<StoreCategoryVo> vos);
        void removeCategory();
    }
}
