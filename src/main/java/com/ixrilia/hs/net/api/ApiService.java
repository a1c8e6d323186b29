/*
 * Declares the app's HTTP API as a Retrofit interface: each method pairs one relative path with
 * the path, query, form or JSON body values it fills in. Retrofit turns the interface into an
 * implementation at runtime, builds the request from the annotations on each call, and runs the
 * reply through the configured converter into the declared type. Most methods return an RxJava 1
 * Observable of HttpResult wrapping a model, so nothing is sent until subscription and every new
 * subscription sends the request again. Many endpoints declare HttpResult<String>, which leaves
 * any structure in the payload to the caller. Four methods return a plain Call instead, and two
 * streaming methods take a full URL and yield the raw ResponseBody. The methods share no state of
 * their own: the base URL, converters and call adapter belong to the Retrofit instance that
 * creates the proxy.
 */
package com.ixrilia.hs.net.api;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.alipay.OssTokenModel;
import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;
import com.ixrilia.hs.ui.article.ArticleProductModel;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.cart.arrival.ArrivalStoreNotificationModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartModel;
import com.ixrilia.hs.ui.cart.more_discount.MoreDiscountProductListModel;
import com.ixrilia.hs.ui.category.CategoryTagVo;
import com.ixrilia.hs.ui.category.CategoryVo;
import com.ixrilia.hs.ui.category.ads_top.ProductTop10Model;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsModel;
import com.ixrilia.hs.ui.category.tagposts.TagPostsVo;
import com.ixrilia.hs.ui.charge.ChargerListVo;
import com.ixrilia.hs.ui.choice.ChannelModel;
import com.ixrilia.hs.ui.choice.channel.model.ChannelContentModel;
import com.ixrilia.hs.ui.discovery.find.CategoryCountDownModel;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.ui.discovery.follow.DiscoverFollowRecommendModel;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.ZuiHotListModel;
import com.ixrilia.hs.ui.discovery.topic.TopicInfoModel;
import com.ixrilia.hs.ui.evaluation.add_evaluation.AddEvaluationModel;
import com.ixrilia.hs.ui.evaluation.list_evaluation.EvaluationModel;
import com.ixrilia.hs.ui.feature.BigSubjectChannelModel;
import com.ixrilia.hs.ui.foot_prints.FootPrintsVo;
import com.ixrilia.hs.ui.ghost.home.GhostHomeModel;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderModel;
import com.ixrilia.hs.ui.ghost.pitch.PitchPersonalModel;
import com.ixrilia.hs.ui.ghost.published.PublishedActivityProductModel;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;
import com.ixrilia.hs.ui.guishi.admire.AdmireUserInfoVo;
import com.ixrilia.hs.ui.guishi.pay.GsCreateOrderVo;
import com.ixrilia.hs.ui.home.model.HomeChannelListModel;
import com.ixrilia.hs.ui.homepager.SwitchOpenModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.ui.inventory.InventoryModel;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;
import com.ixrilia.hs.ui.login.fragment.LoginModel;
import com.ixrilia.hs.ui.login.info.AreaModel;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryCodeVo;
import com.ixrilia.hs.ui.member.model.PackageModel;
import com.ixrilia.hs.ui.mine.GhostSettingModel;
import com.ixrilia.hs.ui.mine.MineModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.mine.buyer.BuyerModel;
import com.ixrilia.hs.ui.mine.new_mine.SellerPersonInfoVo;
import com.ixrilia.hs.ui.mine.new_mine.UserInfoVo;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerCenterModel;
import com.ixrilia.hs.ui.notice.ConversationModel;
import com.ixrilia.hs.ui.notice.HeaderModel;
import com.ixrilia.hs.ui.notice.ImNoticeModel;
import com.ixrilia.hs.ui.notice.NoticeSelectVo;
import com.ixrilia.hs.ui.notice.StarAndRemarkModel;
import com.ixrilia.hs.ui.notice.black_house.BlackHouseModel;
import com.ixrilia.hs.ui.notice.challenge.ChallengeRecentModel;
import com.ixrilia.hs.ui.notice.challenge.ChallengeTagModel;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.contacts.MyFriendsModel;
import com.ixrilia.hs.ui.notice.friend.model.FriendsCircleModel;
import com.ixrilia.hs.ui.notice.friend.model.PairUserModel;
import com.ixrilia.hs.ui.notice.logistics.LogisticsNoticeModel;
import com.ixrilia.hs.ui.notice.mycomment.MyCommentModel;
import com.ixrilia.hs.ui.notice.pay.model.ExcuseMeTemplateModel;
import com.ixrilia.hs.ui.notice.pay.model.FastEntanglementModel;
import com.ixrilia.hs.ui.notice.pay.model.FastLooperModel;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel;
import com.ixrilia.hs.ui.notice.pay.model.FastSaveModel;
import com.ixrilia.hs.ui.notice.system.ComplaintNewsCount;
import com.ixrilia.hs.ui.notice.system.SystemNoticeModel;
import com.ixrilia.hs.ui.order.buyer.commit.PostageModel;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.detail.old.refund.OrderRefundDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsRecommendModel;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.refund.OrderRefundModel;
import com.ixrilia.hs.ui.partner.HsParnterMoneyInfoVo;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsListModel;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;
import com.ixrilia.hs.ui.partner.partner_account.HsPartnerAlipayInfoVo;
import com.ixrilia.hs.ui.partner.withdrawal_record.WithdrawalRecordModel;
import com.ixrilia.hs.ui.pay.PayModel;
import com.ixrilia.hs.ui.product.EvaluationInfoVo;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.product.ProductModel;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;
import com.ixrilia.hs.ui.product.buylist.BuyListTotalVo;
import com.ixrilia.hs.ui.recommend.HomeDayRecommendModel;
import com.ixrilia.hs.ui.register.RegisterModel;
import com.ixrilia.hs.ui.search.SearchHotKeywordModel;
import com.ixrilia.hs.ui.search.SearchResultModel;
import com.ixrilia.hs.ui.search.searchv4.model.SearchArticleModel;
import com.ixrilia.hs.ui.search.searchv4.model.SearchFeatureModel;
import com.ixrilia.hs.ui.search.searchv4.model.SearchHotListVo;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;
import com.ixrilia.hs.ui.search.searchv4.model.SearchUserPeopleModel;
import com.ixrilia.hs.ui.seller.edit_product.EditProductStockVo;
import com.ixrilia.hs.ui.seller.edit_product.NewProductSkusVo;
import com.ixrilia.hs.ui.seller.manager.ManagerVo;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularList;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.seller.personal.news.model.UserInfoModel;
import com.ixrilia.hs.ui.seller.product.SellerPersonal.SellerPersonalInfoVo;
import com.ixrilia.hs.ui.seller.product.comment.LookAllCommentVo;
import com.ixrilia.hs.ui.seller.product.comment.ReplyCommentVo;
import com.ixrilia.hs.ui.seller.product.productadmire.ProductAdmireVo;
import com.ixrilia.hs.ui.seller.publish_product.CategoryTagsVo;
import com.ixrilia.hs.ui.seller.publish_product.PublishProductVo;
import com.ixrilia.hs.ui.seller.selfpublished.SelfPublishedVo;
import com.ixrilia.hs.ui.seller.seller_category.SellerCategoryVo;
import com.ixrilia.hs.ui.shipments.ExpressCompanyModel;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.ui.show_order.buyer.comment.ShowCommentModel;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowModel;
import com.ixrilia.hs.ui.show_order.buyer.publish.PublishBuyerShowModel;
import com.ixrilia.hs.ui.show_order.buyer.publish.PublishShowOrderSuccessModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.music.MusicModel;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;
import com.ixrilia.hs.ui.show_order.seller.SearchTagListModel;
import com.ixrilia.hs.ui.social.filter.FilterLabelModel;
import com.ixrilia.hs.ui.social.new_advance.PeopleListByLabelModel;
import com.ixrilia.hs.ui.splash.AdModel;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;
import com.ixrilia.hs.ui.updateversion.ServicePhoneVo;
import com.ixrilia.hs.ui.updateversion.UpdateAppInfo;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.ui.user.bottlecap.BottleCapRecordModel;
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintDetailModel;
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerModel;
import com.ixrilia.hs.ui.user.distribution.DistributionAccountModel;
import com.ixrilia.hs.ui.user.distribution.commission_record.CommissionRecordModel;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryVo;
import com.ixrilia.hs.ui.user.favorites.product.UserFavoritesProductVo;
import com.ixrilia.hs.ui.user.follow.UserFollowModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.ui.video.category.VideoCategoryListModel;
import com.ixrilia.hs.ui.video.detail.VideoDetailModel;
import com.ixrilia.hs.ui.wine.label.WineAllLabelModel;
import com.ixrilia.hs.ui.withdraw.certification.CertificationModel;
import com.ixrilia.hs.ui.withdraw.userAccount.UserAccountVo;
import com.ixrilia.hs.ui.withdraw.userwithdraw.UserWithDrawVo;
import com.ixrilia.hs.ui.withdraw.withdrawaccount.WithDrawAccountVo;
import com.ixrilia.hs.wechat.AppidModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;


public interface ApiService {

    /**
     * Parameterless GET parsed into DynamicAuditStatusModel, the same type
     * getUserDynamicAuditStatus returns from its own path. Only the path differs between the two.
     */
    @GET("appv6_8/getUserDynamicReviewedDetail")
    Observable<HttpResult<DynamicAuditStatusModel>> getUserDynamicReviewedDetail();

    /**
     * All three ints are primitive and always sent, in argument order: getCategories(1, 2, 0)
     * requests appv3/categories?level=1&depth=2&display=0. getCategoryList calls the same path
     * without display and parses each element into CategoryVo instead of PublishProductVo.
     */
    @GET("appv3/categories")
    Observable<HttpResult<List<PublishProductVo>>> getCategories(@Query("level") int level, @Query("depth") int depth, @Query("display") int display);

    /**
     * The long id is substituted into the path, so getOrderDetail(42) requests appv5/orders/42.
     * getOrderDetailV2 takes the order number as a String on an appv2_1 path and parses into the
     * same OrderDetailModel.
     */
    @GET("appv5/orders/{id}")
    Observable<HttpResult<OrderDetailModel>> getOrderDetail(@Path("id") long id);

    /**
     * Each id in the list becomes its own fellowids[] form pair, so [3, 7] posts fellowids[]=3 and
     * fellowids[]=7 (with the brackets URL-encoded). An empty list adds no pairs, and a null list
     * is skipped, which leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("appv6_7/clearUserUnreadFellowCount")
    Observable<HttpResult<String>> clearUserUnreadFellowCount(@Field("fellowids[]") List<Long> fellowIds);

    /**
     * A null search string is left out of the query rather than sent empty, while page and size
     * are always sent. The elements are the nested GoodsInfoBean type of BuyerOrderShowListModel,
     * not the outer model.
     */
    @GET("appv6_6/getSellerSaleGoodsList")
    Observable<HttpResult<List<BuyerOrderShowListModel.GoodsInfoBean>>> getSellerSaleGoodsList(@Query("search") String search, @Query("page") int page, @Query("size") int size);

    /**
     * Posts the same contractKey and type fields as socialVipBuyChecking and buyFail, which live
     * on sibling paths under appv6_9/socials/vip.
     */
    @FormUrlEncoded
    @POST("appv6_9/socials/vip/buysuccess")
    Observable<HttpResult<String>> buySuccessVip(@Field("contractKey") String contractKey, @Field("type") int type);

    /**
     * Both timestamps are primitive longs and always sent. The appv7 getMessageList overload with
     * four arguments reuses the same lasttime and lastRavelmentTime query names together with type
     * and size.
     */
    @GET("appv4/messages/counts")
    Observable<HttpResult<NoticeSelectVo>> getMessageCounts(@Query("lasttime") long lasttime, @Query("lastRavelmentTime") long lastRavelmentTime);

    @GET("appv7/getUserNameOrAvatarStatus")
    Observable<HttpResult<String>> getUserNameOrAvatarStatus();

    /**
     * This path has no appvN prefix, like the other lottery/ paths here. lottery_id is a String
     * and disappears from the query when null.
     */
    @GET("lottery/getEvaluationInfo")
    Observable<HttpResult<AddEvaluationModel>> getEvaluationInfo(@Query("lottery_id") String lotteryId);

    /**
     * Combines a path id with one form field: changeCartItemCount(9, -1) posts increase=-1 to
     * appv5/cart/9. The int is posted exactly as given.
     */
    @FormUrlEncoded
    @POST("appv5/cart/{id}")
    Observable<HttpResult<String>> changeCartItemCount(@Path("id") long id, @Field("increase") int increase);

    /**
     * Sends the same page, size and xx_status query names as getUserZanList, and both parse into a
     * list of MyCommentModel.
     */
    @GET("appv6_7/getUserCommentList")
    Observable<HttpResult<List<MyCommentModel>>> getUserCommentList(@Query("page") int page, @Query("size") int size, @Query("xx_status") int xx_status);

    /**
     * Returns a plain Retrofit Call rather than an Observable, so nothing is sent until the caller
     * invokes execute or enqueue. The body must convert straight to String with no HttpResult
     * wrapper. getAliOssBucketInfo is the variant that parses the reply into OssTokenModel.
     */
    @GET("appv2_4/osstoken")
    Call<String> getOssToken();

    /**
     * status is a primitive int, so it is always posted as the single form field.
     */
    @FormUrlEncoded
    @POST("appv5/report/push/onoff")
    Observable<HttpResult<String>> setReportPushSwitch(@Field("status") int status);

    /**
     * Posts only sort_name. upGoodsSort adds a sort_id to the name, and deleteGoodsSort sends just
     * the sort_id; all three live under appv5_2/sort.
     */
    @FormUrlEncoded
    @POST("appv5_2/sort/addGoodsSort")
    Observable<HttpResult<String>> addGoodsSort(@Field("sort_name") String sort_name);

    /**
     * All three parameters are boxed Integers, so null drops that key from the query. For example,
     * getChannels(5, null, null) requests appv3/channels?channel=5, which is the same URL
     * getChannelsByType(5) builds.
     */
    @GET("appv3/channels")
    Observable<HttpResult<String>> getChannels(@Query("channel") Integer channel,
                                               @Query("random") Integer random,
                                               @Query("sub") Integer sub);

    /**
     * Posts seller_uid as a long; cancelGoodsPush sends the same field to
     * appv5_2/goods/cancelPush.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/allowPush")
    Observable<HttpResult<String>> allowGoodsPush(@Field("seller_uid") long sellerUid);

    /**
     * The Java names page and pageSize go on the wire as cur_page and page_size.
     * getTagPostsByCategory uses the same path and adds a nullable category_id in front.
     */
    @GET("appv3/tag/posts")
    Observable<HttpResult<TagPostsVo>> getTagPosts(@Query("cur_page") int page, @Query("page_size") int pageSize, @Query("tag") String tag);

    /**
     * new_only, page and size are primitive and always sent. getGoodsNotices and getOrdersNotices
     * take the same three query names on sibling appv4/messages paths.
     */
    @GET("appv4/messages/system")
    Observable<HttpResult<SystemNoticeModel>> getSystemNotices(@Query("new_only") int new_only, @Query("page") int page, @Query("size") int size);

    /**
     * 取消关注用户
     */
    @FormUrlEncoded
    @POST("appv1/unfollow")
    Observable<HttpResult<String>> unfollowUser(@Field("to_user_id") long userId);

    @GET
    @Streaming
    Call<ResponseBody> downloadStreamByUrl(@Url String url);

    /**
     * Paged by page and size. cleanShortageNotice (a bodyless POST with a skuid in the path) and
     * getUserShortageStatus are the related appv6_8 calls.
     */
    @GET("appv6_8/getShortageNoticeList")
    Observable<HttpResult<List<ArrivalStoreNotificationModel>>> getShortageNoticeList(@Query("page") int page, @Query("size") int size);

    /**
     * target_user_id is typed as a String here, while most user ids in this interface are longs; a
     * null value removes it from the query.
     */
    @GET("appv6_8/getUserLastThreeTagList")
    Observable<HttpResult<ChallengeRecentModel>> getUserLastThreeTagList(@Query("target_user_id") String targetUserId);

