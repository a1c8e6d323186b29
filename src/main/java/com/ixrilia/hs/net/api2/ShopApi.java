package com.ixrilia.hs.net.api2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.api.BookApi;
import com.ixrilia.hs.net.api.CouponApi;
import com.ixrilia.hs.net.api.OrderApi;
import com.ixrilia.hs.net.api.WineApi;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.wechat.WXUserInfoModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

/**
 * One method per server call, all going through the shared HttpEngine. Each asynchronous method
 * builds the service interface, composes netClient.onStart(action0), then
 * netClient.resultTransformer(), and subscribes the given subscriber. The order is identical in
 * every method, so a new method should copy it. Most methods return void, so a caller cancels
 * through the Subscriber itself, which in RxJava 1 is also a Subscription. The methods that return
 * a String or ResponseBody run synchronously and bypass both transformers.
 */
public class ShopApi {
    /**
     * volatile is what makes the double-checked locking in getInstance hold. Without it, another
     * thread could see a non-null reference before the constructor's write to netClient became
     * visible to it.
     */
    private static volatile ShopApi instance;
    private HttpEngine netClient;

    /**
     * Private, so getInstance is the only way to obtain an instance. The HttpEngine instance is
     * fetched once here and kept for the life of this object.
     */
    private ShopApi() {
        netClient = HttpEngine.getInstance();
    }

    /**
     * Creates the single instance lazily with double-checked locking. The outer check skips the
     * lock once the instance exists.
     */
    public static ShopApi getInstance() {
        if (instance == null) {
            synchronized (ShopApi.class) {
                // This second check stops a thread that passed the outer check while another
                // thread was constructing from building a second instance.
                if (instance == null) {
                    instance = new ShopApi();
                }
            }
        }
        return instance;
    }

