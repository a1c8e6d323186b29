/*
 * Groups the view a category screen implements for toasts and label lists, and a listener that
 * reports the changed selected ids and the loading state of the bubbles.
 */
package com.ixrilia.hs.ui.discovery.category;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.wine.label.WineAllLabelModel;

import java.util.List;

public class CategoryContract {


    public interface CategoryView extends BaseView{

        void showToast(String msg);

        void showLabels(List<WineAllLabelModel.YuanModel> yuanModels);
    }

    public interface CategorySelectionListener {
        /**
         * 泡泡切换监听
         */
        void onSelectionChanged(List<Integer> selectedIds);

        /**
         * 泡泡设置loading
         */
        void setLoading(boolean isLoading);
    }

}
