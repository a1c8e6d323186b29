/*
 * Holds the parsed detail of a book list: a header record, the list's named entries, its authors
 * and its goods. fastjson maps the snake_case JSON keys onto these accessors, with JSONField where
 * a key differs from the accessor name. The two nested records also implement Parcelable. Each one
 * writes its fields in a fixed order that its Parcel constructor reads back in the same order, so
 * a new field has to be added at the same position on both sides. The outer class is not
 * Parcelable, so only its lists of nested records can travel through a Parcel.
 */
package com.ixrilia.hs.ui.books.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.book_list.BookListBean;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.home.model.HomeTagModel;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result that fastjson fills through the setters; a field stays null when its key is
 * absent from the JSON.
 */
public class BookListDetailBean extends BaseModel2 {

    /**
     * Header record of the list, bound to the key book_detail.
     */
    private BookListBean bookDetail;

    /**
     * Entries bound to book_list, kept in the order of the JSON array.
     */
    private List<BookNameBean> bookList;


    /**
     * Has no JSONField, so it binds to the key author, which comes from its accessor names.
     */
    private List<PoetListBean.PoetBean> author;

    /**
     * Bound to goods_list, not to a key that matches the field name.
     */
    private List<BookGoodListBean> goodList;

    /**
     * The annotation sits on both getter and setter so that writing to JSON and reading from it
     * use the same key book_detail; if either side lost it, that direction would fall back to the
     * name bookDetail.
     */
    @JSONField(name = "book_detail")
    public BookListBean getBookDetail() {
        return bookDetail;
    }

    @JSONField(name = "book_list")
    public List<BookNameBean> getBookList() {
        return bookList;
    }

    @JSONField(name = "book_list")
    public void setBookList(List<BookNameBean> bookList) {
        this.bookList = bookList;
    }

    public List<PoetListBean.PoetBean> getAuthor() {
        return author;
    }

    @JSONField(name = "book_detail")
    public void setBookDetail(BookListBean bookDetail) {
        this.bookDetail = bookDetail;
    }

    public void setAuthor(List<PoetListBean.PoetBean> author) {
        this.author = author;
    }

    @JSONField(name = "goods_list")
    public List<BookGoodListBean> getGoodList() {
        return goodList;
    }

    @JSONField(name = "goods_list")
    public void setGoodList(List<BookGoodListBean> goodList) {
        this.goodList = goodList;
    }

    /**
     * One entry of the list, parcelled as one int followed by three strings.
     */
    public static class BookNameBean extends BaseModel2 implements Parcelable {
        private int id;
        private String name;
        private String intro;
        private String color_title;

        public String getColor_title() {
            return color_title;
        }

        public void setColor_title(String color_title) {
            this.color_title = color_title;
        }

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * No-argument constructor, so an entry can be created empty and filled through the
         * setters, as JSON binding does; the Parcel constructor is only for unparcelling.
         */
        public BookNameBean() {
        }

        /**
         * Writes in the order id, name, intro, color_title. A Parcel carries no field names, so if
         * the reader's order differed it would, for example, put intro into name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.intro);
            dest.writeString(this.color_title);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote; null strings survive because
         * writeString and readString both carry null.
         */
        protected BookNameBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.intro = in.readString();
            this.color_title = in.readString();
        }

        /**
         * The Android framework looks this field up by name when it rebuilds instances, so it must
         * stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<BookNameBean> CREATOR = new Parcelable.Creator<BookNameBean>() {
            @Override
            public BookNameBean createFromParcel(Parcel source) {
                return new BookNameBean(source);
            }

            @Override
            public BookNameBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the framework then fills.
                return new BookNameBean[size];
            }
        };
    }

    /**
     * One goods item. Most keys bind through accessor names such as goods_id and seller_name;
     * sortZonghe, sortXiaoliang, createTime and sku are renamed through JSONField on both getter
     * and setter.
     */
    public static class BookGoodListBean extends BaseModel2 implements Parcelable {

        private int id;
        private String title;
        private int goods_id;
        private String maidian;
        private int sortZonghe;
        private int sortXiaoliang;
        /**
         * Bound to created_time and held as a long, so values beyond the int range still fit.
         */
        private long createTime;
        private int type;
        private String cover;
        private String author;
        private String post_subtitle;
        private int seller_uid;
        private int goods_price;
        private int remain;
        private String seller_name;
        private String avatar;
        /**
         * Bound to the JSON key goods_name, not sku, through the annotated accessors below.
         */
        private String sku;
        private String cover_fang;
        private int require_duty;
        private String category_path;
        /**
         * Parcelled with writeTypedList, so HomeTagModel must supply a CREATOR for the read side.
         */
        private List<HomeTagModel> tagList;

