/*
 * Pairs the tag-posts view, which receives a loaded TagPostsVo, with the presenter that requests
 * one page of posts for a tag.
 */
package com.ixrilia.hs.ui.category.tagposts;

import com.ixrilia.hs.base.BaseView;

public class TagPostsContract {


    interface TagPostsView extends BaseView{
        void onTagPostsLoaded(TagPostsVo vo);

    }

    interface TagPostsPresenter {

        void loadTagPosts(int page, int pageSize,String tag);
    }
}
