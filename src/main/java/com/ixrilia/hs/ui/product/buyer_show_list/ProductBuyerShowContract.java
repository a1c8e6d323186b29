/*
 * Pairs the buyer-show presenter, which loads pages of shows, deletes shows and comments and sends
 * comments, with the view that receives loaded data, success results and errors.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import com.ixrilia.hs.base.BaseView;

public class ProductBuyerShowContract {

    interface Presenter {
        void loadBuyerShows(long productId, int page, int size, int tagId, boolean showLoading);

        void deleteBuyerShow(long showId);

        void sendComment(int clickType, long showId, String strContent);

        void deleteComment(long commentId);
    }

    interface View2 extends BaseView {
        void onDeleteSuccess(String model);

        void onCommentSuccess(String model);

        void showBuyerShows(ProductDetailBuyerShowModel model);
    }

}
