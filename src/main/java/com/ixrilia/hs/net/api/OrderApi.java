/*
 * Declares the buyer and seller order, shipping, refund, remark and arbitration endpoints as
 * Retrofit methods returning cold RxJava Observables of HttpResult, spread over appv1, appv5,
 * appv5_1 and appv6 paths. Order and refund identifiers arrive either as String serial numbers or
 * as long ids. Depending on the endpoint they go into the URL path, a query key or a form field.
 * Lists such as images, sub-order ids and item ids are expanded into repeated array-style keys.
 * The appv5/orders state lists mostly page with page, size and total_pages, while the appv5/order
 * calls at the end use page and page_size.
 */
package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.ui.order.buyer.commit.CheckCrossBorderModel;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.MyRefundOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.RefundStatusModel;
import com.ixrilia.hs.ui.order.buyer.refund.OrderRefundModel;
import com.ixrilia.hs.ui.order.buyer.refund.detail.NewRefundDetailModel;
import com.ixrilia.hs.ui.order.common.DeliveryListModel;
import com.ixrilia.hs.ui.order.history.NegotiationHistoryRecordModel;
import com.ixrilia.hs.ui.order.seller.list.underway.SellerOrderNumberModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Some names and endpoints are shared. applyRefund and cancelRefund each have two overloads,
 * chosen by Java parameter types. appv5/orders/all/seller and appv5/refunds/batch/status each back
 * two methods whose declared parameter or result types differ.
 */
public interface OrderApi {


    /**
     * 订单去发货
     * 修改快递单并确认发货
     */
    @FormUrlEncoded
    @POST("appv1/deliver")
    Observable<HttpResult<String>> deliver(@Field("express_name") String shipping_str,
                                           @Field("express_number") String tracking_number,
                                           @Field("order_id") String order_unid,
                                           @Field("user_id") int user_id);

    /**
     * 提交退货物流单号
     */
    @FormUrlEncoded
    @POST("appv5/refunds/{sn}/return")
    Observable<HttpResult<String>> returnGoods(@Path("sn") String sn, @Field("tracking_number") String tracking_number);

    /**
     * 查询商品是否能和其它商品合并修改邮费
     */
    @GET("appv5/order/validlist/{orderId}")
    Observable<HttpResult<DeliveryListModel>> postage_product_list(@Path("orderId") long order_unid);

    @POST("appv5/order/change/postage/{sn}")
    @FormUrlEncoded
    Observable<HttpResult<String>> post_modification(@Path("sn") String sn,
                                                     @Field("amount") int amount);


    /**
     * uid and buyer_id are boxed, so a null for either removes that key from the query.
     * getSellerOrdersByBuyer calls the same path but always sends uid.
     */
    @GET("appv5/orders/all/seller")
    Observable<HttpResult<MyOrderListModel>> getAllSellerOrders(@Query("uid") Integer uid,
                                                                @Query("buyer_id") Integer buyer_id,
                                                                @Query("page") int page,
                                                                @Query("size") int size,
                                                                @Query("total_pages") int total_pages);

    /**
     * All four ints are primitive and always in the query, so the caller must pass a total_pages
     * value even for the first page.
     */
    @GET("appv5/orders/todeliver/seller")
    Observable<HttpResult<MyOrderListModel>> getToDeliverSellerOrders(@Query("user_id") int user_id,
                                                                      @Query("page") int page,
                                                                      @Query("size") int size,
                                                                      @Query("total_pages") int total_pages);

    /**
     * Buyer counterpart of getToDeliverSellerOrders, with the same parameters and model; only the
     * role segment of the path changes from seller to buyer.
     */
    @GET("appv5/orders/todeliver/buyer")
    Observable<HttpResult<MyOrderListModel>> getToDeliverBuyerOrders(@Query("user_id") int user_id,
                                                                     @Query("page") int page,
                                                                     @Query("size") int size,
                                                                     @Query("total_pages") int total_pages);

    /**
     * These paths follow appv5/orders/<state>/<role>, so a new state list is another method of
     * this same four-int shape.
     */
    @GET("appv5/orders/receiving/seller")
    Observable<HttpResult<MyOrderListModel>> getReceivingSellerOrders(@Query("user_id") int user_id,
                                                                      @Query("page") int page,
                                                                      @Query("size") int size,
                                                                      @Query("total_pages") int total_pages);


