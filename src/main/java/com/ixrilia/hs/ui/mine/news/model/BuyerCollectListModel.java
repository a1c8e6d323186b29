/*
 * Groups four lists (goods, zhuanti, books and articles) and makes the whole group Parcelable so
 * it can pass between Android components. writeToParcel writes each list as a typed list, and the
 * Parcel constructor rebuilds each one with its element type's own CREATOR. Every element class
 * must therefore be Parcelable and expose a matching CREATOR. GoodsBean is the nested element type
 * for goods and holds only an id and an image.
 */
package com.ixrilia.hs.ui.mine.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.poet.PoetListBean;

import java.util.List;

public class BuyerCollectListModel extends BaseModel2 implements Parcelable {
    private List<GoodsBean> goods;
    private List<BuyerFeatureModel> zhuanti;
    private List<PoetListBean.PoetBean> books;
    private List<ArticleModel> article;

    public List<ArticleModel> getArticle() {
        return article;
    }

    public List<PoetListBean.PoetBean> getBooks() {
        return books;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<BuyerFeatureModel> getZhuanti() {
        return zhuanti;
    }

    public void setArticle(List<ArticleModel> article) {
        this.article = article;
    }

    public void setBooks(List<PoetListBean.PoetBean> books) {
        this.books = books;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setZhuanti(List<BuyerFeatureModel> zhuanti) {
        this.zhuanti = zhuanti;
    }

    public BuyerCollectListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is goods, books, article, zhuanti, which differs from the field
        // declaration order. The constructor below reads in this same order, and it is this order,
        // not the declaration order, that must stay matched.
        dest.writeTypedList(this.goods);
        dest.writeTypedList(this.books);
        dest.writeTypedList(this.article);
        dest.writeTypedList(this.zhuanti);
    }

    protected BuyerCollectListModel(Parcel in) {
        // createTypedArrayList builds each element through the CREATOR passed in, and a list
        // written as null comes back as null rather than as an empty list.
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
        this.books = in.createTypedArrayList(PoetListBean.PoetBean.CREATOR);
        this.article = in.createTypedArrayList(ArticleModel.CREATOR);
        this.zhuanti = in.createTypedArrayList(BuyerFeatureModel.CREATOR);
    }

    public static final Creator<BuyerCollectListModel> CREATOR = new Creator<BuyerCollectListModel>() {
        public BuyerCollectListModel createFromParcel(Parcel source) {
            return new BuyerCollectListModel(source);
        }

        public BuyerCollectListModel[] newArray(int size) {
            return new BuyerCollectListModel[size];
        }
    };

    public static class GoodsBean extends BaseModel2 implements Parcelable {
        /**
         * The id is a long, so it is written with writeLong and must be read with readLong;
         * reading it as an int would misalign the image that follows.
         */
        private long id;
        private String image;

        /**
         * A public no-argument constructor for building a GoodsBean directly, alongside the
         * protected Parcel constructor that CREATOR uses.
         */
        public GoodsBean() {
        }

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.image);
        }

        protected GoodsBean(Parcel in) {
            this.id = in.readLong();
            this.image = in.readString();
        }

        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            public GoodsBean createFromParcel(Parcel source) {
                return new GoodsBean(source);
            }

            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };
    }
}
