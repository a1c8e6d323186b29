package com.ixrilia.hs.ui.product;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

/**
 * Groups the view and callback interfaces of the product screen. Both are package-private, so only
 * classes in this package can implement them.
 */
public class ProductContract {

    /**
     * Everything the product screen must be able to display: item data, cart stores, coupons,
     * follow and blacklist state, and messages at several levels.
     */
    interface ProductView extends BaseView {

        void showItemCount(String contance, int itemCount);

        void showMessage(String message);

        void showError(String message);

        void showProduct(ProductModel product);

        void showTip(String title);

        void showProductDetail(ProductDetailModel model, boolean isLoadMore);

        void showCartStores(String shoppingCarModel, List<ShoppingCartStoreModel> models);

        void showCouponList(ProductCouponVo couponVoList);

        void showFollowState(String title, boolean isFollowed);

        void showBlackList(BlackListModel blackListModel);

        void showHoffmanInfo(HoffmanInfoVo vo);

        void showLoadingMessage(String message);

        void showWarning(String message);

        void showSuccess(String message);
    }

    /**
     * Results of product actions reported back to the screen. Ids and statuses are passed as long,
     * while counts and positions are int.
     */
    interface ProductCallback {

        void onDeleteCartItem(long itemId);

        void onCollectSuccess(long isCollected);

        void onLikeSuccess(long isLiked);

        void onSizeChanged(String title, int width, int height);

        void onHaveListUpdated(boolean skipUsers, List<String> usersToSkip);

        void onCartStoresLoaded(List<ShoppingCartStoreModel> models);

        void onGoodsStatusChanged(long goodsStatus, int position);

        void onRefreshRequested();

        void onSpecChanged(long goodsStatus, int stockCount, int errorCount, boolean success);

        void onAddCartSuccess(long recordId);

        void onCommentSent(long commentCount, int position, long recordId);

        void onCustomerReply(String title, String contance);

        void onSkuSelected(int position, long price, String title);

        void onBlackStateChanged(long goodsStatus, boolean stockCount);

        void onQuantityUpdated(long updateFlag, int quantity, boolean success);

        void onRemoveFollow(long filterCount);

        void onFollowToggled(long userId, boolean success);

        void onCouponFetched(String title, String contance);
    }

}