    /**
     * Same shape and MyOrderListModel result as the other seller state lists; the finished segment
     * selects the state.
     */
    @GET("appv5/orders/finished/seller")
    Observable<HttpResult<MyOrderListModel>> getFinishedSellerOrders(@Query("user_id") int user_id,
                                                                     @Query("page") int page,
                                                                     @Query("size") int size,
                                                                     @Query("total_pages") int total_pages);

    /**
     * 卖家今日订单
     */
    @GET("appv5/orders/today/seller")
    Observable<HttpResult<MyOrderListModel>> getTodaySellerOrders(@Query("user_id") int user_id,
                                                                  @Query("page") int page,
                                                                  @Query("size") int size,
                                                                  @Query("total_pages") int total_pages);

    /**
     * 获取订单的待支付列表
     */
    @GET("appv5/orders/payment/buyer")
    Observable<HttpResult<MyOrderListModel>> getPaymentBuyerOrders();

    /**
     * Seller unpaid list with paging. The buyer-side payment list, getPaymentBuyerOrders, takes no
     * parameters at all.
     */
    @GET("appv5/orders/unpaid/seller")
    Observable<HttpResult<MyOrderListModel>> getUnpaidSellerOrders(@Query("user_id") int user_id,
                                                                   @Query("page") int page,
                                                                   @Query("size") int size,
                                                                   @Query("total_pages") int total_pages);

    /**
     * Buyer unpaid list, using the same user_id, page, size and total_pages keys as the seller
     * version.
     */
    @GET("appv5/orders/unpaid/buyer")
    Observable<HttpResult<MyOrderListModel>> getUnpaidBuyerOrders(@Query("user_id") int user_id,
                                                                  @Query("page") int page,
                                                                  @Query("size") int size,
                                                                  @Query("total_pages") int total_pages);

    /**
     * Buyer receiving state; the parameters match the other buyer state lists.
     */
    @GET("appv5/orders/receiving/buyer")
    Observable<HttpResult<MyOrderListModel>> getReceivingBuyerOrders(@Query("user_id") int user_id,
                                                                     @Query("page") int page,
                                                                     @Query("size") int size,
                                                                     @Query("total_pages") int total_pages);

    /**
     * Buyer finished state. A mismatched argument order compiles silently because all four
     * parameters are ints.
     */
    @GET("appv5/orders/finished/buyer")
    Observable<HttpResult<MyOrderListModel>> getFinishedBuyerOrders(@Query("user_id") int user_id,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size,
                                                                    @Query("total_pages") int total_pages);

    /**
     * uid is primitive and always sent, while seller_id is boxed, so passing null lists all the
     * buyer's orders without a seller filter.
     */
    @GET("appv5/orders/all/buyer")
    Observable<HttpResult<MyOrderListModel>> getAllBuyerOrders(@Query("uid") int uid,
                                                               @Query("seller_id") Integer seller_id,
                                                               @Query("page") int page,
                                                               @Query("size") int size,
                                                               @Query("total_pages") int total_pages);

    /**
     * Same URL as getAllSellerOrders, but here uid is a primitive int, so the uid key is sent on
     * every call and only buyer_id can be omitted with null.
     */
    @GET("appv5/orders/all/seller")
    Observable<HttpResult<MyOrderListModel>> getSellerOrdersByBuyer(@Query("uid") int uid,
                                                                    @Query("buyer_id") Integer buyer_id,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size,
                                                                    @Query("total_pages") int total_pages);

    /**
     * Uses uid, not user_id, and has no total_pages. Results bind to MyRefundOrderListModel, not
     * the order list model.
     */
    @GET("appv5/orders/refunding/buyer")
    Observable<HttpResult<MyRefundOrderListModel>> getRefundingBuyerOrders(@Query("uid") int uid,
                                                                           @Query("page") int page,
                                                                           @Query("size") int size);

    /**
     * Seller refund list, keyed by user_id and carrying total_pages, unlike the buyer refund call.
     */
    @GET("appv5/orders/refunding/seller")
    Observable<HttpResult<MyRefundOrderListModel>> getRefundingSellerOrders(@Query("user_id") int user_id,
                                                                            @Query("page") int page,
                                                                            @Query("size") int size,
                                                                            @Query("total_pages") int total_pages);


