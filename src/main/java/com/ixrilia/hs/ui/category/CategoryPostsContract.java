/*
 * Pairs the request for a tag's posts (tag id, page, size, type) with the callback that receives
 * them as one TagPostsVo.
 */
package com.ixrilia.hs.ui.category;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.category.tagposts.TagPostsVo;

public class CategoryPostsContract {

    interface CategoryPostsModel2 {

        void loadTagPosts(Integer tag_id, int page, int pagesize, String type);
    }

    public interface CategoryPostsView extends BaseView {
        void onTagPostsLoaded(TagPostsVo items);
    }

}
