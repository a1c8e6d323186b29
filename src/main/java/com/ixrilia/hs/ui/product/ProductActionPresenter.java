/*
 * Turns product-page actions into ShopApi requests and reports each outcome to the ProductView
 * given to the constructor. Each request hands ShopApi an Action0, which either does nothing or
 * opens the progress dialog, and an HttpSubscriber whose onSuccess in most methods dismisses the
 * dialog and passes the response to a matching view method, while onApiError dismisses it and
 * shows the error. Flags such as isLoadMore, needCheckCart and showProgress are not sent to the
 * server; the callbacks capture them to decide what the view does. The presenter keeps no state
 * besides the view reference.
 */
package com.ixrilia.hs.ui.product;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.util.AnalyticsUtil;

import java.util.List;

import rx.functions.Action0;

public class ProductActionPresenter implements ProductContract.ProductCallback {
    /**
     * Every response callback reports through this one view; nothing in the presenter replaces or
     * clears it.
     */
    private ProductContract.ProductView view;

    public ProductActionPresenter(ProductContract.ProductView view) {
        this.view = view;
    }


    @Override
    public void loadBlockStatus(final long userId) {
        // Nothing here opens the dialog, yet both outcomes dismiss it, so a dialog the caller
        // opened before asking for the block state is closed once the answer arrives.
        ShopApi.getInstance().requestBlackListState(userId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<BlackListModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(BlackListModel response) {
                view.dismissDialog();
                view.onBlackListStateLoaded(response);
            }
        });
    }

    @Override
    public void addFavorite(long itemId) {
        ShopApi.getInstance().addItemFavourite(itemId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            // Failures produce no view callback; only a successful response reaches onAddFavoriteResult.
            @Override
            public void onApiError(int code, int subCode, String message) {

            }

            @Override
            public void onSuccess(String response) {
                view.onAddFavoriteResult(response);
            }
        });
    }

    @Override
    public void subscribeArrival(long postId, int skuId, long sellerId) {
        // The analytics event is recorded with the three ids as strings before the request starts,
        // so it fires whether or not the subscription succeeds; sellerId is used only here and is
        // not sent with the request.
        AnalyticsUtil.trackCommentSent(String.valueOf(postId), String.valueOf(skuId), String.valueOf(sellerId));
        ShopApi.getInstance().subscribeArrival(postId, skuId, new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // A failed subscription only closes the dialog: no error is shown and
                // onSubscribeArrivalResult is not called.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.onSubscribeArrivalResult(response);
            }
        });
    }

    @Override
    public void onCouponFetched(String shopId, String couponId) {

    }

    @Override
    public void onCustomerReply(String customer, String content) {

    }

    @Override
    public void deleteHavePost(long postId, final boolean showProgress) {
        ShopApi.getInstance().deleteHavePost(postId, new Action0() {
            @Override
            public void call() {
                // showProgress only decides whether the dialog opens; both outcomes still call
                // dismissDialog, even when no dialog was opened.
                if (showProgress) {
                    view.showDialog();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                // The second argument tells the shared onHavePostResult which request answered: 0
                // for deleteHavePost here, 1 for saveHavePost below.
                view.onHavePostResult(response, 0);
            }
        });
    }

    @Override
    public void saveHavePost(long postId, final boolean showProgress) {
        ShopApi.getInstance().saveHavePost(postId, new Action0() {
            @Override
            public void call() {
                if (showProgress)
                    view.showDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.onHavePostResult(response, 1);
            }
        });
    }

    @Override
    public void onSizeChanged(String shopId, int brandId, int proId) {

    }

    @Override
    public void requestSku(int jieQiType, long shopId, String quantity) {

        // The dialog opens before the request and closes on either outcome; the raw response
        // string goes to onSkuResult unparsed.
        ShopApi.getInstance().requestSku(jieQiType, shopId, quantity, new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.onSkuResult(response);
            }
        });
    }

    @Override
    public void loadProductDetail(long itemId, int screenWidth, final boolean isLoadMore) {
        // isLoadMore is not part of the request; it is only handed back with the result so the
        // view can tell an initial load from a later one.
        ShopApi.getInstance().requestProductDetail(itemId, screenWidth, new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        }, new HttpSubscriber<ProductDetailModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(ProductDetailModel response) {
                view.dismissDialog();
                view.onProductDetailLoaded(response, isLoadMore);


            }
        });
    }

    @Override
    public void loadHoffmanInfo(long itemId, int isBaoguan) {
        // No dialog is opened or closed here; an error is shown directly and a success goes
        // straight to onHoffmanInfoLoaded.
        ShopApi.getInstance().requestHoffmanInfo(itemId, isBaoguan, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<HoffmanInfoVo>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(HoffmanInfoVo response) {
                view.onHoffmanInfoLoaded(response);
            }
        });
    }

    @Override
    public void addToCart(long itemId, int modelId, int count, final boolean needCheckCart) {
        // needCheckCart is not sent with the request; it is returned unchanged with the result so
        // the view decides what to do after the item is added.
        ShopApi.getInstance().addItemToCart(itemId, modelId, count, new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.onAddToCartResult(response, needCheckCart);
            }
        });
    }


    @Override
    public void requestAddCart(long userId) {
        // As in loadBlockStatus, the dialog is never opened here but is dismissed on both
        // outcomes.
        ShopApi.getInstance().requestAddCart(userId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                // requestSigned also reports through onRequestResult, so the callback alone does
                // not tell the view which request answered.
                view.onRequestResult(response);
            }
        });
    }

    @Override
    public void removeFavorite(long itemId) {
        // Like addFavorite, a failure reaches neither the dialog nor the view, so only a
        // successful removal calls onRemoveFavoriteResult.
        ShopApi.getInstance().deleteItemFavourite(itemId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {

            }

            @Override
            public void onSuccess(String response) {
                view.onRemoveFavoriteResult(response);

            }
        });
    }

    @Override
    public void requestSigned(long userId) {
        ShopApi.getInstance().requestSigned(userId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.onRequestResult(response);
            }
        });
    }

    @Override
    public void requestRefresh() {
        // Neither outcome touches the dialog; an error is shown and a success passes the raw
        // string to onRefreshResult.
        ShopApi.getInstance().requestRefresh(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.onRefreshResult(response);
            }
        });
    }

    @Override
    public void loadCoupons(final boolean showDialog, List<String> postIds) {
        // showDialog gates both opening and closing, so a quiet load never dismisses a dialog
        // opened elsewhere; failures are not reported to the view.
        ShopApi.getInstance().requestCoupons(postIds, new Action0() {
            @Override
            public void call() {
                if (showDialog) {
                    view.showDialog();
                }
            }
        }, new HttpSubscriber<ProductCouponVo>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                if (showDialog) {
                    view.dismissDialog();
                }
            }

            @Override
            public void onSuccess(ProductCouponVo response) {
                if (showDialog) {
                    view.dismissDialog();
                }
                // The coupons reach the view whether or not the dialog was shown.
                view.onCouponsLoaded(response);
            }
        });
    }

    @Override
    public void requestCartStores(final List<ShoppingCartStoreModel> storeList) {
        // The request parameters are built from the store list plus fixed remaining arguments, and
        // the same storeList reference is handed back in onCartStoresResult so the view can match
        // the response to the stores it sent.
        ShopApi.getInstance().requestCartStores(ShopApi.getInstance().buildCartParams(storeList, "0", 0, "0", null), new Action0() {
            @Override
            public void call() {
                view.showDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showApiError(code, subCode, message);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.onCartStoresResult(response, storeList);
            }
        });
    }
}