    /**
     * Each element of suborder_id becomes its own ids[] form pair; an empty list sends none. The
     * express key is sent as expressName exactly as written, and the server does not read it as
     * the express_name key that postTrackNum uses.
     */
    @FormUrlEncoded
    @POST("appv5/orders/{id}/partialshipments")
    Observable<HttpResult<String>> partialShipment(@Path("id") String id,
                                                   @Field("tracking_number") String tracking_number,
                                                   @Field("expressName") String shipping_name,
                                                   @Field("ids[]") List<Long> suborder_id);

    /**
     * 取消订单
     */
    @POST("appv5/orders/{id}/cancel")
    Observable<HttpResult<String>> cancel(@Path("id") String id);


    /**
     * 删除订单
     */
    @DELETE("appv5/orders/{id}")
    Observable<HttpResult<String>> delete(@Path("id") long order_unid);


    /**
     * 提交物流运单号
     */
    @FormUrlEncoded
    @POST("appv5/orders/{id}/trackingnumbers")
    Observable<HttpResult<String>> postTrackNum(@Path("id") long order_unid,
                                                @Field("tracking_number") String tracking_number,
                                                @Field("express_name") String company);

    /**
     * 提交退款状态
     */
    @FormUrlEncoded
    @POST("appv1/sellerrefund")
    Observable<HttpResult<String>> refund(@Field("order_id") String order_unid, @Field("refund_id") int refund_id, @Field("action") int action,@Field("reason") String reason);

    /**
     * 同意退款
     */
    @FormUrlEncoded
    @POST("appv5_1/refunds/{id}/agree")
    Observable<HttpResult<String>> agreeRefund(@Path("id") long id, @Field("reason") String reason,@Field("address_id") Long address_id);


    /**
     * 获取退货历史列表
     */
    @GET("appv5_1/refunds/{id}/history")
    Observable<HttpResult<NegotiationHistoryRecordModel>> getNegotiationHistoryList(@Path("id") long id);
    /**
     * 根据子订单id获取订单金额，优惠金额和
     */
    @GET("appv5/orders/{id}/amounts")
    Observable<HttpResult<OrderRefundModel>> getOrderRefund(@Path("id") long order_unid, @Query("sids[]") List<Long> sub_order_ids);

    /**
     * 买家提交退款申请
     */
    @FormUrlEncoded
    @POST("appv5/refunds")
    Observable<HttpResult<String>> submitApplyRefund(@Field("type") int type,
                                                     @Field("amount") int amount,
                                                     @Field("order_id") long order_id,
                                                     @Field("reason") String reason,
                                                     @Field("description") String description,
                                                     @Field("images[]") List<String> images,
                                                     @Field("sub_order_ids[]") List<Long> sub_order_ids);

    /**
     * 买家提交退款申请
     */
    @FormUrlEncoded
    @POST("appv5/refunds/{sn}")
    Observable<HttpResult<String>> applyRefund(@Path("sn") String order_sn,
                                                     @Field("type") int type,
                                                     @Field("amount") int amount,
                                                     @Field("reason") String reason,
                                                     @Field("order_numbers[]") List<String> order_numbers,
                                                     @Field("images[]") List<String> images);

    /**
     * 重试退款
     */
    @POST("appv5/refunds/{sn}/reapply")
    Observable<HttpResult<String>> reapplyRefund(@Path("sn") String order_sn);

    /**
     * 取消退货申请
     */
    @POST("appv5/refunds/{sn}/cancel")
    Observable<HttpResult<String>> cancelRefund(@Path("sn") String order_unid);

    /**
     * 获取各个订单状态数量
     */
    @GET("appv5/orders/inhand/counts/seller")
    Observable<HttpResult<SellerOrderNumberModel>> getOrderNumber();


    /**
     * 拒绝或者接受退货申请
     */
    @FormUrlEncoded
    @POST("appv5/refunds/{sn}/process")
    Observable<HttpResult<String>> processReturn(@Path("sn") String sn,
                                                 @Field("action") int action,
                                                 @Field("reason") String reason,
                                                 @Field("images[]") List<String> img_url_str);

    /**
     * 买家获取物流公司列表
     */
    @GET("appv1/expresscompany")
    Observable<HttpResult<List<String>>> getExpressCompany();

    /**
     * 订单状态查询
     */
    @GET("appv5/orders/batch/status")
    Observable<HttpResult<HashMap<Long, String>>> getOrderStatus(@Query("order_ids") String order_ids);

