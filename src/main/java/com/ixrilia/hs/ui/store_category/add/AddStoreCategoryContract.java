/*
 * Pairs the add/rename screen with its presenter: saveCategory renames by id and addCategory
 * creates by name. The view has a separate success callback for each and none for failure.
 */
package com.ixrilia.hs.ui.store_category.add;

import com.ixrilia.hs.base.BaseView;

public class AddStoreCategoryContract {
    interface AddStoreCategoryPresenter {
        void saveCategory(String name, int id);
        void addCategory(String name);
    }

    interface AddStoreCategoryView extends BaseView {
        void onAddSuccess();
        void onEditSuccess();
    }
}
