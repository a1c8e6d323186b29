/*
 * Wraps the tag posts page in Serializable objects: data holds a list of CategoriesBean and one
 * ItemListBean page. Serialization succeeds only if the CategoriesBean elements are Serializable
 * as well.
 */
package com.ixrilia.hs.ui.category.tagposts;

import com.ixrilia.hs.ui.category.CategoriesBean;
import com.ixrilia.hs.ui.category.ItemListBean;
import java.io.Serializable;
import java.util.List;

/**
 * Categories of the tag posts page with the first page of goods.
 */
public class TagPostsVo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CategoriesBean> categories;
        /**
         * Paging information comes with the page itself, through ItemListBean.getTotalPages.
         */
        private ItemListBean item_list;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public ItemListBean getItem_list() {
            return item_list;
        }

        public void setItem_list(ItemListBean item_list) {
            this.item_list = item_list;
        }
    }
}