    /**
     * 退款状态查询
     */
    @GET("appv5/refunds/batch/status")
    Observable<HttpResult<HashMap<Long, RefundStatusModel>>> getRefundStatus(@Query("refund_ids") String sub_order_money_modify_ids);


    /**
     * 批量查询退款状态
     */
    @GET("appv5/refunds/batch/status")
    Observable<HttpResult<HashMap<Long, RefundStatusModel>>> getRefundStatusBatch(@Query("refund_ids") String refund_ids);

    /**
     * 获取跨境信息
     */
    @GET("appv6/getPostRequireDuty")
    Observable<HttpResult<CheckCrossBorderModel>> getCheckInfo(@Query("address_id") int id, @Query("post_list[]") List<Long> entity);

    /**
     * 获取备注
     */
    @GET("appv5/orderremarks/latest")
    Observable<HttpResult<List<String>>> get_history_remark_list(@Query("size") int size);

    /**
     * 提交备注
     */
    @FormUrlEncoded
    @POST("appv5/orders/{id}/remarks")
    Observable<HttpResult<String>> postRemark(@Path("id") long id, @Field("content") String remark);

    /**
     * 催发货
     */
    @POST("appv5/orders/{id}/urge")
    Observable<HttpResult<String>> postRemindDelivery(@Path("id") long id);

    /**
     * 提交身份证号和真实姓名
     */
    @FormUrlEncoded
    @POST("appv6/checkIdNumber")
    Observable<HttpResult<String>> checkIdNumber(@Field("address_id") String addressId,
                                                 @Field("id_number") String idNumber,
                                                 @Field("real_name") String realName);

    /**
     * 申请介入
     */
    @POST("appv5/refunds/{sn}/applyarbitration")
    Observable<HttpResult<String>> applyArbitration(@Path("sn") String sn);

    /**
     * 取消介入
     */
    @POST("appv5/refunds/{sn}/cancelarbitration")
    Observable<HttpResult<String>> cancelArbitration(@Path("sn") String sn);

    /**
     * 卖家订单搜索
     */
    @GET("appv5/orders/search/seller")
    Observable<HttpResult<MyOrderListModel>> orderSearch(@Query("key") String key,
                                                         @Query("user_id") int user_id,
                                                         @Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("total_pages") int total_pages);

    //-------------------------------------------------------------
    //5.1退款接口
    /**
     * 退款详情（新退款入口）
     */
    @GET("appv5_1/refunds/{id}")
    Observable<HttpResult<NewRefundDetailModel>> getRefundDetail(@Path("id") long id);

    /**
     * 卖家拒绝退款
     * reason	拒绝原因
     * images[]	拒绝图片
     */
    @FormUrlEncoded
    @POST("appv5_1/refunds/{refundId}/reject")
    Observable<HttpResult<String>> sellerRejectRefund(@Path("refundId") long refund_id, @Field("reason") String reason,
                                                      @Field("images[]") List<String> images);

    /**
     * 买家申请退货
     */
    @FormUrlEncoded
    @POST("appv5_1/refunds/{id}/return")
    Observable<HttpResult<String>> applyRefundGoods(@Path("id") long refund_id,
                                                    @Field("tracking_number") String tracking_number,
                                                    @Field("express_name") String express_name);

    /**
     * 取消退货
     */
    @POST("appv5_1/refunds/{refundId}/cancel")
    Observable<HttpResult<String>> cancelRefund(@Path("refundId") long refund_id);


    /**
     * 买家申请介入
     */
    @POST("appv5_1/refunds/{id}/applyarbitration")
    Observable<HttpResult<String>> applyRefundArbitration(@Path("id") long refund_id);

    /**
     * Each item id becomes a separate item_ids[] query pair. use_user_deposit is an int, so it is
     * always present. getCheckInfo reaches a similarly named endpoint under appv6 with address and
     * post list keys.
     */
    @GET("appv5/order/getPostRequireDuty")
    Observable<HttpResult<String>> getPostRequireDuty(@Query("use_user_deposit") int use_user_deposit, @Query("item_ids[]") List<Long> itemIds);

    /**
     * The orders value is one String whose format the caller builds. Retrofit only URL-encodes it.
     */
    @GET("appv5/order/getOrderStatusBatch")
    Observable<HttpResult<String>> getOrderStatusBatch(@Query("orders") String orders);

