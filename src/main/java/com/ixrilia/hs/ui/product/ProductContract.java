/*
 * Declares the two halves of the product screen's contract. ProductView is what the screen
 * implements to receive results. ProductCallback lists the requests it can start. Most on*
 * defaults in ProductView forward a presenter answer to one show* method. A few reshape the answer
 * first: they pick by a type flag, filter non-numeric text or route to a generic message or tip.
 * An implementer therefore only has to supply the show* methods.
 */
package com.ixrilia.hs.ui.product;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

public class ProductContract {

    /**
     * Any BaseView becomes a product view by adding the show* calls. Every default below resolves
     * to one of them or to a BaseView call.
     */
    interface ProductView extends BaseView {

        void showItemCount(String contance, int itemCount);

        void showMessage(String message);

        /**
         * Errors and plain messages share one display path unless an implementation overrides
         * this.
         */
        default void showError(String message) {
            showMessage(message);
        }

        void showProduct(ProductModel product);

        void showTip(String title);

        void showProductDetail(ProductDetailModel model, boolean isLoadMore);

        void showCartStores(String shoppingCarModel, List<ShoppingCartStoreModel> models);

        void showCouponList(ProductCouponVo couponVoList);

        void showAddCartResult(String response, boolean needCheckCart);

        void showBlackList(BlackListModel blackListModel);

        void showHoffmanInfo(HoffmanInfoVo vo);

        /**
         * The message is dropped; only the generic loading indicator appears.
         */
        default void showLoadingMessage(String message) {
            showLoading();
        }

        void showCartCount(String message);

        void showFavoriteRemoved(String message);

        /** The product was added to the favourites. */
        void showCollectSuccess(String message);

        /** The arrival subscription was saved. */
        void showSubscribeResult(String msg);

        // ProductActionPresenter reports its answers through the calls below; each hands the
        // answer to the matching show* call of the screen.

        default void showApiError(int code, int subCode, String message) {
            // Delegates to a BaseView method with the same three values, so error handling stays
            // in the shared base.
            showErrorMessage(code, subCode, message);
        }

        /**
         * Despite the name, no dialog is built here; the shared loading indicator is shown.
         */
        default void showDialog() {
            showLoading();
        }

        default void onBlackListStateLoaded(BlackListModel model) {
            showBlackList(model);
        }

        default void onHoffmanInfoLoaded(HoffmanInfoVo vo) {
            showHoffmanInfo(vo);
        }

        default void onProductDetailLoaded(ProductDetailModel model, boolean isLoadMore) {
            showProductDetail(model, isLoadMore);
        }

        default void onCartStoresResult(String cartJson, List<ShoppingCartStoreModel> stores) {
            showCartStores(cartJson, stores);
        }

        default void onCouponsLoaded(ProductCouponVo coupons) {
            showCouponList(coupons);
        }

        /**
         * A subscription answer goes to showMessage, not to showSubscribeResult. That one is
         * reached through onHavePostResult with type 0.
         */
        default void onSubscribeArrivalResult(String response) {
            showMessage(response);
        }

        default void onAddFavoriteResult(String response) {
            showCollectSuccess(response);
        }

        default void onRemoveFavoriteResult(String response) {
            showFavoriteRemoved(response);
        }

        /** type 0: the answer to deleteHavePost, 1: the answer to saveHavePost. */
        default void onHavePostResult(String response, int type) {
            // Any type other than 0 takes the tip path. For example, type 1 or type 2 both call
            // showTip.
            if (type == 0) {
                showSubscribeResult(response);
            } else {
                showTip(response);
            }
        }

        default void onSkuResult(String response) {
            showTip(response);
        }

        /** Added to the cart; needCheckCart opens the cart for promotion goods. */
        default void onAddToCartResult(String response, boolean needCheckCart) {
            showAddCartResult(response, needCheckCart);
        }

        /** The answer is the cart's item count. */
        default void onRefreshResult(String response) {
            // Only strings made entirely of digits count as a cart count. "12" is shown; null, ""
            // and "-1" are ignored without any callback.
            if (response != null && response.matches("\\d+")) {
                showCartCount(response);
            }
        }

        default void onRequestResult(String response) {
            showTip(response);
        }
    }

    /**
     * Requests the product screen starts. ProductActionPresenter sends each through ShopApi and
     * reports the answer through ProductView.
     */
    interface ProductCallback {

        /**
         * Item, user and post ids are longs, while sku and model ids are ints.
         */
        void removeFavorite(long itemId);

        void loadBlockStatus(long userId);

        void addFavorite(long itemId);

        void onSizeChanged(String title, int width, int height);

        /**
         * showDialog lets the caller ask for a loading indicator while the coupons for the given
         * post ids load.
         */
        void loadCoupons(boolean showDialog, List<String> postIds);

        void requestCartStores(List<ShoppingCartStoreModel> storeList);

        void loadHoffmanInfo(long itemId, int isBaoguan);

        void requestRefresh();

        void addToCart(long itemId, int modelId, int count, boolean needCheckCart);

        void requestAddCart(long userId);

        void subscribeArrival(long postId, int skuId, long sellerId);

        void onCustomerReply(String title, String contance);

        void requestSku(int jieQiType, long shopId, String quantity);

        void saveHavePost(long postId, boolean showProgress);

        void loadProductDetail(long itemId, int screenWidth, boolean isLoadMore);

        void requestSigned(long userId);

        void deleteHavePost(long postId, boolean showProgress);

        void onCouponFetched(String title, String contance);
    }

}