        /**
         * Parcelled as one Serializable object rather than element by element.
         */
        private List<Integer> price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getMaidian() {
            return maidian;
        }

        public void setMaidian(String maidian) {
            this.maidian = maidian;
        }

        @JSONField(name = "sort_by_zonghe")
        public int getSortZonghe() {
            return sortZonghe;
        }

        @JSONField(name = "sort_by_zonghe")
        public void setSortZonghe(int sortZonghe) {
            this.sortZonghe = sortZonghe;
        }

        @JSONField(name = "sort_by_xiaoliang")
        public int getSortXiaoliang() {
            return sortXiaoliang;
        }

        @JSONField(name = "sort_by_xiaoliang")
        public void setSortXiaoliang(int sortXiaoliang) {
            this.sortXiaoliang = sortXiaoliang;
        }

        @JSONField(name = "created_time")
        public long getCreateTime() {
            return createTime;
        }

        @JSONField(name = "created_time")
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPost_subtitle() {
            return post_subtitle;
        }

        public void setPost_subtitle(String post_subtitle) {
            this.post_subtitle = post_subtitle;
        }

        public int getSeller_uid() {
            return seller_uid;
        }

        public void setSeller_uid(int seller_uid) {
            this.seller_uid = seller_uid;
        }

        public int getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(int goods_price) {
            this.goods_price = goods_price;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * The goods_name key is named on both sides so that serialising and parsing agree.
         */
        @JSONField(name = "goods_name")
        public String getSku() {
            return sku;
        }

        @JSONField(name = "goods_name")
        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        public int getRequire_duty() {
            return require_duty;
        }

        public void setRequire_duty(int require_duty) {
            this.require_duty = require_duty;
        }

        public String getCategory_path() {
            return category_path;
        }

        public void setCategory_path(String category_path) {
            this.category_path = category_path;
        }

        public List<HomeTagModel> getTagList() {
            return tagList;
        }

        public void setTagList(List<HomeTagModel> tagList) {
            this.tagList = tagList;
        }

        public List<Integer> getPrice() {
            return price;
        }

        public void setPrice(List<Integer> price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public BookGoodListBean() {
        }

        /**
         * Writes 22 values in declaration order, except category_path, which goes last, after
         * tagList and price. The constructor below mirrors this order exactly, so any new field
         * must be appended at the same place in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.goods_id);
            dest.writeString(this.maidian);
            dest.writeInt(this.sortZonghe);
            dest.writeInt(this.sortXiaoliang);
            dest.writeLong(this.createTime);
            dest.writeInt(this.type);
            dest.writeString(this.cover);
            dest.writeString(this.author);
            dest.writeString(this.post_subtitle);
            dest.writeInt(this.seller_uid);
            dest.writeInt(this.goods_price);
            dest.writeInt(this.remain);
            dest.writeString(this.seller_name);
            dest.writeString(this.avatar);
            dest.writeString(this.sku);
            dest.writeString(this.cover_fang);
            dest.writeInt(this.require_duty);
            // A null list is written as a length of -1, which createTypedArrayList turns back into
            // null.
            dest.writeTypedList(this.tagList);
            // The cast needs the runtime list to implement Serializable, as ArrayList does; any
            // other list class throws ClassCastException here.
            dest.writeSerializable((Serializable) this.price);
            dest.writeString(this.category_path);
        }

        protected BookGoodListBean(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.goods_id = in.readInt();
            this.maidian = in.readString();
            this.sortZonghe = in.readInt();
            this.sortXiaoliang = in.readInt();
            this.createTime = in.readLong();
            this.type = in.readInt();
            this.cover = in.readString();
            this.author = in.readString();
            this.post_subtitle = in.readString();
            this.seller_uid = in.readInt();
            this.goods_price = in.readInt();
            this.remain = in.readInt();
            this.seller_name = in.readString();
            this.avatar = in.readString();
            this.sku = in.readString();
            this.cover_fang = in.readString();
            this.require_duty = in.readInt();
            // Rebuilds each tag through HomeTagModel.CREATOR into a new ArrayList.
            this.tagList = in.createTypedArrayList(HomeTagModel.CREATOR);
            // Unchecked cast: the result is whichever list class was serialised, holding Integer
            // elements.
            this.price = (List<Integer>) in.readSerializable();
            // Read last to match its position after price in writeToParcel.
            this.category_path = in.readString();
        }

        public static final Creator<BookGoodListBean> CREATOR = new Creator<BookGoodListBean>() {
            @Override
            public BookGoodListBean createFromParcel(Parcel source) {
                return new BookGoodListBean(source);
            }

            @Override
            public BookGoodListBean[] newArray(int size) {
                return new BookGoodListBean[size];
            }
        };
    }
}