    /**
     * Four int keys, type, order_by, page and status, all sent on every call.
     */
    @GET("appv5/order/getSellerOrderPage")
    Observable<HttpResult<String>> getSellerOrderPage(@Query("type") int type, @Query("order_by") int order_by, @Query("page") int page, @Query("status") int status);

    /**
     * Seven form fields. images[] and item_ids[] repeat once per element, and null content or tag
     * values are skipped, leaving only the remaining fields in the body.
     */
    @FormUrlEncoded
    @POST("appv5/order/submitOrderComment")
    Observable<HttpResult<String>> submitOrderComment(@Field("score") int score, @Field("type") int type, @Field("order_id") long orderId, @Field("content") String content, @Field("tag") String tag, @Field("images[]") List<String> images, @Field("item_ids[]") List<Long> itemIds);

    /**
     * Overload of applyRefund chosen when the first argument is a long. It posts order_id, reason
     * and content to appv5/order/applyRefund, while the String-first overload posts to a refunds
     * path with the serial number in the URL.
     */
    @FormUrlEncoded
    @POST("appv5/order/applyRefund")
    Observable<HttpResult<String>> applyRefund(@Field("order_id") long orderId, @Field("reason") String reason, @Field("content") String content);

    /**
     * status is boxed, so null fetches without a status filter. type, page, page_size and sort are
     * always sent.
     */
    @GET("appv5/order/getBuyerOrderList")
    Observable<HttpResult<String>> getBuyerOrderList(@Query("type") int type, @Query("status") Integer status, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort);

    /**
     * Four always-present int keys for the refund order list.
     */
    @GET("appv5/order/getRefundOrderList")
    Observable<HttpResult<String>> getRefundOrderList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Takes no parameters, so the request is the bare relative URL.
     */
    @GET("appv5/order/getOrderCount")
    Observable<HttpResult<String>> getOrderCount();

    /**
     * One images[] pair per image. An empty list leaves just order_id and any non-null content in
     * the form.
     */
    @FormUrlEncoded
    @POST("appv5/order/submitOrderReview")
    Observable<HttpResult<String>> submitOrderReview(@Field("order_id") long orderId, @Field("content") String content, @Field("images[]") List<String> images);

    /**
     * Same four-int query shape as the refund and return lists, on the after-sale path.
     */
    @GET("appv5/order/getAfterSaleList")
    Observable<HttpResult<String>> getAfterSaleList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Seller refund list paged by page and page_size, with no status key.
     */
    @GET("appv5/order/getSellerRefundList")
    Observable<HttpResult<String>> getSellerRefundList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Looks an order up by a String code sent as a query key; a null code omits it.
     */
    @GET("appv5/order/getOrderByCode")
    Observable<HttpResult<String>> getOrderByCode(@Query("code") String code);

    /**
     * status and type are boxed and can each be left out with null. page, page_size and sort are
     * always sent.
     */
    @GET("appv5/order/getSellerOrderList")
    Observable<HttpResult<String>> getSellerOrderList(@Query("status") Integer status, @Query("type") Integer type, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort);

    /**
     * order_id is a long sent in the query string, not in the path.
     */
    @GET("appv5/order/getLogisticsDetail")
    Observable<HttpResult<String>> getLogisticsDetail(@Query("order_id") long orderId);

    /**
     * Four int keys on the return-order path.
     */
    @GET("appv5/order/getReturnOrderList")
    Observable<HttpResult<String>> getReturnOrderList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Same parameter set as getReturnOrderList on the pending path.
     */
    @GET("appv5/order/getPendingOrderList")
    Observable<HttpResult<String>> getPendingOrderList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * All three ids are Strings, and any null argument simply drops its key from the query.
     */
    @GET("appv5/order/getGhostGoods")
    Observable<HttpResult<String>> getGhostGoods(@Query("goods_id") String goodsId, @Query("order_id") String orderId, @Query("sub_order_id") String subOrderId);

    /**
     * Reads payment information by a long order_id query key.
     */
    @GET("appv5/order/getOrderPayInfo")
    Observable<HttpResult<String>> getOrderPayInfo(@Query("order_id") long orderId);

    /**
     * Form POST with the single field order_id.
     */
    @FormUrlEncoded
    @POST("appv5/order/confirmOrder")
    Observable<HttpResult<String>> confirmOrder(@Field("order_id") long orderId);

