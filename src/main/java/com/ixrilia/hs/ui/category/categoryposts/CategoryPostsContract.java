/*
 * Pairs the request the presenter serves with the showData callback that both the activity and the
 * fragment implement.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import com.ixrilia.hs.base.BaseView;

public class CategoryPostsContract {

    interface PostsRequester {
        public void loadPosts(int id, int pageNo, int pageSize, String transform, boolean isShowLoading);
    }

    interface CategoryPostsView extends BaseView{
        void showData(CategoryPostsModel model);
    }
}
