/*
 * Declares the two sides of the article screen: the calls a presenter makes back to the view with
 * load and collect results, and the requests the view makes of the presenter.
 */
package com.ixrilia.hs.ui.article;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;

public class ArticleContract {

    interface ArticleView extends BaseView {
        void onArticleLoaded(ArticleModel article);

        void onCollectSuccess();

        void onCancelCollectSuccess();
    }

    interface Presenter {

        void loadArticle(String articleId, int dpi);

        void addCollect(int id, int collect_type);

        void cancelCollect(int id, int collect_type);
    }
}
