/*
 * Declares both sides of the article list screen: the fragment implements View2 and receives
 * results, and ArticleListPresenterImpl implements Presenter and makes the requests.
 */
package com.ixrilia.hs.ui.article.list;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;

import java.util.List;

public class ArticleListContract {

    interface View2 extends BaseView {
        void showArticles(List<ArticleModel> models);

        void removeArticle(String message, int id);

        void clearArticles(String message);
    }

    interface Presenter {

        void searchArticles(String keyWord, int pageNum, int pageSize, boolean showLoading);

        void loadCollected(int pageNum, int pageSize, boolean showLoading);

        void loadBrowsed(int pageNum, int pageSize, boolean showLoading);

        void loadRecent(int pageNum, int pageSize, boolean showLoading);

        /**
         * A null id means delete every viewed article at once rather than a single row.
         */
        void deleteArticle(Integer id);

        void removeCollect(int type, int id);
    }
}
