/*
 * Describes one tab section of a features page and carries it between Android components. fastjson
 * fills the six lists through their annotated keys and fills id, name and style by their property
 * names. writeToParcel and the Parcel constructor copy every field in one fixed order, and CREATOR
 * lets a Bundle or Intent rebuild the object from that stream. A Parcel carries no field names, so
 * the read order must match the write order exactly; adding a field means adding it at the same
 * position in both methods.
 */
package com.ixrilia.hs.ui.books.recommend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.features.model.FeaturesImageModel;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;

import java.util.List;

public class FeaturesTabModel extends BaseModel2 implements Parcelable {
    private int id;
    private String name;
    private int style;
    private List<BookListDetailBean.BookGoodListBean> goodList;
    /**
     * Shares its element type with bookList but is filled from zhuanti_list; the two lists are
     * written and read as separate entries.
     */
    private List<PoetListBean.PoetBean> featuresList;
    private List<ProductDetailModel.RelatedGoodsBean> postList;
    private List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList;
    private List<FeaturesImageModel> imagesList;
    private List<PoetListBean.PoetBean> bookList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Annotated keys differ from the Java names, so JSON with a goodList key leaves this list
     * null.
     */
    @JSONField(name = "goods_list")
    public List<BookListDetailBean.BookGoodListBean> getGoodList() {
        return goodList;
    }

    @JSONField(name = "goods_list")
    public void setGoodList(List<BookListDetailBean.BookGoodListBean> goodList) {
        this.goodList = goodList;
    }

    @JSONField(name = "posts_list")
    public List<ProductDetailModel.RelatedGoodsBean> getPostList() {
        return postList;
    }

    @JSONField(name = "posts_list")
    public void setPostList(List<ProductDetailModel.RelatedGoodsBean> postList) {
        this.postList = postList;
    }

    @JSONField(name = "video_list")
    public List<BuyerOrderShowListModel.ShowListBean.VideoListBean> getVideoList() {
        return videoList;
    }

    @JSONField(name = "video_list")
    public void setVideoList(List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList) {
        this.videoList = videoList;
    }

    @JSONField(name = "images_list")
    public List<FeaturesImageModel> getImagesList() {
        return imagesList;
    }

    @JSONField(name = "images_list")
    public void setImagesList(List<FeaturesImageModel> imagesList) {
        this.imagesList = imagesList;
    }

    @JSONField(name = "zhuanti_list")
    public List<PoetListBean.PoetBean> getFeaturesList() {
        return featuresList;
    }

    @JSONField(name = "zhuanti_list")
    public void setFeaturesList(List<PoetListBean.PoetBean> featuresList) {
        this.featuresList = featuresList;
    }

    @JSONField(name = "book_list")
    public List<PoetListBean.PoetBean> getBookList() {
        return bookList;
    }

    @JSONField(name = "book_list")
    public void setBookList(List<PoetListBean.PoetBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * Android finds this field by reflection when unparceling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<FeaturesTabModel> CREATOR = new Creator<FeaturesTabModel>() {
        @Override
        public FeaturesTabModel createFromParcel(Parcel in) {
            return new FeaturesTabModel(in);
        }

        @Override
        public FeaturesTabModel[] newArray(int size) {
            return new FeaturesTabModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.style);
        // writeTypedList writes a null list as a -1 length, and createTypedArrayList returns null
        // for it, so a null list stays null after the round trip instead of turning empty.
        dest.writeTypedList(this.goodList);
        dest.writeTypedList(this.featuresList);
        dest.writeTypedList(this.postList);
        dest.writeTypedList(this.videoList);
        dest.writeTypedList(this.imagesList);
        dest.writeTypedList(this.bookList);
    }

    /**
     * fastjson can build instances through this no-argument constructor and then call the
     * annotated setters.
     */
    public FeaturesTabModel() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. For example, swapping the first two
     * reads would take the id int as the name's length prefix and shift every later value.
     */
    protected FeaturesTabModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.style = in.readInt();
        // Each list is rebuilt with its element type's CREATOR, so every element class used here
        // must stay Parcelable.
        this.goodList = in.createTypedArrayList(BookListDetailBean.BookGoodListBean.CREATOR);
        this.featuresList = in.createTypedArrayList(PoetListBean.PoetBean.CREATOR);
        this.postList = in.createTypedArrayList(ProductDetailModel.RelatedGoodsBean.CREATOR);
        this.videoList = in.createTypedArrayList(BuyerOrderShowListModel.ShowListBean.VideoListBean.CREATOR);
        this.imagesList = in.createTypedArrayList(FeaturesImageModel.CREATOR);
        this.bookList = in.createTypedArrayList(PoetListBean.PoetBean.CREATOR);
    }
}
