/*
 * Pairs the people-search screen's view callbacks with the presenter actions that search, follow
 * and unfollow and then report back to the view.
 */
package com.ixrilia.hs.ui.search.searchv4.people;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.search.searchv4.model.SearchUserPeopleModel;

public class SearchPeopleContract {

    interface PeopleView extends BaseView {

        void showSearchResult(SearchUserPeopleModel model);

        /**
         * position indexes the adapter row that the fragment updates once the request succeeds.
         */
        void onFollowed(long userId, int position, int followState);

        void onUnfollowed(long userId, int position, int followState);
    }


    interface PeopleActions {

        void unfollow(long userId, int position, int followState);

        void follow(long userId, int position, int followState);

        void search(String keyword, int page, int pageSize);
    }
}
