package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.ui.wine.album.ShareInfoModel;
import com.ixrilia.hs.ui.wine.album.WineAlbumProductListModel;
import com.ixrilia.hs.ui.wine.album.WineLabelProductListModel;
import com.ixrilia.hs.ui.wine.channel.WineChannelModel;
import com.ixrilia.hs.ui.wine.label.WineAllLabelModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 酒品牌
 */
public interface WineApi {

    /**
     * 首页的酒频道
     */
    @GET("appv6_5/getPindaoList/jiu")
    Observable<HttpResult<List<WineChannelModel>>> getWineChannel();

    /**
     * 获取酒产品频道的所有标签（酒产品）
     */
    @GET("appv6_5/getWineAllSign")
    Observable<HttpResult<WineAllLabelModel>> getWineAllLabel(@Query("pindao_id") int pindaoId);

    /**
     * 获取分享地址信息
     */
    @GET("appv6_5/shartAddress/1")
    Observable<HttpResult<ShareInfoModel>> getShareInfo();

    /**
     * 获取酒品牌商品
     */
    @GET("appv6_5/getUserFeatureGoodsList")
    Observable<HttpResult<WineLabelProductListModel>> getRecommendProductsByLabelId(@Query("sort") String sort,
                                                                                    @Query("pindao_id") int pindaoId,
                                                                                    @Query("feature_id") int feature_id,
                                                                                    @Query("page") int page,
                                                                                    @Query("size") int size);
    /**
     * 获取酒品牌根据id获取分类商品
     */
    @GET("appv6_6/getFeatureGoodsList/{id}")
    Observable<HttpResult<WineAlbumProductListModel>> getRecommendProductsByLabelIdV2(@Path("id") int labelId,
                                                                                      @Query("sort") String sort,
                                                                                      @Query("page") int page,
                                                                                      @Query("size") int size);

    /**
     * 获取用户的酒品牌标签商品
     */
    @GET("appv6_5/getUserFeatureGoodsList")
    Observable<HttpResult<WineLabelProductListModel>> getProductsByLabelId(@Query("sort") String sort,
                                                                           @Query("pindao_id") int pindaoId,
                                                                           @Query("feature_id") int feature_id,
                                                                           @Query("page") int page,
                                                                           @Query("size") int size);

    /**
     * 根据标签id获取频道商品
     */
    @GET("appv6_5/getPindaoGoods/feature/{id}")
    Observable<HttpResult<WineAlbumProductListModel>> getPindaoFeatureGoods(@Path("id") int id,
                                                                            @Query("sort") String sort,
                                                                            @Query("page") int page,
                                                                            @Query("size") int size);
    /**
     * 精品推荐
     */
    @GET("appv6_5/getSmallProject")
    Observable<HttpResult<WineAlbumProductListModel>> getRecommendAllProductsByLabelId(@Query("project_id") int shoujia,
                                                                                       @Query("sort") String sort,
                                                                                       @Query("page") int page,
                                                                                       @Query("size") int size);

    /**
     * 保存用户的酒品牌标签
     */
    @FormUrlEncoded
    @POST("appv6_5/saveUserPindaoSign")
    Observable<HttpResult<String>> saveUserPindaoSign(@Field("pindao_id") int pindao_id, @Field("feature_ids[]") List<Integer> feature_ids);

    /**
     * Four query keys. name is a String and is dropped when null, while wine_id, page and type are
     * ints and always sent.
     */
    @GET("appv6_5/getWineChannelSign")
    Observable<HttpResult<String>> getWineChannelSign(@Query("wine_id") int wine_id, @Query("name") String name, @Query("page") int page, @Query("type") int type);

    /**
     * Single int id as a query key. Several other product lookups in this interface put the id in
     * the path instead.
     */
    @GET("appv6_5/getWineDetail")
    Observable<HttpResult<String>> getWineDetail(@Query("id") int id);

    /**
     * Takes no parameters. getWineChannel also takes none but fixes the channel through the jiu
     * segment of its path.
     */
    @GET("appv6_5/getWineChannelByType")
    Observable<HttpResult<String>> getWineChannelByType();

    /**
     * id is a String while source_id, order_by and upload_source are ints. A null id omits that
     * key, but the three ints are always present.
     */
    @GET("appv6_5/getFeatureGoods")
    Observable<HttpResult<String>> getFeatureGoods(@Query("source_id") int source_id, @Query("id") String id, @Query("order_by") int order_by, @Query("upload_source") int upload_source);

    /**
     * Takes no parameters, so the request is the bare relative URL.
     */
    @GET("appv6_5/getCustomerServiceInfo")
    Observable<HttpResult<String>> getCustomerServiceInfo();

    /**
     * Pages with page and page_size, whereas the product lists above use page and size. The
     * keyword is URL-encoded by Retrofit.
     */
    @GET("appv6_5/getWineSearchList")
    Observable<HttpResult<String>> getWineSearchList(@Query("type") int type, @Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Each tag id becomes a separate ids[] form pair. With an empty list the body still carries
     * the type field. saveUserPindaoSign uses the key feature_ids[] alongside pindao_id instead.
     */
    @FormUrlEncoded
    @POST("appv6_5/selectWineTags")
    Observable<HttpResult<String>> selectWineTags(@Field("type") int type, @Field("ids[]") List<Integer> ids);

    /**
     * device_token is sent in the query string, and the four int keys after it are always
     * included.
     */
    @GET("appv6_5/getDeviceUnreadCount")
    Observable<HttpResult<String>> getDeviceUnreadCount(@Query("device_token") String device_token, @Query("status") int status, @Query("page") int page, @Query("order_by") int order_by, @Query("province") int province);
}