    /**
     * The query key is the camel-case showId, whereas getNewGoodShow and others send show_id.
     * Renaming the Java parameter changes nothing on the wire; only the annotation value does.
     */
    @GET("appv6_9/getCateVideoShowList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getCateVideoShowList(@Query("showId") int showId, @Query("page") int page, @Query("size") int size);

    /**
     * Takes no parameters. Each element parses into UserFollowPeopleListModel, the element type
     * shared by most of the follow-list calls in this interface.
     */
    @GET("appv6_6/getBuyerOtherFollowList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getBuyerOtherFollowList();

    /**
     * 建议反馈
     */
    @FormUrlEncoded
    @POST("appv6_9/getSuggestionContent")
    Observable<HttpResult<String>> submitSuggestion(@Field("content") String content);

    /**
     * The String postId fills {id}. getGhostGoodsDetailString calls this same path with an int id
     * and keeps the payload as a String instead of GuiShiProductDetailInfoVo.
     */
    @GET("ghostmarket/goods/{id}/getDetail")
    Observable<HttpResult<GuiShiProductDetailInfoVo>> getGhostProductDetail(@Path("id") String postId);

    /**
     * page is a boxed Integer, so passing null omits it. cateid is a primitive and always sent,
     * and a null content is also dropped.
     */
    @GET("appv7/searchSecondTagList")
    Observable<HttpResult<List<LabelCheckedListModel>>> searchSecondTagList(@Query("content") String content, @Query("cateid") int cateId, @Query("page") Integer page);

    /**
     * Uses all three parameter kinds: id goes into the path, while num and each excluded id go
     * into the query. For example, getSimilarGoods(8, 4, [2, 3]) requests
     * appv6_5/getSimilarGoods/8?num=4&exclude_goodsid[]=2&exclude_goodsid[]=3 (shown before the
     * brackets are encoded).
     */
    @GET("appv6_5/getSimilarGoods/{id}")
    Observable<HttpResult<String>> getSimilarGoods(@Path("id") long id, @Query("num") int num, @Query("exclude_goodsid[]") List<Long> excludeGoodsIds);

    /**
     * removeUserTags posts to this exact path with the same tagids[] field, so for the same list
     * the two methods send identical requests.
     */
    @FormUrlEncoded
    @POST("appv6_8/deleteUserTags")
    Observable<HttpResult<String>> deleteUserTags(@Field("tagids[]") List<Integer> tagids);

    /**
     * id fills the path and lanmu_id is sent separately in the query. Nothing in this declaration
     * makes the two values agree.
     */
    @GET("appv6_6/getLanmuGoods/{id}")
    Observable<HttpResult<HomeChannelListModel>> getLanmuGoods(@Path("id") int id, @Query("lanmu_id") int lanmu_id, @Query("page") int page, @Query("size") int size);

    /**
     * Sends only cur_page; the client passes no page size for this endpoint.
     */
    @GET("appv2_1/goods/published")
    Observable<HttpResult<SelfPublishedVo>> getPublishedGoods(@Query("cur_page") int curPage);

    /**
     * All seven fields are primitive ints, so every call posts all of them. The reply parses into
     * FastSaveModel.
     */
    @FormUrlEncoded
    @POST("appv7/saveSpeedFriendsData")
    Observable<HttpResult<FastSaveModel>> saveSpeedFriendsData(@Field("range") int range, @Field("config_id") int config_id, @Field("sexid") int sexid, @Field("min_age") int min_age, @Field("max_age") int max_age,
                                                               @Field("is_area") int is_area, @Field("is_show") int is_show);

    /**
     * Each post id becomes its own postlist[] pair, and the single sort_id is posted once next to
     * them. setPostFreight uses the same postlist[] shape with a freight_id.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/setPostSort")
    Observable<HttpResult<String>> setPostSort(@Field("postlist[]") List<Long> postlist, @Field("sort_id") long sort_id);

    /**
     * The complaint id goes into the path. device_type and device_version are int form fields and
     * app_version is a String field that is dropped when null. cancelComplain takes the same four
     * arguments on a sibling path.
     */
    @FormUrlEncoded
    @POST("appv6_6/closeComplain/{id}")
    Observable<HttpResult<String>> closeComplain(@Path("id") int id, @Field("device_type") int device_type, @Field("device_version") int device_version, @Field("app_version") String app_version);

    /**
     * Elements are the nested RelatedGoodsBean of ProductDetailModel. getOrderOtherGoodsList,
     * getShopAllGoodsList, getShopNewGoodsList and getFootprints use the same element type.
     */
    @GET("appv6_5/goods/{id}/alikes")
    Observable<HttpResult<List<ProductDetailModel.RelatedGoodsBean>>> getRelatedGoodsAlikes(@Path("id") long id, @Query("page") int page, @Query("size") int size);

    @GET("appv2/servicephone")
    Observable<HttpResult<ServicePhoneVo>> getServicePhone();

    /**
     * page and size are boxed, so either can be null to leave it out. groupid is a primitive and
     * always sent, and content is dropped when null.
     */
    @GET("appv7/searchGroupTagData")
    Observable<HttpResult<List<LabelCheckedListModel>>> searchGroupTagData(@Query("content") String content, @Query("groupid") int groupId, @Query("page") Integer page, @Query("size") Integer size);

    /**
     * Takes fourteen form parameters. media_list[], user_tag[] and tags_kid_list[] each expand to
     * one pair per element. The four music strings are dropped when null, but musicID is a
     * primitive long, so every call posts a musicID, even for a show without music. The reply is
     * an Integer.
     */
    @FormUrlEncoded
    @POST("appv6_6/saveSellerGoodsShow")
    Observable<HttpResult<Integer>> saveSellerGoodsShow(@Field("goods_id") int goods_id, @Field("show_text") String show_text, @Field("is_video") int is_video, @Field("media_list[]") List<String> media_list,
                                                        @Field("ratio") int ratio, @Field("video_width") int video_width, @Field("video_height") int video_height,
                                                        @Field("user_tag[]") List<Integer> user_tag, @Field("tags_kid_list[]") List<Integer> tags_kid_list, @Field("musicName") String musicName,
                                                        @Field("musicImage") String musicImage, @Field("musicUrl") String musicUrl, @Field("musicAuthor") String musicAuthor, @Field("musicID") long musicID);

    /**
     * sort is a String and omitted when null; type, page and size are primitive.
     * getHomeAppNewGoods parses into the same BookGoodListBean element type.
     */
    @GET("appv6_6/getHomeTagGoodsList")
    Observable<HttpResult<List<BookListDetailBean.BookGoodListBean>>> getHomeTagGoodsList(@Query("type") int type, @Query("sort") String sort, @Query("page") int page, @Query("size") int size);

    @POST("ghostmarket/{id}/confirmOrderFinish")
    Observable<HttpResult<String>> confirmGhostOrderFinish(@Path("id") String orderId);

    /**
     * The Java parameter cateId goes out as the query key id.
     */
    @GET("appv3/category/tags")
    Observable<HttpResult<List<CategoryTagsVo>>> getCategoryTags(@Query("id") int cateId);

    /**
     * to_user is an int here, whereas sentTempMessage posts its to_user as a long.
     */
    @FormUrlEncoded
    @POST("appv7/setFellowReadStatus")
    Observable<HttpResult<String>> setFellowReadStatus(@Field("to_user") int toUser, @Field("read_status") int readStatus);

    /**
     * A paged feed of DiscoveryFollowModel. getFollowUserShowCount takes a lasttime timestamp on a
     * sibling path and returns a String.
     */
    @GET("appv6_6/getFollowUserShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getFollowUserShow(@Query("page") int page, @Query("size") int size);

    /**
     * productId fills the path. The Java tag_id is sent under the key tagid, while getHeatGoodShow
     * uses the key tag_id. final_heat_time, page and size are primitives and always sent.
     */
    @GET("appv6_6/getCommonAreaShowList/{productId}")
    Observable<HttpResult<ZuiHotListModel>> getCommonAreaShowList(@Path("productId") long productId, @Query("tagid") int tag_id, @Query("final_heat_time") long final_heat_time, @Query("page") int page, @Query("size") int size);

    @POST("appv1/comment")
    Observable<HttpResult<ReplyCommentVo>> postComment(@Query("user_id") Long userId,
                                                       @Query("post_id") Long postId,
                                                       @Query("to_user_id") Long toUserId,
                                                       @Query("content") String content,
                                                       @Query("type") Integer type,
                                                       @Query("parent_id") Long parentId);

    /**
     * type, page and size are required ints. searchFriendList sends the same type together with a
     * content string and its own paging.
     */
    @GET("appv7/getFriendList")
    Observable<HttpResult<MyFriendsModel>> getFriendList(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    @GET("appv6_8/getSocialSearchStatus")
    Observable<HttpResult<String>> getSocialSearchStatus();

    /**
     * Parses into NewProductSkusVo. getGoodsSkus uses an appv2_1 path with the same {id} layout
     * and returns a list of EditProductStockVo instead.
     */
    @GET("appv5_2/goods/{id}/skus")
    Observable<HttpResult<NewProductSkusVo>> getSellerSkus(@Path("id") long id);

    /**
     * Same query shape as getSystemNotices, but the reply parses into LogisticsNoticeModel.
     */
    @GET("appv4/messages/orders")
    Observable<HttpResult<LogisticsNoticeModel>> getOrdersNotices(@Query("new_only") int new_only, @Query("page") int page, @Query("size") int size);

    /**
     * category_id is a boxed Integer, so getTagPostsByCategory(null, p, s, t) builds exactly the
     * request that getTagPosts(p, s, t) would.
     */
    @GET("appv3/tag/posts")
    Observable<HttpResult<TagPostsVo>> getTagPostsByCategory(@Query("category_id") Integer category_id, @Query("cur_page") int page, @Query("page_size") int pageSize, @Query("tag") String tag);

    /**
     * The appv3_1 version takes no parameters. The getCartCount overload with a cart_type argument
     * calls appv7/getCartCount instead.
     */
    @GET("appv3_1/getcart/count")
    Observable<HttpResult<String>> getCartCount();

    /**
     * The Java name sessionId fills the {id} placeholder. sendReply posts to appv3_1/replies
     * without any id.
     */
    @GET("appv3_1/replies/{id}")
    Observable<HttpResult<String>> getReplies(@Path("id") int sessionId);

    @FormUrlEncoded
    @POST("appv2/updateaddress")
    Observable<HttpResult<Integer>> updateAddress(@FieldMap Map<String, String> fields);

    /**
     * Each image URL becomes an imgList[] pair in list order, and an empty list posts none.
     * lottery_id, object_id and content are Strings that are dropped when null.
     */
    @FormUrlEncoded
    @POST("lottery/uploadEvaluation")
    Observable<HttpResult<String>> uploadEvaluation(@Field("lottery_id") String id, @Field("object_id") String objectId, @Field("content") String content, @Field("imgList[]") List<String> imgList);

    /**
     * lasttime is a primitive long, always sent; the count comes back as a String payload.
     */
    @GET("appv6_6/getFollowUserShowCount")
    Observable<HttpResult<String>> getFollowUserShowCount(@Query("lasttime") long lasttime);

    /**
     * Uses the same path and query names as getSellerGoodsSortInfo. This one takes uid as a long
     * and parses into SellerCategoryVo; the other takes a String uid and parses into
     * MostPopularList.
     */
    @GET("appv5_2/user/goodsSortInfo")
    Observable<HttpResult<SellerCategoryVo>> getGoodsSortInfo(@Query("uid") long uid, @Query("page") int page, @Query("size") int size, @Query("sortid") int sortid);

    /**
     * A POST with the id only in the path and no form, so the body is empty. deleteUserStar is the
     * matching call on appv7/delUserStar/{id}.
     */
    @POST("appv7/addUserStar/{id}")
    Observable<HttpResult<String>> addUserStar(@Path("id") long id);

    /**
     * channel_id is passed as a String and dropped when null, while curPage and pageSize go out as
     * cur_page and page_size.
     */
    @GET("appv2/channel")
    Observable<HttpResult<ChannelContentModel>> getChannelContent(@Query("channel_id") String channelId, @Query("cur_page") int curPage, @Query("page_size") int pageSize);

    /**
     * order_id is an int here, while several other order calls take the order identifier as a
     * String.
     */
    @GET("appv6_6/getBuyerOrderShowListV545")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getBuyerOrderShowList(@Query("order_id") int orderId, @Query("page") int page, @Query("size") int size);

    /**
     * The Java list msids goes out as message_ids[], one pair per element. type is sent once ahead
     * of them.
     */
    @FormUrlEncoded
    @POST("appv6_7/updateMessageStatus")
    Observable<HttpResult<String>> updateMessageStatus(@Field("type") int type, @Field("message_ids[]") List<Integer> msids);

    /**
     * A bodyless POST: the String post id fills {id}, and the reply is parsed into a Boolean.
     */
    @POST("ghostmarket/goods/{id}/setUserLike")
    Observable<HttpResult<Boolean>> setGhostUserLike(@Path("id") String postid);

    /**
     * getGoodsEvaluationInfo requests the same URL with the same object_id but parses the list
     * into EvaluationInfoVo rather than EvaluationModel.
     */
    @GET("appv6_2/lottery/getGoodsEvaluation")
    Observable<HttpResult<List<EvaluationModel>>> getGoodsEvaluation(@Query("object_id") long object_id);

    /**
     * Pages by page and num rather than page and size. getPartnerOrderList uses the same two names
     * and the same result type on another path.
     */
    @GET("appv6_3/getAccountDetails")
    Observable<HttpResult<HsParnterAccountDetailVo>> getAccountDetails(@Query("page") int page, @Query("num") int num);

    /**
     * Pages by page and num, like several appv6_3 and appv6_5 list calls.
     */
    @GET("appv6_5/userfavourite")
    Observable<HttpResult<UserFavoritesProductVo>> getUserFavourites(@Query("page") int page, @Query("num") int num);

    /**
     * A batch call in which each goods id becomes a goodslist[] pair. suspendSale, setRecommend
     * and cancelRecommend post the same list shape to sibling appv5_2/goods paths.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/inSale")
    Observable<HttpResult<String>> setGoodsInSale(@Field("goodslist[]") List<Long> goodslist);

    @GET("appv2_2/ads")
    Observable<HttpResult<AdModel>> getAds();

    /**
     * 拉黑用户
     */
    @FormUrlEncoded
    @POST("appv6_8/setBlockUser")
    Observable<HttpResult<String>> setBlockUser(@Field("block_uid") long block_uid);

    /**
     * uid is a String here, so a null uid drops out of the query. getGoodsSortInfo is the long-uid
     * variant on the same path.
     */
    @GET("appv5_2/user/goodsSortInfo")
    Observable<HttpResult<MostPopularList>> getSellerGoodsSortInfo(@Query("uid") String uid, @Query("page") int page, @Query("size") int size, @Query("sortid") int sortid);

    /** The old seller page: the user's info and the new, recommended, popular and all product lists. */
    @GET("appv5_2/user/info")
    Observable<HttpResult<com.ixrilia.hs.ui.seller.personal.SellerPersonalInfoModel>> getSellerPersonalInfo(@Query("uid") String uid);

    /**
     * A null content leaves the search term out entirely; type, page and size are always sent.
     */
    @GET("appv7/searchFriendList")
    Observable<HttpResult<List<FriendsModel>>> searchFriendList(@Query("content") String content, @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Pages by page and rows. sort is a nullable String here, whereas searchPosts sends it as a
     * primitive int.
     */
    @GET("appv6_1/search/postsinfo")
    Observable<HttpResult<SearchResultVo>> searchPostsInfo(@Query("query") String query, @Query("sort") String sort, @Query("page") int page, @Query("rows") int rows);

    @GET("appv5/system/switch")
    Observable<HttpResult<SwitchOpenModel>> getSystemSwitch();

    /**
     * Each string in exclude becomes its own exclude[] pair. keywords is dropped when null, and
     * size is always sent.
     */
    @GET("appv2_1/goods/alikes")
    Observable<HttpResult<List<ViewLogisticsRecommendModel>>> getGoodsAlikes(@Query("exclude[]") List<String> exclude, @Query("keywords") String keywords, @Query("size") int size);

    /**
     * Same result type as getUserDynamicReviewedDetail; the two calls differ only in path.
     */
    @GET("appv6_8/getUserDynamicAuditStatus")
    Observable<HttpResult<DynamicAuditStatusModel>> getUserDynamicAuditStatus();

    /**
     * Parameterless appv7 status read. getSocialStatusList and getSocialWordStatus are separate
     * appv7 paths.
     */
    @GET("appv7/getSocialStatus")
    Observable<HttpResult<String>> getSocialStatus();

    /**
     * Sends order_number in the query of a GET. getCoinBuyFail has the same shape, and
     * getCoinBuyChecking posts type and buy_config_id to the same appv6_9/socials/coin group.
     */
    @GET("appv6_9/socials/coin/buySuccess")
    Observable<HttpResult<String>> getCoinBuySuccess(@Query("order_number") String order_number);

    /**
     * Same query shape and SystemNoticeModel result as getSystemNotices, but on
     * appv4/messages/goods. readAllGoodsNotices posts to the readall path under it.
     */
    @GET("appv4/messages/goods")
    Observable<HttpResult<SystemNoticeModel>> getGoodsNotices(@Query("new_only") int new_only, @Query("page") int page, @Query("size") int size);

    /**
     * userlist[] holds string ids, one query pair per id. With an empty or null list, no
     * userlist[] key is sent at all.
     */
    @GET("appv6_8/getJiuChanFollowList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getJiuChanFollowList(@Query("userlist[]") List<String> userlist);

    /**
     * The user id fills the path segment before the endpoint name. For example,
     * getFollowUserList(12, 1, 2, 20) requests
     * appv6_7/12/getFollowUserList?jc_status=1&page=2&size=20.
     */
    @GET("appv6_7/{id}/getFollowUserList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getFollowUserList(@Path("id") long id, @Query("jc_status") int jc_status, @Query("page") int page, @Query("size") int size);

    /**
     * post_id is a boxed Integer and dropped when null, while order_id and the media numbers are
     * primitive and always sent. The Java parameter is_anony_show is sent as is_anonymous, and
     * media_list[] and tags_list[] expand one pair per element.
     */
    @FormUrlEncoded
    @POST("appv6_6/saveBuyerOrderGoodsShow")
    Observable<HttpResult<String>> saveBuyerOrderGoodsShow(@Field("order_id") int order_id, @Field("post_id") Integer post_id, @Field("show_text") String show_text, @Field("media_list[]") List<String> media_list,
                                                           @Field("tags_list[]") List<Integer> tags_list, @Field("is_video") int is_video, @Field("ratio") int ratio, @Field("video_width") int video_width, @Field("video_height") int video_height, @Field("is_anonymous") int is_anony_show);

    /**
     * Parses into ProductDetailBuyerShowModel. tagid is a required int, so every call sends a tag
     * value.
     */
    @GET("appv6_6/getPostShowList/{id}")
    Observable<HttpResult<ProductDetailBuyerShowModel>> getPostShowList(@Path("id") long id, @Query("page") int page, @Query("size") int size, @Query("tagid") int tagid);

    /**
     * Uses DELETE with both values in the query string. addFavorites sends the same two names as
     * form fields with POST to the same path.
     */
    @DELETE("appv2_3/favorites")
    Observable<HttpResult<String>> deleteFavorites(@Query("object_id") long object_id, @Query("object_type") int object_type);

    /**
     * A bodyless POST, for which Retrofit supplies an empty request body.
     */
    @POST("appv4/messages/goods/readall")
    Observable<HttpResult<String>> readAllGoodsNotices();

    /**
     * The String id is URL-encoded when placed in the path; page and size go in the query.
     */
    @GET("appv6_6/getOrderOtherGoodsList/{id}")
    Observable<HttpResult<List<ProductDetailModel.RelatedGoodsBean>>> getOrderOtherGoodsList(@Path("id") String id, @Query("page") int page, @Query("size") int size);

    /**
     * user_id, to_user_id and message are Strings and each is dropped when null; message_type is a
     * required int.
     */
    @FormUrlEncoded
    @POST("appv2_1/messagepush")
    Observable<HttpResult<String>> sendMessage(@Field("user_id") String user_id, @Field("to_user_id") String to_user_id, @Field("message") String message, @Field("message_type") int message_type);

    /**
     * The order code fills {orderCode} in the path. getHxUserList takes user ids in the query
     * instead.
     */
    @GET("appv6_8/getOrderIsHxUser/{orderCode}")
    Observable<HttpResult<String>> getOrderIsHxUser(@Path("orderCode") String orderCode);

    /**
     * productId is an int here, while most product ids in this interface are longs, so values
     * above Integer.MAX_VALUE cannot be passed to this method.
     */
    @GET("appv6_5/getGoodsTypeList/{productId}")
    Observable<HttpResult<List<ProductDetailModel.TypeBean>>> getGoodsTypeList(@Path("productId") int productId);

    /**
     * Parameterless. getDefaultReturnAddress returns the same AddressModel type from
     * appv5/returnaddresses/default.
     */
    @GET("appv2/defaultaddress")
    Observable<HttpResult<AddressModel>> getDefaultAddress();

    /**
     * Takes the order number as a String, so getOrderDetailV2("A1") requests appv2_1/orders/A1.
     */
    @GET("appv2_1/orders/{id}")
    Observable<HttpResult<OrderDetailModel>> getOrderDetailV2(@Path("id") String orderNumber);

    /**
     * Posts only message_ids[], each a long. updateMessageStatus, by contrast, also sends an int
     * type and takes Integer ids.
     */
    @FormUrlEncoded
    @POST("appv6_8/updateSystemMessageStatus")
    Observable<HttpResult<String>> updateSystemMessageStatus(@Field("message_ids[]") List<Long> messageIds);

    /**
     * A POST whose data sits entirely in the query string: memo, order_id, telphone, and one
     * pictures[] pair per picture. The body stays empty, so a longer memo makes the URL longer.
     */
    @POST("appv1/createcomplaint")
    Observable<HttpResult<String>> createComplaint(@Query("memo") String memo,
                                                   @Query("order_id") String order_id,
                                                   @Query("telphone") String telphone,
                                                   @Query("pictures[]") List<String> pictures);

    /**
     * sn and name are both Strings, and each is omitted when null.
     */
    @GET("appv5_2/getLogisticsDetail")
    Observable<HttpResult<ViewLogisticsModel>> getLogisticsDetail(@Query("sn") String sn, @Query("name") String name);

    /**
     * The leading slash makes this path absolute. Retrofit resolves it against the host root of
     * the base URL and drops any path segments the base URL carries. Every other path in this
     * interface is relative.
     */
    @GET("/appv7/searchCateTagList")
    Observable<HttpResult<List<LabelCheckedListModel>>> searchCateTagList(@Query("content") String content, @Query("groupid") int groupId);

    /**
     * Shares its Java name and path with a three-argument overload that sends type, page and
     * page_size instead. The query that goes out depends only on which overload the caller picks.
     */
    @GET("appv7/getMessageList")
    Observable<HttpResult<String>> getMessageList(@Query("type") int type, @Query("lasttime") long lasttime, @Query("lastRavelmentTime") long lastRavelmentTime, @Query("size") int size);

    /**
     * A GET that sends the phone number in the query string.
     */
    @GET("appv4/signings/codes")
    Observable<HttpResult<String>> getSigningCodes(@Query("phone") String phone);

    /**
     * item_id is a String, dropped when null; the reply parses into ProductModel.
     */
    @GET("appv2_3/culturedetail")
    Observable<HttpResult<ProductModel>> getCultureDetail(@Query("item_id") String itemId);

    /**
     * Uses the same query, page and rows names as searchUsers and searchArticle, each of which
     * parses into its own result model.
     */
    @GET("appv6_1/search/zhuanti")
    Observable<HttpResult<SearchFeatureModel>> searchZhuanti(@Query("query") String query, @Query("page") int page, @Query("rows") int rows);

    /**
     * The String id fills the path, and screen_width is always sent with it.
     */
    @GET("appv3_4/articleInfo/{id}")
    Observable<HttpResult<ArticleModel>> getArticleInfo(@Path("id") String id, @Query("screen_width") int screen_width);

    /**
     * Posts the same seller_uid field as allowGoodsPush, but to the cancelPush path.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/cancelPush")
    Observable<HttpResult<String>> cancelGoodsPush(@Field("seller_uid") long sellerUid);

    /**
     * The server sees the path segment sendVerificationDun; the Java method name never goes on the
     * wire. area_code, phone and validate are Strings, each dropped when null.
     */
    @FormUrlEncoded
    @POST("appv4/sendVerificationDun")
    Observable<HttpResult<String>> sendVerificationCode(@Field("area_code") String area_code,
                                                        @Field("phone") String phone,
                                                        @Field("validate") String validate);

    /**
     * The Java showId fills {id}, and page and size go in the query.
     */
    @GET("appv6_6/getPostCommentDetail/{id}")
    Observable<HttpResult<String>> getPostCommentDetail(@Path("id") int showId, @Query("page") int page, @Query("size") int size);

    /**
     * Parses into UserInfoVo, the same type getBuyerSummary returns from
     * appv5/user/center/summary/buyer.
     */
    @GET("appv6_3/getUserPartnerStatus")
    Observable<HttpResult<UserInfoVo>> getUserPartnerStatus();

    /**
     * All three fields are primitive and always posted. The appv7 addToCart takes boxed values, so
     * it can leave fields out.
     */
    @FormUrlEncoded
    @POST("appv2/additemintocart")
    Observable<HttpResult<String>> addItemToCart(@Field("item_id") long item_id, @Field("model_id") int model_id, @Field("count") int count);

    /**
     * Takes six required ints; includeAddress is sent as include_address. The appv7 overload with
     * the same Java name takes cart_type and a String status on another path.
     */
    @GET("appv5/orders")
    Observable<HttpResult<MyOrderListModel>> getOrderList(@Query("page") int page, @Query("size") int size, @Query("status") int status, @Query("uid") int uid, @Query("role") int role, @Query("include_address") int includeAddress);

    /**
     * 用户反馈
     */
    @POST("appv2/feedback")
    Observable<HttpResult<String>> submitFeedback(@Query("contact") String contact, @Query("content") String content, @Query("device_type") int device_type, @Query("device_version") String device_version, @Query("app_version") String app_version);

    /**
     * Posts object_id and object_type as form fields. deleteFavorites sends the same names to this
     * path with DELETE, and getFavorites reads with the type and id as path segments.
     */
    @FormUrlEncoded
    @POST("appv2_3/favorites")
    Observable<HttpResult<String>> addFavorites(@Field("object_id") long object_id, @Field("object_type") int object_type);

    /**
     * uid is a primitive long. getBuyerSummary is the parameterless counterpart on the buyer path.
     */
    @GET("appv5/user/center/summary/seller")
    Observable<HttpResult<SellerPersonInfoVo>> getSellerPersonInfo(@Query("uid") long uid);

    /**
     * Posts new_name as the only form field, which is dropped if null.
     */
    @FormUrlEncoded
    @POST("appv1/userchangename")
    Observable<HttpResult<String>> changeUserName(@Field("new_name") String new_name);

    /**
     * page and size are required. The appv7 getFootprintsArticles takes page and type and returns
     * a String payload.
     */
    @GET("appv6_6/footprintsArticle")
    Observable<HttpResult<List<ArticleModel>>> getFootprintsArticle(@Query("page") int page, @Query("size") int size);

    /**
     * ga_id is a String and dropped when null, which would leave the form body empty.
     * setNextActivityRemind takes no parameters at all.
     */
    @FormUrlEncoded
    @POST("ghostmarket/remind/setCurrentActivityRemind")
    Observable<HttpResult<String>> setCurrentActivityRemind(@Field("ga_id") String gaId);

    /**
     * Both values are path segments: getSaleList(15, "price") requests
     * sales_promotion/sale_list/15/price. A null sort makes Retrofit throw, because null path
     * values are rejected rather than dropped.
     */
    @GET("sales_promotion/sale_list/{id}/{sort}")
    Observable<HttpResult<MoreDiscountProductListModel>> getSaleList(@Path("id") long id, @Path("sort") String sort);

    @GET("appv5_2/im/getImNotice")
    Observable<HttpResult<ImNoticeModel>> getImNotice();

    /**
     * Parameterless; the reply parses into ExcuseMeTemplateModel.
     */
    @GET("appv7/getCoinConsumeTemp")
    Observable<HttpResult<ExcuseMeTemplateModel>> getCoinConsumeTemplate();

    @GET("appv2_4/videos/{id}")
    Observable<HttpResult<VideoDetailModel>> getVideoDetail(@Path("id") int id);

    /**
     * A bodyless POST whose reply parses into UserWithDrawVo. getUserWithdrawInfo has the same
     * bodyless shape.
     */
    @POST("appv1/userpurse")
    Observable<HttpResult<UserWithDrawVo>> getUserPurse();

    /**
     * A bodyless POST with the id in the path. deleteUserShowTop has the same shape on the
     * deleteUserShowZhiding path; both path segments end in Zhiding even though the Java names say
     * Top.
     */
    @POST("appv6_6/setUserShowZhiding/{id}")
    Observable<HttpResult<String>> setUserShowTop(@Path("id") long id);

    /**
     * Pages by page and num.
     */
    @GET("appv6_5/getFollowSellerList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getFollowSellerList(@Query("page") int page, @Query("num") int num);

    @GET("appv3/paymenttypes")
    Observable<HttpResult<List<PayModel>>> getPaymentTypes();

    /**
     * type and item_id are int form fields. deleteArticleFavourite posts the same pair to
     * appv3_4/deleteFavourite.
     */
    @FormUrlEncoded
    @POST("appv3_4/addFavourite")
    Observable<HttpResult<String>> addArticleFavourite(@Field("type") int type, @Field("item_id") int item_id);

    /**
     * seller is a long; show_id, page and size are ints. All four are always sent.
     */
    @GET("appv6_7/getSellerDynamicGoodsShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getSellerDynamicGoodsShow(@Query("seller") long seller, @Query("show_id") int show_id, @Query("page") int page, @Query("size") int size);

    /**
     * A GET with the String id URL-encoded into the path.
     */
    @GET("appv6_3/receivePartnerCoupon/{id}")
    Observable<HttpResult<String>> receivePartnerCoupon(@Path("id") String id);

    /**
     * The Java freightId is posted as freight_id. delFreightDetail sends the same key plus a
     * detail_id.
     */
    @FormUrlEncoded
    @POST("appv5_2/freight/delFreight")
    Observable<HttpResult<String>> deleteFreight(@Field("freight_id") long freightId);

    /**
     * Both values are path segments, in this order: getFavorites(2, "77") requests
     * appv2_3/favorites/2/77. getFavoritesInventory and getFavoritesInventoryBooks instead fix the
     * segment at 2 and 1 and page through query parameters.
     */
    @GET("appv2_3/favorites/{type}/{id}")
    Observable<HttpResult<String>> getFavorites(@Path("type") int type, @Path("id") String object_id);

    /**
     * Same id-before-endpoint path layout as getFollowUserList, but without jc_status.
     */
    @GET("appv6_7/{id}/getUserFollowList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getUserFollowList(@Path("id") long id, @Query("page") int page, @Query("size") int size);

    /**
     * 物流通知所有已读
     */
    @POST("appv4/messages/order/readall")
    Observable<HttpResult<String>> readAllOrderNotices();

    /**
     * status is boxed, so null sends only the uid.
     */
    @GET("appv5_2/sort/getGoodsSort")
    Observable<HttpResult<List<StoreCategoryVo>>> getStoreCategories(@Query("uid") long uid,
                                                                     @Query("status") Integer status);

    /**
     * Each requested key becomes its own params[] query pair; the reply parses into AppidModel.
     */
    @GET("appv6_6/getSystemInfo")
    Observable<HttpResult<AppidModel>> getSystemInfo(@Query("params[]") List<String> params);

    /**
     * Takes show_id and size but no page number.
     */
    @GET("appv6_6/getNewGoodShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getNewGoodShow(@Query("show_id") int showId, @Query("size") int size);

    /**
     * Posts the same nine fields saveSellerGoodsShow sends before its music fields, plus a leading
     * show_id. The reply parses into a DiscoveryFollowModel rather than an Integer.
     */
    @FormUrlEncoded
    @POST("appv6_6/updateSellerGoodsShow482")
    Observable<HttpResult<DiscoveryFollowModel>> updateSellerGoodsShow(@Field("show_id") int show_id, @Field("goods_id") int goods_id, @Field("show_text") String show_text, @Field("is_video") int is_video, @Field("media_list[]") List<String> media_list,
                                                                       @Field("ratio") int ratio, @Field("video_width") int video_width, @Field("video_height") int video_height,
                                                                       @Field("user_tag[]") List<Integer> user_tag, @Field("tags_kid_list[]") List<Integer> tags_kid_list);

    /**
     * Returns a list of GuiShiThemeInfoVo, while getGhostMarket returns a single one.
     */
    @GET("ghostmarket/getGhostMarketEndList")
    Observable<HttpResult<List<GuiShiThemeInfoVo>>> getGhostMarketEndList();

    @GET("ghostmarket/getGhostMarket")
    Observable<HttpResult<GuiShiThemeInfoVo>> getGhostMarket();

    /**
     * A bodyless POST with the String code URL-encoded into the path.
     */
    @POST("appv5_2/getphotocode/{id}")
    Observable<HttpResult<String>> getPhotoCode(@Path("id") String code);

    /**
     * The parameterless overload, on appv6_8/getSystemMessageModelList. The other
     * getSystemMessageList takes a group_id path value plus page and size, on
     * appv6_8/getSystemMessageList/{group_id}.
     */
    @GET("appv6_8/getSystemMessageModelList")
    Observable<HttpResult<List<HeaderModel>>> getSystemMessageList();

    /**
     * getAnnouncement reads the same appv3_1/user/announcement path with GET and a user_id query.
     */
    @FormUrlEncoded
    @POST("appv3_1/user/announcement")
    Observable<HttpResult<String>> setAnnouncement(@Field("announcement") String announcement);

    /**
     * Each kid id becomes its own kid_ids[] query pair; an empty list sends none.
     */
    @GET("appv6_6/getShowKidTagList")
    Observable<HttpResult<List<PublishBuyerShowModel.ShowTagsBean>>> getShowKidTagList(@Query("kid_ids[]") List<Integer> kid_ids);

    /**
     * channel is a primitive int, so it is always sent. See getChannels for the boxed variant on
     * the same path.
     */
    @GET("appv3/channels")
    Observable<HttpResult<String>> getChannelsByType(@Query("channel") int channel);

    /**
     * Posts token and accessToken as separate string fields along with the device fields. The
     * reply parses into LoginModel, as do the replies of signings, WXRegister and WXIsExit.
     */
    @FormUrlEncoded
    @POST("appv7/yiDunOneClickCheck")
    Observable<HttpResult<LoginModel>> yiDunOneClickCheck(@Field("token") String token, @Field("accessToken") String accessToken,
                                                          @Field("device_token") String device_token, @Field("device_type") int device_type);

    /**
     * Takes the same argument list as closeComplain, posted to the cancelComplain path.
     */
    @FormUrlEncoded
    @POST("appv6_6/cancelComplain/{id}")
    Observable<HttpResult<String>> cancelComplain(@Path("id") int id, @Field("device_type") int device_type, @Field("device_version") int device_version, @Field("app_version") String app_version);

    /**
     * Pages by page and rows; the String post id fills the path.
     */
    @GET("ghostmarket/goods/{id}/getUserLike")
    Observable<HttpResult<List<AdmireUserInfoVo>>> getGoodsLikeUsers(@Path("id") String postid, @Query("page") int page, @Query("rows") int rows);

    @GET("appv6_6/getSellerTagList")
    Observable<HttpResult<List<PublishBuyerShowModel.ShowTagsBean>>> getSellerTagList();

    /**
     * The Java last_comment_id goes out as children_id. getChildrenCommentList pages by page
     * instead, on its own path.
     */
    @GET("appv6_6/getChildrenComment/{id}")
    Observable<HttpResult<BuyerShowCommentDetailModel>> getChildrenComment(@Path("id") long id, @Query("children_id") long last_comment_id, @Query("size") int size);

    /**
     * sort is a String and omitted when null; category_id, page and size are always sent.
     */
    @GET("appv6_4/getCategoryGoodsList")
    Observable<HttpResult<CategoryPostsModel>> getCategoryGoodsList(@Query("category_id") int categoryId, @Query("page") int page, @Query("size") int size, @Query("sort") String sort);

    /**
     * One userlist[] pair per id, followed by type, page and size.
     */
    @GET("appv6_8/getFollowList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getFollowList(@Query("userlist[]") List<String> userlist, @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * The Java isRefresh is sent as is_refresh and is always present.
     */
    @GET("appv6_8/getAppToken")
    Observable<HttpResult<KeFuTokenModel>> getAppToken(@Query("is_refresh") int isRefresh);

    /**
     * 登出
     */
    @GET("appv6_8/logout")
    Observable<HttpResult<String>> logout();

    /**
     * The String id fills the path; the reply is a list of DetailInfoVo.
     */
    @GET("ghostmarket/{id}/getGhostMarketRankingList")
    Observable<HttpResult<List<DetailInfoVo>>> getGhostRankingList(@Path("id") String id);

    /**
     * Posts the same goodslist[] shape as setGoodsInSale.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/suspendSale")
    Observable<HttpResult<String>> suspendSale(@Field("goodslist[]") List<Long> goodslist);

    @GET("appv6_6/getDealerInfo")
    Observable<HttpResult<DistributionAccountModel>> getDealerInfo();

    /**
     * Posts three String fields, order_sn, delivery_name and delivery_sn, each dropped when null.
     */
    @FormUrlEncoded
    @POST("ghostmarket/sentDelivery")
    Observable<HttpResult<String>> sendDelivery(@Field("order_sn") String order_sn, @Field("delivery_name") String delivery_name, @Field("delivery_sn") String delivery_sn);

    /**
     * A bodyless POST with a long id in the path.
     */
    @POST("appv6_7/deleteShowComment/{id}")
    Observable<HttpResult<String>> deleteUserShowComment(@Path("id") long id);

    /**
     * Returns a list of plain strings. deleteSearchHistory posts one word to the delete path and
     * clearSearchHistory posts nothing to the clear path, both under appv4/search/history.
     */
    @GET("appv4/search/history")
    Observable<HttpResult<List<String>>> getSearchHistory();

    /**
     * The int id fills the path, and page and size go in the query.
     */
    @GET("appv7/getFirstToSubTagList/{id}")
    Observable<HttpResult<List<LabelCheckedListModel>>> getFirstToSubTagList(@Path("id") int id, @Query("page") int page, @Query("size") int size);

    /**
     * The String order id fills the path; the reply parses into GhostOrderListModel.
     */
    @GET("ghostmarket/{id}/getOrderDetail")
    Observable<HttpResult<GhostOrderListModel>> getGhostOrderDetail(@Path("id") String orderId);

    /**
     * reward is boxed and omitted when null. This shares the appv2_2/orders path with
     * getOrdersByRole, which parses into MyOrderListModel instead of UserAccountVo.
     */
    @GET("appv2_2/orders")
    Observable<HttpResult<UserAccountVo>> getOrdersUserAccount(@Query("status") int status, @Query("uid") long uid, @Query("role") int role, @Query("page") int page, @Query("size") int size, @Query("reward") Integer reward);

    /**
     * Each id becomes a cate_list[] pair. getUserShowCate reads from the same appv6_9 group.
     */
    @FormUrlEncoded
    @POST("appv6_9/saveUserShowCate")
    Observable<HttpResult<String>> saveUserShowCate(@Field("cate_list[]") List<Integer> cateList);

    /**
     * The String id fills the path, and the map supplies every other form field. The same null
     * rules as updateAddress apply: a null map, key or value throws.
     */
    @FormUrlEncoded
    @POST("appv5/returnaddresses/{id}")
    Observable<HttpResult<AddressModel>> updateReturnAddress(@Path("id") String id, @FieldMap Map<String, String> fields);

    @GET("appv2/searchsuggestions")
    Observable<HttpResult<SearchHotKeywordModel>> getSearchSuggestions();

    /**
     * Sends page only, with no size.
     */
    @GET("appv6_7/{id}/getSellerShowDynamic")
    Observable<HttpResult<List<SellerDynamicModel>>> getSellerShowDynamic(@Path("id") long id, @Query("page") int page);

    /**
     * The Java sortId goes out as sort_id, together with the new sort_name.
     */
    @FormUrlEncoded
    @POST("appv5_2/sort/upGoodsSort")
    Observable<HttpResult<String>> upGoodsSort(@Field("sort_id") int sortId, @Field("sort_name") String sort_name);

    /**
     * The String id fills the path; the reply is a list of ArticleProductModel.
     */
    @GET("appv4/goods/{id}/list")
    Observable<HttpResult<List<ArticleProductModel>>> getArticleProducts(@Path("id") String id);

    @GET("appv4/messages/complain")
    Observable<HttpResult<ComplaintNewsCount>> getComplainNewsCount();

    /**
     * The int id fills the path, and page and size go in the query.
     */
    @GET("appv2_4/videos/categories/{id}")
    Observable<HttpResult<VideoCategoryListModel>> getVideoCategoryList(@Path("id") int id, @Query("page") int page, @Query("size") int size);

    @GET("appv2/useraddress")
    Observable<HttpResult<List<AddressModel>>> getUserAddresses();

    /**
     * A POST that sends content as a form field and parses the reply into MusicModel.
     */
    @FormUrlEncoded
    @POST("appv6_8/getMusicFormatData")
    Observable<HttpResult<MusicModel>> getMusicFormatData(@Field("content") String content);

    /**
     * cate_id and page data go in the query, and sort is dropped when null.
     */
    @GET("appv6_6/shop/{id}/getShopAllGoodsList")
    Observable<HttpResult<List<ProductDetailModel.RelatedGoodsBean>>> getShopAllGoodsList(@Path("id") long id, @Query("cate_id") int cateId, @Query("sort") String sort, @Query("page") int page, @Query("size") int size);

    /**
     * The long object_id fills the path, and is_baoguan is always sent in the query.
     */
    @GET("appv6_1/goods/{id}/assessment")
    Observable<HttpResult<HoffmanInfoVo>> getGoodsAssessment(@Path("id") long object_id, @Query("is_baoguan") int is_baoguan);

    @GET("appv3_1/user/announcement")
    Observable<HttpResult<String>> getAnnouncement(@Query("user_id") long userId);

    @GET("appv3_4/articleList")
    Observable<HttpResult<List<ArticleModel>>> getArticleList(@Query("page") int page, @Query("size") int size);

    /**
     * Uses the camel-case keys userId and showId alongside page and size.
     */
    @GET("appv6_9/getUserVideoShowList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getUserVideoShowList(@Query("userId") long userId, @Query("showId") int showId, @Query("page") int page, @Query("size") int size);

    /**
     * All four values are Strings, and any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("appv6_8/deleteUser")
    Observable<HttpResult<String>> deleteUser(@Field("type") String type, @Field("subtype") String subtype, @Field("desc") String desc, @Field("code") String code);

    /**
     * The Java jubaoType is sent as jubao_type, next to comment_id.
     */
    @FormUrlEncoded
    @POST("appv6_6/saveComplainComment")
    Observable<HttpResult<String>> saveComplainComment(@Field("comment_id") long commentId, @Field("jubao_type") int jubaoType);

    @FormUrlEncoded
    @POST("appv6/user/setUserBgImage")
    Observable<HttpResult<String>> setUserBgImage(@Field("bg_image") String bgImage);

    /**
     * A GET that carries the new mobile and area code in the query string.
     */
    @GET("appv2/userchangemobile")
    Observable<HttpResult<String>> changeUserMobile(@Query("mobile") String mobile, @Query("area_code") String areaCode);

    /**
     * The Java parameter size is sent under the key num. getBuyerComplainList takes the same four
     * values on the buyer path.
     */
    @GET("appv6_6/getSellerComplainList")
    Observable<HttpResult<ComplaintManagerModel>> getSellerComplainList(@Query("status") int status,
                                                                       @Query("complain_type") int complain_type,
                                                                       @Query("page") int page,
                                                                       @Query("num") int size);

    /**
     * A bodyless POST with the id in the path. zanShowGoods, on the matching path, also sends
     * time, id, rand and sign in the query.
     */
    @POST("appv6_6/cancelZanShowGoods/{id}")
    Observable<HttpResult<String>> cancelZanShowGoods(@Path("id") long postId);

    /**
     * Posts the same two fields as buyChecking and ghostBuyChecking, on the appv6_2 path.
     */
    @FormUrlEncoded
    @POST("appv6_2/buychecking")
    Observable<HttpResult<String>> buyCheckingV62(@Field("order_number") String order_number, @Field("payment_type") int payment_type);

    @GET("appv6_2/checkoutlogin")
    Observable<HttpResult<String>> checkoutLogin();

    /**
     * item_id is a long. deleteItemFavourite posts the same field to appv2/itemdeletefavourite.
     */
    @FormUrlEncoded
    @POST("appv2/itemaddfavourite")
    Observable<HttpResult<String>> addItemFavourite(@Field("item_id") long item_id);

    @FormUrlEncoded
    @POST("appv5_2/goods/setRecommend")
    Observable<HttpResult<String>> setRecommend(@Field("goodslist[]") List<Long> goodslist);

    /**
     * buyer is a long; show_id, type, page and size are ints, all always sent.
     */
    @GET("appv6_7/getBuyerDynamicGoodsShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getBuyerDynamicGoodsShow(@Query("buyer") long buyer,
                                                                                @Query("show_id") int show_id,
                                                                                @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Parses into a single UserFollowModel, unlike the other follow lists, which return
     * List<UserFollowPeopleListModel>.
     */
    @GET("appv6_6/getBuyerFollowSellerList")
    Observable<HttpResult<UserFollowModel>> getBuyerFollowSellerList(@Query("page") int page, @Query("size") int size);

    @GET("appv6_2/lottery/getGoodsEvaluation")
    Observable<HttpResult<List<EvaluationInfoVo>>> getGoodsEvaluationInfo(@Query("object_id") long object_id);

    /**
     * Same two fields as buyChecking, on the ghostmarket path. ghostBuySuccess and ghostBuyFail
     * each post order_number alone.
     */
    @FormUrlEncoded
    @POST("ghostmarket/buychecking")
    Observable<HttpResult<String>> ghostBuyChecking(@Field("order_number") String order_number, @Field("payment_type") int payment_type);

    /**
     * A POST with all three values in the query string and an empty body. Each is a String and is
     * omitted when null.
     */
    @POST("appv1/createrefund")
    Observable<HttpResult<String>> createRefund(@Query("order_id") String order_id, @Query("refund_desc") String refund_desc, @Query("refund_reason") String refund_reason);

    /**
     * 设置默认退货地址
     */
    @POST("appv5/returnaddresses/{id}/default")
    Observable<HttpResult<String>> setDefaultReturnAddress(@Path("id") int address_id);

    /**
     * Pages by skip and num instead of page and size; the key goodsId is camel-case.
     */
    @GET("ghostmarket/getList")
    Observable<HttpResult<List<CommentVo>>> getGhostCommentList(@Query("goodsId") String goodsId, @Query("skip") int skip, @Query("num") int num);

    @GET("appv6_6/getShowKidTags")
    Observable<HttpResult<List<String>>> getShowKidTags();

    /**
     * Two independent lists, each expanded one pair per element into sexids[] and tagids[]. Either
     * list may be empty, which simply adds no pairs for it.
     */
    @FormUrlEncoded
    @POST("appv6_8/socialSaveUserTaglist")
    Observable<HttpResult<String>> socialSaveUserTagList(@Field("sexids[]") List<Integer> sexids, @Field("tagids[]") List<Integer> tagids);

    @GET("appv7/setUserToYun")
    Observable<HttpResult<String>> setUserToYun();

    /**
     * A parameterless GET. applyDealerWithdrawal posts an amount instead.
     */
    @GET("appv6_3/applyCashWithdrawal")
    Observable<HttpResult<String>> applyCashWithdrawal();

    @GET("appv6_7/getUserZanList")
    Observable<HttpResult<List<MyCommentModel>>> getUserZanList(@Query("page") int page, @Query("size") int size, @Query("xx_status") int xx_status);

    /**
     * All four values are path segments in template order: getLotteryHistory(1, 0, 20, 2) requests
     * lottery/historyList/1/0/20/2. Swapping arguments therefore changes the URL silently.
     */
    @GET("lottery/historyList/{isCompleted}/{isWinning}/{num}/{page}")
    Observable<HttpResult<LotteryHistoryModel>> getLotteryHistory(@Path("isCompleted") int isCompleted, @Path("isWinning") int isWinning, @Path("num") int num, @Path("page") int page);

    /**
     * source, tagid, type, page and size are all primitive and always sent; the reply parses into
     * TopicInfoModel.
     */
    @GET("appv6_8/getTagShowList")
    Observable<HttpResult<TopicInfoModel>> getTagShowList(@Query("source") int source, @Query("tagid") int tagid, @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Posts one tagid per call, whereas saveUserTags posts a tagids[] list.
     */
    @FormUrlEncoded
    @POST("appv6_8/addUserTags")
    Observable<HttpResult<String>> addUserTag(@Field("tagid") int tagid);

    /**
     * Same query names as getSellerComplainList, with the Java size again sent as num.
     */
    @GET("appv6_6/getBuyerComplainList")
    Observable<HttpResult<ComplaintManagerModel>> getBuyerComplainList(@Query("status") int status,
                                                                      @Query("complain_type") int complain_type,
                                                                      @Query("page") int page,
                                                                      @Query("num") int size);

    /**
     * The result type is written fully qualified. getUserFellows, on appv2/userfellow, uses the
     * sibling type UserFollowVo.
     */
    @GET("appv2/userfans")
    Observable<HttpResult<com.ixrilia.hs.ui.user.follow.UserFollowOrFansVo>> getUserFans(@Query("cur_page") int curPage, @Query("page_size") int pageSize);

    @GET("appv6_9/social/seniorTag")
    Observable<HttpResult<List<LabelCheckedListModel>>> getSeniorTags();

    /**
     * cur_page and page_size come from the Java names curPage and pageSize.
     */
    @GET("appv2/userfellow")
    Observable<HttpResult<com.ixrilia.hs.ui.user.follow.UserFollowVo>> getUserFellows(@Query("cur_page") int curPage, @Query("page_size") int pageSize);

    /**
     * 添加退货地址
     */
    @FormUrlEncoded
    @POST("appv5/returnaddresses")
    Observable<HttpResult<String>> saveReturnAddresses(@FieldMap Map<String, String> fields);

    /**
     * fellow_uid is a long, and note_name is dropped when null.
     */
    @FormUrlEncoded
    @POST("appv6_8/setFellowUserNoteName")
    Observable<HttpResult<String>> setFellowUserNoteName(@Field("fellow_uid") long fellowUid, @Field("note_name") String noteName);

    @GET("appv6_6/getHomeAppNewGoodsList")
    Observable<HttpResult<List<BookListDetailBean.BookGoodListBean>>> getHomeAppNewGoods(@Query("page") int page, @Query("size") int size);

    @GET("appv7/getFriendsPairList")
    Observable<HttpResult<List<PairUserModel>>> getFriendsPairList(@Query("page") int page, @Query("size") int size);

    /**
     * likePost posts the same post_id to appv1/like; this call goes to appv2/unlike.
     */
    @FormUrlEncoded
    @POST("appv2/unlike")
    Observable<HttpResult<String>> unlikePost(@Field("post_id") long postId);

    /**
     * Paged by page and size; the elements are BlackListModel, the same type getUserBlockStatus
     * returns singly.
     */
    @GET("appv6_8/blockUserList")
    Observable<HttpResult<List<BlackListModel>>> getBlockUserList(@Query("page") int page, @Query("size") int size);

    /**
     * saveUserHavePost is the matching bodyless POST with the same long id path.
     */
    @POST("appv6_5/deleteUserHavePost/{id}")
    Observable<HttpResult<String>> deleteUserHavePost(@Path("id") long id);

    /**
     * Nine primitive ints are always posted, and tagids[] is expanded per element. tag_one to
     * tag_three are separate scalar fields sent in addition to the list.
     */
    @FormUrlEncoded
    @POST("appv6_9/saveSocialCondition")
    Observable<HttpResult<String>> saveSocialCondition(@Field("sexid") int sexid, @Field("min_age") int min_age, @Field("max_age") int max_age,
                                                       @Field("is_area") int is_area, @Field("is_show") int is_show, @Field("is_similarity_tag") int is_similarity_tag,
                                                       @Field("tag_one") int tag_one, @Field("tag_two") int tag_two, @Field("tag_three") int tag_three, @Field("tagids[]") List<Integer> tagids);

    /**
     * The type segment 2 is fixed in the path, and paging comes from page and size in the query.
     */
    @GET("appv2_3/favorites/2")
    Observable<HttpResult<UserFavoritesInventoryVo>> getFavoritesInventory(@Query("page") int page, @Query("size") int size);

    @GET("ghostmarket/getPresentGoods")
    Observable<HttpResult<PublishedActivityProductModel>> getPresentGoods(@Query("page") int page, @Query("rows") int rows);

    /**
     * The Java userList goes out as userlist[], one pair per long id, after show_id.
     */
    @FormUrlEncoded
    @POST("appv6_7/saveShowSentMessageUserList")
    Observable<HttpResult<String>> saveShowSentMessageUsers(@Field("show_id") long showId, @Field("userlist[]") List<Long> userList);

    /**
     * Parses into StatusModel, the same type getUserSocialVipInfo returns.
     */
    @GET("appv6_8/getSocialUserStatus")
    Observable<HttpResult<StatusModel>> getSocialUserStatus();

    /**
     * data is a single String field, so any structure has to be serialized by the caller before
     * the call. sort_id is always sent.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/{id}/stocks")
    Observable<HttpResult<String>> updateGoodsStocks(@Path("id") long id, @Field("data") String data, @Field("sort_id") int sort_id);

    @GET("appv6_9/getUserBaseInfo/{id}")
    Observable<HttpResult<UserInfoModel>> getUserBaseInfo(@Path("id") long uid);

    /**
     * The parsed counterpart of getOssToken: the reply is converted into OssTokenModel inside
     * HttpResult.
     */
    @GET("appv2_4/getAliOssBucketInfo")
    Observable<HttpResult<OssTokenModel>> getAliOssBucketInfo();

    @GET("appv6_7/getMyCommentList")
    Observable<HttpResult<List<MyCommentModel>>> getMyCommentList(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("appv1/like")
    Observable<HttpResult<String>> likePost(@Field("post_id") long postId);

    /**
     * The long id fills the segment before the endpoint name; the elements are ShowTagsBean.
     */
    @GET("appv6_6/{id}/getDynamicTagList")
    Observable<HttpResult<List<PublishBuyerShowModel.ShowTagsBean>>> getDynamicTagList(@Path("id") long id);

    @GET("appv7/getPayConfigList")
    Observable<HttpResult<FastPackageModel>> getPayConfigList();

    @GET("appv7/getUserCoinRecord")
    Observable<HttpResult<List<BottleCapRecordModel>>> getUserCoinRecord(@Query("page") int page, @Query("size") int size);

    /**
     * A bodyless POST counterpart to addUserStar.
     */
    @POST("appv7/delUserStar/{id}")
    Observable<HttpResult<String>> deleteUserStar(@Path("id") long id);

    @POST("appv1/userwithdrawinfo")
    Observable<HttpResult<WithDrawAccountVo>> getUserWithdrawInfo();

    /**
     * ga_id is a String and dropped when null; page and rows are always sent.
     */
    @GET("ghostmarket/goods/getGhostMarketGoods")
    Observable<HttpResult<GhostHomeModel>> getGhostMarketGoods(@Query("ga_id") String gaId, @Query("page") int page, @Query("rows") int rows);

    /**
     * The String id fills the cate/{id} segment.
     */
    @GET("appv6/cate/{id}/getCategoryTop10")
    Observable<HttpResult<ProductTop10Model>> getCategoryTop10(@Path("id") String id);

    @GET("appv2/channellist")
    Observable<HttpResult<List<ChannelModel>>> getChannelList();

    /**
     * The elements are the nested YuanModel type of WineAllLabelModel.
     */
    @GET("appv6_9/getUserShowCate")
    Observable<HttpResult<List<WineAllLabelModel.YuanModel>>> getUserShowCate();

    /**
     * Two String fields, each dropped when null, so a call with both null posts an empty form.
     */
    @FormUrlEncoded
    @POST("appv1/userwithdraw")
    Observable<HttpResult<String>> userWithdraw(@Field("alipay_account") String alipay_account, @Field("alipay_name") String alipay_name);

    /**
     * subtype and complain_reason are boxed and omitted when null, and images[] expands per
     * element. device_version is an int here, while submitFeedback sends it as a String.
     */
    @FormUrlEncoded
    @POST("appv6_6/addComplain")
    Observable<HttpResult<String>> addComplain(@Field("type") int type, @Field("subtype") Integer subtype, @Field("complain_reason") Integer complain_reason, @Field("seller_uid") String seller_uid,
                                               @Field("is_visible") int is_visible, @Field("device_type") int device_type, @Field("order_number") String order_number, @Field("app_version") String app_version,
                                               @Field("complain_desc") String complain_desc, @Field("images[]") List<String> images, @Field("device_version") int device_version);

    /**
     * type and object_id are ints and always posted; content is dropped when null.
     */
    @FormUrlEncoded
    @POST("appv6_6/shieldSellerShow")
    Observable<HttpResult<String>> shieldSellerShow(@Field("type") int type, @Field("object_id") int object_id, @Field("content") String content);

    @GET("appv6_6/getBuyerNoShowsOrderList")
    Observable<HttpResult<PublishShowOrderSuccessModel>> getBuyerNoShowsOrderList(@Query("page") int page, @Query("size") int size);

    /**
     * The Java objType and objId go out as type and object_id.
     */
    @GET("appv6_7/getUserShowZanList")
    Observable<HttpResult<List<DiscoveryFollowModel.DouSuoModel>>> getUserShowZanList(@Query("type") int objType, @Query("object_id") long objId, @Query("page") int page, @Query("size") int size);

    /**
     * data is one String the caller must pre-serialize, and provice is sent under exactly that
     * key. The reply is a HashMap keyed by string with PostageModel values.
     */
    @GET("appv5_2/getFreightFee")
    Observable<HttpResult<HashMap<String, PostageModel>>> getFreightFee(@Query("data") String data, @Query("provice") String provice);

    @GET("appv7/getSpeedFriendsSelectList")
    Observable<HttpResult<FastEntanglementModel>> getSpeedFriendsSelectList();

    @GET("appv2/useraccount")
    Observable<HttpResult<MineModel>> getUserAccount();

    /**
     * type is sent once, followed by one tagids[] pair per element.
     */
    @FormUrlEncoded
    @POST("appv6_8/setSocialSearchData")
    Observable<HttpResult<String>> setSocialSearchData(@Field("type") int type, @Field("tagids[]") List<Integer> tagids);

    /**
     * The long id fills the path, and goodsid is a long form field; both are always sent.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/{id}/delsku")
    Observable<HttpResult<String>> deleteGoodsSku(@Path("id") long id, @Field("goodsid") long goodsid);

    /**
     * A POST that carries order_number in the query string, with an empty body. buyFailed has the
     * same shape on appv2_1/buyfailed.
     */
    @POST("appv2_1/buysuccess")
    Observable<HttpResult<String>> buySuccess(@Query("order_number") String order_number);

    /**
     * The Java uid goes out as block_uid, the same key setBlockUser and relieveBlockUser post as a
     * form field.
     */
    @GET("appv6_8/getUserBlockStatus")
    Observable<HttpResult<BlackListModel>> getUserBlockStatus(@Query("block_uid") long uid);

    /**
     * Takes thirteen fields. numbers, price, postage and skus are Strings, so the caller formats
     * any numeric or structured value, and pictures[] and keywords[] expand per element. The appv7
     * overload with this Java name posts a different field set to appv7/createGoods.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods")
    Observable<HttpResult<String>> createGoods(@Field("title") String title, @Field("pictures[]") List<String> pictures, @Field("category_id") int category_id, @Field("keywords[]") List<String> keywords,
                                               @Field("numbers") String numbers, @Field("price") String price, @Field("postage") String postage, @Field("skus") String skus,
                                               @Field("excerpt") String excerpt, @Field("desc") String desc, @Field("sort_id") int sort_id, @Field("freight_id") long freight_id,
                                               @Field("expected_delivery_cycle") String expected_delivery_cycle);

    /**
     * themeid and theme are Strings, each dropped when null; show_id, type, page and size are
     * always sent.
     */
    @GET("appv6_7/getThemeShowList")
    Observable<HttpResult<TopicInfoModel>> getThemeShowList(@Query("themeid") String themeId, @Query("theme") String theme, @Query("show_id") int showId, @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * amount is a String, so its formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("appv6_6/applyDealerCashWithdrawal")
    Observable<HttpResult<String>> applyDealerWithdrawal(@Field("amount") String amount);

    /**
     * filter is always sent, followed by one tagids[] pair per element.
     */
    @GET("appv6_8/getUserTagList")
    Observable<HttpResult<List<LabelCheckedListModel>>> getUserTagList(@Query("filter") int filter, @Query("tagids[]") List<Integer> tagids);

    @GET("appv2_1/goods/{id}/skus")
    Observable<HttpResult<List<EditProductStockVo>>> getGoodsSkus(@Path("id") long id);

    /**
     * Same as getFavoritesInventory but with the type segment fixed at 1.
     */
    @GET("appv2_3/favorites/1")
    Observable<HttpResult<UserFavoritesInventoryVo>> getFavoritesInventoryBooks(@Query("page") int page, @Query("size") int size);

    /**
     * A bodyless POST whose reply is an Integer.
     */
    @POST("ghostmarket/goods/{id}/delUserGoods")
    Observable<HttpResult<Integer>> deleteGhostUserGoods(@Path("id") String postid);

    @GET("appv6_6/getChildrenCommentList/{id}")
    Observable<HttpResult<BuyerShowCommentDetailModel>> getChildrenCommentList(@Path("id") long id, @Query("page") int page, @Query("size") int size);

    /**
     * user_id is an int here. refreshImToken is a bodyless POST that returns the same
     * ImTokenModel.
     */
    @GET("appv2/userimtoken")
    Observable<HttpResult<ImTokenModel>> getUserImToken(@Query("user_id") int userId);

    @GET("appv2/newcount")
    Observable<HttpResult<String>> getNewCount();

    /**
     * The field key is the camel-case lotteryId. getLottery posts the same key plus shareCode.
     */
    @FormUrlEncoded
    @POST("lottery/shareGetLottery")
    Observable<HttpResult<LotteryCodeVo>> shareGetLottery(@Field("lotteryId") String lotteryId);

    /**
     * The Java id is a long sent under the key id; the reply is StatusModel.
     */
    @GET("appv6_9/getUserSocialVipInfo")
    Observable<HttpResult<StatusModel>> getUserSocialVipInfo(@Query("id") long id);

    @GET("appv6_8/checkOrderStatus?orderID")
    Observable<HttpResult<String>> checkOrderStatus(@Query("orderID") String orderId);

    /**
     * Posts only content, to the base replies path without an id.
     */
    @FormUrlEncoded
    @POST("appv3_1/replies")
    Observable<HttpResult<String>> sendReply(@Field("content") String content);

    @GET("appv6_3/getPartnerAlipayInfo")
    Observable<HttpResult<HsPartnerAlipayInfoVo>> getPartnerAlipayInfo();

    @POST("appv6_5/saveUserHavePost/{id}")
    Observable<HttpResult<String>> saveUserHavePost(@Path("id") long id);

    /**
     * The query keys are pagesize and cur_page, not page_size and cur_page.
     */
    @GET("appv2/search")
    Observable<HttpResult<SearchResultModel>> searchProducts(@Query("query") String query, @Query("pagesize") int pagesize, @Query("cur_page") int cur_page);

    @POST("appv6_6/zanCommentGoods/{id}")
    Observable<HttpResult<String>> zanCommentGoods(@Path("id") long postId);

    /**
     * Posts the same type and item_id ints as addArticleFavourite.
     */
    @FormUrlEncoded
    @POST("appv3_4/deleteFavourite")
    Observable<HttpResult<String>> deleteArticleFavourite(@Field("type") int type, @Field("item_id") int item_id);

    @POST("appv2_1/refreshimtoken")
    Observable<HttpResult<ImTokenModel>> refreshImToken();

    /**
     * object_type and object_id are always posted, and content is dropped when null.
     */
    @FormUrlEncoded
    @POST("appv6_6/complaintComment")
    Observable<HttpResult<String>> complaintComment(@Field("object_type") int object_type, @Field("object_id") long object_id, @Field("content") String content);

    @GET("appv6_3/partner/couponList")
    Observable<HttpResult<ExchangeCouponsListModel>> getPartnerCouponList();

    /**
     * 创建地址
     */
    @FormUrlEncoded
    @POST("appv1/usernewaddress")
    Observable<HttpResult<Integer>> createUserAddress(@FieldMap Map<String, String> fields);

    /**
     * Same shape as getCoinBuySuccess on the buyFail path.
     */
    @GET("appv6_9/socials/coin/buyFail")
    Observable<HttpResult<String>> getCoinBuyFail(@Query("order_number") String order_number);

    /**
     * page, qt and size are always sent; the payload is a String.
     */
    @GET("appv3/modules")
    Observable<HttpResult<String>> getModules(@Query("page") int page, @Query("qt") int qt, @Query("size") int size);

    /**
     * Path segments in template order: getLotteryListByStatus(1, 20, 3) requests
     * lottery/list/1/20/3.
     */
    @GET("lottery/list/{isCompleted}/{num}/{page}")
    Observable<HttpResult<LotteryHistoryModel>> getLotteryListByStatus(@Path("isCompleted") int isCompleted, @Path("num") int num, @Path("page") int page);

    @POST("appv6_6/cancelZanCommentGoods/{id}")
    Observable<HttpResult<String>> cancelZanCommentGoods(@Path("id") long postId);

    /**
     * Posts the same item_id field as addItemFavourite.
     */
    @FormUrlEncoded
    @POST("appv2/itemdeletefavourite")
    Observable<HttpResult<String>> deleteItemFavourite(@Field("item_id") long item_id);

    /**
     * sn is dropped when null. getLogisticsList is parameterless and returns the same
     * ExpressCompanyModel element type.
     */
    @GET("appv5_2/getLogisticsName")
    Observable<HttpResult<List<ExpressCompanyModel>>> getLogisticsNames(@Query("sn") String sn);

    /**
     * Uses the same path as getGhostProductDetail, but with an int id and the payload kept as a
     * String.
     */
    @GET("ghostmarket/goods/{id}/getDetail")
    Observable<HttpResult<String>> getGhostGoodsDetailString(@Path("id") int id);

    /**
     * The Java user_id fills {id}.
     */
    @GET("appv6_6/getRelevantSellerShowList/{id}")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getRelevantSellerShowList(@Path("id") int user_id,
                                                                                 @Query("page") int page,
                                                                                 @Query("size") int size);

    @GET("appv6_6/getComplainDetail/{id}")
    Observable<HttpResult<ComplaintDetailModel>> getComplainDetail(@Path("id") int id);

    /**
     * num comes before page in the argument list, and the query keys follow that order.
     */
    @GET("appv6_3/getPartnerAccountList")
    Observable<HttpResult<WithdrawalRecordModel>> getPartnerAccountList(@Query("num") int num, @Query("page") int page);

    /**
     * uid2 is boxed and dropped when null. Keys go out in argument order (role, uid, uid2, status,
     * page, size), so getOrdersByRole(1, 5, null, 0, 1, 20) builds
     * ?role=1&uid=5&status=0&page=1&size=20.
     */
    @GET("appv2_2/orders")
    Observable<HttpResult<MyOrderListModel>> getOrdersByRole(@Query("role") int role, @Query("uid") int uid, @Query("uid2") Integer uid2, @Query("status") int status, @Query("page") int page, @Query("size") int size);

    /**
     * Parses into the nested FirstProjectBean. getBigProject returns the outer
     * BigSubjectChannelModel.
     */
    @GET("appv2/projectpostslist")
    Observable<HttpResult<BigSubjectChannelModel.FirstProjectBean>> getProjectPosts(@Query("project_id") int project_id, @Query("cur_page") int curPage, @Query("page_size") int pageSize);

    /**
     * A bodyless POST. deleteAllSystemNotices has the same shape on the deleteall path.
     */
    @POST("appv4/messages/system/readall")
    Observable<HttpResult<String>> readAllSystemNotices();

    @POST("appv4/messages/system/deleteall")
    Observable<HttpResult<String>> deleteAllSystemNotices();

    /**
     * object_id is boxed, so null leaves no fields at all and the form body is empty.
     */
    @FormUrlEncoded
    @POST("appv6/clearHistoricalRecords")
    Observable<HttpResult<String>> clearHistoricalRecords(@Field("object_id") Integer object_id);

    /**
     * The Java user_id fills {id}; the elements are DouSuoModel.
     */
    @GET("appv6_5/getUserHaveList/{id}")
    Observable<HttpResult<List<DiscoveryFollowModel.DouSuoModel>>> getUserHaveList(@Path("id") long user_id,
                                                                                   @Query("page") int page,
                                                                                   @Query("size") int size);

    /**
     * 设置人生座右铭
     */
    @FormUrlEncoded
    @POST("appv2/setmotto")
    Observable<HttpResult<String>> setMotto(@Field("content") String content);

    /**
     * Posts order_number alone to the ghostmarket buyFail path.
     */
    @FormUrlEncoded
    @POST("ghostmarket/buyFail")
    Observable<HttpResult<String>> ghostBuyFail(@Field("order_number") String order_number);

    @GET("appv6_8/getDailyRecommendList")
    Observable<HttpResult<List<HomeDayRecommendModel>>> getDailyRecommendList();

    @GET("appv6_9/socials/vip/contractOption")
    Observable<HttpResult<List<PackageModel>>> getVipContractOptions();

    /**
     * The query key is the camel-case musicId, always sent.
     */
    @GET("appv6_8/getMusicList")
    Observable<HttpResult<List<MusicModel>>> getMusicList(@Query("musicId") long musicId);

    /**
     * to_user_id is a primitive long, so it is always posted.
     */
    @FormUrlEncoded
    @POST("appv6_9/delete/userInterrelation")
    Observable<HttpResult<String>> deleteUserInterrelation(@Field("to_user_id") long toUserId);

    /**
     * The appv2_1 variant of the order_number and payment_type pair also used by buyCheckingV62
     * and ghostBuyChecking.
     */
    @FormUrlEncoded
    @POST("appv2_1/buychecking")
    Observable<HttpResult<String>> buyChecking(@Field("order_number") String order_number, @Field("payment_type") int payment_type);

    @GET("appv6_6/personalBuyerCenter")
    Observable<HttpResult<BuyerCenterModel>> getPersonalBuyerCenter();

    /**
     * Parsed into a HashSet of strings, so duplicate ids collapse into one entry and the order in
     * which they arrived is not kept.
     */
    @GET("appv6_7/getHxUserList")
    Observable<HttpResult<HashSet<String>>> getHxUserList(@Query("userlist[]") List<String> userlist);

    /**
     * type is always sent, and device_code is dropped when null.
     */
    @FormUrlEncoded
    @POST("appv6_8/updateUserDevice")
    Observable<HttpResult<String>> updateUserDevice(@Field("type") int type, @Field("device_code") String deviceCode);

    @GET("appv7/getTagGroupListV7")
    Observable<HttpResult<List<LabelCheckedListModel>>> getTagGroupList();

    /**
     * Same query, page and rows shape as searchArticle and searchZhuanti.
     */
    @GET("appv6_1/search/user")
    Observable<HttpResult<SearchUserPeopleModel>> searchUsers(@Query("query") String query, @Query("page") int page, @Query("rows") int rows);

    /**
     * The int groupId fills {group_id}; the elements are the nested ResultBean of
     * SystemNoticeModel.
     */
    @GET("appv6_8/getSystemMessageList/{group_id}")
    Observable<HttpResult<List<SystemNoticeModel.ResultBean>>> getSystemMessageList(@Path("group_id") int groupId, @Query("page") int page, @Query("size") int size);

    /**
     * toUserId is a boxed Long and dropped when null, and commentImg is a single string rather
     * than a list. The appv7 sendComment overload posts different fields.
     */
    @FormUrlEncoded
    @POST("ghostmarket/sendComment")
    Observable<HttpResult<String>> sendComment(@Field("goodsId") String goodsId, @Field("comment") String comment, @Field("commentImg") String commentImg, @Field("mainId") String mainId, @Field("toUserId") Long toUserId);

    /**
     * Posts the same four fields as addAuthentication, with one apply_img[] pair per image.
     */
    @FormUrlEncoded
    @POST("appv5_2/identity/editAuthentication")
    Observable<HttpResult<String>> editAuthentication(@Field("alipay_name") String alipay_name, @Field("alipay_acount") String alipay_acount, @Field("apply_code") String apply_code, @Field("apply_img[]") List<String> apply_img);

    /**
     * The long id fills the path, and the boxed commentId is omitted when null.
     */
    @FormUrlEncoded
    @POST("appv6_6/replyCommentDetail/{id}")
    Observable<HttpResult<CommentModel>> replyCommentDetail(@Path("id") long id, @Field("comment_id") Long commentId, @Field("content") String content, @Field("is_info") int is_info);

    /**
     * Only size is sent; there is no page parameter.
     */
    @GET("appv7/friends/index")
    Observable<HttpResult<FriendsCircleModel>> getFriendsIndex(@Query("size") int size);

    @GET("appv6_8/getBlockHouseUser")
    Observable<HttpResult<List<BlackHouseModel>>> getBlockHouseUser(@Query("page") int page, @Query("size") int size);

    /**
     * to_user_id is a primitive long and always posted.
     */
    @FormUrlEncoded
    @POST("appv6_9/release/fellowUser")
    Observable<HttpResult<String>> releaseFellowUser(@Field("to_user_id") long toUserId);

    /**
     * The path carries object_id, and the query carries time, id, rand and sign, so the POST body
     * is empty. Nothing in this declaration computes sign; the caller passes it ready-made along
     * with the values it was built from.
     */
    @POST("appv6_6/zanShowGoods/{id}")
    Observable<HttpResult<String>> zanShowGoods(@Path("id") long object_id, @Query("time") long time, @Query("id") long id, @Query("rand") int rand, @Query("sign") String sign);

    @GET("appv6_5/footprints")
    Observable<HttpResult<List<ProductDetailModel.RelatedGoodsBean>>> getFootprints(@Query("page") int page, @Query("size") int size);

    /**
     * The Java code and verifyCode go out as area_code and verify_code.
     */
    @FormUrlEncoded
    @POST("appv1/userverifymobile")
    Observable<HttpResult<String>> verifyUserMobile(@Field("area_code") String code, @Field("mobile") String mobile, @Field("verify_code") String verifyCode);

    /**
     * A bodyless POST with the String id in the path.
     */
    @POST("lottery/setLotteryNotify/{id}")
    Observable<HttpResult<String>> setLotteryNotify(@Path("id") String id);

    @GET("appv6_8/getUserTags")
    Observable<HttpResult<List<LabelCheckedListModel>>> getUserTags(@Query("filter") int filter);

    /**
     * The Java appVersion is sent as client_version.
     */
    @GET("appv6_8/getDeviceVersion")
    Observable<HttpResult<UpdateAppInfo>> getDeviceVersion(@Query("client_version") int appVersion);

    /**
     * mask is boxed and omitted when null; the other three are always sent.
     */
    @GET("appv1/itemcomment")
    Observable<HttpResult<LookAllCommentVo>> getItemComments(@Query("cur_page") int curPage, @Query("item_id") long itemId, @Query("mask") Integer mask, @Query("page_size") int pageSize);

    /**
     * The int id fills the path; the reply parses into FriendsModel.
     */
    @GET("appv7/getUserInfo/{id}")
    Observable<HttpResult<FriendsModel>> getUserInfoById(@Path("id") int id);

    /**
     * show_id is a long; page and size are ints.
     */
    @GET("appv6_6/getGoodsShowCommentList")
    Observable<HttpResult<ShowCommentModel>> getGoodsShowCommentList(@Query("show_id") long showId, @Query("page") int page, @Query("size") int size);

    @GET("appv6_8/getSocialUserGenderList")
    Observable<HttpResult<List<LabelCheckedListModel>>> getSocialUserGenderList();

    /**
     * Same path as getCategories, but display is never sent and the elements parse into
     * CategoryVo.
     */
    @GET("appv3/categories")
    Observable<HttpResult<List<CategoryVo>>> getCategoryList(@Query("level") int level,
                                                             @Query("depth") int depth);

    @GET("appv6_3/getPartnerMoneyInfo")
    Observable<HttpResult<HsParnterMoneyInfoVo>> getPartnerMoneyInfo();

    @FormUrlEncoded
    @POST("appv5_2/wechat/register")
    Observable<HttpResult<LoginModel>> WXRegister(@Field("open_id") String open_id,
                                                  @Field("device_type") int device_type,
                                                  @Field("device_token") String device_token,
                                                  @Field("phone") String mobile,
                                                  @Field("code") String verify_code,
                                                  @Field("area_code") String area_code, @FieldMap Map<String, String> fields);

    /**
     * The Java lastZanId goes out as last_zan_id, next to page and size.
     */
    @GET("appv6_7/getBuyerZanShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getBuyerZanShow(@Query("buyer") long buyer, @Query("last_zan_id") int lastZanId, @Query("page") int page, @Query("size") int size);

    @GET("appv6_6/userFavouriteArticle")
    Observable<HttpResult<List<ArticleModel>>> getUserFavouriteArticle(@Query("page") int page, @Query("size") int size);

    @GET("appv6_8/getRegisterAreaCodeList")
    Observable<HttpResult<List<AreaModel>>> getRegisterAreaCodes();

    /**
     * A form POST despite the get prefix in its Java name; both fields are required ints.
     */
    @FormUrlEncoded
    @POST("appv6_9/socials/coin/buyChecking")
    Observable<HttpResult<String>> getCoinBuyChecking(@Field("type") int type, @Field("buy_config_id") int buy_config_id);

    /**
     * sex is boxed and omitted when null, and each null String likewise drops its field, so a
     * partial profile posts only the non-null values. tagids[] expands per element.
     */
    @FormUrlEncoded
    @POST("appv6_6/saveSellerInfo")
    Observable<HttpResult<String>> saveSellerInfo(@Field("aboutus") String aboutus, @Field("user_email") String user_email, @Field("avatar") String avatar,
                                                  @Field("signature") String signature, @Field("announcement") String announcement, @Field("user_nicename") String user_nicename,
                                                  @Field("birthday") String birthday, @Field("sex") Integer sex, @Field("province") String province,
                                                  @Field("city") String city, @Field("tagids[]") List<Integer> tagids);

    /**
     * 获取奖励码
     */
    @FormUrlEncoded
    @POST("lottery/getLottery")
    Observable<HttpResult<LotteryCodeVo>> getLottery(@Field("lotteryId") String lotteryId, @Field("shareCode") String shareCode);

    /**
     * Each seller id becomes a seller_ids[] pair.
     */
    @FormUrlEncoded
    @POST("appv6_6/followPartSeller")
    Observable<HttpResult<String>> followPartSeller(@Field("seller_ids[]") List<Long> seller_ids);

    /**
     * The complaint id fills the path. images[] expands per element, and complain_desc is dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("appv6_6/replyComplain/{id}")
    Observable<HttpResult<String>> replyComplain(@Path("id") int id, @Field("operator_type") int operator_type, @Field("is_visible") int is_visible,
                                                 @Field("device_type") int device_type, @Field("device_version") int device_version, @Field("app_version") String app_version,
                                                 @Field("complain_desc") String complain_desc, @Field("images[]") List<String> images);

    @POST("appv5_2/freight/upFreight")
    Observable<HttpResult<String>> upFreight(@Body JSONObject body);

    @GET("ghostmarket/getSetting")
    Observable<HttpResult<GhostSettingModel>> getGhostSetting();

    @GET("appv4/search/hot")
    Observable<HttpResult<List<SearchHotListVo>>> getHotSearch();

    @GET("appv6_6/getUserInfo")
    Observable<HttpResult<BuyerModel>> getBuyerUserInfo();

    /**
     * The Java id is sent as temp_id, and to_user is a long.
     */
    @FormUrlEncoded
    @POST("appv7/sentTempMessage")
    Observable<HttpResult<String>> sentTempMessage(@Field("temp_id") int id, @Field("to_user") long to_user);

    @GET("appv5_2/identity/getAuthentication")
    Observable<HttpResult<CertificationModel>> getCertification();

    /**
     * Posts the same postlist[] shape as setPostSort, with freight_id in place of sort_id.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/setPostFreight")
    Observable<HttpResult<String>> setPostFreight(@Field("postlist[]") List<Long> postlist, @Field("freight_id") long freightId);

    /**
     * The Java size is sent as num.
     */
    @GET("appv6_6/getDealerCommisionList")
    Observable<HttpResult<CommissionRecordModel>> getDealerCommissionList(@Query("type") int type, @Query("page") int page, @Query("num") int size);

    @GET("appv7/getUserStar")
    Observable<HttpResult<StarAndRemarkModel>> getUserStar();

    /**
     * The long uid fills {uid}. getSocialCard returns the same SellerStoreInfoModel type.
     */
    @GET("appv6_6/shop/{uid}/getShopBaseInfo")
    Observable<HttpResult<SellerStoreInfoModel>> getShopBaseInfo(@Path("uid") long uid);

    @GET("appv6_6/getSellerGoodsShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getSellerGoodsShow(@Query("seller") long seller, @Query("page") int page, @Query("size") int size);

    /**
     * type, page and size are always sent; the reply is a single BuyerOrderShowModel.
     */
    @GET("appv6_6/getBuyerGoodsShow")
    Observable<HttpResult<BuyerOrderShowModel>> getBuyerGoodsShow(@Query("type") int type,
                                                                  @Query("page") int page,
                                                                  @Query("size") int size);

    /**
     * The check step of the contractKey and type trio under appv6_9/socials/vip.
     */
    @FormUrlEncoded
    @POST("appv6_9/socials/vip/buyChecking")
    Observable<HttpResult<String>> socialVipBuyChecking(@Field("contractKey") String contractKey, @Field("type") int type);

    /**
     * Pages by page and rows; the long id fills the path.
     */
    @GET("appv5_2/goods/{id}/getPurchaseList")
    Observable<HttpResult<BuyListTotalVo>> getPurchaseList(@Path("id") long id, @Query("page") int page, @Query("rows") int rows);

    @FormUrlEncoded
    @POST("appv5_2/goods/cancelRecommend")
    Observable<HttpResult<String>> cancelRecommend(@Field("goodslist[]") List<Long> goodslist);

    /**
     * The long skuid fills {skuid}, and the body is empty.
     */
    @POST("appv6_8/cleanUserShortageNotice/{skuid}")
    Observable<HttpResult<String>> cleanShortageNotice(@Path("skuid") long skuid);

    @GET("appv6_8/getUserShortageStatus")
    Observable<HttpResult<String>> getUserShortageStatus();

    /**
     * The int id fills the path; the reply is PitchPersonalModel.
     */
    @GET("ghostmarket/user/{id}/getHomeInfo")
    Observable<HttpResult<PitchPersonalModel>> getPitchPersonalHome(@Path("id") int id);

    /**
     * Posts one word. clearSearchHistory takes nothing and posts to the clear path.
     */
    @FormUrlEncoded
    @POST("appv4/search/history/delete")
    Observable<HttpResult<String>> deleteSearchHistory(@Field("word") String word);

    /**
     * 购物车查询
     */
    @GET("appv6_5/getcart")
    Observable<HttpResult<ShoppingCartModel>> getCart();

    @POST("appv4/search/history/clear")
    Observable<HttpResult<String>> clearSearchHistory();

    /**
     * Posts a single long goodsid.
     */
    @FormUrlEncoded
    @POST("appv5_2/goods/delGoodsInfo")
    Observable<HttpResult<String>> deleteGoodsInfo(@Field("goodsid") long goodsid);

    @GET("appv6_9/getFaxianCateList")
    Observable<HttpResult<List<DiscoverCategoryModel>>> getFaxianCateList();

    @GET("appv6_9/getUserCateShowTime")
    Observable<HttpResult<CategoryCountDownModel>> getUserCateShowTime();

    /**
     * cancelDuosuoShows is the matching bodyless POST with the same long id path.
     */
    @POST("appv6_6/saveDuosuoShows/{id}")
    Observable<HttpResult<String>> saveDuosuoShows(@Path("id") long id);

    /**
     * gg_price and gg_num are Strings, so the caller formats them. pictures[] expands per element.
     */
    @FormUrlEncoded
    @POST("ghostmarket/createGoods")
    Observable<HttpResult<String>> createGhostGoods(@Field("title") String title,
                                                    @Field("gg_ga_id") String gg_ga_id,
                                                    @Field("pictures[]") List<String> pictures,
                                                    @Field("gg_price") String gg_price,
                                                    @Field("gg_num") String gg_num,
                                                    @Field("gg_content") String gg_content);

    /**
     * Uses the same query names as getFollowUserUnreadList, on the read-list path.
     */
    @GET("appv6_8/getFollowUserReadList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getFollowUserReadList(@Query("jc_status") int jc_status, @Query("page") int page, @Query("size") int size);

    @GET("appv5_2/freight/getFreightList")
    Observable<HttpResult<ChargerListVo>> getFreightList();

    /**
     * Keyed by last_zan_id and size, with no page number.
     */
    @GET("appv6_7/{id}/getUserZanShowSquaredList")
    Observable<HttpResult<List<SellerDynamicModel>>> getUserZanShowSquaredList(@Path("id") long id, @Query("last_zan_id") int last_zan_id, @Query("size") int size);

    /**
     * Paged by page and size; the reply is a single RefundAddressModel.
     */
    @GET("appv5/returnaddresses")
    Observable<HttpResult<RefundAddressModel>> getReturnAddresses(@Query("page") int page, @Query("size") int size);

    /**
     * A bodyless POST with the int id in the path.
     */
    @POST("appv4/messages/orders/{id}/read")
    Observable<HttpResult<String>> readOrderNotice(@Path("id") int id);

    @GET("appv6_8/getChallengeTagInfo")
    Observable<HttpResult<ChallengeTagModel>> getChallengeTagInfo();

    /**
     * The long id fills the path; show_id, page and size go in the query.
     */
    @GET("appv6_9/getFaxianCateShow/{id}")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getFaxianCateShow(@Path("id") long id, @Query("show_id") int showId, @Query("page") int page, @Query("size") int size);

    @POST("appv6_6/delSellerShow/{id}")
    Observable<HttpResult<String>> deleteSellerShow(@Path("id") long showId);

    /**
     * skuId is sent as sku_id, next to post_id. The parameterless subscribe overload posts to
     * appv7/subscribe instead.
     */
    @FormUrlEncoded
    @POST("appv2_3/posts/subscribe")
    Observable<HttpResult<String>> subscribe(@Field("post_id") long postId, @Field("sku_id") int skuId);

    @FormUrlEncoded
    @POST("ghostmarket/buySuccess")
    Observable<HttpResult<String>> ghostBuySuccess(@Field("order_number") String order_number);

    @POST("appv2_1/buyfailed")
    Observable<HttpResult<String>> buyFailed(@Query("order_number") String order_number);

    /**
     * A form POST despite the get prefix; search is dropped when null.
     */
    @FormUrlEncoded
    @POST("appv6_8/getChallengeSearchTagList")
    Observable<HttpResult<List<SearchTagListModel>>> getChallengeSearchTags(@Field("search") String search);

    /**
     * 删除退货地址
     */
    @DELETE("appv5/returnaddresses/{id}")
    Observable<HttpResult<String>> deleteReturnAddress(@Path("id") int address_id);

    @GET("appv6_8/socialCard")
    Observable<HttpResult<SellerStoreInfoModel>> getSocialCard();

    /**
     * getTagUserList sends the same three names to appv6_9/tagToUserList and parses a list of
     * IndexCommonModel instead.
     */
    @GET("appv6_9/getTagToUserList")
    Observable<HttpResult<PeopleListByLabelModel>> getTagToUserList(@Query("tagid") int tagid, @Query("page") int page, @Query("size") int size);

    /**
     * device_type is a primitive and always sent; device_token and the other Strings are dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("appv4/signings")
    Observable<HttpResult<LoginModel>> signings(@Field("area_code") String area_code,
                                                @Field("phone") String phone,
                                                @Field("code") String code,
                                                @Field("device_type") int device_type,
                                                @Field("device_token") String device_token);

    @GET("appv7/getSpeedFriendsUserList")
    Observable<HttpResult<FastLooperModel>> getSpeedFriendsUserList(@Query("record_id") int record_id);

    @GET("appv5_2/getLogisticsList")
    Observable<HttpResult<List<ExpressCompanyModel>>> getLogisticsList();

    @POST("appv6_6/cancelDuosuoShows/{id}")
    Observable<HttpResult<String>> cancelDuosuoShows(@Path("id") long id);

    /**
     * Posts the same area_code, phone and code names as signings, without the device fields.
     */
    @FormUrlEncoded
    @POST("appv4/signings/bindings")
    Observable<HttpResult<String>> bindSigning(@Field("area_code") String area_code,
                                               @Field("phone") String phone,
                                               @Field("code") String code);

    @GET("appv6_6/getMyFriendsShow")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getMyFriendsShow(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("appv5_2/sort/delGoodsSort")
    Observable<HttpResult<String>> deleteGoodsSort(@Field("sort_id") int sortId);

    /**
     * A GET with order_id in the query; the reply is OrderRefundDetailModel.
     */
    @GET("appv2_4/orderrefund")
    Observable<HttpResult<OrderRefundDetailModel>> getOrderRefund(@Query("order_id") String order_id);

    /**
     * The int id fills the segment before the endpoint name, and status is a form field.
     */
    @FormUrlEncoded
    @POST("appv6_7/{id}/setShowVisibleOnlyMe")
    Observable<HttpResult<String>> setShowVisibleOnlyMe(@Path("id") int id, @Field("status") int status);

    @GET("appv6_6/getOrderGoodsShow/{id}")
    Observable<HttpResult<PublishBuyerShowModel>> getOrderGoodsShow(@Path("id") int id);

    @GET("appv5/returnaddresses/default")
    Observable<HttpResult<AddressModel>> getDefaultReturnAddress();

    /**
     * A bodyless POST. setCurrentActivityRemind is the form-encoded sibling that posts a ga_id.
     */
    @POST("ghostmarket/remind/setNextActivityRemind")
    Observable<HttpResult<String>> setNextActivityRemind();

    /**
     * refund_id is a boxed Long and omitted when null; the reply parses into ViewLogisticsModel.
     */
    @GET("appv2_1/express")
    Observable<HttpResult<ViewLogisticsModel>> getExpress(@Query("order_id") String orderId, @Query("express_id") String expressId, @Query("refund_id") Long refundId);

    /**
     * Requests appv6_6/getSellerInfo; the Java name never appears on the wire. The reply is the
     * nested StoreUserInfoModel.
     */
    @GET("appv6_6/getSellerInfo")
    Observable<HttpResult<SellerStoreInfoModel.StoreUserInfoModel>> getUserConstTokenV61();

    @POST("appv4/messages/readall")
    Observable<HttpResult<String>> readAllMessages();

    /**
     * objectId is boxed, so null leaves the form empty.
     */
    @FormUrlEncoded
    @POST("appv6_6/clearArticleBrowseRecord")
    Observable<HttpResult<String>> clearArticleBrowseRecord(@Field("object_id") Integer objectId);

    @POST("appv6_6/deleteUserShowZhiding/{id}")
    Observable<HttpResult<String>> deleteUserShowTop(@Path("id") long id);

    @GET("appv6_8/getFollowUserUnreadList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getFollowUserUnreadList(@Query("jc_status") int jc_status, @Query("page") int page, @Query("size") int size);

    /**
     * A plain Call<String>: nothing is sent until execute or enqueue, and the reply is not wrapped
     * in HttpResult.
     */
    @GET("appv2_2/token")
    Call<String> getDeviceToken(@Query("device_token") String token);

    /**
     * source and counts are primitive, always posted; the String fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("ghostmarket/creatorder")
    Observable<HttpResult<GsCreateOrderVo>> createGhostOrder(@Field("postid") String postId, @Field("counts") int counts, @Field("address_id") String addressId, @Field("buyer_note") String buyer_note, @Field("source") int source);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("appv2_2/register")
    Observable<HttpResult<RegisterModel>> register(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("appv5_2/identity/addAuthentication")
    Observable<HttpResult<String>> addAuthentication(@Field("alipay_name") String alipay_name, @Field("alipay_acount") String alipay_acount, @Field("apply_code") String apply_code, @Field("apply_img[]") List<String> apply_img);

    /**
     * The Java images list goes out as img[], one pair per element.
     */
    @FormUrlEncoded
    @POST("appv2_3/users/covers")
    Observable<HttpResult<String>> uploadCovers(@Field("img[]") List<String> images);

    /**
     * to_user_id and source are primitive and always posted.
     */
    @FormUrlEncoded
    @POST("appv6_9/fellowUser")
    Observable<HttpResult<String>> fellowUser(@Field("to_user_id") long toUserId, @Field("source") int source);

    @GET("appv3/category/index")
    Observable<HttpResult<CategoryTagVo>> getCategoryIndex();

    /**
     * Pages by page and num; the reply is WithdrawalRecordModel.
     */
    @GET("appv6_6/getDealerWithdrawalList")
    Observable<HttpResult<WithdrawalRecordModel>> getDealerWithdrawalList(@Query("page") int page, @Query("num") int num);

    @FormUrlEncoded
    @POST("appv6_8/relieveBlockUser")
    Observable<HttpResult<String>> relieveBlockUser(@Field("block_uid") long block_uid);

    /**
     * The Java is_anony_show is sent as is_anonymous.
     */
    @FormUrlEncoded
    @POST("appv6_6/setShowAnonymous/{id}")
    Observable<HttpResult<String>> setShowAnonymous(@Path("id") int id, @Field("is_anonymous") int is_anony_show);

    @FormUrlEncoded
    @POST("appv6_8/deleteUserTags")
    Observable<HttpResult<String>> removeUserTags(@Field("tagids[]") List<Integer> tagids);

    /**
     * The order id fills {order_id}, and uid goes in the query of a POST with an empty body.
     */
    @POST("appv2_1/orders/{order_id}/received")
    Observable<HttpResult<String>> confirmOrderReceived(@Path("order_id") String orderId, @Query("uid") long uid);

    /**
     * The long id fills the path, and screen_width goes in the query.
     */
    @GET("appv6_5/getCommodityDetail/{id}")
    Observable<HttpResult<ProductDetailModel>> getCommodityDetail(@Path("id") long id, @Query("screen_width") int screen_width);

    @GET("appv6_1/search/article")
    Observable<HttpResult<SearchArticleModel>> searchArticle(@Query("query") String query, @Query("page") int page, @Query("rows") int rows);

    @POST("appv6_8/socialClearUserSearchData")
    Observable<HttpResult<String>> socialClearUserSearchData();

    /**
     * Posts the same three fields as editPartnerAlipayInfo.
     */
    @FormUrlEncoded
    @POST("appv6_6/setDealerAlipay")
    Observable<HttpResult<String>> setDealerAlipay(@Field("pay_name") String pay_name, @Field("pay_account") String pay_account, @Field("code") String code);

    @POST("appv6/createorder")
    Observable<HttpResult<String>> createOrder(@Body JSONObject body);

    @GET("appv2/subjectlist")
    Observable<HttpResult<InventoryModel>> getSubjectList(@Query("cur_page") int curPage, @Query("page_size") int pageSize);

    /**
     * The Java sort_id goes out as sortid, and search is dropped when null.
     */
    @GET("appv5_2/goods/getGoodsManager")
    Observable<HttpResult<ManagerVo>> getGoodsManager(@Query("type") int type, @Query("page") int page, @Query("sortid") int sort_id, @Query("search") String search);

    /**
     * 上传用户头像
     */
    @FormUrlEncoded
    @POST("appv2_1/avatars")
    Observable<HttpResult<String>> uploadAvatar(@Field("uri") String url);

    /**
     * Sends the order id twice: orderId fills the path, and the separate orderId2 goes in the
     * query as order_id. Nothing here forces the two values to match.
     */
    @GET("appv2_2/orders/{orderId}/refunds")
    Observable<HttpResult<OrderRefundModel>> getRefunds(@Path("orderId") String orderId, @Query("order_id") String orderId2);

    @GET("appv2_1/goods/{id}/fans")
    Observable<HttpResult<ProductAdmireVo>> getGoodsFans(@Path("id") long id, @Query("page") int page, @Query("size") int size);

    /**
     * Sends tag_id, whereas getCommonAreaShowList names the same kind of value tagid.
     */
    @GET("appv6_6/getHeatGoodShow")
    Observable<HttpResult<ZuiHotListModel>> getHeatGoodShow(@Query("tag_id") int tagId, @Query("final_heat_time") long finalHeatTime, @Query("page") int page, @Query("size") int size);

    @GET("appv6_8/getUserSearchSocialData")
    Observable<HttpResult<FilterLabelModel>> getUserSearchSocialData();

    @GET
    @Streaming
    Observable<ResponseBody> downloadStreamByUrlWithGuard(@Url @NonNull String url);

    /**
     * Posts the same three fields as setDealerAlipay.
     */
    @FormUrlEncoded
    @POST("appv6_3/editPartnerAlipayInfo")
    Observable<HttpResult<String>> editPartnerAlipayInfo(@Field("pay_name") String pay_name, @Field("pay_account") String pay_account, @Field("code") String code);

    @GET("appv7/searchAllGroupTagList")
    Observable<HttpResult<List<LabelCheckedListModel>>> searchAllGroupTagList(@Query("content") String content);

    /**
     * Sends page only; the long id fills the path.
     */
    @GET("appv6_7/{id}/getSellerShowGoods")
    Observable<HttpResult<List<SellerDynamicModel>>> getSellerShowGoods(@Path("id") long id, @Query("page") int page);

    /**
     * The failure step of the contractKey and type trio under appv6_9/socials/vip.
     */
    @FormUrlEncoded
    @POST("appv6_9/socials/vip/buyfail")
    Observable<HttpResult<String>> buyFail(@Field("contractKey") String contractKey, @Field("type") int type);

    @FormUrlEncoded
    @POST("appv5_2/wechat/login")
    Observable<HttpResult<LoginModel>> WXIsExit(@Field("open_id") String open_id,
                                                @Field("device_type") int device_type,
                                                @Field("device_token") String device_token, @FieldMap Map<String, String> fields);

    /**
     * pictures is a single String field, unlike the list-valued image fields elsewhere. The appv7
     * reportUser overload posts only user_id and reason.
     */
    @FormUrlEncoded
    @POST("appv5/user/reporting")
    Observable<HttpResult<String>> reportUser(@Field("be_reported_uid") String beReportedUid, @Field("content") String content, @Field("device_type") int deviceType, @Field("pictures") String pictures);

    @GET("appv6_3/getPartnerOrderList")
    Observable<HttpResult<HsParnterAccountDetailVo>> getPartnerOrderList(@Query("page") int page, @Query("num") int num);

    @GET("appv5/user/center/summary/buyer")
    Observable<HttpResult<UserInfoVo>> getBuyerSummary();

    @GET("appv6_7/getUserRecommendSeller")
    Observable<HttpResult<List<DiscoverFollowRecommendModel>>> getRecommendSellers();

    /**
     * 移除购物车商品
     */
    @FormUrlEncoded
    @POST("appv2/removeitemfromcart")
    Observable<HttpResult<String>> removeItemsFromCart(@Field("cart_row_id[]") List<Long> cartRowIds);

    /**
     * Posts target_address_id as an int.
     */
    @FormUrlEncoded
    @POST("appv2/removeaddress")
    Observable<HttpResult<String>> removeAddress(@Field("target_address_id") int targetAddressId);

    @GET("appv6_8/getFriendsList")
    Observable<HttpResult<List<UserFollowPeopleListModel>>> getFriendsList(@Query("page") int page, @Query("size") int size);

    /**
     * The reply is a HashMap keyed by string with ConversationModel values; one userlist[] pair is
     * sent per id.
     */
    @GET("appv6_7/getUserToUserLianxi")
    Observable<HttpResult<HashMap<String, ConversationModel>>> getUserToUserLianxi(@Query("userlist[]") List<String> userlist);

    @FormUrlEncoded
    @POST("appv6_8/saveUserTags")
    Observable<HttpResult<String>> saveUserTags(@Field("tagids[]") List<Integer> tagids);

    @GET("appv6_3/setUserToPartner")
    Observable<HttpResult<String>> setUserToPartner();

    /**
     * Requests appv2/userinfo with to_user_id; the reply is SellerPersonalInfoVo.
     */
    @GET("appv2/userinfo")
    Observable<HttpResult<SellerPersonalInfoVo>> getUserInfo(@Query("to_user_id") long to_user_id);

    /** A page of a seller's products for the seller profile page. */
    @GET("appv2/useritems")
    Observable<HttpResult<com.ixrilia.hs.ui.seller.product.SellerPersonal.SellerPersonalProductInfoVo>> getUserItems(@Query("to_user_id") long to_user_id, @Query("cur_page") int curPage, @Query("page_size") int pageSize);

    @GET("appv7/getGroupToTagV7/{id}")
    Observable<HttpResult<List<LabelCheckedListModel>>> getGroupToTagV7(@Path("id") int id);

    /**
     * Posts freight_id as a long and detail_id as an int.
     */
    @FormUrlEncoded
    @POST("appv5_2/freight/delFreightDetail")
    Observable<HttpResult<String>> delFreightDetail(@Field("freight_id") long freightId, @Field("detail_id") int detail_id);

    /**
     * The JSONObject is the whole POST body, and the reply payload stays a String.
     */
    @POST("appv6_5/homepage")
    Observable<HttpResult<String>> getHomepage(@Body JSONObject body);

    /**
     * Takes no paging parameters; only the long id in the path.
     */
    @GET("appv6_6/shop/{id}/getShopNewGoodsList")
    Observable<HttpResult<List<ProductDetailModel.RelatedGoodsBean>>> getShopNewGoodsList(@Path("id") long id);

    @GET("appv6_9/tagToUserList")
    Observable<HttpResult<List<IndexCommonModel>>> getTagUserList(@Query("tagid") int tagid, @Query("page") int page, @Query("size") int size);

    @GET("ghostmarket/getOrderList")
    Observable<HttpResult<GhostOrderModel>> getGhostOrderList(@Query("type") int type, @Query("page") int page, @Query("rows") int rows);

    @GET("appv2_4/bigprojects/{id}")
    Observable<HttpResult<BigSubjectChannelModel>> getBigProject(@Path("id") int id);

    /**
     * sort is an int here. The appv7 searchPosts overload sends keyword, page and page_size
     * instead.
     */
    @GET("appv6_1/search/posts")
    Observable<HttpResult<SearchResultVo>> searchPosts(@Query("query") String query, @Query("searchtype") int searchtype, @Query("sort") int sort, @Query("page") int page, @Query("rows") int rows);

    /**
     * The query key is the camel-case pageSize.
     */
    @GET("appv4/footprints")
    Observable<HttpResult<FootPrintsVo>> getFootPrints(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("appv7/getGeneFeedbackLabels")
    Observable<HttpResult<List<LabelCheckedListModel>>> getGeneFeedbackLabels();

    @GET("appv7/getDynamicListByShow")
    Observable<HttpResult<List<SellerDynamicModel>>> getDynamicListByShow(@Query("show_id") long showId, @Query("show_type") int showType);

    @FormUrlEncoded
    @POST("appv7/hideShow")
    Observable<HttpResult<String>> hideShow(@Field("show_id") long showId);

    /**
     * deleteItem and clearItem post the same goods_id field to different appv7 paths.
     */
    @FormUrlEncoded
    @POST("appv7/deleteItem")
    Observable<HttpResult<String>> deleteItem(@Field("goods_id") long goodsId);

    @FormUrlEncoded
    @POST("appv7/clearItem")
    Observable<HttpResult<String>> clearItem(@Field("goods_id") long goodsId);

    /**
     * item_id is a String; the reply is parsed into a Boolean.
     */
    @FormUrlEncoded
    @POST("appv7/topGhostProduct")
    Observable<HttpResult<Boolean>> topGhostProduct(@Field("item_id") String item_id);

    /**
     * Pages by page_no and page_size; sale_type, sort and is_import_mode are always sent.
     */
    @GET("appv7/loadOrdersByPage")
    Observable<HttpResult<MyOrderListModel>> loadOrdersByPage(@Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("sale_type") int saleType, @Query("sort") int sort, @Query("is_import_mode") int isImportMode);

    @FormUrlEncoded
    @POST("appv7/deleteOrder")
    Observable<HttpResult<String>> deleteOrder(@Field("order_no") String orderNo, @Field("user_id") int userId);

    /**
     * new_price is a primitive int, so fractional values cannot be sent through this method.
     */
    @FormUrlEncoded
    @POST("appv7/changeOrderPrice")
    Observable<HttpResult<String>> changeOrderPrice(@Field("order_number") String orderNumber, @Field("new_price") int newPrice);

    @FormUrlEncoded
    @POST("appv7/updateOrderStatus")
    Observable<HttpResult<String>> updateOrderStatus(@Field("order_no") String orderNo, @Field("status") int status);


    @POST("appv7/cancelPitch")
    Observable<HttpResult<String>> cancelPitch();

    @FormUrlEncoded
    @POST("appv7/submitCode")
    Observable<HttpResult<String>> submitCode(@Field("code") String code);

    /**
     * quantity is sent as a String; shop_id is a long.
     */
    @GET("appv7/requestSku")
    Observable<HttpResult<String>> requestSku(@Query("jie_qi_type") int jieQiType, @Query("shop_id") long shopId, @Query("quantity") String quantity);

    @FormUrlEncoded
    @POST("appv7/requestAddCart")
    Observable<HttpResult<String>> requestAddCart(@Field("user_id") long user_id);

    @POST("appv7/requestRefresh")
    Observable<HttpResult<String>> requestRefresh();

    @FormUrlEncoded
    @POST("appv7/deleteBuyerShow")
    Observable<HttpResult<String>> deleteBuyerShow(@Field("show_id") long showId);

    @GET("appv7/fetchData")
    Observable<HttpResult<String>> fetchData();

    /**
     * A bodyless POST that shares its Java name with the form-encoded subscribe(postId, skuId) on
     * appv2_3/posts/subscribe.
     */
    @POST("appv7/subscribe")
    Observable<HttpResult<String>> subscribe();

    /**
     * page, page_size and status are always sent; the elements are DiscoveryFollowModel.
     */
    @GET("appv7/getFollowDetailList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getFollowDetailList(@Query("page") int page, @Query("page_size") int page_size, @Query("status") int status);

    /**
     * A plain Call<String>, sent only on execute or enqueue.
     */
    @GET("appv7/fetchRawString")
    Call<String> fetchRawString();

    @GET("appv7/getFootprintsArticles")
    Observable<HttpResult<String>> getFootprintsArticles(@Query("page") int page, @Query("type") int type);

    /**
     * Posts one long id. deleteFootprints posts an ids[] list instead.
     */
    @FormUrlEncoded
    @POST("appv7/deleteFootprint")
    Observable<HttpResult<String>> deleteFootprint(@Field("id") long id);

    @GET("appv7/getSearchHotKeyword")
    Observable<HttpResult<String>> getSearchHotKeyword(@Query("type") int type);

    @GET("appv7/getFavoritesList")
    Observable<HttpResult<String>> getFavoritesList(@Query("shop_uid") int shop_uid, @Query("page") int page);

    @FormUrlEncoded
    @POST("appv7/reportContent")
    Observable<HttpResult<String>> reportContent(@Field("id") long id, @Field("reason") String reason, @Field("type") int type);

    /**
     * Posts image references as images[] form pairs; no multipart upload is declared anywhere in
     * this interface.
     */
    @FormUrlEncoded
    @POST("appv7/uploadImages")
    Observable<HttpResult<String>> uploadImages(@Field("images[]") List<String> images, @Field("content") String content, @Field("type") int type);

    @GET("appv7/getFansList")
    Observable<HttpResult<String>> getFansList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSellerOrderStatus")
    Observable<HttpResult<String>> getSellerOrderStatus(@Query("type") int type);

    @FormUrlEncoded
    @POST("appv7/modifyUserField")
    Observable<HttpResult<String>> modifyUserField(@Field("type") int type, @Field("value") String value);

    /**
     * Like zanShowGoods, the sign arrives ready-made, but here time, rand and sign travel as form
     * fields together with user_id and user_id2.
     */
    @FormUrlEncoded
    @POST("appv7/requestSigned")
    Observable<HttpResult<String>> requestSigned(@Field("user_id") long userId, @Field("time") long time, @Field("user_id2") long userId2, @Field("rand") int rand, @Field("sign") String sign);

    @GET("appv7/getTopicDetail")
    Observable<HttpResult<TopicInfoModel>> getTopicDetail(@Query("id") int id);

    @GET("appv7/getGoodsDetail")
    Observable<HttpResult<String>> getGoodsDetail(@Query("id") long id);

    @FormUrlEncoded
    @POST("appv7/updateTagSelection")
    Observable<HttpResult<String>> updateTagSelection(@Field("type") int type, @Field("ids[]") List<Integer> ids);

    @GET("appv7/getWineOrderList")
    Observable<HttpResult<String>> getWineOrderList(@Query("order_status") int order_status);

    @GET("appv7/getWineChannelHome")
    Observable<HttpResult<String>> getWineChannelHome();

    @FormUrlEncoded
    @POST("appv7/bindPhone")
    Observable<HttpResult<String>> bindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * year is a long and always sent.
     */
    @GET("appv7/getAccountTypeList")
    Observable<HttpResult<String>> getAccountTypeList(@Query("year") long year);

    @GET("appv7/getFollowShowStatus")
    Observable<HttpResult<String>> getFollowShowStatus();

    @GET("appv7/getSocialStatusList")
    Observable<HttpResult<String>> getSocialStatusList();

    /**
     * orders_sn and items_sn are longs here, whereas createRefund sends order_id as a String in
     * the query.
     */
    @FormUrlEncoded
    @POST("appv7/createRefundRequest")
    Observable<HttpResult<String>> createRefundRequest(@Field("orders_sn") long orders_sn, @Field("items_sn") long items_sn, @Field("return_type") int return_type);

    @GET("appv7/getSocialWordStatus")
    Observable<HttpResult<String>> getSocialWordStatus();

    /**
     * Sends keyword only. searchUserList adds type and paging.
     */
    @GET("appv7/searchUser")
    Observable<HttpResult<String>> searchUser(@Query("keyword") String keyword);

    /**
     * Sends the key id. getShowDetailById requests its own path with the key show_id.
     */
    @GET("appv7/getShowDetail")
    Observable<HttpResult<String>> getShowDetail(@Query("id") long id);

    /**
     * targetId is a boxed Long and omitted when null, and type is a String here.
     */
    @FormUrlEncoded
    @POST("appv7/shareContent")
    Observable<HttpResult<String>> shareContent(@Field("type") String type, @Field("content") String content, @Field("target_id") Long targetId);

    @GET("appv7/getUserSocialTagList")
    Observable<HttpResult<String>> getUserSocialTagList();

    /**
     * Takes no parameters, unlike the appv4 getMessageCounts, which sends two timestamps.
     */
    @GET("appv7/getMessageCount")
    Observable<HttpResult<String>> getMessageCount();

    @GET("appv7/getArticleDetail")
    Observable<HttpResult<String>> getArticleDetail(@Query("id") long id);

    @GET("appv7/getCommentDetail")
    Observable<HttpResult<String>> getCommentDetail(@Query("id") long id);

    /**
     * Uses the same four query names as getGoodsCommentList, on a different path.
     */
    @GET("appv7/getShowCommentList")
    Observable<HttpResult<String>> getShowCommentList(@Query("id") long id, @Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getGoodsCommentList")
    Observable<HttpResult<String>> getGoodsCommentList(@Query("id") long id, @Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getChannelDetail")
    Observable<HttpResult<String>> getChannelDetail(@Query("channel_id") int channel_id, @Query("page") int page);

    @GET("appv7/getFriendsCount")
    Observable<HttpResult<String>> getFriendsCount(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Each long id becomes an item_ids[] query pair.
     */
    @GET("appv7/getFeatureList")
    Observable<HttpResult<String>> getFeatureList(@Query("item_ids[]") List<Long> itemIds);

    @GET("appv7/getGoodsStatusList")
    Observable<HttpResult<String>> getGoodsStatusList();

    @GET("appv7/getNoticeList")
    Observable<HttpResult<String>> getNoticeList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getPaymentListStatus")
    Observable<HttpResult<String>> getPaymentListStatus(@Query("cart_type") int cart_type, @Query("status") int status, @Query("posttype") int posttype);

    /**
     * status is a String and omitted when null; type, seller_id and page are always sent.
     */
    @GET("appv7/getSellerCommentList")
    Observable<HttpResult<String>> getSellerCommentList(@Query("type") int type, @Query("seller_id") int seller_id, @Query("page") int page, @Query("status") String status);

    @GET("appv7/getReplyList")
    Observable<HttpResult<String>> getReplyList(@Query("id") long id, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * topic_id is a boxed Integer, last in the argument list, so null omits it. The elements parse
     * into DiscoveryFollowModel.
     */
    @GET("appv7/getUserPostList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getUserPostList(@Query("type") int type, @Query("user_id") long userId, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort, @Query("topic_id") Integer topicId);

    @GET("appv7/getUserGoodsList")
    Observable<HttpResult<String>> getUserGoodsList(@Query("user_id") long userId, @Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getCouponCenterList")
    Observable<HttpResult<String>> getCouponCenterList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getActivityDetail")
    Observable<HttpResult<String>> getActivityDetail(@Query("id") int id);

    @GET("appv7/getRankingList")
    Observable<HttpResult<String>> getRankingList(@Query("type") int type, @Query("page") int page);

    @GET("appv7/getSearchCount")
    Observable<HttpResult<String>> getSearchCount(@Query("cart_type") int cart_type, @Query("shopgroup") String shopgroup);

    /**
     * A different path and parameter set from the appv5 getOrderList; status here is a nullable
     * String.
     */
    @GET("appv7/getOrderList")
    Observable<HttpResult<String>> getOrderList(@Query("cart_type") int cart_type, @Query("page") int page, @Query("page_size") int page_size, @Query("status") String status);

    @GET("appv7/getHotGoodsList")
    Observable<HttpResult<String>> getHotGoodsList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getHomeModule")
    Observable<HttpResult<String>> getHomeModule(@Query("type") int type);

    @GET("appv7/getRecommendGoods")
    Observable<HttpResult<String>> getRecommendGoods(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSellerSkuById")
    Observable<HttpResult<String>> getSellerSkuById(@Query("id") long id);

    /**
     * category_id is a long here, while most category ids in this interface are ints.
     */
    @GET("appv7/getCategoryGoods")
    Observable<HttpResult<String>> getCategoryGoods(@Query("type") int type, @Query("category_id") long categoryId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Posts one ids[] pair per Integer. clearMessages and readMessages post the same shape to
     * their own paths.
     */
    @FormUrlEncoded
    @POST("appv7/deleteMessages")
    Observable<HttpResult<String>> deleteMessages(@Field("ids[]") List<Integer> ids);

    /**
     * Each long id becomes an item_ids[] pair.
     */
    @FormUrlEncoded
    @POST("appv7/resumeSale")
    Observable<HttpResult<String>> resumeSale(@Field("item_ids[]") List<Long> itemIds);

    @GET("appv7/getBannerList")
    Observable<HttpResult<String>> getBannerList(@Query("type") int type);

    @GET("appv7/getVersionInfo")
    Observable<HttpResult<String>> getVersionInfo();

    @FormUrlEncoded
    @POST("appv7/verifyCode")
    Observable<HttpResult<String>> verifyCode(@Field("code") String code);

    @GET("appv7/getShowLikeList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getShowLikeList(@Query("id") long id, @Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getConfig")
    Observable<HttpResult<String>> getConfig();

    @GET("appv7/getCartList")
    Observable<HttpResult<String>> getCartList();

    /**
     * replyId is a boxed Long, so null drops reply_id from the form.
     */
    @FormUrlEncoded
    @POST("appv7/sendComment")
    Observable<HttpResult<String>> sendComment(@Field("post_id") long postId, @Field("reply_id") Long replyId, @Field("content") String content, @Field("type") int type);

    @POST("appv7/submitOrderJson")
    Observable<HttpResult<String>> submitOrderJson(@Body JSONObject request);

    @GET("appv7/getGhostListCount")
    Observable<HttpResult<String>> getGhostListCount(@Query("type") int type, @Query("pla_type") int pla_type, @Query("page") int page);

    /**
     * stock is a String and id an int. updateGoodsStocks under appv5_2 puts the id in the path and
     * takes a data string.
     */
    @FormUrlEncoded
    @POST("appv7/updateGoodsStock")
    Observable<HttpResult<String>> updateGoodsStock(@Field("id") int id, @Field("stock") String stock);

    /**
     * Posts account and password as form fields. loginWithPassword adds a captcha on its own path.
     */
    @FormUrlEncoded
    @POST("appv7/login")
    Observable<HttpResult<String>> login(@Field("account") String account, @Field("password") String password);

    /**
     * Sends both last_id and page, each always present.
     */
    @GET("appv7/getTopicPostList")
    Observable<HttpResult<ZuiHotListModel>> getTopicPostList(@Query("topic_id") long topicId, @Query("type") int type, @Query("last_id") long lastId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/checkUserName")
    Observable<HttpResult<String>> checkUserName(@Query("user_name") String userName);

    /**
     * price, stock and freight are primitive ints, so every call posts all three; images[] expands
     * per element.
     */
    @FormUrlEncoded
    @POST("appv7/publishGoods")
    Observable<HttpResult<String>> publishGoods(@Field("type") int type, @Field("category_id") int categoryId, @Field("price") int price, @Field("stock") int stock, @Field("freight") int freight, @Field("title") String title, @Field("content") String content, @Field("images[]") List<String> images);

    /**
     * token is sent in the query string of a GET.
     */
    @GET("appv7/getUserByToken")
    Observable<HttpResult<String>> getUserByToken(@Query("token") String token);

    /**
     * The three-argument overload on appv7/getMessageList; see the four-argument overload for the
     * other parameter set on this path.
     */
    @GET("appv7/getMessageList")
    Observable<HttpResult<String>> getMessageList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSystemMessages")
    Observable<HttpResult<String>> getSystemMessages(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getUnreadCount")
    Observable<HttpResult<String>> getUnreadCount();

    @GET("appv7/getSubscribeList")
    Observable<HttpResult<String>> getSubscribeList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * sort is boxed and omitted when null, while order is always sent.
     */
    @GET("appv7/getGoodsListByCategory")
    Observable<HttpResult<String>> getGoodsListByCategory(@Query("category_id") int categoryId, @Query("type") int type, @Query("sort") Integer sort, @Query("page") int page, @Query("page_size") int pageSize, @Query("order") int order);

    @GET("appv7/checkInviteCode")
    Observable<HttpResult<String>> checkInviteCode(@Query("code") String code);

    @FormUrlEncoded
    @POST("appv7/collectGoods")
    Observable<HttpResult<String>> collectGoods(@Field("id") long id, @Field("type") int type);

    /**
     * Both ids are primitive longs and always posted.
     */
    @FormUrlEncoded
    @POST("appv7/moveToFavorites")
    Observable<HttpResult<String>> moveToFavorites(@Field("id") long id, @Field("target_id") long targetId);

    /**
     * The elements parse into DiscoveryFollowModel, the same type as getUserPostList.
     */
    @GET("appv7/getUserShowList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getUserShowList(@Query("user_id") long userId, @Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getHistoryList")
    Observable<HttpResult<String>> getHistoryList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * sort is boxed and omitted when null.
     */
    @GET("appv7/getTopicGoodsList")
    Observable<HttpResult<String>> getTopicGoodsList(@Query("type") int type, @Query("topic_id") long topicId, @Query("sort") Integer sort, @Query("page") int page);

    @GET("appv7/getPointsInfo")
    Observable<HttpResult<String>> getPointsInfo();

    /**
     * user_id is a String here and dropped when null.
     */
    @GET("appv7/getFriendsDetailNum")
    Observable<HttpResult<String>> getFriendsDetailNum(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("appv7/registerAccount")
    Observable<HttpResult<String>> registerAccount(@Field("phone") String phone, @Field("code") String code, @Field("type") int type, @Field("password") String password);

    /**
     * Takes an int id, whereas getAuctionDetailById takes a long on its own path.
     */
    @GET("appv7/getAuctionDetail")
    Observable<HttpResult<String>> getAuctionDetail(@Query("id") int id);

    @GET("appv7/getLiveList")
    Observable<HttpResult<String>> getLiveList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * The appv7 overload, posting a long user_id and a reason.
     */
    @FormUrlEncoded
    @POST("appv7/reportUser")
    Observable<HttpResult<String>> reportUser(@Field("user_id") long userId, @Field("reason") String reason);

    @GET("appv7/getGoodsRecommendList")
    Observable<HttpResult<String>> getGoodsRecommendList(@Query("id") long id, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/searchTopics")
    Observable<HttpResult<String>> searchTopics(@Query("keyword") String keyword, @Query("page") int page);

    @GET("appv7/getShareInfo")
    Observable<HttpResult<String>> getShareInfo(@Query("id") String id);

    /**
     * Takes an int id, whereas getAlbumInfo sends a long album_id.
     */
    @GET("appv7/getAlbumDetail")
    Observable<HttpResult<String>> getAlbumDetail(@Query("id") int id);

    @GET("appv7/getUserHomepage")
    Observable<HttpResult<String>> getUserHomepage(@Query("user_id") long userId);

    @FormUrlEncoded
    @POST("appv7/deleteSearchHistoryItem")
    Observable<HttpResult<String>> deleteSearchHistoryItem(@Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("appv7/updateSignature")
    Observable<HttpResult<String>> updateSignature(@Field("signature") String signature);

    /**
     * type is boxed, so null requests the SKU list with only goods_id.
     */
    @GET("appv7/getGoodsSkuList")
    Observable<HttpResult<String>> getGoodsSkuList(@Query("goods_id") long goodsId, @Query("type") Integer type);

    @FormUrlEncoded
    @POST("appv7/batchDeleteFavorites")
    Observable<HttpResult<String>> batchDeleteFavorites(@Field("ids[]") List<Long> ids);

    @FormUrlEncoded
    @POST("appv7/deleteFootprints")
    Observable<HttpResult<String>> deleteFootprints(@Field("ids[]") List<Integer> ids);

    /**
     * address_id is a named field, and the map adds the rest; the map null rules of updateAddress
     * apply.
     */
    @FormUrlEncoded
    @POST("appv7/updateShippingAddress")
    Observable<HttpResult<String>> updateShippingAddress(@Field("address_id") String addressId, @FieldMap Map<String, String> fields);

    @GET("appv7/getAuctionRecord")
    Observable<HttpResult<String>> getAuctionRecord(@Query("id") long id);

    @GET("appv7/getLotteryDetail")
    Observable<HttpResult<String>> getLotteryDetail(@Query("id") long id);

    @GET("appv7/getCityList")
    Observable<HttpResult<String>> getCityList();

    @GET("appv7/getPostDetail")
    Observable<HttpResult<String>> getPostDetail(@Query("id") long id);

    @FormUrlEncoded
    @POST("appv7/voteComment")
    Observable<HttpResult<String>> voteComment(@Field("id") long id, @Field("type") int type);

    /**
     * Posts ten fields. images[], tag_ids[] and goods_ids[] each expand per element, while width,
     * height and duration are primitives and always posted.
     */
    @FormUrlEncoded
    @POST("appv7/publishPost")
    Observable<HttpResult<String>> publishPost(@Field("type") int type, @Field("topic_id") int topicId, @Field("content") String content, @Field("visible") int visible, @Field("images[]") List<String> images, @Field("width") int width, @Field("height") int height, @Field("duration") int duration, @Field("tag_ids[]") List<Integer> tagIds, @Field("goods_ids[]") List<Integer> goodsIds);

    @GET("appv7/searchGoods")
    Observable<HttpResult<String>> searchGoods(@Query("keyword") String keyword);

    @FormUrlEncoded
    @POST("appv7/submitRealNameAuth")
    Observable<HttpResult<String>> submitRealNameAuth(@Field("name") String name, @Field("id_card") String idCard, @Field("front_image") String frontImage, @Field("back_image") String backImage);

    /**
     * category_id is boxed and sort is a String, and both drop out when null.
     */
    @GET("appv7/getNewGoodsList")
    Observable<HttpResult<String>> getNewGoodsList(@Query("category_id") Integer categoryId, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") String sort);

    @GET("appv7/getSpecialList")
    Observable<HttpResult<String>> getSpecialList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getVideoList")
    Observable<HttpResult<String>> getVideoList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getGroupBuyList")
    Observable<HttpResult<String>> getGroupBuyList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/saveInterestTags")
    Observable<HttpResult<String>> saveInterestTags(@Field("tag_ids[]") List<Integer> tagIds, @Field("category_ids[]") List<Integer> categoryIds);

    @FormUrlEncoded
    @POST("appv7/deleteGoods")
    Observable<HttpResult<String>> deleteGoods(@Field("ids[]") List<Long> ids);

    @GET("appv7/getGoodsShareInfo")
    Observable<HttpResult<String>> getGoodsShareInfo(@Query("id") long id);

    @GET("appv7/getSignInfo")
    Observable<HttpResult<String>> getSignInfo();

    @GET("appv7/getWalletInfo")
    Observable<HttpResult<String>> getWalletInfo();

    @GET("appv7/getPrivacySettings")
    Observable<HttpResult<String>> getPrivacySettings();

    @FormUrlEncoded
    @POST("appv7/loginWithWechat")
    Observable<HttpResult<String>> loginWithWechat(@Field("code") String code, @Field("type") int type, @Field("device_id") String deviceId, @FieldMap HashMap<String, String> map);

    /**
     * Posts six named fields plus the map, with the same map rules as loginWithWechat.
     */
    @FormUrlEncoded
    @POST("appv7/registerWithWechat")
    Observable<HttpResult<String>> registerWithWechat(@Field("openid") String openid, @Field("type") int type, @Field("invite_code") String inviteCode, @Field("code") String code,
                                                      @Field("password") String password, @Field("phone") String phone, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("appv7/clearMessages")
    Observable<HttpResult<String>> clearMessages(@Field("ids[]") List<Integer> ids);

    @GET("appv7/getGhostMarketPrefer")
    Observable<HttpResult<String>> getGhostMarketPrefer();

    @GET("appv7/getDealerOrderDetail")
    Observable<HttpResult<String>> getDealerOrderDetail(@Query("order_id") long orderId);

    @GET("appv7/getRewardList")
    Observable<HttpResult<String>> getRewardList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize, @Query("status") String status);

    /**
     * The appv7 overload, which sends cart_type; the parameterless getCartCount calls
     * appv3_1/getcart/count.
     */
    @GET("appv7/getCartCount")
    Observable<HttpResult<String>> getCartCount(@Query("cart_type") int cart_type);

    @GET("appv7/getFollowerList")
    Observable<HttpResult<String>> getFollowerList(@Query("user_id") long userId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getDiscountGoods")
    Observable<HttpResult<String>> getDiscountGoods(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getTabConfig")
    Observable<HttpResult<String>> getTabConfig();

    @GET("appv7/getTagDetail")
    Observable<HttpResult<String>> getTagDetail(@Query("tag") String tag);

    /**
     * A report on a user: the user id as the target, the text, the report type and the picture
     * urls as one JSON array string.
     */
    @FormUrlEncoded
    @POST("appv7/submitComplaint")
    Observable<HttpResult<String>> submitComplaint(@Field("order_id") String orderId, @Field("type") String type, @Field("content") String content, @Field("images[]") List<String> images);

    @GET("appv7/getFollowDefaultCount")
    Observable<HttpResult<String>> getFollowDefaultCount(@Query("text") String text);

    @FormUrlEncoded
    @POST("appv7/deleteAddresses")
    Observable<HttpResult<String>> deleteAddresses(@Field("ids[]") List<Integer> ids);

    @GET("appv7/getWithdrawRecords")
    Observable<HttpResult<String>> getWithdrawRecords(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getIncomeRecords")
    Observable<HttpResult<String>> getIncomeRecords(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * price_min and price_max are primitive ints and always sent, so this method gives no way to
     * leave a bound unset.
     */
    @GET("appv7/getFilteredGoods")
    Observable<HttpResult<String>> getFilteredGoods(@Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort, @Query("category_id") int categoryId, @Query("price_min") int priceMin, @Query("price_max") int priceMax);

    /**
     * Only item_id is primitive. sellerId, modelId, count and activityId are boxed and remark is a
     * String, so each null is dropped: addToCart(null, 5, null, null, 2, null) posts only
     * item_id=5 and count=2.
     */
    @FormUrlEncoded
    @POST("appv7/addToCart")
    Observable<HttpResult<String>> addToCart(@Field("seller_id") Long sellerId, @Field("item_id") long itemId, @Field("model_id") Long modelId, @Field("remark") String remark, @Field("count") Integer count, @Field("activity_id") Long activityId);

    @GET("appv7/getRecommendFeed")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getRecommendFeed(@Query("type") int type, @Query("category_id") int categoryId, @Query("sort") int sort, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * categoryId is boxed and omitted when null; tag_ids[] expands per element.
     */
    @FormUrlEncoded
    @POST("appv7/applySellerEntry")
    Observable<HttpResult<String>> applySellerEntry(@Field("name") String name, @Field("phone") String phone, @Field("id_card") String idCard, @Field("shop_name") String shopName, @Field("province") String province, @Field("city") String city, @Field("address") String address, @Field("category_id") Integer categoryId, @Field("description") String description, @Field("license_url") String licenseUrl, @Field("tag_ids[]") List<Integer> tagIds);

    @GET("appv7/checkVersion")
    Observable<HttpResult<String>> checkVersion(@Query("version") String version);

    @GET("appv7/getShopInfo")
    Observable<HttpResult<String>> getShopInfo();

    @GET("appv7/getGoodsByTag")
    Observable<HttpResult<String>> getGoodsByTag(@Query("tag_id") int tagId, @Query("sort") int sort, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getLikedPosts")
    Observable<HttpResult<String>> getLikedPosts(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSearchResult")
    Observable<HttpResult<String>> getSearchResult(@Query("page") int page, @Query("page_size") int pageSize, @Query("keyword") String keyword);

    @GET("appv7/checkPhone")
    Observable<HttpResult<String>> checkPhone(@Query("phone") String phone);

    /**
     * Takes album_id first and then the list. moveGoodsToAlbum and copyGoodsToAlbum take the same
     * two values with the list first.
     */
    @FormUrlEncoded
    @POST("appv7/addGoodsToAlbum")
    Observable<HttpResult<String>> addGoodsToAlbum(@Field("album_id") long albumId, @Field("goods_ids[]") List<Long> goodsIds);

    @GET("appv7/searchShops")
    Observable<HttpResult<String>> searchShops(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * The ids are strings, one ids[] pair each.
     */
    @GET("appv7/getGoodsByIds")
    Observable<HttpResult<String>> getGoodsByIds(@Query("ids[]") List<String> ids);

    @FormUrlEncoded
    @POST("appv7/extendReceipt")
    Observable<HttpResult<String>> extendReceipt(@Field("order_id") long orderId);

    @GET("appv7/getLevelInfo")
    Observable<HttpResult<String>> getLevelInfo(@Query("type") int type);

    @GET("appv7/getSellerProfile")
    Observable<HttpResult<String>> getSellerProfile(@Query("seller_id") long sellerId);

    @GET("appv7/getCommentList")
    Observable<HttpResult<String>> getCommentList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/publishShow")
    Observable<HttpResult<String>> publishShow(@Field("content") String content, @Field("topic") String topic, @Field("location") String location, @Field("images[]") List<String> images);

    /**
     * Ten fields. Nine are primitive ints, always posted, and tag_ids[] expands per element.
     */
    @FormUrlEncoded
    @POST("appv7/updateGoodsInfo")
    Observable<HttpResult<String>> updateGoodsInfo(@Field("goods_id") int goodsId, @Field("category_id") int categoryId, @Field("price") int price, @Field("stock") int stock, @Field("freight") int freight, @Field("status") int status, @Field("limit") int limit, @Field("type") int type, @Field("sort") int sort, @Field("tag_ids[]") List<Integer> tagIds);

    @GET("appv7/getMessageByType")
    Observable<HttpResult<String>> getMessageByType(@Query("type") String type, @Query("page") int page);

    /**
     * Posts the same three field names as updatePassword, on the resetPassword path.
     */
    @FormUrlEncoded
    @POST("appv7/resetPassword")
    Observable<HttpResult<String>> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @GET("appv7/getHomeData")
    Observable<HttpResult<String>> getHomeData();

    @GET("appv7/getRegionList")
    Observable<HttpResult<String>> getRegionList();

    /**
     * page_size comes before page in the argument list, so the query keys go out in that order.
     */
    @GET("appv7/searchLiveRooms")
    Observable<HttpResult<String>> searchLiveRooms(@Query("keyword") String keyword, @Query("page_size") int pageSize, @Query("page") int page);

    /**
     * Each tag string becomes a tags[] query pair.
     */
    @GET("appv7/getGoodsByTags")
    Observable<HttpResult<String>> getGoodsByTags(@Query("tags[]") List<String> tags, @Query("sort") int sort, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/unbindAccount")
    Observable<HttpResult<String>> unbindAccount(@Field("platform") String platform);

    /**
     * All seven ints are primitive, so every call sends year, month and day along with type, range
     * and paging.
     */
    @GET("appv7/getStatisticsData")
    Observable<HttpResult<String>> getStatisticsData(@Query("type") int type, @Query("year") int year, @Query("month") int month, @Query("day") int day, @Query("range") int range, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * type is boxed, so null requests the list with no parameters.
     */
    @GET("appv7/getExpressCompanies")
    Observable<HttpResult<String>> getExpressCompanies(@Query("type") Integer type);

    @FormUrlEncoded
    @POST("appv7/scanCode")
    Observable<HttpResult<String>> scanCode(@Field("code") String code);

    @GET("appv7/getSettings")
    Observable<HttpResult<String>> getSettings();

    @GET("appv7/getAlbumList")
    Observable<HttpResult<String>> getAlbumList(@Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/transferGoods")
    Observable<HttpResult<String>> transferGoods(@Field("goods_id") long goodsId, @Field("target_id") long targetId);

    @GET("appv7/searchAlbums")
    Observable<HttpResult<String>> searchAlbums(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSearchSuggest")
    Observable<HttpResult<String>> getSearchSuggest(@Query("keyword") String keyword, @Query("type") String type, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort, @Query("category_id") int categoryId);

    @GET("appv7/getAuctionBidList")
    Observable<HttpResult<String>> getAuctionBidList(@Query("id") long id);

    /**
     * deposit is a long and always sent.
     */
    @GET("appv7/getCoinConsumeList")
    Observable<HttpResult<String>> getCoinConsumeList(@Query("deposit") long deposit);

    @GET("appv7/getRelatedGoods")
    Observable<HttpResult<String>> getRelatedGoods(@Query("type") int type, @Query("goods_id") long goodsId);

    @GET("appv7/getPayChannels")
    Observable<HttpResult<String>> getPayChannels();

    @GET("appv7/getInviteInfo")
    Observable<HttpResult<String>> getInviteInfo();

    @GET("appv7/getSellerCenter")
    Observable<HttpResult<String>> getSellerCenter();

    @GET("appv7/getCouponCount")
    Observable<HttpResult<String>> getCouponCount();

    @GET("appv7/getQrCodeInfo")
    Observable<HttpResult<String>> getQrCodeInfo(@Query("code") String code);

    @GET("appv7/searchUserList")
    Observable<HttpResult<String>> searchUserList(@Query("keyword") String keyword, @Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/publishArticle")
    Observable<HttpResult<String>> publishArticle(@Field("title") String title, @Field("content") String content, @Field("cover") String cover, @Field("images[]") List<String> images);

    /**
     * id is a boxed Integer, so null sends the request with no id at all.
     */
    @GET("appv7/getLiveDetail")
    Observable<HttpResult<String>> getLiveDetail(@Query("id") Integer id);

    @GET("appv7/getTopicPosts")
    Observable<HttpResult<String>> getTopicPosts(@Query("topic") String topic, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getActivityList")
    Observable<HttpResult<String>> getActivityList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getMemberInfo")
    Observable<HttpResult<String>> getMemberInfo();

    @GET("appv7/getShowGoodsList")
    Observable<HttpResult<String>> getShowGoodsList(@Query("show_id") long showId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getDealerDetail")
    Observable<HttpResult<String>> getDealerDetail(@Query("id") long id);

    @GET("appv7/getAgreement")
    Observable<HttpResult<String>> getAgreement();

    @GET("appv7/getChannelGoods")
    Observable<HttpResult<String>> getChannelGoods(@Query("channel_id") int channelId);

    @GET("appv7/searchByCategory")
    Observable<HttpResult<String>> searchByCategory(@Query("keyword") String keyword, @Query("category") String category, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getStartupAd")
    Observable<HttpResult<String>> getStartupAd();

    @GET("appv7/getNewsList")
    Observable<HttpResult<String>> getNewsList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Posts cart_type and posttype, the same names getPaymentListStatus sends in its query.
     */
    @FormUrlEncoded
    @POST("appv7/deleteUserSocialTag")
    Observable<HttpResult<String>> deleteUserSocialTag(@Field("cart_type") int cart_type, @Field("posttype") int posttype);

    @GET("appv7/getCollectList")
    Observable<HttpResult<String>> getCollectList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getTaskList")
    Observable<HttpResult<String>> getTaskList(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getPrizeList")
    Observable<HttpResult<String>> getPrizeList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getLotteryInfo")
    Observable<HttpResult<String>> getLotteryInfo();

    @GET("appv7/searchWithSort")
    Observable<HttpResult<String>> searchWithSort(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize, @Query("sort") int sort, @Query("order") int order);

    @GET("appv7/getCommentReplies")
    Observable<HttpResult<String>> getCommentReplies(@Query("comment_id") int commentId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Three String fields, each dropped when null.
     */
    @FormUrlEncoded
    @POST("appv7/changePassword")
    Observable<HttpResult<String>> changePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword, @Field("confirm_password") String confirmPassword);

    @FormUrlEncoded
    @POST("appv7/bindBankCard")
    Observable<HttpResult<String>> bindBankCard(@Field("name") String name, @Field("card_number") String cardNumber, @Field("bank_name") String bankName);

    @FormUrlEncoded
    @POST("appv7/setGoodsTop")
    Observable<HttpResult<String>> setGoodsTop(@Field("goods_id") long goodsId, @Field("type") int type);

    @GET("appv7/getInterestTags")
    Observable<HttpResult<String>> getInterestTags();

    @GET("appv7/getNavigation")
    Observable<HttpResult<String>> getNavigation();

    @GET("appv7/getDealerGoods")
    Observable<HttpResult<String>> getDealerGoods(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/searchDealerGoods")
    Observable<HttpResult<String>> searchDealerGoods(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * start_time and end_time are longs, always sent with type and page.
     */
    @GET("appv7/getBillList")
    Observable<HttpResult<String>> getBillList(@Query("type") int type, @Query("start_time") long startTime, @Query("end_time") long endTime, @Query("page") int page);

    /**
     * amount is a String, so its formatting is up to the caller; type is always posted.
     */
    @FormUrlEncoded
    @POST("appv7/applyWithdraw")
    Observable<HttpResult<String>> applyWithdraw(@Field("amount") String amount, @Field("account") String account, @Field("name") String name, @Field("type") int type);

    @GET("appv7/getPostComments")
    Observable<HttpResult<String>> getPostComments(@Query("post_id") long postId);

    @GET("appv7/getWxConfig")
    Observable<HttpResult<String>> getWxConfig();

    @GET("appv7/getPushSettings")
    Observable<HttpResult<String>> getPushSettings();

    @FormUrlEncoded
    @POST("appv7/verifySmsCode")
    Observable<HttpResult<String>> verifySmsCode(@Field("phone") String phone, @Field("code") String code);

    @GET("appv7/getLotteryList")
    Observable<HttpResult<String>> getLotteryList(@Query("type") int type);

    @GET("appv7/getUrlInfo")
    Observable<HttpResult<String>> getUrlInfo(@Query("url") String url);

    @GET("appv7/getUploadToken")
    Observable<HttpResult<String>> getUploadToken();

    @GET("appv7/getHashtagPosts")
    Observable<HttpResult<String>> getHashtagPosts(@Query("tag") String tag, @Query("page") int page);

    @GET("appv7/getGiftDetail")
    Observable<HttpResult<String>> getGiftDetail(@Query("id") int id);

    @GET("appv7/getAuctionList")
    Observable<HttpResult<String>> getAuctionList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize, @Query("status") String status);

    @GET("appv7/getFeedbackTypes")
    Observable<HttpResult<String>> getFeedbackTypes();

    @GET("appv7/getSplashInfo")
    Observable<HttpResult<String>> getSplashInfo();

    @GET("appv7/getOrderByTransCode")
    Observable<HttpResult<String>> getOrderByTransCode(@Query("trans_code") String transCode);

    @GET("appv7/searchVideos")
    Observable<HttpResult<String>> searchVideos(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getDealerStatistics")
    Observable<HttpResult<String>> getDealerStatistics();

    @FormUrlEncoded
    @POST("appv7/setShowTop")
    Observable<HttpResult<String>> setShowTop(@Field("show_id") long showId, @Field("type") int type);

    @GET("appv7/getFansRanking")
    Observable<HttpResult<String>> getFansRanking(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getTopicByName")
    Observable<HttpResult<String>> getTopicByName(@Query("name") String name);

    /**
     * The password is sent in the query string of a GET.
     */
    @GET("appv7/checkPayPassword")
    Observable<HttpResult<String>> checkPayPassword(@Query("password") String password);

    @GET("appv7/getSeckillDetail")
    Observable<HttpResult<String>> getSeckillDetail(@Query("id") int id);

    @GET("appv7/getSeckillList")
    Observable<HttpResult<String>> getSeckillList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * categoryId is boxed and omitted when null; images[] and tag_ids[] expand per element.
     */
    @FormUrlEncoded
    @POST("appv7/editGoods")
    Observable<HttpResult<String>> editGoods(@Field("goods_id") int goodsId, @Field("category_id") Integer categoryId, @Field("title") String title, @Field("images[]") List<String> images, @Field("tag_ids[]") List<Integer> tagIds, @Field("price") int price, @Field("stock") int stock, @Field("freight") int freight, @Field("status") int status, @Field("type") int type);

    @GET("appv7/getSellerLevel")
    Observable<HttpResult<String>> getSellerLevel();

    @GET("appv7/getShowFollowers")
    Observable<HttpResult<String>> getShowFollowers(@Query("show_id") long showId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/searchHashtags")
    Observable<HttpResult<String>> searchHashtags(@Query("keyword") String keyword);

    @GET("appv7/getCreditList")
    Observable<HttpResult<String>> getCreditList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Posts fourteen fields. start_price and step are ints here, while publishAuction sends them
     * as Strings; deposit is a long.
     */
    @FormUrlEncoded
    @POST("appv7/submitAuction")
    Observable<HttpResult<String>> submitAuction(@Field("type") int type, @Field("title") String title, @Field("category_id") int categoryId, @Field("images[]") List<String> images, @Field("start_price") int startPrice, @Field("step") int step, @Field("duration") int duration, @Field("tag_ids[]") List<Integer> tagIds, @Field("goods_ids[]") List<Integer> goodsIds, @Field("content") String content, @Field("start_time") String startTime, @Field("end_time") String endTime, @Field("remark") String remark, @Field("deposit") long deposit);

    @FormUrlEncoded
    @POST("appv7/setPayPassword")
    Observable<HttpResult<String>> setPayPassword(@Field("password") String password, @Field("code") String code);

    @GET("appv7/getAreaByCode")
    Observable<HttpResult<String>> getAreaByCode(@Query("code") String code);

    @GET("appv7/getPostLikes")
    Observable<HttpResult<String>> getPostLikes(@Query("post_id") long postId);

    @GET("appv7/searchPosts")
    Observable<HttpResult<String>> searchPosts(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getTopicList")
    Observable<HttpResult<String>> getTopicList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/deletePost")
    Observable<HttpResult<String>> deletePost(@Field("post_id") long postId);

    @GET("appv7/getVisitorList")
    Observable<HttpResult<String>> getVisitorList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getOrderTrace")
    Observable<HttpResult<String>> getOrderTrace(@Query("order_id") String orderId);

    @GET("appv7/checkEmail")
    Observable<HttpResult<String>> checkEmail(@Query("email") String email);

    @GET("appv7/getGoodsComments")
    Observable<HttpResult<String>> getGoodsComments(@Query("goods_id") long goodsId, @Query("type") int type);

    /**
     * The appv7 createGoods overload: categoryId and subCategoryId are boxed, while price, stock
     * and freight are primitive ints.
     */
    @FormUrlEncoded
    @POST("appv7/createGoods")
    Observable<HttpResult<String>> createGoods(@Field("type") int type, @Field("category_id") Integer categoryId, @Field("sub_category_id") Integer subCategoryId, @Field("title") String title, @Field("price") int price, @Field("stock") int stock, @Field("description") String description, @Field("cover_url") String coverUrl, @Field("remark") String remark, @Field("images[]") List<String> images, @Field("freight") int freight);

    @GET("appv7/getSellerNotice")
    Observable<HttpResult<String>> getSellerNotice();

    @GET("appv7/getCustomerService")
    Observable<HttpResult<String>> getCustomerService();

    @GET("appv7/getShareImage")
    Observable<HttpResult<String>> getShareImage(@Query("id") String id);

    /**
     * Posts the same ids[] shape as clearMessages and deleteMessages.
     */
    @FormUrlEncoded
    @POST("appv7/readMessages")
    Observable<HttpResult<String>> readMessages(@Field("ids[]") List<Integer> ids);

    @GET("appv7/getBalance")
    Observable<HttpResult<String>> getBalance();

    @FormUrlEncoded
    @POST("appv7/payByBalance")
    Observable<HttpResult<String>> payByBalance(@Field("order_id") String orderId);

    @GET("appv7/getAuctionRecords")
    Observable<HttpResult<String>> getAuctionRecords(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getCouponGoods")
    Observable<HttpResult<String>> getCouponGoods(@Query("coupon_id") int couponId, @Query("sort") int sort, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSpecialDetail")
    Observable<HttpResult<String>> getSpecialDetail(@Query("id") int id);

    @GET("appv7/getShopGoods")
    Observable<HttpResult<String>> getShopGoods(@Query("shop_id") int shopId, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/rateOrder")
    Observable<HttpResult<String>> rateOrder(@Field("order_id") long orderId, @Field("score") int score);

    @GET("appv7/getTaskDetail")
    Observable<HttpResult<String>> getTaskDetail(@Query("id") int id);

    @GET("appv7/getLiveRoomInfo")
    Observable<HttpResult<String>> getLiveRoomInfo(@Query("id") int id);

    @GET("appv7/getPrizeDetail")
    Observable<HttpResult<String>> getPrizeDetail(@Query("id") int id);

    /**
     * user_id is a boxed Long, so null omits it.
     */
    @GET("appv7/getUserProfile")
    Observable<HttpResult<String>> getUserProfile(@Query("user_id") Long userId);

    @GET("appv7/getSellerByName")
    Observable<HttpResult<String>> getSellerByName(@Query("name") String name);

    @GET("appv7/getRechargeOptions")
    Observable<HttpResult<String>> getRechargeOptions();

    @GET("appv7/getMessageSettings")
    Observable<HttpResult<String>> getMessageSettings(@Query("type") int type);

    /**
     * account and account2 are both Strings, each dropped when null.
     */
    @GET("appv7/checkAccount")
    Observable<HttpResult<String>> checkAccount(@Query("account") String account, @Query("account2") String account2);

    @GET("appv7/getHelpList")
    Observable<HttpResult<String>> getHelpList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/searchCoupons")
    Observable<HttpResult<String>> searchCoupons(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getEntryStatus")
    Observable<HttpResult<String>> getEntryStatus();

    @GET("appv7/getAuctionGoods")
    Observable<HttpResult<String>> getAuctionGoods(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getCategoryDetail")
    Observable<HttpResult<String>> getCategoryDetail(@Query("category_id") int categoryId);

    /**
     * device_token is dropped when null; user_id is always posted.
     */
    @FormUrlEncoded
    @POST("appv7/bindDevice")
    Observable<HttpResult<String>> bindDevice(@Field("device_token") String deviceToken, @Field("user_id") long userId);

    @GET("appv7/getCommentLikes")
    Observable<HttpResult<String>> getCommentLikes(@Query("comment_id") int commentId, @Query("page") int page);

    @GET("appv7/getLotteryRecords")
    Observable<HttpResult<String>> getLotteryRecords(@Query("type") int type, @Query("status") int status, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getActivityGoods")
    Observable<HttpResult<String>> getActivityGoods(@Query("activity_id") int activityId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getBindStatus")
    Observable<HttpResult<String>> getBindStatus();

    @GET("appv7/getRefundReason")
    Observable<HttpResult<String>> getRefundReason(@Query("order_id") long orderId);

    @GET("appv7/getHotTags")
    Observable<HttpResult<String>> getHotTags();

    @GET("appv7/getExpressByNumber")
    Observable<HttpResult<String>> getExpressByNumber(@Query("express_no") String expressNo);

    @FormUrlEncoded
    @POST("appv7/sendEmailCode")
    Observable<HttpResult<String>> sendEmailCode(@Field("email") String email);

    @GET("appv7/getAboutInfo")
    Observable<HttpResult<String>> getAboutInfo();

    @GET("appv7/getShowComments")
    Observable<HttpResult<String>> getShowComments(@Query("show_id") long showId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getGroupList")
    Observable<HttpResult<String>> getGroupList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/searchInCategory")
    Observable<HttpResult<String>> searchInCategory(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize, @Query("category_id") int categoryId);

    @GET("appv7/getAuctionDetailById")
    Observable<HttpResult<String>> getAuctionDetailById(@Query("id") long id);

    @GET("appv7/getLivePreview")
    Observable<HttpResult<String>> getLivePreview();

    @FormUrlEncoded
    @POST("appv7/deleteAlbum")
    Observable<HttpResult<String>> deleteAlbum(@Field("album_id") long albumId);

    @GET("appv7/getAlbumGoods")
    Observable<HttpResult<String>> getAlbumGoods(@Query("album_id") long albumId);

    @GET("appv7/getLinkPreview")
    Observable<HttpResult<String>> getLinkPreview(@Query("url") String url);

    @GET("appv7/getSellerTags")
    Observable<HttpResult<String>> getSellerTags();

    @GET("appv7/getServiceConfig")
    Observable<HttpResult<String>> getServiceConfig();

    @GET("appv7/getCertInfo")
    Observable<HttpResult<String>> getCertInfo(@Query("type") String type);

    /**
     * The list comes first, then album_id; see addGoodsToAlbum for the reversed order.
     */
    @FormUrlEncoded
    @POST("appv7/moveGoodsToAlbum")
    Observable<HttpResult<String>> moveGoodsToAlbum(@Field("goods_ids[]") List<Long> goodsIds, @Field("album_id") long albumId);

    @GET("appv7/getUserDynamic")
    Observable<HttpResult<String>> getUserDynamic(@Query("user_id") String userId, @Query("page") int page);

    @GET("appv7/getSpreadInfo")
    Observable<HttpResult<String>> getSpreadInfo();

    @GET("appv7/getMedalInfo")
    Observable<HttpResult<String>> getMedalInfo(@Query("id") long id);

    @GET("appv7/getHomePopup")
    Observable<HttpResult<String>> getHomePopup();

    /**
     * Each word becomes a words[] query pair.
     */
    @GET("appv7/checkSensitiveWords")
    Observable<HttpResult<String>> checkSensitiveWords(@Query("words[]") List<String> words);

    @FormUrlEncoded
    @POST("appv7/copyGoodsToAlbum")
    Observable<HttpResult<String>> copyGoodsToAlbum(@Field("goods_ids[]") List<Long> goodsIds, @Field("album_id") long albumId);

    @GET("appv7/getRedPoint")
    Observable<HttpResult<String>> getRedPoint();

    @FormUrlEncoded
    @POST("appv7/publishVideo")
    Observable<HttpResult<String>> publishVideo(@Field("title") String title, @Field("content") String content, @Field("video_url") String videoUrl, @Field("images[]") List<String> images);

    @GET("appv7/getWishList")
    Observable<HttpResult<String>> getWishList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getMemberRights")
    Observable<HttpResult<String>> getMemberRights();

    @GET("appv7/getUserSocialCoins")
    Observable<HttpResult<String>> getUserSocialCoins();

    @GET("appv7/getDealerApplyInfo")
    Observable<HttpResult<String>> getDealerApplyInfo();

    @GET("appv7/getSellerVerifyStatus")
    Observable<HttpResult<String>> getSellerVerifyStatus();

    @GET("appv7/getTradeInfo")
    Observable<HttpResult<String>> getTradeInfo(@Query("trade_no") String tradeNo);

    /**
     * Six String and list fields: images[] expands per element, and each null String is dropped.
     */
    @FormUrlEncoded
    @POST("appv7/applyAfterSale")
    Observable<HttpResult<String>> applyAfterSale(@Field("order_id") String orderId, @Field("reason") String reason, @Field("images[]") List<String> images, @Field("amount") String amount, @Field("description") String description, @Field("type") String type);

    @GET("appv7/checkNickname")
    Observable<HttpResult<String>> checkNickname(@Query("nickname") String nickname);

    @GET("appv7/searchSellers")
    Observable<HttpResult<String>> searchSellers(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getAlbumComments")
    Observable<HttpResult<String>> getAlbumComments(@Query("album_id") long albumId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSignRecords")
    Observable<HttpResult<String>> getSignRecords(@Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/deleteImages")
    Observable<HttpResult<String>> deleteImages(@Field("images[]") List<String> images);

    @GET("appv7/getGoodsByCode")
    Observable<HttpResult<String>> getGoodsByCode(@Query("code") String code, @Query("type") int type);

    @FormUrlEncoded
    @POST("appv7/batchCollectGoods")
    Observable<HttpResult<String>> batchCollectGoods(@Field("goods_ids[]") List<Long> goodsIds);

    /**
     * start_price and step are Strings here, and images[] and videos[] expand separately;
     * category_id and goods_id are always posted.
     */
    @FormUrlEncoded
    @POST("appv7/publishAuction")
    Observable<HttpResult<String>> publishAuction(@Field("title") String title, @Field("images[]") List<String> images, @Field("type") int type, @Field("videos[]") List<String> videos, @Field("content") String content, @Field("start_price") String startPrice, @Field("step") String step, @Field("start_time") String startTime, @Field("end_time") String endTime, @Field("remark") String remark, @Field("category_id") int categoryId, @Field("goods_id") long goodsId, @Field("extra") String extra);

    @GET("appv7/getSellerTodayData")
    Observable<HttpResult<String>> getSellerTodayData();

    @GET("appv7/getMallHome")
    Observable<HttpResult<String>> getMallHome();

    @GET("appv7/searchTags")
    Observable<HttpResult<String>> searchTags(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getShowDetailById")
    Observable<HttpResult<String>> getShowDetailById(@Query("show_id") long showId);

    @GET("appv7/searchSellerGoods")
    Observable<HttpResult<String>> searchSellerGoods(@Query("keyword") String keyword, @Query("seller_id") int sellerId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * category_id is sent once, then one goods_ids[] pair per Integer.
     */
    @FormUrlEncoded
    @POST("appv7/updateCategoryGoods")
    Observable<HttpResult<String>> updateCategoryGoods(@Field("category_id") int categoryId, @Field("goods_ids[]") List<Integer> goodsIds);

    /**
     * Posts only goods_ids[], with the pairs in list order.
     */
    @FormUrlEncoded
    @POST("appv7/updateGoodsSort")
    Observable<HttpResult<String>> updateGoodsSort(@Field("goods_ids[]") List<Long> goodsIds);

    /**
     * target_id is a String, while type and source are always-posted ints.
     */
    @FormUrlEncoded
    @POST("appv7/submitReport")
    Observable<HttpResult<String>> submitReport(@Field("target_id") String targetId, @Field("type") int type, @Field("reason") String reason, @Field("content") String content, @Field("source") int source);

    @GET("appv7/getSaleRecords")
    Observable<HttpResult<String>> getSaleRecords(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getDealerHome")
    Observable<HttpResult<String>> getDealerHome();

    @GET("appv7/getVoteList")
    Observable<HttpResult<String>> getVoteList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getInviteRecords")
    Observable<HttpResult<String>> getInviteRecords();

    /**
     * album_id, type and paging are always sent; the elements parse into DiscoveryFollowModel.
     */
    @GET("appv7/getAlbumShowList")
    Observable<HttpResult<List<DiscoveryFollowModel>>> getAlbumShowList(@Query("album_id") long albumId, @Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSearchTabs")
    Observable<HttpResult<String>> getSearchTabs();

    @GET("appv7/searchSpecials")
    Observable<HttpResult<String>> searchSpecials(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getUserMedals")
    Observable<HttpResult<String>> getUserMedals(@Query("user_id") long userId);

    @GET("appv7/getVipInfo")
    Observable<HttpResult<String>> getVipInfo(@Query("type") int type);

    @GET("appv7/getOrderCountInfo")
    Observable<HttpResult<String>> getOrderCountInfo();

    @GET("appv7/getNewUserGift")
    Observable<HttpResult<String>> getNewUserGift();

    @FormUrlEncoded
    @POST("appv7/bindEmail")
    Observable<HttpResult<String>> bindEmail(@Field("email") String email, @Field("code") String code);

    @GET("appv7/getPlayList")
    Observable<HttpResult<String>> getPlayList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/remarkOrder")
    Observable<HttpResult<String>> remarkOrder(@Field("order_id") long orderId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("appv7/updatePassword")
    Observable<HttpResult<String>> updatePassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * The JSONObject is the whole POST body, as in createOrder.
     */
    @POST("appv7/createVipOrder")
    Observable<HttpResult<String>> createVipOrder(@Body JSONObject request);

    @GET("appv7/getPointsRecords")
    Observable<HttpResult<String>> getPointsRecords(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/searchWithType")
    Observable<HttpResult<String>> searchWithType(@Query("type") int type, @Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getShareRewards")
    Observable<HttpResult<String>> getShareRewards();

    @FormUrlEncoded
    @POST("appv7/setGoodsStatus")
    Observable<HttpResult<String>> setGoodsStatus(@Field("goods_id") long goodsId, @Field("status") int status);

    /**
     * topic_id and the ablum_id key are both primitive ints, always sent.
     */
    @GET("appv7/getTagPostCount")
    Observable<HttpResult<String>> getTagPostCount(@Query("topic_id") int topic_id, @Query("ablum_id") int ablum_id, @Query("page") int page);

    @GET("appv7/getGoodsStock")
    Observable<HttpResult<String>> getGoodsStock(@Query("goods_id") long goodsId);

    @GET("appv7/getDealerLevel")
    Observable<HttpResult<String>> getDealerLevel();

    /**
     * Posts account, password and captcha as Strings, each dropped when null.
     */
    @FormUrlEncoded
    @POST("appv7/loginWithPassword")
    Observable<HttpResult<String>> loginWithPassword(@Field("account") String account, @Field("password") String password, @Field("captcha") String captcha);

    @GET("appv7/getBrowseRecords")
    Observable<HttpResult<String>> getBrowseRecords(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getCheckInStatus")
    Observable<HttpResult<String>> getCheckInStatus();

    @GET("appv7/getSortedGoods")
    Observable<HttpResult<String>> getSortedGoods(@Query("sort") int sort, @Query("category_id") long categoryId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSellerCommentReplies")
    Observable<HttpResult<String>> getSellerCommentReplies(@Query("comment_id") long commentId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * tag_name is a String and omitted when null; tag_id, type and paging are always sent.
     */
    @GET("appv7/getPostsByTag")
    Observable<HttpResult<String>> getPostsByTag(@Query("tag_id") long tagId, @Query("type") int type, @Query("tag_name") String tagName, @Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("appv7/submitInvoice")
    Observable<HttpResult<String>> submitInvoice(@Field("order_id") String orderId, @Field("title") String title, @Field("tax_number") String taxNumber);

    @GET("appv7/getHotVideos")
    Observable<HttpResult<String>> getHotVideos(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getUserByPhone")
    Observable<HttpResult<String>> getUserByPhone(@Query("phone") String phone);

    /**
     * The map supplies every form field; a null map, key or value throws.
     */
    @FormUrlEncoded
    @POST("appv7/addShippingAddress")
    Observable<HttpResult<String>> addShippingAddress(@FieldMap Map<String, String> fields);

    @GET("appv7/getCouponInfo")
    Observable<HttpResult<String>> getCouponInfo(@Query("coupon_id") int couponId);

    @GET("appv7/getAlbumInfo")
    Observable<HttpResult<String>> getAlbumInfo(@Query("album_id") long albumId);

    @GET("appv7/getSellerRanking")
    Observable<HttpResult<String>> getSellerRanking(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getActivityRules")
    Observable<HttpResult<String>> getActivityRules(@Query("activity_id") int activityId);

    @GET("appv7/getInviteeInfo")
    Observable<HttpResult<String>> getInviteeInfo(@Query("code") String code);

    @GET("appv7/getSkuByCode")
    Observable<HttpResult<String>> getSkuByCode(@Query("code") String code);

    /**
     * platform, token and open_id are Strings, each dropped when null.
     */
    @FormUrlEncoded
    @POST("appv7/bindThirdAccount")
    Observable<HttpResult<String>> bindThirdAccount(@Field("platform") String platform, @Field("token") String token, @Field("open_id") String openId);

    @GET("appv7/getBargainList")
    Observable<HttpResult<String>> getBargainList(@Query("type") int type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("appv7/getSeckillTimes")
    Observable<HttpResult<String>> getSeckillTimes();

    @GET("appv7/getShowLikes")
    Observable<HttpResult<String>> getShowLikes(@Query("show_id") long showId);

    @GET("appv7/getWinnerList")
    Observable<HttpResult<String>> getWinnerList(@Query("activity_id") int activityId);

    @GET("appv7/getSpeedFriendsCount")
    Observable<HttpResult<String>> getSpeedFriendsCount();

    @GET("appv7/getMessagesByTag")
    Observable<HttpResult<String>> getMessagesByTag(@Query("page") int page, @Query("page_size") int pageSize, @Query("tag") String tag);

    @GET("appv7/getOptions")
    Observable<HttpResult<String>> getOptions();

    @POST("appv7/requestCartStores")
    Observable<HttpResult<String>> requestCartStores(@Body JSONObject body);

    /**
     * type and captcha are Strings, while device_type is a primitive int and always posted.
     */
    @FormUrlEncoded
    @POST("appv7/sendSmsCode")
    Observable<HttpResult<String>> sendSmsCode(@Field("phone") String phone, @Field("type") String type, @Field("captcha") String captcha, @Field("device_type") int deviceType, @Field("device_token") String deviceToken);

    /**
     * Takes the same phone and code names as the other SMS calls, with device_token and
     * device_type added.
     */
    @FormUrlEncoded
    @POST("appv7/loginWithCode")
    Observable<HttpResult<String>> loginWithCode(@Field("phone") String phone, @Field("code") String code, @Field("device_token") String deviceToken, @Field("device_type") int deviceType);

    /**
     * Each Integer becomes an id_list[] pair; an empty list posts an empty form.
     */
    @FormUrlEncoded
    @POST("appv7/removeFromBlackListBatch")
    Observable<HttpResult<String>> removeFromBlackListBatch(@Field("id_list[]") List<Integer> idList);

}