    /**
     * address_id is a String field here. A null remark is skipped, sending only the other two
     * fields.
     */
    @FormUrlEncoded
    @POST("appv5/order/modifyOrderAddress")
    Observable<HttpResult<String>> modifyOrderAddress(@Field("order_id") long orderId, @Field("address_id") String addressId, @Field("remark") String remark);

    /**
     * Sends order_id as a form field to appv5/order/remindShipment, whereas postRemindDelivery
     * puts the id in the path of appv5/orders/{id}/urge.
     */
    @FormUrlEncoded
    @POST("appv5/order/remindShipment")
    Observable<HttpResult<String>> remindShipment(@Field("order_id") long orderId);

    /**
     * Sends order_number with an int type, which is always included.
     */
    @GET("appv5/order/getOrderByNumber")
    Observable<HttpResult<String>> getOrderByNumber(@Query("order_number") String orderNumber, @Query("type") int type);

    /**
     * company is a String and is omitted when null. The express number, type and page keys are
     * sent as given.
     */
    @GET("appv5/order/getExpressInfo")
    Observable<HttpResult<String>> getExpressInfo(@Query("express_no") String expressNo, @Query("type") int type, @Query("page") int page, @Query("company") String company);

    /**
     * The query keys are sent exactly as the annotation strings spell them. Renaming the Java
     * parameters changes nothing on the wire, but editing the annotation text changes what the
     * server receives.
     */
    @GET("appv5/order/getLogisticsDetailNew")
    Observable<HttpResult<String>> getLogisticsDetailNew(@Query("kuaidi_com") String kuaidiCom, @Query("kuaidit_no") String kuaiditNo, @Query("mobile") String mobile, @Query("type") int type);

    /**
     * Boxed status can be left out with null. The other four ints are always in the query.
     */
    @GET("appv5/order/getSellerAfterSaleList")
    Observable<HttpResult<String>> getSellerAfterSaleList(@Query("type") int type, @Query("status") Integer status, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort);

    /**
     * Four int keys on the closed-order path.
     */
    @GET("appv5/order/getClosedOrderList")
    Observable<HttpResult<String>> getClosedOrderList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * itemId is a boxed Long, so null submits the refund with only order_id and reason.
     */
    @FormUrlEncoded
    @POST("appv5/order/submitRefund")
    Observable<HttpResult<String>> submitRefund(@Field("order_id") long orderId, @Field("reason") String reason, @Field("item_id") Long itemId);

    /**
     * Takes no parameters, so the request is the bare relative URL.
     */
    @GET("appv5/order/getOrderTabs")
    Observable<HttpResult<String>> getOrderTabs();

    /**
     * Takes a long order_id query key.
     */
    @GET("appv5/order/getInvoiceInfo")
    Observable<HttpResult<String>> getInvoiceInfo(@Query("order_id") long orderId);

    /**
     * Seller closed orders, with the same four-int shape as getClosedOrderList.
     */
    @GET("appv5/order/getSellerClosedOrders")
    Observable<HttpResult<String>> getSellerClosedOrders(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Takes a single int type key.
     */
    @GET("appv5/order/getOrderStatistics")
    Observable<HttpResult<String>> getOrderStatistics(@Query("type") int type);

    /**
     * Four int keys on the finished-order path.
     */
    @GET("appv5/order/getFinishedOrderList")
    Observable<HttpResult<String>> getFinishedOrderList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Each order id becomes an order_ids[] form pair. Null String fields are dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("appv5/order/mergeOrders")
    Observable<HttpResult<String>> mergeOrders(@Field("address_id") String addressId, @Field("remark") String remark, @Field("coupon_id") String couponId, @Field("order_ids[]") List<Long> orderIds);

    /**
     * Sends the ids as one order_ids string, the same key getOrderStatus uses, but on the
     * appv5/order path.
     */
    @GET("appv5/order/getOrderStatusWithId")
    Observable<HttpResult<String>> getOrderStatusWithId(@Query("order_ids") String orderIds);

    /**
     * The order id goes as one field, and each item id becomes a separate item_ids[] pair.
     */
    @FormUrlEncoded
    @POST("appv5/order/splitOrder")
    Observable<HttpResult<String>> splitOrder(@Field("order_id") long orderId, @Field("item_ids[]") List<Long> itemIds);

    /**
     * Takes no arguments, so the request is the bare relative URL.
     */
    @GET("appv5/order/getOrderGuide")
    Observable<HttpResult<String>> getOrderGuide();
}
