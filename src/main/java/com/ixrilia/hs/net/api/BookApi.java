/*
 * Declares the book, favourite, footprint, topic and poet HTTP endpoints as Retrofit method
 * signatures, each returning an RxJava Observable of HttpResult. Each method's annotations map it
 * to a relative URL under an appv6_6, appv6 or appv3_4 prefix. @Path values replace the braced
 * segment, @Query values are appended to the query string, and @Field values go into a
 * form-encoded body. Calling a method only builds a cold Observable: the request goes out when
 * something subscribes, and a second subscription sends a second request. Earlier methods bind the
 * payload to model classes, while the block of methods at the end declares a String payload.
 */
package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.ui.books.album.BooksAlbumListModel;
import com.ixrilia.hs.ui.books.all.AllBookCategoryModel;
import com.ixrilia.hs.ui.books.book_list.BookListBean;
import com.ixrilia.hs.ui.books.features.model.FeaturesTabModel;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesDetailModel;
import com.ixrilia.hs.ui.books.stud.BookStudModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BookApi {


    /**
     * 专题
     */
    @GET("appv6_6/book/featureArtGoodsList")
    Observable<HttpResult<BookCollectIndexModel>> getFeatureArtGoods(@Query("sort") String sort, @Query("page") int page,
                                                                     @Query("size") int size);

    /**
     * 专题清除浏览记录
     */
    @FormUrlEncoded
    @POST("appv6_6/clearZhuantiBrowseRecord")
    Observable<HttpResult<String>> clearZhuantiBrowseRecord(@Field("object_id") Integer object_id);


    /**
     * 取消收藏图案
     */
    @POST("appv6_6/book/collectBookCancel/{id}")
    Observable<HttpResult<String>> cancelCollectBook(@Path("id") int id);
    /**
     * 清空图案浏览历史
     */
    @FormUrlEncoded
    @POST("appv6_6/clearBookHistoricalRecords")
    Observable<HttpResult<String>> clearBookHistory(@Field("object_id") Integer book_id);

    /**
     * 书法专辑-通过ID获取图案分享信息
     */
    @GET("appv6_6/book/shareBook/{id}")
    Observable<HttpResult<String>> getSharedBook(@Path("id") int book_id);

    /**
     * 根据收藏目标获取收藏列表
     */
    @GET("appv6_6/userfavourite")
    Observable<HttpResult<BookCollectIndexModel>> getUserFavourite(@Query("page") int page, @Query("size") int size);

    /**
     * 收藏的图案列表
     */
    @GET("appv6_6/book/collectBookList")
    Observable<HttpResult<List<BookListBean>>> getCollectBookList(@Query("page") int page, @Query("size") int size);

    /**
     * 取消收藏，统一接口
     */
    @FormUrlEncoded
    @POST("appv3_4/deleteFavourite")
    Observable<HttpResult<String>> deleteFavourite(@Field("type") int type, @Field("item_id") int item_id);

    /**
     * 专题-足迹
     */
    @GET("appv6_6/footprintsZhuanti")
    Observable<HttpResult<List<BuyerFeatureModel>>> getFootprintsZhuantiList(@Query("page") int page, @Query("size") int size);


    /**
     * 收藏图案
     */
    @POST("appv6_6/book/collectBook/{id}")
    Observable<HttpResult<String>> collectBook(@Path("id") int id);

    /**
     * 添加收藏，统一接口
     */
    @FormUrlEncoded
    @POST("appv3_4/addFavourite")
    Observable<HttpResult<String>> addFavourite(@Field("type") int type, @Field("item_id") int item_id);

    /**
     * 专题-收藏的专题
     */
    @GET("/appv6_6/favouriteZhuanti")
    Observable<HttpResult<List<BuyerFeatureModel>>> getFavouriteZhuantiList(@Query("page") int page, @Query("size") int size);

    /**
     * 苏记图案搜索结果列表页-点击标签，重新获取数据
     */
    @GET("appv6_6/getGroupToZhuantiList/{id}")
    Observable<HttpResult<PoetListBean>> getGroupToZhuantiList(@Path("id") int id, @Query("page") int page, @Query("size") int size);

    /**
     * 新入驻作家
     */
    @GET("appv6_6/book/getPoetList")
    Observable<HttpResult<PoetListBean>> getPoetList(@Query("page") int page, @Query("size") int size);

    /**
     * 图案列表
     */
    @GET("appv6_6/book/getBookList")
    Observable<HttpResult<List<BookListBean>>> getBookList(@Query("sort") String sort, @Query("page") int page, @Query("size") int size);

    /**
     * 图案详情
     */
    @GET("appv6_6/book/getBookDetail/{id}")
    Observable<HttpResult<BookListDetailBean>> getBookDetail(@Path("id") int id, @Query("sort") String sort);

    /**
     * 获取苏记图案专题下标题栏
     */
    @GET("appv6_6/getZhuantiTabToGroupList/{id}")
    Observable<HttpResult<FeaturesTabModel>> getZhuantiTabToGroupList(@Path("id") int id);

    /**
     * 精品推荐-所有商品
     */
    @GET("appv6_6/book/featureRotationGoodsList")
    Observable<HttpResult<BookCollectIndexModel>> getFeatureRotationGoods(@Query("sort") String sort, @Query("page") int page,
                                                                          @Query("size") int size);

    /**
     * 获取专题详情
     */
    @GET("appv6_6/getZhuantiInfo/{id}")
    Observable<HttpResult<FeaturesDetailModel>> getZhuantiInfo(@Path("id") int id, @Query("book_id") Integer book_id);

    /**
     * 苏字榜
     */
    @GET("appv6_6/book/bangGoodsList/{id}")
    Observable<HttpResult<BookCollectIndexModel>> getBangGoodsList(@Path("id") int id, @Query("page") int page,
                                                                   @Query("size") int size);

    /**
     * 获取所有图案分类
     */
    @GET("appv6_6/book/getAllBookList")
    Observable<HttpResult<List<AllBookCategoryModel>>> getAllBookList();

    /**
     * 获取我的足迹
     */
    @GET("appv6_6/footprints")
    Observable<HttpResult<BookCollectIndexModel>> getFootprints(@Query("page") int page, @Query("size") int size);

    /**
     * 清空我的足迹
     */
    @FormUrlEncoded
    @POST("appv6/clearHistoricalRecords")
    Observable<HttpResult<String>> clearHistoricalRecords(@Field("object_id") Integer book_id);

    /**
     * 获取新上图案列表
     */
    @GET("appv6_6/book/newBookList")
    Observable<HttpResult<BookCollectIndexModel>> getNewBookList(@Query("page") int page, @Query("size") int size);

    /**
     * 查看足迹图案
     */
    @GET("appv6_6/book/bookFootprintsList")
    Observable<HttpResult<List<BookListBean>>> getBookFootprintsList(@Query("page") int page, @Query("size") int size);

    /**
     * 苏字专场
     */
    @GET("appv6/suohaBookBangList")
    Observable<HttpResult<BookStudModel>> getSuohaBookBangList(@Query("size") int size);

    /**
     * 获取专题分类，专题一级页
     */
    @GET("appv6_6/getBookBigSubjectTab")
    Observable<HttpResult<List<FeaturesTabModel>>> getBookBigSubjectTab(@Query("type") int type);

    /**
     * 获取作家稿件列表
     */
    @GET("appv6_6/book/getPoetPostList/{id}")
    Observable<HttpResult<BooksAlbumListModel>> getPoetPostList(@Path("id") int id, @Query("sort") String sort);

    /**
     * The token travels as an ordinary query parameter, so it becomes part of the request URL.
     * Paging here uses the key page_size, not the size key that the model-typed list calls send.
     */
    @GET("appv6_6/book/getBookListStatus")
    Observable<HttpResult<String>> getBookListStatus(@Query("token") String token, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * book_channel_id is a primitive int, so the key is always present in the query, with 0 sent
     * when the caller passes 0.
     */
    @GET("appv6_6/book/getBookDetailList")
    Observable<HttpResult<String>> getBookDetailList(@Query("book_channel_id") int book_channel_id);

    /**
     * page is declared before channel_id. Retrofit binds arguments by position, so swapping two
     * int arguments at a call site still compiles but sends each value under the other key.
     */
    @GET("appv6_6/book/getBookCommentList")
    Observable<HttpResult<String>> getBookCommentList(@Query("page") int page, @Query("channel_id") int channel_id);

    /**
     * Both identifiers are primitive ints and always appear in the query string.
     */
    @GET("appv6_6/book/getBookCollectStatus")
    Observable<HttpResult<String>> getBookCollectStatus(@Query("channel_id") int channel_id, @Query("chapter_id") int chapter_id);

    /**
     * Sends distribute_channel_id and page as query keys. This differs from getBookBigSubjectTab,
     * which selects tabs by a type value on a different path.
     */
    @GET("appv6_6/book/getBookSubjectTab")
    Observable<HttpResult<String>> getBookSubjectTab(@Query("distribute_channel_id") int distribute_channel_id, @Query("page") int page);

    /**
     * Retrofit URL-encodes the keyword value, so spaces and non-ASCII text are safe to pass. A
     * null keyword drops the key from the query entirely.
     */
    @GET("appv6_6/book/searchBooks")
    Observable<HttpResult<String>> searchBooks(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Same parameter shape as searchBooks but a different path, so the only thing choosing between
     * books and chapters is which method is called.
     */
    @GET("appv6_6/book/searchBookChapters")
    Observable<HttpResult<String>> searchBookChapters(@Query("keyword") String keyword, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Takes a single channel_id. Every call for the same id builds an identical URL.
     */
    @GET("appv6_6/book/getBookRankList")
    Observable<HttpResult<String>> getBookRankList(@Query("channel_id") int channel_id);

    /**
     * sort is a boxed Integer, so passing null omits the sort key, while topic_id is an int and is
     * always sent.
     */
    @GET("appv6_6/book/getBookDetailByName")
    Observable<HttpResult<String>> getBookDetailByName(@Query("topic_id") int topic_id, @Query("sort") Integer sort);

    /**
     * Sends group_id and page, with no page size, so the number of topics per page is left to the
     * server.
     */
    @GET("appv6_6/book/getHotTopics")
    Observable<HttpResult<String>> getHotTopics(@Query("group_id") int group_id, @Query("page") int page);

    /**
     * Three int query keys, all always present. The caller must supply a percent value even when
     * it has none to filter by.
     */
    @GET("appv6_6/book/getBookShelfList")
    Observable<HttpResult<String>> getBookShelfList(@Query("page") int page, @Query("percent") int percent, @Query("type") int type);

    /**
     * book_id and type are both primitive and are sent on every request.
     */
    @GET("appv6_6/book/getChannelGroupList")
    Observable<HttpResult<String>> getChannelGroupList(@Query("book_id") int book_id, @Query("type") int type);

    /**
     * bookId is boxed, so a null argument produces a request with no book_id key at all, not
     * book_id=0.
     */
    @GET("appv6_6/book/getBookChapterList")
    Observable<HttpResult<String>> getBookChapterList(@Query("book_id") Integer bookId);

    /**
     * Same null handling as getBookChapterList: a null sectionId sends the request without a
     * section_id key.
     */
    @GET("appv6_6/book/getBookSection")
    Observable<HttpResult<String>> getBookSection(@Query("section_id") Integer sectionId);

    /**
     * Boxed book id, with the same omit-on-null behaviour as the chapter list call.
     */
    @GET("appv6_6/book/getBookMenu")
    Observable<HttpResult<String>> getBookMenu(@Query("book_id") Integer bookId);

    /**
     * count is sent as given, and no range is enforced on this side, so 0 or a negative value
     * reaches the server unchanged.
     */
    @GET("appv6_6/book/getBookRecommendList")
    Observable<HttpResult<String>> getBookRecommendList(@Query("book_channel_id") int book_channel_id, @Query("count") int count);

    /**
     * Sends channel_id and page as query keys.
     */
    @GET("appv6_6/book/getFeatureArtInfo")
    Observable<HttpResult<String>> getFeatureArtInfo(@Query("channel_id") int channel_id, @Query("page") int page);

    /**
     * Takes only subject_id. Compare getSubjectDetail, which pairs a subject with a user id.
     */
    @GET("appv6_6/book/getUserBookSpecial")
    Observable<HttpResult<String>> getUserBookSpecial(@Query("subject_id") int subject_id);

    /**
     * The user id goes in the query string as uid alongside subject_id.
     */
    @GET("appv6_6/book/getSubjectDetail")
    Observable<HttpResult<String>> getSubjectDetail(@Query("uid") int uid, @Query("subject_id") int subject_id);

    /**
     * Both ids are required ints. The chapter is addressed through book_id plus chapter_id, not by
     * a path segment.
     */
    @GET("appv6_6/book/getChapterContent")
    Observable<HttpResult<String>> getChapterContent(@Query("book_id") int bookId, @Query("chapter_id") int chapterId);

    /**
     * Takes no parameters, so the request is the bare relative URL.
     */
    @GET("appv6_6/book/getBookHome")
    Observable<HttpResult<String>> getBookHome();

    @FormUrlEncoded
    @POST("appv6_6/book/addBookToShelf")
    Observable<HttpResult<String>> addBookToShelf(@Field("book_id") int bookId);

    /**
     * Query-based read, with page and page_size paging the records for one book.
     */
    @GET("appv6_6/book/getBookReadRecord")
    Observable<HttpResult<String>> getBookReadRecord(@Query("book_id") int bookId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Counterpart of addBookToShelf: the same single book_id form field, posted to the delete
     * path.
     */
    @FormUrlEncoded
    @POST("appv6_6/book/deleteBookFromShelf")
    Observable<HttpResult<String>> deleteBookFromShelf(@Field("book_id") int bookId);

    /**
     * Sends book_id and chapter_id as query keys.
     */
    @GET("appv6_6/book/getBookReadProgress")
    Observable<HttpResult<String>> getBookReadProgress(@Query("book_id") int bookId, @Query("chapter_id") int chapterId);

    /**
     * Takes only the author id as a query key.
     */
    @GET("appv6_6/book/getBookAuthor")
    Observable<HttpResult<String>> getBookAuthor(@Query("author_id") int authorId);

    /**
     * count is declared before keyword. The keyword is URL-encoded by Retrofit and dropped when
     * null.
     */
    @GET("appv6_6/book/getTagPostsByName")
    Observable<HttpResult<String>> getTagPostsByName(@Query("count") int count, @Query("keyword") String keyword);
}
