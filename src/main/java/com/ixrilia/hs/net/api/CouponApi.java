/*
 * Declares the coupon endpoints under appv6/coupon as Retrofit methods returning cold RxJava
 * Observables of HttpResult, plus one form post to a system-message path under appv4. Identifiers
 * travel in three ways. They are substituted into the URL through @Path, repeated as array-style
 * query keys such as post_id[] built from a List, or packed into a fastjson JSONObject sent whole
 * as the request body. How that body is serialized depends on the converter the Retrofit instance
 * is built with.
 */
package com.ixrilia.hs.net.api;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.category.ItemListBean;
import com.ixrilia.hs.ui.coupon.GetCouponVo;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.order.buyer.commit.ReturnCouponModel;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Nothing is sent until the returned Observable is subscribed. A String id and a long id for the
 * same delete path are both accepted because Retrofit converts the path value to text.
 */
public interface CouponApi {

    /**
     * 得到当前所有新人优惠券
     */
    @GET("appv6/coupon/receiveNewUserCoupon")
    Observable<HttpResult<String>> receiveNewUserCoupon();

    /**
     * 获得用户可用的所有优惠券
     */
    @GET("appv6/coupon/getBuyerCouponList")
    Observable<HttpResult<List<CouponInInfoVo>>> getBuyerCouponList(@Query("type") int type, @Query("page") int page);


    /**
     * 获得商品的详情页，对应的优惠券列表
     */
    @GET("appv6/coupon/{id}/getSellerCouponList")
    Observable<HttpResult<ProductCouponVo>> getSellerCouponList(@Path("id") int id);

    /**
     * 领用某个优惠券
     */
    @POST("appv6/coupon/{id}/receive")
    Observable<HttpResult<String>> buyCoupon(@Path("id") String id);

    /**
     * 我的优惠券：查看其它失效优惠券
     */
    @GET("appv6/coupon/getUserCouponList")
    Observable<HttpResult<GetCouponVo>> getUserCouponList();

    /**
     * 删除我的优惠券
     */
    @POST("appv6/coupon/{id}/delCoupon")
    Observable<HttpResult<String>> deleteCoupon(@Path("id") String id);

    /**
     * 获取根据商品展示的优惠券
     * 获取可适用该商品的优惠券
     */
    @GET("appv6/coupon/{id}/getRangeCouponPost")
    Observable<HttpResult<List<ItemListBean.ResultBean>>> getRangeCouponPost(@Path("id") String id);


    /**
     * 根据优惠券id 返回可用的商品列表
     */
    @GET("appv6/coupon/{id}/getCouponPost")
    Observable<HttpResult<List<ItemListBean.ResultBean>>> getCouponPost(@Path("id") String id);


    /**
     * 根据优惠券id 返回可用的卖家列表
     */
    @GET("appv6/coupon/{id}/getRangeCouponSeller")
    Observable<HttpResult<List<UserFollowProductVo>>> getRangeCouponSeller(@Path("id") String id);

    /**
     * 获取可适用该商品的优惠券
     */
    @GET("appv6/coupon/getPostsCouponList")
    Observable<HttpResult<ProductCouponVo>> getPostsCouponList(@Query("post_id[]") List<String> ids);

    /**
     * 购物车获取优惠券
     */
    @POST("appv6/coupon/getOrderCouponList")
    Observable<HttpResult<CouponListModel>> getOrderCouponList(@Body JSONObject jsonObject);

    /**
     * 获取退货运费券
     */
    @GET("appv6/coupon/{id}/returnOrder")
    Observable<HttpResult<List<ReturnCouponModel>>> getReturnOrderCoupons(@Path("id") String id);


    /**
     * 获取新人优惠券状态
     */
    @GET("appv6/coupon/getNewUserCouponStatus")
    Observable<HttpResult<NewPeopleCouponModel>> getNewUserCouponStatus();

    /**
     * 删除优惠券
     */
    @POST("appv6/coupon/{id}/delCoupon")
    Observable<HttpResult<String>> deleteCouponById(@Path("id") long coupon_id);

    /**
     * 设置系统消息标记状态
     */
    @FormUrlEncoded
    @POST("appv4/messages/system/readall")
    Observable<HttpResult<String>> markSystemMessagesRead(@Field("type") int type);

    /**
     * Each element of goodsIds becomes its own goods_ids[] query pair, so a two-element list sends
     * the key twice. An empty list adds no goods_ids[] pair, and null elements are skipped.
     */
    @GET("appv6/coupon/getCategoryList")
    Observable<HttpResult<String>> getCategoryList(@Query("goods_ids[]") List<String> goodsIds);

    @GET("appv6/coupon/getCouponDetail")
    Observable<HttpResult<String>> getCouponDetail(@Query("id") int id);

    /**
     * Posts the code as a form field, whereas getCouponByCode sends a code in the query string.
     */
    @FormUrlEncoded
    @POST("appv6/coupon/exchangeCoupon")
    Observable<HttpResult<String>> exchangeCoupon(@Field("code") String code);

    /**
     * Sends the type value as a query key. Buyer coupon lists elsewhere in this interface pair
     * type with page, but this call has no page.
     */
    @GET("appv6/coupon/getCouponList")
    Observable<HttpResult<String>> getCouponList(@Query("type") int type);

    /**
     * A null code drops the key, so the server receives the path with no query string.
     */
    @GET("appv6/coupon/getCouponByCode")
    Observable<HttpResult<String>> getCouponByCode(@Query("code") String code);

    /**
     * Takes no parameters, so the request is the bare path.
     */
    @GET("appv6/coupon/getUserCoupons")
    Observable<HttpResult<String>> getUserCoupons();

    /**
     * Takes no parameters; the request is the bare relative URL.
     */
    @GET("appv6/coupon/getAvailableCoupons")
    Observable<HttpResult<String>> getAvailableCoupons();

    /**
     * Not form-encoded: the whole JSONObject is handed to the converter as the body, so its keys
     * must be built by the caller.
     */
    @POST("appv6/coupon/createCouponOrder")
    Observable<HttpResult<String>> createCouponOrder(@Body JSONObject request);

    /**
     * Pages with page and page_size, both always sent.
     */
    @GET("appv6/coupon/getCouponRecords")
    Observable<HttpResult<String>> getCouponRecords(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Form POST of coupon_id. If couponId is null Retrofit skips the field, and the body is sent
     * empty.
     */
    @FormUrlEncoded
    @POST("appv6/coupon/useCoupon")
    Observable<HttpResult<String>> useCoupon(@Field("coupon_id") String couponId);

    /**
     * Same single-field form shape as useCoupon, posted to a different path.
     */
    @FormUrlEncoded
    @POST("appv6/coupon/shareCoupon")
    Observable<HttpResult<String>> shareCoupon(@Field("coupon_id") String couponId);

    /**
     * Takes no arguments, so the request is the bare relative URL.
     */
    @GET("appv6/coupon/getCouponRules")
    Observable<HttpResult<String>> getCouponRules();
}
