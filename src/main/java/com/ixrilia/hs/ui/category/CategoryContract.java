/*
 * Pairs the category list request (page and size) with the callback that receives the categories.
 */
package com.ixrilia.hs.ui.category;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class CategoryContract {

    interface CategoryModel {
        void loadCategories(int page, int size);

    }

    interface CategoryView extends BaseView {
        void onCategoriesLoaded(List<CategoryVo> categories);
    }

}