    public void buySuccess(String orderCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).buySuccess(orderCode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Builds the JSON body for buying a single item from a single seller: one entry in orders,
     * holding one entry in items. Ids and the count are sent as strings, so modelId 12, itemId 345
     * and counts 2 become {"mid":"12","item_id":"345","counts":"2"}.
     */
    public JSONObject buildOrderRequest(String type, String lotteryId, int modelId, int itemId, int counts, String sellerUid, String sellerName, String attach, String addressId) {
        JSONArray orderItems = new JSONArray();
        JSONObject jsonItem = new JSONObject();
        jsonItem.put("mid", String.valueOf(modelId));
        jsonItem.put("item_id", String.valueOf(itemId));
        jsonItem.put("counts", String.valueOf(counts));
        orderItems.add(jsonItem);

        JSONArray orderDetails = new JSONArray();
        JSONObject jsonOrder = new JSONObject();
        jsonOrder.put("items", orderItems);
        // A null or empty attach becomes an empty string, so the key always holds a string value.
        jsonOrder.put("attach", TextUtils.isEmpty(attach) ? "" : attach);
        jsonOrder.put("seller_name", sellerName);
        // sellerUid is already a String. String.valueOf turns a null sellerUid into the text
        // "null" instead of leaving it null.
        jsonOrder.put("seller_uid", String.valueOf(sellerUid));
        orderDetails.add(jsonOrder);

        JSONObject orderRequest = new JSONObject();
        orderRequest.put("address_id", addressId);
        orderRequest.put("type", type);
        orderRequest.put("orders", orderDetails);
        orderRequest.put("lottery_id", lotteryId);
        return orderRequest;
    }

    public void getBookDetail(int channel_id, String sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookDetail(channel_id, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFollowDetailList(int page, int page_size, int status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowDetailList(page, page_size, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPostRequireDuty(int use_user_deposit, List<Long> itemIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getPostRequireDuty(use_user_deposit, itemIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getToDeliverSellerOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getToDeliverSellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserVideoShowList(long userId, int showId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserVideoShowList(userId, showId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Runs synchronously and returns the body directly. It skips the onStart hook and
     * resultTransformer that the asynchronous methods use. Callers must handle IOException and
     * stay off the main thread.
     */
    public String fetchRawString() throws IOException {
        return netClient.createService(ApiService.class).fetchRawString().execute().body();
    }

    public void submitFeedback(String contact, String content, int deviceType, String deviceVersion, String appVersion, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitFeedback(contact, content, deviceType, deviceVersion, appVersion).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void buyFail(String order_id, int cart_type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).buyFail(order_id, cart_type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteCoupon(String couponCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).deleteCoupon(couponCode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookListStatus(String token, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookListStatus(token, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerCommissionList(int page, int pageSize, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerCommissionList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSubjectList(int curPage, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSubjectList(curPage, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFreightFee(String data, String province, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFreightFee(data, province).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTodaySellerOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getTodaySellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSystemInfo(List<String> param_keys, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSystemInfo(param_keys).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyerOtherFollowList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerOtherFollowList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void suspendSale(List<Long> itemIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).suspendSale(itemIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void buySuccessVip(String trans_code, int cart_type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).buySuccessVip(trans_code, cart_type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void delFreightDetail(long freightId, int detailId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).delFreightDetail(freightId, detailId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFootprintsArticles(int page, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFootprintsArticles(page, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerWithdrawalList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerWithdrawalList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderIsHxUser(String orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderIsHxUser(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderStatusBatch(String orders, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderStatusBatch(orders).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerOrderPage(int type, int order_by, int page, int status, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getSellerOrderPage(type, order_by, page, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineChannelSign(int wine_id, String name, int page, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getWineChannelSign(wine_id, name, page, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Same as fetchRawString, but asks the token endpoint (appv2_2/token) with the device token given.
     */
    public String fetchRawStringByUrl(String uStr) throws IOException {
        String rest = netClient.createService(ApiService.class).getDeviceToken(uStr).execute().body();
        return rest;
    }

    public void deleteFootprint(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteFootprint(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitOrderComment(int score, int type, long orderId, String content, String tag, List<String> images, List<Long> itemIds,
            Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).submitOrderComment(score, type, orderId, content, tag, images, itemIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSearchHotKeyword(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchHotKeyword(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFavoritesList(int shop_uid, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFavoritesList(shop_uid, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void reportContent(long id, String reason, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).reportContent(id, reason, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void uploadImages(List<String> images, String content, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).uploadImages(images, content, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFansList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFansList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerOrderStatus(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerOrderStatus(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getWineDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyRefund(long orderId, String reason, String content, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).applyRefund(orderId, reason, content).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyUserField(int type, String value, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).modifyUserField(type, value).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Signs a request for userId. Five fields go into the map, AppUtils.sign turns them into a
     * signature, and the same time and rand values are then sent with it. Compute each once and
     * reuse it; reading the clock again between signing and sending would make the sent values
     * differ from the signed ones.
     */
    public void requestSigned(long userId, Action0 action0, Subscriber subscriber) {
        // Math.random() lies in [0, 1), so the factor lies in [1, 10) and the cast truncates to
        // 10000..99999. The result always has five digits. For example, 0.5 gives (4.5 + 1) *
        // 10000 = 55000.
        int rand = (int) ((Math.random() * 9.0 + 1.0) * 10000.0);
        // Milliseconds since the epoch from the device clock. It is both signed and sent, so both
        // places must use this one value.
        long time = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(userId));
        map.put("salt", "SIGN_SALT_PLACEHOLDER");
        map.put("time", String.valueOf(time));
        map.put("rand", String.valueOf(rand));
        // Salt and token take part in the signature only. Neither is among the arguments of the
        // service call below.
        map.put("token", PreferenceHelper.getAuthorization());
        String sign = AppUtils.sign(map);
        netClient.createService(ApiService.class).requestSigned(userId, time, userId, rand, sign).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTopicDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTopicDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * status is boxed, may be null, and is passed through unchanged.
     */
    public void getBuyerOrderList(int type, Integer status, int page, int pageSize, int sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getBuyerOrderList(type, status, page, pageSize, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateTagSelection(int type, List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateTagSelection(type, ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineOrderList(int order_status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWineOrderList(order_status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineChannelHome(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWineChannelHome().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineChannelByType(Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getWineChannelByType().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void bindPhone(String phone, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindPhone(phone, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Sends a full address through updateAddress. isDefault becomes its decimal string, so 1 is
     * sent as "1".
     */
    public void submitAddressMap(String addressId, String userName, String province, String city, String district, String addressDetail, String mobile, String postalCode, int isDefault,
            Action0 action0, Subscriber subscriber) {
        updateAddress(buildAddressMap(addressId, userName, province, city, district, addressDetail, mobile, postalCode, String.valueOf(isDefault)), action0, subscriber);
    }

    public void getAccountTypeList(long year, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAccountTypeList(year).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderDetail(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderDetail(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
    /** By order number (old orders): appv2_1/orders/{order number}. */
    public void getOrderDetail(String orderNumber, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderDetailV2(orderNumber).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
    public void getFollowShowStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowShowStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSocialStatusList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSocialStatusList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createRefundRequest(long orders_sn, long items_sn, int return_type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createRefundRequest(orders_sn, items_sn, return_type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryList(List<String> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCategoryList(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSocialWordStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSocialWordStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFeatureGoods(int source_id, String id, int order_by, int upload_source, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getFeatureGoods(source_id, id, order_by, upload_source).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * model must be non-null, because all eight user_info entries are read from it before the
     * call. The openid goes as its own argument, not in the map.
     */
    public void registerWithWechat(String phone, String code, String password, int type, String inviteCode, WXUserInfoModel model,
            Action0 action0, Subscriber subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_info[access_token]", model.getAccessToken());
        map.put("user_info[avatar]", model.getHeadimgurl());
        map.put("user_info[city]", model.getCity());
        map.put("user_info[country]", model.getCountry());
        map.put("user_info[province]", model.getProvince());
        // String.valueOf makes the map value a string whatever type getSex() returns.
        map.put("user_info[sex]", String.valueOf(model.getSex()));
        map.put("user_info[union_id]", model.getUnionid());
        map.put("user_info[user_name]", model.getNickname());
        // Arguments reach the service in a different order from this method's parameters: openid,
        // type, inviteCode, code, password, phone, then the map.
        netClient.createService(ApiService.class).registerWithWechat(model.getOpenid(), type, inviteCode, code, password, phone, map)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Sends the map exactly as given. Callers build it with buildAddressMap or, for a partial
     * update, by hand as setDefaultAddress does.
     */
    public void updateAddress(Map<String, String> addressMap, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateAddress(addressMap).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchUser(String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchUser(keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRefundOrderList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getRefundOrderList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderCount().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * targetId is a Long so that it can be null, as shareLink passes it.
     */
    public void shareContent(String type, String content, Long targetId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).shareContent(type, content, targetId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void likeComment(long id, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveComplainComment(id, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserSocialTagList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserSocialTagList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCustomerServiceInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getCustomerServiceInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitOrderReview(long orderId, String content, List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).submitOrderReview(orderId, content, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMessageCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessageCount().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getArticleDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getArticleDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCommentDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCommentDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAfterSaleList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getAfterSaleList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowCommentList(long id, int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowCommentList(id, type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void shareLink(String type, Action0 action0, Subscriber subscriber) {
        // Passes null for both content and targetId. This is why shareContent takes targetId as a
        // boxed Long.
        shareContent(type, null, null, action0, subscriber);
    }

    public void getGoodsCommentList(long id, int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsCommentList(id, type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getChannelDetail(int channel_id, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChannelDetail(channel_id, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFriendsCount(int type, int status, int page, int page_size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFriendsCount(type, status, page, page_size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserCommentList(int page, int size, int xxStatus, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserCommentList(page, size, xxStatus).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserZanList(int page, int size, int xxStatus, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserZanList(page, size, xxStatus).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMyCommentList(int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMyCommentList(page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateMessageStatus(int type, List<Integer> messageIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateMessageStatus(type, messageIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** People who liked the object (type and id name it). */
    public void getZanOwnList(int type, long objectId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserShowZanList(type, objectId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** People who own the product. */
    public void getZanOwnListByProductId(long productId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserHaveList(productId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    // ---- freight (charger) templates

    public void getChargerList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFreightList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteCharger(long freightId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteFreight(freightId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Removes one detail row (detailId) of the freight template freightId. */
    public void deleteFreight(long freightId, Integer detailId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).delFreightDetail(freightId, detailId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveTemplate(JSONObject template, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).upFreight(template).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    // ---- seller product manager

    /** Batch type 1, the on-sale tab's first button: takes the products off sale. */
    public void takeOffSale(List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).suspendSale(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Batch type 2: takes the products out of the recommended ones. */
    public void cancelRecommend(List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelRecommend(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void recommendProducts(List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setRecommend(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void removeProduct(long goodsId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteGoodsInfo(goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Batch type 4, the putaway tab's button: puts the products on sale. */
    public void putOnSale(List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setGoodsInSale(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getStoreCategories(long uid, Integer status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getStoreCategories(uid, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Gives the products the freight template freightId (the post-set pick from ChargeManagerActivity). */
    public void setFreightTemplate(List<Long> goodsIds, long freightId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setPostFreight(goodsIds, freightId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Puts the products into the category as well. */
    public void setCategory(List<Long> goodsIds, long sortId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setPostSort(goodsIds, sortId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    // ---- product stock (skus)

    public void loadProductSkus(long goodsId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerSkus(goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveProductSkus(long goodsId, String skuJson, int sortId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateGoodsStocks(goodsId, skuJson, sortId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteProductSku(long goodsId, long skuId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteGoodsSku(skuId, goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    // ---- store categories

    public void getStoreCategoryList(long uid, Integer status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getStoreCategories(uid, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteStoreCategory(int sortId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteGoodsSort(sortId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Renames the category sortId, or adds a new one when sortId is 0. */
    public void updateStoreCategory(int sortId, String name, Action0 action0, Subscriber subscriber) {
        ApiService service = netClient.createService(ApiService.class);
        (sortId > 0 ? service.upGoodsSort(sortId, name) : service.addGoodsSort(name)).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addStoreCategory(String name, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addGoodsSort(name).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    // ---- ghost market comments

    /** offset counts comments, not pages. */
    public void loadComments(String goodsId, int offset, int limit, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostCommentList(goodsId, offset, limit).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** A reply carries the comment it answers (mainId) and its author; both null for a new comment. */
    public void submitComment(String goodsId, String content, String imageUrl, String mainId, Long toUserId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendComment(goodsId, content, imageUrl, mainId, toUserId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchMyFriends(int page, int size, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFriendList(page, size, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFeatureList(List<Long> itemIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFeatureList(itemIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsStatusList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsStatusList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookDetailList(int book_channel_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookDetailList(book_channel_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNoticeList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getNoticeList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerRefundList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getSellerRefundList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPaymentListStatus(int cart_type, int status, int posttype, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPaymentListStatus(cart_type, status, posttype).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookCommentList(int page, int channel_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookCommentList(page, channel_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerCommentList(int type, int seller_id, int page, String status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerCommentList(type, seller_id, page, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getReplyList(long id, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getReplyList(id, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserPostList(int type, long userId, int page, int pageSize, int sort, Integer topicId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserPostList(type, userId, page, pageSize, sort, topicId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteComment(long id, Action0 action0, Subscriber subscriber) {
        deleteBuyerShowComment(id, action0, subscriber);
    }

    /**
     * Sends only is_default and target_address_id through the same updateAddress call used for
     * full edits. The other address fields are absent from this request.
     */
    public void setDefaultAddress(int addressId, int isDefault, Action0 action0, Subscriber subscriber) {
        Map<String, String> map = new HashMap<>(2);
        map.put("is_default", String.valueOf(isDefault));
        map.put("target_address_id", String.valueOf(addressId));
        updateAddress(map, action0, subscriber);
    }

    public void followUser(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).fellowUser(userId, 0).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void unfollowUser(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).unfollowUser(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserGoodsList(long userId, int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserGoodsList(userId, type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponCenterList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCouponCenterList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookCollectStatus(int channel_id, int chapter_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookCollectStatus(channel_id, chapter_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getActivityDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getActivityDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineSearchList(int type, String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getWineSearchList(type, keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRankingList(int type, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRankingList(type, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelOrder(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).cancel(String.valueOf(orderId)).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
    public void getSearchCount(int cart_type, String shopgroup, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchCount(cart_type, shopgroup).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderList(int cart_type, int page, int page_size, String status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderList(cart_type, page, page_size, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerGoodsList(long seller_id, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShopNewGoodsList(seller_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotGoodsList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHotGoodsList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHomeModule(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHomeModule(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRecommendGoods(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRecommendGoods(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerSkuById(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerSkuById(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerSummary().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserPartnerStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserPartnerStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setUserBgImage(String bgImage, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setUserBgImage(bgImage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryGoods(int type, long categoryId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategoryGoods(type, categoryId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteMessages(List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteMessages(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void resumeSale(List<Long> itemIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).resumeSale(itemIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void confirmReceipt(long orderId, Action0 action0, Subscriber subscriber) {
        confirmOrderReceipt(String.valueOf(orderId), PreferenceHelper.getUserId(), action0, subscriber);
    }

    /** Ghost-market orders go by their order code: confirms the order finished. */
    public void confirmReceipt(String orderCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).confirmGhostOrderFinish(orderCode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteOrder(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).delete(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBannerList(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBannerList(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getVersionInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVersionInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void verifyCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).verifyCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowLikeList(long id, int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowLikeList(id, type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getConfig(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getConfig().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCartList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCartList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendComment(long postId, Long replyId, int type, String content, Action0 action0, Subscriber subscriber) {
        // content is passed to the service before type, the reverse of this method's parameter
        // order.
        netClient.createService(ApiService.class).sendComment(postId, replyId, content, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitOrderJson(JSONObject request, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitOrderJson(request).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookSubjectTab(int distribute_channel_id, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookSubjectTab(distribute_channel_id, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void remindDelivery(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).postRemindDelivery(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGhostListCount(int type, int pla_type, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostListCount(type, pla_type, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateGoodsStock(int id, String stock, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateGoodsStock(id, stock).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void login(String account, String password, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).login(account, password).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTopicPostList(long topicId, int type, long lastId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTopicPostList(topicId, type, lastId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCouponDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkUserName(String userName, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkUserName(userName).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishGoods(int type, int categoryId, int price, int stock, int freight, String title, String content, List<String> images,
            Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).publishGoods(type, categoryId, price, stock, freight, title, content, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderByCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderByCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserByToken(String token, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserByToken(token).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMessageList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessageList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSystemMessages(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSystemMessages(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUnreadCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUnreadCount().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSubscribeList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSubscribeList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsListByCategory(int categoryId, int type, Integer sort, int page, int pageSize, int order, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsListByCategory(categoryId, type, sort, page, pageSize, order).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkInviteCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkInviteCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void collectGoods(long id, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).collectGoods(id, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setUserTags(int type, List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveUserTags(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteCartItems(List<Long> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).removeItemsFromCart(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void moveToFavorites(long id, long targetId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).moveToFavorites(id, targetId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserShowList(long userId, int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserShowList(userId, type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHistoryList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHistoryList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTopicGoodsList(int type, long topicId, Integer sort, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTopicGoodsList(type, topicId, sort, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPointsInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPointsInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * status and type are boxed, may be null, and are passed through unchanged.
     */
    public void getSellerOrderList(Integer status, Integer type, int page, int pageSize, int sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getSellerOrderList(status, type, page, pageSize, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFriendsDetailNum(String userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFriendsDetailNum(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void registerAccount(String phone, String code, int type, String password, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).registerAccount(phone, code, type, password).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAddressList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserAddresses().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogisticsDetail(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getLogisticsDetail(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getReturnOrderList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getReturnOrderList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLiveList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLiveList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void reportUser(long userId, String reason, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).reportUser(userId, reason).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsRecommendList(long id, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsRecommendList(id, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerShowList(long sellerId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerGoodsShow(sellerId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchTopics(String keyword, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchTopics(keyword, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShareInfo(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShareInfo(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAlbumDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserHomepage(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserHomepage(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteSearchHistoryItem(String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteSearchHistoryItem(keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPendingOrderList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getPendingOrderList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchBooks(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).searchBooks(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateSignature(String signature, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateSignature(signature).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void receiveCoupon(String couponId, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).buyCoupon(couponId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsSkuList(long goodsId, Integer type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsSkuList(goodsId, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void batchDeleteFavorites(List<Long> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).batchDeleteFavorites(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteFootprints(List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteFootprints(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateShippingAddress(String addressId, String consignee, String province, String city, String district, String detail, String phone, String zipCode, int isDefault,
            Action0 action0, Subscriber subscriber) {
        // The address id travels as its own argument here, not inside the map. That is why
        // buildShippingAddressMap has no id key.
        netClient.createService(ApiService.class).updateShippingAddress(addressId, buildShippingAddressMap(consignee, province, city, district, detail, phone, zipCode, String.valueOf(isDefault)))
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionRecord(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionRecord(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLotteryDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCityList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCityList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchBookChapters(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).searchBookChapters(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPostDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPostDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void exchangeCoupon(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).exchangeCoupon(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookRankList(int channel_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookRankList(channel_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void voteComment(long id, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).voteComment(id, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void selectWineTags(int type, List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).selectWineTags(type, ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishPost(int type, int topicId, String content, int visible, List<String> images, int width, int height, int duration,
            List<Integer> tagIds, List<Integer> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).publishPost(type, topicId, content, visible, images, width, height, duration, tagIds, goodsIds)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchGoods(String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchGoods(keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitRealNameAuth(String name, String idCard, String frontImage, String backImage, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitRealNameAuth(name, idCard, frontImage, backImage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNewGoodsList(Integer categoryId, int page, int pageSize, String sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getNewGoodsList(categoryId, page, pageSize, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookDetailByName(int topic_id, Integer sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookDetailByName(topic_id, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSpecialList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSpecialList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getVideoList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVideoList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyList(long id, int page, int rows, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPurchaseList(id, page, rows).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGroupBuyList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGroupBuyList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendSmsCode(String phone, String type, String captcha, Action0 action0, Subscriber subscriber) {
        // The fixed 3 and the stored device token are supplied here, so callers pass only phone,
        // type and captcha.
        netClient.createService(ApiService.class).sendSmsCode(phone, type, captcha, 3, PreferenceHelper.getDeviceToken()).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveInterestTags(List<Integer> tagIds, List<Integer> categoryIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveInterestTags(tagIds, categoryIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteGoods(List<Long> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteGoods(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGhostGoods(String goodsId, String orderId, String subOrderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getGhostGoods(goodsId, orderId, subOrderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsShareInfo(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsShareInfo(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSignInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSignInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWalletInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWalletInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBlacklist(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBlockUserList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderPayInfo(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderPayInfo(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPrivacySettings(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPrivacySettings().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Builds the same eight user_info entries as registerWithWechat. The two maps are built
     * separately, so a change to one does not reach the other.
     */
    public void loginWithWechat(String code, WXUserInfoModel model, int type, String deviceId, Action0 action0, Subscriber subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_info[access_token]", model.getAccessToken());
        map.put("user_info[avatar]", model.getHeadimgurl());
        map.put("user_info[city]", model.getCity());
        map.put("user_info[country]", model.getCountry());
        map.put("user_info[province]", model.getProvince());
        map.put("user_info[sex]", String.valueOf(model.getSex()));
        map.put("user_info[union_id]", model.getUnionid());
        map.put("user_info[user_name]", model.getNickname());
        netClient.createService(ApiService.class).loginWithWechat(code, type, deviceId, map).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void clearMessages(List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).clearMessages(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUsersByIds(List<String> userIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getJiuChanFollowList(userIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGhostMarketPrefer(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostMarketPrefer().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerOrderDetail(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerOrderDetail(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRewardList(int type, int page, int pageSize, String status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRewardList(type, page, pageSize, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCartCount(int cart_type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCartCount(cart_type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFollowerList(long userId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowerList(userId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void confirmOrder(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).confirmOrder(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDiscountGoods(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDiscountGoods(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTabConfig(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTabConfig().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTagDetail(String tag, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTagDetail(tag).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitComplaint(String userId, String content, int deviceType, String imageUrls, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).reportUser(userId, content, deviceType, imageUrls).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitComplaint(String orderId, String type, String content, List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitComplaint(orderId, type, content, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFollowDefaultCount(String text, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowDefaultCount(text).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteAddresses(List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteAddresses(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWithdrawRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWithdrawRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getIncomeRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getIncomeRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFilteredGoods(int categoryId, int sort, int priceMin, int priceMax, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        // Arguments reach the service in a different order from this method's parameters: page,
        // pageSize, sort, categoryId, priceMin, priceMax. A change to either list must keep the
        // names matched.
        netClient.createService(ApiService.class).getFilteredGoods(page, pageSize, sort, categoryId, priceMin, priceMax).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * sellerId, modelId, count and activityId are boxed and may be null. Only itemId is required
     * as a primitive.
     */
    public void addToCart(Long sellerId, long itemId, Long modelId, String remark, Integer count, Long activityId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addToCart(sellerId, itemId, modelId, remark, count, activityId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRecommendFeed(int type, int categoryId, int sort, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRecommendFeed(type, categoryId, sort, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponList(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCouponList(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applySellerEntry(String name, String phone, String idCard, String shopName, String province, String city, String address,
            Integer categoryId, String description, String licenseUrl, List<Integer> tagIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).applySellerEntry(name, phone, idCard, shopName, province, city, address, categoryId, description, licenseUrl, tagIds)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkVersion(String version, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkVersion(version).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShopInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShopInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Synchronous: the request runs on the calling thread, so it must not be called on the Android
     * main thread. The caller owns the returned ResponseBody and must close it, as OkHttp
     * requires, or the underlying connection is not released.
     */
    public ResponseBody downloadFile(String url) throws IOException {
        return netClient.createService(ApiService.class).downloadStreamByUrl(url).execute().body();
    }

    public void getGoodsByTag(int tagId, int sort, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsByTag(tagId, sort, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLikedPosts(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLikedPosts(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotTopics(int group_id, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getHotTopics(group_id, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponByCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCouponByCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSearchResult(int page, int pageSize, String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchResult(page, pageSize, keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkPhone(String phone, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkPhone(phone).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addGoodsToAlbum(long albumId, List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addGoodsToAlbum(albumId, goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchShops(String keyword, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchShops(keyword, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsByIds(List<String> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsByIds(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void extendReceipt(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).extendReceipt(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLevelInfo(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLevelInfo(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerProfile(long sellerId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerProfile(sellerId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookShelfList(int page, int percent, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookShelfList(page, percent, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchArticles(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchArticle(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCommentList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCommentList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishShow(String content, String topic, String location, List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).publishShow(content, topic, location, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateGoodsInfo(int goodsId, int categoryId, int price, int stock, int freight, int status, int limit, int type, int sort,
            List<Integer> tagIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateGoodsInfo(goodsId, categoryId, price, stock, freight, status, limit, type, sort, tagIds)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMessageByType(String type, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessageByType(type, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void resetPassword(String phone, String code, String password, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).resetPassword(phone, code, password).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHomeData(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHomeData().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getChannelGroupList(int book_id, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getChannelGroupList(book_id, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRegionList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRegionList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchLiveRooms(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchLiveRooms(keyword, pageSize, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsByTags(List<String> tags, int sort, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsByTags(tags, sort, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void unbindAccount(String platform, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).unbindAccount(platform).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getStatisticsData(int type, int year, int month, int day, int range, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getStatisticsData(type, year, month, day, range, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getExpressCompanies(Integer type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getExpressCompanies(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void scanCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).scanCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSettings(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSettings().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAlbumList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void transferGoods(long goodsId, long targetId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).transferGoods(goodsId, targetId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchAlbums(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchAlbums(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSearchSuggest(String keyword, String type, int page, int pageSize, int sort, int categoryId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchSuggest(keyword, type, page, pageSize, sort, categoryId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyOrderAddress(long orderId, String addressId, String remark, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).modifyOrderAddress(orderId, addressId, remark).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionBidList(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionBidList(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCoinConsumeList(long deposit, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCoinConsumeList(deposit).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookChapterList(Integer bookId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookChapterList(bookId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRelatedGoods(int type, long goodsId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRelatedGoods(type, goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPayChannels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPayChannels().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInviteInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getInviteInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void remindShipment(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).remindShipment(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerCenter(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerCenter().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCouponCount().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getQrCodeInfo(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getQrCodeInfo(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchUserList(String keyword, int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchUserList(keyword, type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishArticle(String title, String content, String cover, List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).publishArticle(title, content, cover, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLiveDetail(Integer id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLiveDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Downloads the dealer commission export synchronously. It blocks the caller and throws
     * IOException on failure. type is always in the query. starttime and endtime are added only
     * when greater than 0. For example, type 2 with startTime 0 and endTime 1500 sends only type=2
     * and endtime=1500.
     */
    public ResponseBody exportDealerCommission(int type, long startTime, long endTime) throws IOException {
        HttpUrl.Builder builder = HttpUrl.get("https://api.shop.example/appv6_6/uploadDealerCommisionList").newBuilder();
        builder.addQueryParameter("type", String.valueOf(type));
        // A bound of 0 or below is left out of the query, not sent as 0.
        if (startTime > 0L) {
            builder.addQueryParameter("starttime", String.valueOf(startTime));
        }
        if (endTime > 0L) {
            builder.addQueryParameter("endtime", String.valueOf(endTime));
        }
        return downloadFile(builder.build().url().toString());
    }

    public void getTopicPosts(String topic, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTopicPosts(topic, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getActivityList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getActivityList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserCoupons(Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getUserCoupons().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMemberInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMemberInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Same endpoint as getCartCount, with cart_type fixed to 1.
     */
    public void getMainCartCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCartCount(1).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelRefund(long refundId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).cancelRefund(refundId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowGoodsList(long showId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowGoodsList(showId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerDetail(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookSection(Integer sectionId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookSection(sectionId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Fetches a fixed export URL through downloadFile, so the same threading and closing rules
     * apply.
     */
    public ResponseBody exportOrders() throws IOException {
        return downloadFile("https://api.shop.example/appv5/order/export");
    }

    public void getAgreement(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAgreement().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getChannelGoods(int channelId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChannelGoods(channelId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchByCategory(String keyword, String category, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchByCategory(keyword, category, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getStartupAd(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getStartupAd().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNewsList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getNewsList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderByNumber(String orderNumber, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderByNumber(orderNumber, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteUserSocialTag(int cart_type, int posttype, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteUserSocialTag(cart_type, posttype).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookMenu(Integer bookId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookMenu(bookId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCollectList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCollectList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTaskList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTaskList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPrizeList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPrizeList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLotteryInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchWithSort(String keyword, int page, int pageSize, int sort, int order, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchWithSort(keyword, page, pageSize, sort, order).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCommentReplies(int commentId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCommentReplies(commentId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).changePassword(oldPassword, newPassword, confirmPassword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void bindBankCard(String name, String cardNumber, String bankName, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindBankCard(name, cardNumber, bankName).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setGoodsTop(long goodsId, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setGoodsTop(goodsId, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInterestTags(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getInterestTags().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNavigation(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getNavigation().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerGoods(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerGoods(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchDealerGoods(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchDealerGoods(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBillList(int type, long startTime, long endTime, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBillList(type, startTime, endTime, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchOrders(int userId, int page, int pageSize, int totalPages, String keyword, Action0 action0, Subscriber subscriber) {
        // keyword is moved to the front for the service call, although it is the last data
        // parameter here.
        netClient.createService(OrderApi.class).orderSearch(keyword, userId, page, pageSize, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAvailableCoupons(Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getAvailableCoupons().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getExpressInfo(String expressNo, int type, int page, String company, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getExpressInfo(expressNo, type, page, company).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyWithdraw(String amount, String account, String name, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).applyWithdraw(amount, account, name, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPostComments(long postId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPostComments(postId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWxConfig(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWxConfig().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPushSettings(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPushSettings().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookRecommendList(int book_channel_id, int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookRecommendList(book_channel_id, count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void verifySmsCode(String phone, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).verifySmsCode(phone, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLotteryList(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryList(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUrlInfo(String url, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUrlInfo(url).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUploadToken(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUploadToken().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHashtagPosts(String tag, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHashtagPosts(tag, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGiftDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGiftDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotSearch(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHotSearch().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionList(int type, int page, int pageSize, String status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionList(type, page, pageSize, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFeedbackTypes(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFeedbackTypes().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFeatureArtInfo(int channel_id, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getFeatureArtInfo(channel_id, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSplashInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSplashInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderByTransCode(String transCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderByTransCode(transCode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchVideos(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchVideos(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerStatistics(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerStatistics().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loginWithCode(String phone, String code, Action0 action0, Subscriber subscriber) {
        // Supplies the stored device token and the fixed 3 itself. Here the service takes the
        // token before the 3, the reverse of sendSmsCode, so keep each call matched to its own
        // service method.
        netClient.createService(ApiService.class).loginWithCode(phone, code, PreferenceHelper.getDeviceToken(), 3).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRefundDetail(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getRefundDetail(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** By order number: the order's refund (OrderRefundDetailModel). */
    public void getRefundDetail(String orderNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderRefund(orderNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setShowTop(long showId, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setShowTop(showId, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserBookSpecial(int subject_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getUserBookSpecial(subject_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFansRanking(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFansRanking(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSubjectDetail(int uid, int subject_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getSubjectDetail(uid, subject_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTopicByName(String name, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTopicByName(name).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkPayPassword(String password, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkPayPassword(password).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSeckillDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSeckillDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSeckillList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSeckillList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void editGoods(int goodsId, Integer categoryId, String title, List<String> images, List<Integer> tagIds, int price, int stock, int freight,
            int status, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).editGoods(goodsId, categoryId, title, images, tagIds, price, stock, freight, status, type)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogisticsDetailNew(String kuaidiCom, String kuaiditNo, String mobile, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getLogisticsDetailNew(kuaidiCom, kuaiditNo, mobile, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsFans(long goodsId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsFans(goodsId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getChapterContent(int bookId, int chapterId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getChapterContent(bookId, chapterId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerLevel(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerLevel().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowFollowers(long showId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowFollowers(showId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchHashtags(String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchHashtags(keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createCouponOrder(JSONObject request, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).createCouponOrder(request).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerAfterSaleList(int type, Integer status, int page, int pageSize, int sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getSellerAfterSaleList(type, status, page, pageSize, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCreditList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCreditList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitAuction(int type, String title, int categoryId, List<String> images, int startPrice, int step, int duration,
            List<Integer> tagIds, List<Integer> goodsIds, String content, String startTime, String endTime, String remark, long deposit,
            Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitAuction(type, title, categoryId, images, startPrice, step, duration, tagIds, goodsIds, content, startTime, endTime, remark, deposit)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setPayPassword(String password, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setPayPassword(password, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAreaByCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAreaByCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPostLikes(long postId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPostLikes(postId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookHome(Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookHome().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchPosts(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchPosts(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTopicList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTopicList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deletePost(long postId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deletePost(postId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryTree(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFaxianCateList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getVisitorList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVisitorList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderTrace(String orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderTrace(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkEmail(String email, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkEmail(email).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsComments(long goodsId, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsComments(goodsId, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createGoods(int type, Integer categoryId, Integer subCategoryId, String title, int price, int stock, String description,
            String coverUrl, String remark, List<String> images, int freight, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createGoods(type, categoryId, subCategoryId, title, price, stock, description, coverUrl, remark, images, freight)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDeviceUnreadCount(String device_token, int status, int page, int order_by, int province, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getDeviceUnreadCount(device_token, status, page, order_by, province).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerNotice(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerNotice().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCustomerService(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCustomerService().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShareImage(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShareImage(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void readMessages(List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).readMessages(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBalance(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBalance().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void payByBalance(String orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).payByBalance(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAllGoodsComments(long goodsId, Action0 action0, Subscriber subscriber) {
        // Same endpoint as getGoodsComments, with type fixed to 0.
        netClient.createService(ApiService.class).getGoodsComments(goodsId, 0).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void reportPost(int type, long postId, String reason, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).complaintComment(type, postId, reason).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteShow(long showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteSellerShow(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponGoods(int couponId, int sort, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCouponGoods(couponId, sort, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSpecialDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSpecialDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShopGoods(int shopId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShopGoods(shopId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void rateOrder(long orderId, int score, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).rateOrder(orderId, score).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTaskDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTaskDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Unlike most methods here, this returns the Subscription, so the caller can unsubscribe and
     * stop receiving the result.
     */
    public Subscription getLiveRoomInfo(int id, Action0 action0, Subscriber subscriber) {
        return netClient.createService(ApiService.class).getLiveRoomInfo(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPrizeDetail(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPrizeDetail(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserProfile(Long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserProfile(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerByName(String name, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerByName(name).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRechargeOptions(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRechargeOptions().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMessageSettings(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessageSettings(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkAccount(String account, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkAccount(account, account).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHelpList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHelpList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getClosedOrderList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getClosedOrderList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchCoupons(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchCoupons(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getEntryStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getEntryStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionGoods(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionGoods(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryDetail(int categoryId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategoryDetail(categoryId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void bindDevice(String deviceToken, long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindDevice(deviceToken, userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCommentLikes(int commentId, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCommentLikes(commentId, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLotteryRecords(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryRecords(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getActivityGoods(int activityId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getActivityGoods(activityId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBindStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBindStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRefundReason(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRefundReason(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotTags(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHotTags().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getExpressByNumber(String expressNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getExpressByNumber(expressNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendEmailCode(String email, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendEmailCode(email).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitRefund(long orderId, String reason, Long itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).submitRefund(orderId, reason, itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addBookToShelf(int bookId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).addBookToShelf(bookId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAboutInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAboutInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCouponRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowComments(long showId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowComments(showId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGroupList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGroupList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchInCategory(String keyword, int categoryId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        // categoryId is moved to the end for the service call, after page and pageSize.
        netClient.createService(ApiService.class).searchInCategory(keyword, page, pageSize, categoryId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuctionDetailById(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAuctionDetailById(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLivePreview(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLivePreview().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteAlbum(long albumId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteAlbum(albumId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumGoods(long albumId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAlbumGoods(albumId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Builds the form map for updateAddress and addAddress. Eight fields are always put, even when
     * their values are null. target_address_id is the ninth key and is added only when addressId
     * is non-empty. addAddress passes an empty id, so its map never carries that key.
     */
    public Map<String, String> buildAddressMap(String addressId, String userName, String province, String city, String district, String addressDetail,
            String mobile, String postalCode, String isDefault) {
        // Capacity 9 covers all nine possible keys. HashMap rounds it up to 16 with a resize
        // threshold of 12, so filling the map causes no rehash.
        HashMap<String, String> map = new HashMap<>(9);
        map.put("address_detail", addressDetail);
        map.put("city", city);
        map.put("is_default", isDefault);
        map.put("mobile", mobile);
        map.put("district", district);
        map.put("postal_code", postalCode);
        map.put("province", province);
        map.put("user_name", userName);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the id out.
        if (!TextUtils.isEmpty(addressId)) {
            map.put("target_address_id", addressId);
        }
        return map;
    }

    public void getLinkPreview(String url, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLinkPreview(url).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void useCoupon(String couponId, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).useCoupon(couponId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookReadRecord(int bookId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookReadRecord(bookId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerTags(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerTags().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderTabs(Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderTabs().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getServiceConfig(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getServiceConfig().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCertInfo(String type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCertInfo(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void moveGoodsToAlbum(List<Long> goodsIds, long albumId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).moveGoodsToAlbum(goodsIds, albumId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInvoiceInfo(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getInvoiceInfo(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addAddress(String userName, String province, String city, String district, String addressDetail, String mobile, String postalCode, int isDefault,
            Action0 action0, Subscriber subscriber) {
        // The empty id keeps target_address_id out of the map.
        netClient.createService(ApiService.class).createUserAddress(buildAddressMap("", userName, province, city, district, addressDetail, mobile, postalCode, String.valueOf(isDefault)))
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserDynamic(String userId, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserDynamic(userId, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void shareCoupon(String couponId, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).shareCoupon(couponId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFollowRecommend(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRecommendSellers().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSpreadInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSpreadInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMedalInfo(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMedalInfo(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHomePopup(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHomePopup().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkSensitiveWords(List<String> words, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkSensitiveWords(words).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void copyGoodsToAlbum(List<Long> goodsIds, long albumId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).copyGoodsToAlbum(goodsIds, albumId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRedPoint(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRedPoint().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishVideo(String title, String content, String videoUrl, List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).publishVideo(title, content, videoUrl, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWishList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWishList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMemberRights(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMemberRights().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserSocialCoins(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserSocialCoins().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerApplyInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerApplyInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerClosedOrders(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getSellerClosedOrders(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerVerifyStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerVerifyStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderStatistics(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderStatistics(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPayResult(String orderId, Action0 action0, Subscriber subscriber) {
        buySuccess(orderId, action0, subscriber);
    }

    public void getTradeInfo(String tradeNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTradeInfo(tradeNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyAfterSale(String orderId, String reason, List<String> images, String amount, String description, String type,
            Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).applyAfterSale(orderId, reason, images, amount, description, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyNickName(String nickname, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).changeUserName(nickname).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkNickname(String nickname, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkNickname(nickname).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchSellers(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchSellers(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumComments(long albumId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAlbumComments(albumId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSignRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSignRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFinishedOrderList(int type, int status, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getFinishedOrderList(type, status, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteImages(List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteImages(images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsByCode(String code, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsByCode(code, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void batchCollectGoods(List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).batchCollectGoods(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void mergeOrders(String addressId, String remark, String couponId, List<Long> orderIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).mergeOrders(addressId, remark, couponId, orderIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishAuction(String title, List<String> images, int type, List<String> videos, String content, String startPrice, String step,
            String startTime, String endTime, String remark, int categoryId, long goodsId, String extra, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).publishAuction(title, images, type, videos, content, startPrice, step, startTime, endTime, remark, categoryId, goodsId, extra)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderStatusWithId(String orderIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderStatusWithId(orderIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerTodayData(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerTodayData().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void blockUser(long userId, int type, Action0 action0, Subscriber subscriber) {
        ApiService api = netClient.createService(ApiService.class);
        (type == 1 ? api.setBlockUser(userId) : api.relieveBlockUser(userId)).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMallHome(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMallHome().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchTags(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchTags(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowDetailById(long showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowDetailById(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchSellerGoods(String keyword, int sellerId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchSellerGoods(keyword, sellerId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateCategoryGoods(int categoryId, List<Integer> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateCategoryGoods(categoryId, goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateGoodsSort(List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateGoodsSort(goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitReport(String targetId, int type, String reason, String content, int source, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitReport(targetId, type, reason, content, source).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSaleRecords(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSaleRecords(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerHome(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerHome().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getVoteList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVoteList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInviteRecords(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getInviteRecords().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumShowList(long albumId, int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAlbumShowList(albumId, type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSearchTabs(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchTabs().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchSpecials(String keyword, int page, int pageSize, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchSpecials(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserMedals(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserMedals(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void splitOrder(long orderId, List<Long> itemIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).splitOrder(orderId, itemIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Builds one request for the whole cart, with one order per store and one item per product.
     * Two stores holding 3 and 1 products give an orders array of two entries with 3 and 1 items.
     * An empty store list gives an empty orders array. A null list, or a store whose getItem()
     * returns null, throws NullPointerException in the for-each loop. Unlike buildOrderRequest,
     * this request carries no lottery_id.
     */
    public JSONObject buildCartOrderRequest(List<ShoppingCartStoreModel> stores, String type, int source, String addressId, String couponId) {
        JSONArray orders = new JSONArray();
        // Orders follow the order of the store list, and items follow each store's product order,
        // because JSONArray keeps insertion order.
        for (ShoppingCartStoreModel store : stores) {
            JSONObject order = new JSONObject();
            // Counts products within the current store only. It restarts at 0 for every store, so
            // each store's note comes from its own first product.
            int index = 0;
            JSONArray items = new JSONArray();
            // Stays a single space when the store has no products, because only the first product
            // can overwrite it. A first product with a null or empty remark gives an empty string
            // instead.
            String attach = " ";
            for (ShoppingCartProductModel product : store.getItem()) {
                index++;
                JSONObject item = new JSONObject();
                // Ids and counts are sent as strings, as in buildOrderRequest. For example, model
                // 12, item 345 and quantity 2 become "12", "345" and "2".
                item.put("mid", String.valueOf(product.getModel_id()));
                item.put("item_id", String.valueOf(product.getItem_id()));
                item.put("counts", String.valueOf(product.getNumbers()));
                // the remark of the first product is used as the order's note
                if (index == 1) {
                    attach = TextUtils.isEmpty(product.getRemark()) ? "" : product.getRemark();
                }
                items.add(item);
            }
            order.put("items", items);
            order.put("attach", attach);
            order.put("seller_name", store.getSeller_name());
            order.put("seller_uid", String.valueOf(store.getSeller_user_id()));
            orders.add(order);
        }
        JSONObject request = new JSONObject();
        request.put("address_id", addressId);
        request.put("type", type);
        request.put("orders", orders);
        // source is sent only when it is positive. A value of 0 or below leaves the key out
        // entirely instead of sending it.
        if (source > 0) {
            request.put("source", source);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves user_coupon_id out of
        // the request.
        if (!TextUtils.isEmpty(couponId)) {
            request.put("user_coupon_id", couponId);
        }
        LogUtil.d("lina", "createOrderRequest order " + request.toString());
        return request;
    }

    public void getVipInfo(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVipInfo(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderCountInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderCountInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createOrder(JSONObject request, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createOrder(request).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderGuide(Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderGuide().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNewUserGift(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getNewUserGift().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void bindEmail(String email, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindEmail(email, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Returns the Subscription, so the caller can cancel this request directly.
     */
    public Subscription getPlayList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        return netClient.createService(ApiService.class).getPlayList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void remarkOrder(long orderId, String remark, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).remarkOrder(orderId, remark).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updatePassword(String phone, String code, String password, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updatePassword(phone, code, password).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createVipOrder(JSONObject request, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createVipOrder(request).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPointsRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPointsRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFastPackages(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPayConfigList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createCoinOrder(int payType, int packageId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCoinBuyChecking(payType, packageId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderStatus(String orderNumber, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCoinBuySuccess(orderNumber).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPayStatus(String orderNumber, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCoinBuyFail(orderNumber).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserCoinRecord(int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserCoinRecord(page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderPayStatus(String orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).checkOrderStatus(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchWithType(int type, String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchWithType(type, keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShareRewards(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShareRewards().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setGoodsStatus(long goodsId, int status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setGoodsStatus(goodsId, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTagPostCount(int topic_id, int ablum_id, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTagPostCount(topic_id, ablum_id, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodsStock(long goodsId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsStock(goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDealerLevel(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDealerLevel().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loginWithPassword(String account, String password, String captcha, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).loginWithPassword(account, password, captcha).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Counterpart of buildAddressMap for the shipping-address calls. It uses different key names
     * (detail, phone, zip_code, consignee instead of address_detail, mobile, postal_code,
     * user_name) and has no id key. Maps from the two builders are not interchangeable.
     */
    public Map<String, String> buildShippingAddressMap(String consignee, String province, String city, String district, String detail, String phone,
            String zipCode, String isDefault) {
        HashMap<String, String> map = new HashMap<>(9);
        map.put("detail", detail);
        map.put("city", city);
        map.put("is_default", isDefault);
        map.put("phone", phone);
        map.put("district", district);
        map.put("zip_code", zipCode);
        map.put("province", province);
        map.put("consignee", consignee);
        return map;
    }

    public void getBrowseRecords(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBrowseRecords(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCheckInStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCheckInStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSortedGoods(int sort, long categoryId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSortedGoods(sort, categoryId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerCommentReplies(long commentId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerCommentReplies(commentId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPostsByTag(long tagId, int type, String tagName, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPostsByTag(tagId, type, tagName, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitInvoice(String orderId, String title, String taxNumber, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitInvoice(orderId, title, taxNumber).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponRules(Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCouponRules().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotVideos(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHotVideos(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserByPhone(String phone, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserByPhone(phone).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addShippingAddress(String consignee, String province, String city, String district, String detail, String phone, String zipCode, int isDefault,
            Action0 action0, Subscriber subscriber) {
        // Creates a shipping address. No id is sent in any form.
        netClient.createService(ApiService.class).addShippingAddress(buildShippingAddressMap(consignee, province, city, district, detail, phone, zipCode, String.valueOf(isDefault)))
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteBookFromShelf(int bookId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).deleteBookFromShelf(bookId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDailyRecommend(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDailyRecommendList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCouponInfo(int couponId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCouponInfo(couponId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookReadProgress(int bookId, int chapterId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookReadProgress(bookId, chapterId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumInfo(long albumId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAlbumInfo(albumId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerRanking(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerRanking(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getActivityRules(int activityId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getActivityRules(activityId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInviteeInfo(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getInviteeInfo(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSkuByCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSkuByCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void bindThirdAccount(String platform, String openId, String token, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindThirdAccount(platform, token, openId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookAuthor(int authorId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookAuthor(authorId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBargainList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBargainList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSeckillTimes(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSeckillTimes().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTagPostsByName(int count, String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getTagPostsByName(count, keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowLikes(long showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowLikes(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWinnerList(int activityId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getWinnerList(activityId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFastEntanglement(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSpeedFriendsSelectList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveFastSettings(int range, int configId, int sexId, int minAge, int maxAge, int isArea, int isShow, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveSpeedFriendsData(range, configId, sexId, minAge, maxAge, isArea, isShow).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFastLooper(int recordId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSpeedFriendsUserList(recordId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSpeedFriendsCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSpeedFriendsCount().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMessagesByTag(int page, int pageSize, String tag, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessagesByTag(page, pageSize, tag).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void commitOrder(JSONObject orderRequest, Action0 action0, Subscriber subscriber) {
        createOrder(orderRequest, action0, subscriber);
    }

    public void getDefaultAddress(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDefaultAddress().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPostage(String list, String provice, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFreightFee(list, provice).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void payOrder(String orderNumber, int paymentType, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).buyCheckingV62(orderNumber, paymentType).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getExpressCompanies(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLogisticsList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getExpressCompaniesById(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLogisticsNames(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void postExcuseMe(int packageId, long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sentTempMessage(packageId, userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getExcuseMeTemplates(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCoinConsumeTemplate().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void receiveCoupon(Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).receiveNewUserCoupon().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getProductCoupons(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getSellerCouponList(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchAd(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAds().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchOssToken(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAliOssBucketInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowCount(long followLastTime, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowUserShowCount(followLastTime).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getKefuToken(int isRefresh, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAppToken(isRefresh).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMessages(int type, long followLastTime, long followSingleLastTime, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessageList(type, followLastTime, followSingleLastTime, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNoticeTip(long followLastTime, long followSingleLastTime, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMessageCounts(followLastTime, followSingleLastTime).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getServicePhone(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getServicePhone().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSocialUserStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkUpdate(int appVersion, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDeviceVersion(appVersion).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyerInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerUserInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserFlags(List<String> userList, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHxUserList(userList).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getStarAndRemark(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserStar().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLabels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTagGroupList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getVipStatus(int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserSocialVipInfo(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWechatConfig(List<String> list, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSystemInfo(list).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTagPosts(Integer categoryId, int page, int pageSize, String tag, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTagPostsByCategory(categoryId, page, pageSize, tag).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategories(int level, int depth, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategoryList(level, depth).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTagPosts(int page, int pageSize, String tag, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTagPosts(page, pageSize, tag).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryPosts(int id, int pageNo, int pageSize, String sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategoryGoodsList(id, pageNo, pageSize, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getProductTop10(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategoryTop10(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserFollowList(long userId, int jcStatus, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowUserList(userId, jcStatus, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRecommendFollowList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerOtherFollowList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFollowList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerFollowSellerList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void unfollowAuthor(long authorId, Action0 action0, Subscriber subscriber) {
        unfollowUser(authorId, action0, subscriber);
    }

    public void followAuthor(long authorId, Action0 action0, Subscriber subscriber) {
        followUser(authorId, action0, subscriber);
    }

    public void followAuthors(List<Long> authorIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).followPartSeller(authorIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAuthorFollowUsers(long authorId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserFollowList(authorId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLookFeatureList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getFootprintsZhuantiList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteFeature(int type, int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).deleteFavourite(type, id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCollectFeatureList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getFavouriteZhuantiList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelCollect(Integer id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).clearZhuantiBrowseRecord(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelFollow(Integer id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).clearBookHistory(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteBook(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).cancelCollectBook(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The browse history ("my look"): the footprints. getMoreCollectIndex reads the favourites. */
    public void getCollectIndex(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getFootprints(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMoreCollectIndex(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getUserFavourite(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitComplaint(int type, Integer subtype, Integer complainReason, String sellerUid, int isVisible, int deviceType, String orderNumber, String appVersion, String complainDesc, List<String> images, int deviceVersion, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addComplain(type, subtype, complainReason, sellerUid, isVisible, deviceType, orderNumber, appVersion, complainDesc, images, deviceVersion).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getComplaintNewsCount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getComplainNewsCount().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * System notices of one group (the notice type), oldest page first as the server sends them.
     */
    public void getSystemNotices(int groupId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSystemMessageList(groupId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void readAllSystemNotices(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).readAllSystemNotices().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Marks the given system notices as handled (status update of their ids).
     */
    public void deleteSystemNotices(List<Long> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateSystemMessageStatus(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteAllSystemNotices(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteAllSystemNotices().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogisticsNoticeList(int newOnly, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrdersNotices(newOnly, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void readAllLogisticsNotice(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).readAllOrderNotices().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void readLogisticsNotice(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).readOrderNotice(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * The offline auto reply of a user (JSON string).
     */
    public void getOfflineReply(int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getReplies(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveOfflineReply(String content, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendReply(content).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Stars (favourites) a contact. */
    public void favoriteFriend(Long guid, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addUserStar(guid).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void unfavoriteFriend(Long guid, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteUserStar(guid).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchFriends(String content, int page, int size, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchFriendList(content, type, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBlockHouseUser(int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBlockHouseUser(page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGeneFeedbackLabels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGeneFeedbackLabels().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** A follow-up on complaint id (UserSuggestActivity with an id): the caller's values in replyComplain's order. */
    public void submitFeedback(int id, int operator_type, int is_visible, int device_type, int device_version, String app_version, String complain_desc, List<String> images, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).replyComplain(id, operator_type, is_visible, device_type, device_version, app_version, complain_desc, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void resolveComplaint(int complaintId, int deviceType, int phoneSysVersion, String appVersion, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).closeComplain(complaintId, deviceType, phoneSysVersion, appVersion).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelComplaint(int complaintId, int deviceType, int phoneSysVersion, String appVersion, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelComplain(complaintId, deviceType, phoneSysVersion, appVersion).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadComplaintDetail(int complaintId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getComplainDetail(complaintId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getComplaintList(int status, int complain_type, int page, int pagesize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerComplainList(status, complain_type, page, pagesize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getComplaintListByType(int status, int complain_type, int page, int pagesize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerComplainList(status, complain_type, page, pagesize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getEvaluationInfo(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getEvaluationInfo(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitEvaluation(String evaluationId, String productId, String content, List<String> img, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).uploadEvaluation(evaluationId, productId, content, img).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getEvaluationList(long evaluationId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsEvaluation(evaluationId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getManagerProducts(int type, int page, int sortType, String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsManager(type, page, sortType, keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDynamicList(long showerId, int pageIndex, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerShowDynamic(showerId, pageIndex).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDynamicListAfter(long showerId, int lastZanId, int num, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserZanShowSquaredList(showerId, lastZanId, num).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDynamicListByShow(long showId, int showType, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDynamicListByShow(showId, showType).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestRelatedGoods(long goodsId, int cateId, String sortKey, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShopAllGoodsList(goodsId, cateId, sortKey, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void replyComment(long userId, long item_id, Long toUserId, String comment, Integer type, Long parentId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).postComment(userId, item_id, toUserId, comment, type, parentId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getItemComments(int page, long itemId, Integer mask, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getItemComments(page, itemId, mask, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWinningHistory(int isCompleted, int isWinning, int pageSize, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryHistory(isCompleted, isWinning, pageSize, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addLotteryTicketAfterShare(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).shareGetLottery(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setLotteryNotify(String lotteryId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setLotteryNotify(lotteryId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFreeLotteryTicket(String lotteryId, String shareCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLottery(lotteryId, shareCode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLotteryHistory(int isCompleted, int pageSize, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryListByStatus(isCompleted, pageSize, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void readNotices(int type, List<Integer> idList, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateMessageStatus(type, idList).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowTags(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDynamicTagList(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDiscoveryFind(JSONObject params, Action0 action0, Subscriber subscriber) {
        getHomeModuleData(params, action0, subscriber);
    }

    public void sendOfflineReply(String from, String realTo, String content, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendMessage(from, realTo, content, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setFellowReadStatus(int toUser, int readStatus, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setFellowReadStatus(toUser, readStatus).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDynamicAuditStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserDynamicAuditStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getTagNames(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShowKidTags().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCheckedLabels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserTags(0).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishShow(int goodsId, String showText, int isVideo, List<String> mediaList, int ratio, int videoWidth, int videoHeight, List<Integer> userTag, List<Integer> tagsKidList, String musicName, String musicImage, String musicUrl, String musicAuthor, long musicId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveSellerGoodsShow(goodsId, showText, isVideo, mediaList, ratio, videoWidth, videoHeight, userTag, tagsKidList, musicName, musicImage, musicUrl, musicAuthor, musicId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendShowToUsers(long showId, List<Long> userIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveShowSentMessageUsers(showId, userIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishDiscovery(int showId, int goodsId, String showText, int isVideo, List<String> mediaList, int ratio, int videoWidth, int videoHeight, List<Integer> userTag, List<Integer> tagsKidList, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateSellerGoodsShow(showId, goodsId, showText, isVideo, mediaList, ratio, videoWidth, videoHeight, userTag, tagsKidList).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchTags(String key, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChallengeSearchTags(key).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookCollectIndex(int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getNewBookList(page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMyGoods(String keyword, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerSaleGoodsList(keyword, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchGoods(String keyword, int searchType, int sort, int page, int rows, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchPosts(keyword, searchType, sort, page, rows).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishBuyerShow(int orderId, Integer postId, String showText, List<String> mediaList, List<Integer> tagsList, int isVideo, int ratio, int videoWidth, int videoHeight, int isAnonymous, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveBuyerOrderGoodsShow(orderId, postId, showText, mediaList, tagsList, isVideo, ratio, videoWidth, videoHeight, isAnonymous).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyerShow(int orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderGoodsShow(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateBuyerShowStatus(int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerNoShowsOrderList(page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyerShowOrders(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerGoodsShow(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateShowStatus(int showId, int isAnonymous, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setShowAnonymous(showId, isAnonymous).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyerShowList(int orderId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBuyerOrderShowList(orderId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelShowZan(long showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelZanShowGoods(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addShowZan(long showId, Action0 action0, Subscriber subscriber) {
        zanShowGoods(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Likes a show. The request is signed the way requestSigned signs its own: the show id, time
     * and rand go into the map with salt and token, and the same values are sent.
     */
    public rx.Observable<com.ixrilia.hs.net.callback.HttpResult<String>> zanShowGoods(long showId) {
        int rand = (int) ((Math.random() * 9.0 + 1.0) * 10000.0);
        long time = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(showId));
        map.put("salt", "SIGN_SALT_PLACEHOLDER");
        map.put("time", String.valueOf(time));
        map.put("rand", String.valueOf(rand));
        map.put("token", PreferenceHelper.getAuthorization());
        return netClient.createService(ApiService.class).zanShowGoods(showId, time, showId, rand, AppUtils.sign(map));
    }

    public void hideShow(long showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).hideShow(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadCommentDetail(long showId, long commentId, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChildrenComment(showId, commentId, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void replyComment(long showId, Long commentId, int isInfo, String content, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).replyCommentDetail(showId, commentId, content, isInfo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void hideComment(long showCommentId, Action0 action0, Subscriber subscriber) {
        deleteBuyerShowComment(showCommentId, action0, subscriber);
    }

    /** Likes a comment; the comment screens call it under this name. */
    public void deleteReply(long showCommentId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).zanCommentGoods(showCommentId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelZanCommentGoods(long showCommentId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelZanCommentGoods(showCommentId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadReplies(long showId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChildrenCommentList(showId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadShowComment(long showId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsShowCommentList(showId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowMusicList(long musicId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getMusicList(musicId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCoupon(String couponId, Action0 action0, Subscriber subscriber) {
        receiveCoupon(couponId, action0, subscriber);
    }

    public void requestHomepageModules(JSONObject params, Action0 action0, Subscriber subscriber) {
        getHomeModuleData(params, action0, subscriber);
    }

    public void getHomepageModules(JSONObject params, Action0 action0, Subscriber subscriber) {
        getHomeModuleData(params, action0, subscriber);
    }

    public void shipOrders(String orderNumber, String trackingNumber, String expressName, List<Long> subOrderIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).partialShipment(orderNumber, trackingNumber, expressName, subOrderIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyOrderShipment(long orderId, String trackingNumber, String expressName, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).postTrackNum(orderId, trackingNumber, expressName).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void queryExpressCompany(String keyWord, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLogisticsNames(keyWord).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void shipOrderForUser(String expressName, String expressNumber, String orderNumber, int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).deliver(expressName, expressNumber, orderNumber, userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void shipRefund(long refundId, String trackingNumber, String expressName, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).applyRefundGoods(refundId, trackingNumber, expressName).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyShipment(String orderNumber, String expressName, String expressNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendDelivery(orderNumber, expressName, expressNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBigSubject(int subjectId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getBigProject(subjectId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBigSubjectChannel(int channelId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getProjectPosts(channelId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestKeFuToken(int isRefresh, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAppToken(isRefresh).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getReturnCoupons(String orderCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getReturnOrderCoupons(orderCode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteSearchHistory(String keyword, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteSearchHistory(keyword).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void clearSearchHistory(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).clearSearchHistory().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSearchHistory(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchHistory().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotSearchList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHotSearch().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchGoods(String keyword, int pageIndex, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchProducts(keyword, pageSize, pageIndex).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHotKeywords(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSearchSuggestions().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteItem(long goodsId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteItem(goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void clearItem(long goodsId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).clearItem(goodsId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAllLabels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserShowCate().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitLabelIds(List<Integer> ids, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveUserShowCate(ids).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchProducts(String keyword, String sortKeyWord, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchPostsInfo(keyword, sortKeyWord, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchFeatures(String keyword, int currentPage, int rows, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchZhuanti(keyword, currentPage, rows).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void searchUsers(String keyword, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).searchUsers(keyword, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void subscribeMarketTip(String ga_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setCurrentActivityRemind(ga_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void subscribeNextMarket(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setNextActivityRemind().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteGhostProduct(String itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteGhostUserGoods(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPublishedProducts(int pageNo, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPresentGoods(pageNo, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void topGhostProduct(String item_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).topGhostProduct(item_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void queryLogistics(String order_track_nub, String track_company, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLogisticsDetail(order_track_nub, track_company).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGhostOrderDetail(String order_number, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostOrderDetail(order_number).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void shipOrder(String orderSn, String deliverySn, String deliveryName, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendDelivery(orderSn, deliveryName, deliverySn).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderList(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostOrderList(type, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGhostHome(String themeId, int pageNum, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostMarketGoods(themeId, pageNum, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadPersonalData(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPitchPersonalHome(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadOrderDetail(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderDetail(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void closeOrder(long orderId, Action0 action0, Subscriber subscriber) {
        deleteOrder(orderId, action0, subscriber);
    }

    public void updatePostage(String orderNumber, int postage, Action0 action0, Subscriber subscriber) {
        modifyPostage(orderNumber, postage, action0, subscriber);
    }

    public void shipOrder(String expressName, String expressNumber, String orderNumber, int userId, Action0 action0, Subscriber subscriber) {
        shipOrderForUser(expressName, expressNumber, orderNumber, userId, action0, subscriber);
    }

    public void queryLogistics(String mailNo, Action0 action0, Subscriber subscriber) {
        getLogisticsByOrder(mailNo, null, null, action0, subscriber);
    }

    public void getLogistics(String orderNo, Action0 action0, Subscriber subscriber) {
        getLogisticsByOrder(orderNo, null, null, action0, subscriber);
    }

    public void getExpressList(Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getExpressCompany().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The refund screen's complaint (type 1) is an order complaint; its other type is the seller's refusal. */
    public void refundOrder(int type, long orderCode, String content, List<String> images, Action0 action0, Subscriber subscriber) {
        if (type == 1) {
            submitComplain(orderCode, content, images, action0, subscriber);
            return;
        }
        netClient.createService(OrderApi.class).sellerRejectRefund(orderCode, content, images).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadUnshippedOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getToDeliverSellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadShippedOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getReceivingSellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadOrdersByPage(int pageNo, int pageSize, int saleType, int sort, int isImportMode, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).loadOrdersByPage(pageNo, pageSize, saleType, sort, isImportMode).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyPostage(String orderNumber, int postage, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).post_modification(orderNumber, postage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadPendingOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getUnpaidSellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadCompletedOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getFinishedSellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadOrdersByStatus(int userId, Integer buyerId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getAllSellerOrders(userId, buyerId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void confirmDelete(long orderId, Action0 action0, Subscriber subscriber) {
        deleteOrder(orderId, action0, subscriber);
    }

    public void loadRefundStatus(String orderNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getRefundStatus(orderNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadRefundOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getRefundingSellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void loadClosedOrders(int userId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getTodaySellerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteOrder(String orderNo, int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteOrder(orderNo, userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerOrderNumbers(Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderNumber().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addOrderNote(long orderId, String note, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).postRemark(orderId, note).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNoteHistory(int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).get_history_remark_list(count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNegotiationHistory(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getNegotiationHistoryList(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBlackList(long user_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserBlockStatus(user_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void changeOrderPrice(String orderNumber, int newPrice, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).changeOrderPrice(orderNumber, newPrice).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderLogistics(String orderNo, Action0 action0, Subscriber subscriber) {
        getLogisticsByOrder(orderNo, null, null, action0, subscriber);
    }

    public void confirmOrderReceipt(String orderNo, int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).confirmOrderReceived(orderNo, userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void processRefund(String refundOrderCode, int refundId, int action, String reason, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).refund(refundOrderCode, refundId, action, reason).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderRefund(long id, List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderRefund(id, goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitOrderRefund(int type, int refundPrice, long orderId, String reasonText, String refundDescription, List<String> images, List<Long> goodsIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).submitApplyRefund(type, refundPrice, orderId, reasonText, refundDescription, images, goodsIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogistics(String orderId, String expressId, long refundId, Action0 action0, Subscriber subscriber) {
        getLogisticsByOrder(orderId, expressId, refundId, action0, subscriber);
    }

    public void resetRefundApply(long refundNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).reapplyRefund(String.valueOf(refundNo)).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyArbitration(long refundNum, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).applyRefundArbitration(refundNum).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void agreeRefund(long refundNum, String remark, Long addressId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).agreeRefund(refundNum, remark, addressId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchOrderCodes(String orderNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getOrderStatus(orderNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchRefundStatuses(String orderNo, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getRefundStatusBatch(orderNo).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateOrderStatus(String orderNo, int status, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateOrderStatus(orderNo, status).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBuyerOrders(int page, int size, int userId, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getToDeliverBuyerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPendingOrders(int page, int size, int userId, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getUnpaidBuyerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFilteredOrders(int currentPage, int limit, int userId, int userRole, int filter, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrdersByRole(userRole, userId, null, filter, currentPage, limit).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCompletedOrders(int page, int size, int userId, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getFinishedBuyerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRefundOrders(int currentPage, int limit, int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getRefundingBuyerOrders(userId, currentPage, limit).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrdersByType(int uid, Integer sellerId, int page, int size, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getAllBuyerOrders(uid, sellerId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDefaultOrders(Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getPaymentBuyerOrders().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWaitingOrders(int page, int size, int userId, int totalPages, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getReceivingBuyerOrders(userId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOrderRelatedGoods(String orderCode, int pageNum, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrderOtherGoodsList(orderCode, pageNum, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchAddress(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDefaultAddress().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkCrossBorder(int id, List<Long> list, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getCheckInfo(id, list).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchPayInfo(String addressId, String idNumber, String realName, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).checkIdNumber(addressId, idNumber, realName).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyCoupon(JSONObject couponJson, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getOrderCouponList(couponJson).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchPostage(String data, String province, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFreightFee(data, province).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getDeliveryList(long orderId, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).postage_product_list(orderId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogisticsRecommendations(List<String> exCodeList, String mailNo, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsAlikes(exCodeList, mailNo, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBlockStatus(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserBlockStatus(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogisticsByCode(String sn, String name, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLogisticsDetail(sn, name).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLogisticsByOrder(String orderId, String expressId, Long refundId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getExpress(orderId, expressId, refundId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitComplain(long orderCode, String content, List<String> images, Action0 action0, Subscriber subscriber) {
        complainOrder(content, String.valueOf(orderCode), null, images, action0, subscriber);
    }

    public void complainOrder(String content, String order_code, String tel, List<String> photoUrls, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createComplaint(content, order_code, tel, photoUrls).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestArticleDetail(String articleId, int screenWidth, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getArticleInfo(articleId, screenWidth).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestAddCollect(int collect_type, int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addArticleFavourite(collect_type, id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestCancelCollect(int collect_type, int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteArticleFavourite(collect_type, id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getViewedArticles(int pageNum, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFootprintsArticle(pageNum, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCollectedArticles(int pageNum, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserFavouriteArticle(pageNum, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getArticles(int pageNum, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getArticleList(pageNum, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteViewedArticles(Integer id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).clearArticleBrowseRecord(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelCollect(int type, int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteArticleFavourite(type, id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGuiShiThemeInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostMarket().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void publishPitchProduct(String title, String activityId, List<String> picitemids, String price, String num, String desc, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createGhostGoods(title, activityId, picitemids, price, num, desc).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelPitch(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelPitch().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getProductDetail(String itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostProductDetail(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void collectProduct(String itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setGhostUserLike(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGsRankingThemes(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostMarketEndList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGsRankingList(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostRankingList(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void createGsOrder(String goodsId, int cnt, String addressId, String leaveWord, int source, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createGhostOrder(goodsId, cnt, addressId, leaveWord, source).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAdmirers(String itemId, int pageNum, int pageCapacity, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsLikeUsers(itemId, pageNum, pageCapacity).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSocialUserStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestLabels(Action0 action0, Subscriber subscriber) {
        getLabels(action0, subscriber);
    }

    public void requestPersonalLabels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSocialUserGenderList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateInfo(String aboutUs, String userEmail, String avatar, String signature, String announcement, String nickName, String birthday, Integer sex, String province, String city, List<Integer> tagIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveSellerInfo(aboutUs, userEmail, avatar, signature, announcement, nickName, birthday, sex, province, city, tagIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestAreas(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRegisterAreaCodes().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void uploadImage(String imagePath, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).uploadAvatar(imagePath).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitCode(String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).submitCode(code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerPersonInfo(long uid, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerPersonInfo(uid).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSellerStoreInfo(int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShopBaseInfo(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendVoiceCode(String phone, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSigningCodes(phone).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendVerificationCode(String phone, String areaCode, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendVerificationCode(areaCode, phone, null).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void modifyPhone(String areaCode, String phone, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindSigning(areaCode, phone, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInventory(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSubjectList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getArrivalNoticeStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserShortageStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void updateCartQuantity(long cartRowId, int increase, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).changeCartItemCount(cartRowId, increase).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShoppingCart(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCart().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSimilarGoods(long itemId, int pageNum, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getRelatedGoodsAlikes(itemId, pageNum, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBrowsingHistory(int pageNum, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFootprints(pageNum, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void cancelArrivalNotice(long skuId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cleanShortageNotice(skuId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getArrivalNoticeList(int pageIndex, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShortageNoticeList(pageIndex, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addSubscribe(long postId, int typeId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).subscribe(postId, typeId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getProductTypes(int postId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsTypeList(postId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMoreDiscountProductList(long id, String sortKey, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSaleList(id, sortKey).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addToCart(long productId, int typeId, int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addItemToCart(productId, typeId, count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPartnerMoneyInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPartnerMoneyInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPartnerAccountDetail(int page, int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getAccountDetails(page, count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPartnerOrderList(int page, int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPartnerOrderList(page, count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPartnerAlipayInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPartnerAlipayInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyPartner(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setUserToPartner().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWithdrawalRecords(int num, int pageNum, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPartnerAccountList(num, pageNum).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void withdrawBounty(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).applyCashWithdrawal().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getChannelProductList(int channelId, int subId, int currentPage, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLanmuGoods(channelId, subId, currentPage, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPersonalBuyerCenter(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPersonalBuyerCenter().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNewPeopleCoupon(Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getNewUserCouponStatus().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getItemSellers(String itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getRangeCouponSeller(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestCouponCenter(Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getUserCouponList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void postPageType(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).markSystemMessagesRead(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getMyCouponList(int type, int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getBuyerCouponList(type, page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestBlackListState(long id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserBlockStatus(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addItemFavourite(long itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addItemFavourite(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void subscribeArrival(long postId, int skuId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).subscribe(postId, skuId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteHavePost(long itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteUserHavePost(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveHavePost(long itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveUserHavePost(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestSku(int jieQiType, long shopId, String quantity, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).requestSku(jieQiType, shopId, quantity).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestProductDetail(long id, int screenWidth, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCommodityDetail(id, screenWidth).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestHoffmanInfo(long id, int isBaoguan, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsAssessment(id, isBaoguan).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addItemToCart(long itemId, int modelId, int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addItemToCart(itemId, modelId, count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestAddCart(long user_id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).requestAddCart(user_id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteItemFavourite(long itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteItemFavourite(itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestRefresh(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).requestRefresh().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestCoupons(List<String> couponIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getPostsCouponList(couponIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getProductBuyerShowList(long productId, int page, int size, int tagId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPostShowList(productId, page, size, tagId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteBuyerShow(long showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteBuyerShow(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void sendBuyerShowComment(int typeId, long showId, String strContent, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).complaintComment(typeId, showId, strContent).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteBuyerShowComment(long commentId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteUserShowComment(commentId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getInUseProducts(String couponId, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getRangeCouponPost(couponId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getNotInUseProducts(String couponId, Action0 action0, Subscriber subscriber) {
        netClient.createService(CouponApi.class).getCouponPost(couponId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitCertification(String name, String alipayAccount, String applyCode, List<String> uris, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addAuthentication(name, alipayAccount, applyCode, uris).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCertificationInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCertification().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void resubmitCertification(String name, String alipayAccount, String applyCode, List<String> uris, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).editAuthentication(name, alipayAccount, applyCode, uris).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveAddress(long refundId, String reason, Long addressId, Action0 action0, Subscriber subscriber) {
        agreeRefund(refundId, reason, addressId, action0, subscriber);
    }

    public void deleteAddress(int addressId, Action0 action0, Subscriber subscriber) {
        removeAddress(addressId, action0, subscriber);
    }

    public void removeAddress(int addressId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).removeAddress(addressId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setDefault(int addressId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setDefaultReturnAddress(addressId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAddresses(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserAddresses().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getRefundAddresses(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getReturnAddresses(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addAddressLegacy(String name, String province, String city, String county, String detail, String phone, String postal_code, int isDefault, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveReturnAddresses(buildAddressMap("", name, province, city, county, detail, phone, postal_code, String.valueOf(isDefault))).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void submitAddress(String addressId, String name, String province, String city, String county, String detail, String phone, String postal_code, int isDefault, Action0 action0, Subscriber subscriber) {
        submitAddressMap(addressId, name, province, city, county, detail, phone, postal_code, isDefault, action0, subscriber);
    }

    public void submitAddressLegacy(String addressId, String name, String province, String city, String county, String detail, String phone, String postal_code, int isDefault, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).updateReturnAddress(addressId, buildAddressMap("", name, province, city, county, detail, phone, postal_code, String.valueOf(isDefault))).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteAddressLegacy(int addressId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteReturnAddress(addressId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShowList(long userId, int showId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserVideoShowList(userId, showId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The full-screen player calls this when the show is liked already: it takes the like back. */
    public void zanShow(int showId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelZanShowGoods(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPagedShowList(int showId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCateVideoShowList(showId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFollowUserShow(int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowUserShow(page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The full-screen player calls this when the show is not liked yet: it likes it. */
    public void unzanShow(int showId, Action0 action0, Subscriber subscriber) {
        zanShowGoods(showId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * The full-screen player's delete confirm calls this name: the show is deleted.
     */
    public void reportShow(long showId, Action0 action0, Subscriber subscriber) {
        deleteShow(showId, action0, subscriber);
    }

    public void submitReport(int type, int object_id, String content, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).shieldSellerShow(type, object_id, content).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getVideoDetail(int videoId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVideoDetail(videoId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void deleteFavorite(long typeId, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteFavorites(typeId, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addFavorite(long typeId, int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addFavorites(typeId, type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void checkFavorites(int type, String typeIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFavorites(type, typeIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryVideos(int itemId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVideoCategoryList(itemId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUpdateInfo(int appVersion, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getDeviceVersion(appVersion).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void fetchData(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).fetchData().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getImNotice(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getImNotice().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getHomeModuleData(JSONObject params, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHomepage(params).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getShareInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getShareInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveWineLabels(int classifyId, List<Integer> labelIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).saveUserPindaoSign(classifyId, labelIds).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineLabels(int classifyId, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getWineAllLabel(classifyId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWineAlbumProducts(int albumId, String sortKey, int page, int perPage, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getPindaoFeatureGoods(albumId, sortKey, page, perPage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbumProducts(int albumId, String sortKey, int page, int perPage, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getRecommendProductsByLabelIdV2(albumId, sortKey, page, perPage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSpecialWineAlbumProducts(int albumId, String sortKey, int page, int perPage, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getRecommendAllProductsByLabelId(albumId, sortKey, page, perPage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getLabelProducts(String sortKey, int channelId, int albumId, int page, int perPage, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).getProductsByLabelId(sortKey, channelId, albumId, page, perPage).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestBookStudList(int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getSuohaBookBangList(size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookList(String orderField, int currentPage, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookList(orderField, currentPage, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addBookListShareCount(int id, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getSharedBook(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCollectList(String sort, int currentPage, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getFeatureArtGoods(sort, currentPage, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getGoodList(int type, String sort, int currentPage, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHomeTagGoodsList(type, sort, currentPage, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCollectPage(String sort, int currentPage, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getFeatureRotationGoods(sort, currentPage, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getAlbum(int id, String sort, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getPoetPostList(id, sort).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFeaturesTabs(int type, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBookBigSubjectTab(type).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFeaturesGroups(int categoryId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getZhuantiTabToGroupList(categoryId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookHomepage(JSONObject param, Action0 action0, Subscriber subscriber) {
        getHomeModuleData(param, action0, subscriber);
    }

    public void getBookCollectDetail(int collectionId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getBangGoodsList(collectionId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookGoodList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getHomeAppNewGoods(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void recordVisit(int topicId, Action0 action0, Subscriber subscriber) {
        addBookListShareCount(topicId, action0, subscriber);
    }

    public void getFeaturesDetail(int topicId, Integer bookId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getZhuantiInfo(topicId, bookId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addCollect(int type, int itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).addFavourite(type, itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void removeCollect(int type, int itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).deleteFavourite(type, itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void addToCart(int itemId, int modelId, int count, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).addItemToCart(itemId, modelId, count).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPoets(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getPoetList(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPoetsByCategory(int categoryId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getGroupToZhuantiList(categoryId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void saveBookFeatures(int pindaoId, List<Integer> featureList, Action0 action0, Subscriber subscriber) {
        netClient.createService(WineApi.class).saveUserPindaoSign(pindaoId, featureList).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getBookCategories(Action0 action0, Subscriber subscriber) {
        netClient.createService(BookApi.class).getAllBookList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestImAccount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setUserToYun().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void register(String account, String password, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).register(account, password).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getImToken(int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserImToken(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getImToken(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).refreshImToken().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void subscribe(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).subscribe().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * The cart order request under the name the order screens use; see buildCartOrderRequest.
     */
    public JSONObject buildCartOrderJson(List<ShoppingCartStoreModel> stores, String type, int source, String addressId, String couponId) {
        return buildCartOrderRequest(stores, type, source, addressId, couponId);
    }

    /**
     * The cart request the product screen sends for its stores; see buildCartOrderRequest.
     */
    public JSONObject buildCartParams(List<ShoppingCartStoreModel> stores, String type, int source, String addressId, String couponId) {
        return buildCartOrderRequest(stores, type, source, addressId, couponId);
    }

    /**
     * Reports whether system notifications are on (4) or off (0).
     */
    public void reportNotificationSwitch(int switchState, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setReportPushSwitch(switchState).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyFilter(int sexId, int minAge, int maxAge, int isAreaOpen, int isShowOpen, int isTagOpen, int tagOneId, int tagTwoId, int tagThreeId, List<Integer> tagIds,
            Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveSocialCondition(sexId, minAge, maxAge, isAreaOpen, isShowOpen, isTagOpen, tagOneId, tagTwoId, tagThreeId, tagIds)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFilterLabels(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserSearchSocialData().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getOptions(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOptions().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void requestCartStores(JSONObject body, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).requestCartStores(body).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void removeFromBlackList(int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).relieveBlockUser(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void reportUser(long userId, int source, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).fellowUser(userId, source).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getStoreInfo(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getShopBaseInfo(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The signed-in seller's own store card (signature, about-us), for the announcement editor. */
    public void getStoreInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserConstTokenV61().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** A null argument leaves that store field as it is (the key is not sent). */
    public void updateStoreInfo(String aboutus, String email, String avatar, String signature, String announcement, String nickname,
                                String birthday, Integer sex, String province, String city, List<Integer> tagIds, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).saveSellerInfo(aboutus, email, avatar, signature, announcement, nickname, birthday, sex, province, city, tagIds)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The product category tree for the publish screen's picker. */
    public void getPublishProducts(int level, int depth, int display, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategories(level, depth, display).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCategoryTags(int categoryId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getCategoryTags(categoryId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Creates a product; in SKU mode numbers, price and postage are null and skus holds the SKU list as JSON. */
    public void publishProduct(String title, List<String> pictures, int categoryId, List<String> keywords, String numbers, String price,
                               String postage, String skus, String excerpt, String desc, int sortId, long freightId, String deliveryCycle,
                               Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).createGoods(title, pictures, categoryId, keywords, numbers, price, postage, skus,
                excerpt, desc, sortId, freightId, deliveryCycle).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getSelfPublishedProducts(int page, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPublishedGoods(page).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** The users who admire (follow) one product, a page at a time. */
    public void getProductAdmires(long goodsId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsFans(goodsId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getPeopleByLabel(int tagId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getTagToUserList(tagId, page, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void removeFromBlackListBatch(List<Integer> idList, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).removeFromBlackListBatch(idList).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getComplaintDetail(int complaintId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getComplainDetail(complaintId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void setNoteName(long targetUserId, String noteName, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setFellowUserNoteName(targetUserId, noteName).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFavoriteProducts(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserFavourites(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Favorited inventories (book lists), favorites type 1. */
    public void getFavoriteInventories(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFavoritesInventoryBooks(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Favorited videos, favorites type 2 (the type the video screen favorites with). */
    public void getFavoriteVideoList(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFavoritesInventory(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getFootPrints(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFootPrints(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Deletes one footprint, or all of them when id is null. */
    public void deleteFootPrints(Integer id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).clearHistoricalRecords(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getCommissionRecords(int type, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        getDealerCommissionList(page, pageSize, type, action0, subscriber);
    }

    public void withdrawDistribution(String amount, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).applyDealerWithdrawal(amount).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getWithdrawAccount(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserWithdrawInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void applyWithdraw(String account, String name, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).userWithdraw(account, name).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserWithdrawInfo(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserPurse().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getUserAccounts(int status, long uid, int role, int page, int size, Integer reward, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getOrdersUserAccount(status, uid, role, page, size, reward).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv2/channel: one page of a choice channel's content. */
    public void getChannelContent(String channelId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChannelContent(channelId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv2/userfellow: one page of the users the current user follows. */
    public void getUserFellows(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserFellows(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv2/userfans: one page of the current user's fans. */
    public void getUserFans(int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserFans(page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv6_8/deleteUser: closes the account with its reasons, confirmed by the SMS code. */
    public void deleteUser(String type, String subtype, String desc, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).deleteUser(type, subtype, desc, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv6_3/partner/couponList: the coupons a partner can take for bounty. */
    public void getPartnerCouponList(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getPartnerCouponList().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv6_3/receivePartnerCoupon/{id}: a partner takes the coupon. */
    public void receivePartnerCoupon(String id, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).receivePartnerCoupon(id).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv6_6/setDealerAlipay: a distribution dealer's Alipay account, confirmed by SMS code. */
    public void setDealerAlipay(String payName, String payAccount, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).setDealerAlipay(payName, payAccount, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv6_3/editPartnerAlipayInfo: a partner's Alipay account, confirmed by SMS code. */
    public void editPartnerAlipayInfo(String payName, String payAccount, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).editPartnerAlipayInfo(payName, payAccount, code).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
}
