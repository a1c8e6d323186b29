/*
 * Models the full product detail payload as a tree of beans: the post body with banners, images, a
 * price list, int indicators, promotion and taxes objects; a havePost summary; related goods; a
 * seller block with its own goods list; a showList; and the entries of type. Apart from
 * RelatedGoodsBean's parcel methods, every method is a getter or setter with no checks, so values
 * read back exactly as set and primitive fields read 0 until set. RelatedGoodsBean alone
 * implements Parcelable, and because fastjson writes through getters and reads through setters,
 * those pairs decide which of its values survive a Parcel round trip.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.home.model.HomeTagModel;

/**
 * Bean property names come from the accessor names, so renaming a getter/setter pair such as
 * getRelated_goods renames the property that a JavaBean-based mapper reads and writes.
 */
public class ProductDetailModel {

    /**
     * havePost stays null when not set, and haveCount and haveList are reachable only through it,
     * so null-check it first.
     */
    private ProductDetailHaveModel havePost;
    private ProductDetailModel.PostBean post;
    /**
     * related_goods holds RelatedGoodsBean, the one nested type here that can be put into a
     * Parcel, for example an Intent extra or a Bundle.
     */
    private List<RelatedGoodsBean> related_goods;
    /**
     * seller_related_goods is a single object, not a list; the goods inside it are GoodsListBean,
     * a different class from RelatedGoodsBean.
     */
    private ProductDetailModel.SellerRelatedGoodsBean seller_related_goods;
    private List<BuyerOrderShowListModel.ShowListBean> showList;
    /**
     * The unqualified TypeBean resolves to ProductDetailModel.TypeBean below, not
     * NewProductDetailVo.TypeBean. They share names such as stock and special_offer_start, but
     * this one adds overseas_delivery, postage, quanyi_price, specialOfferLimit, styleImage,
     * vip_only, vip_price and vip_status and lacks estimated_delivery_date and tags.
     */
    private List<TypeBean> type;

    public ProductDetailHaveModel getHavePost() {
        return havePost;
    }

    public void setHavePost(ProductDetailHaveModel havePost) {
        this.havePost = havePost;
    }

    public ProductDetailModel.PostBean getPost() {
        return post;
    }

    public void setPost(ProductDetailModel.PostBean post) {
        this.post = post;
    }

    public List<RelatedGoodsBean> getRelated_goods() {
        return related_goods;
    }

    public void setRelated_goods(List<RelatedGoodsBean> related_goods) {
        this.related_goods = related_goods;
    }

    public ProductDetailModel.SellerRelatedGoodsBean getSeller_related_goods() {
        return seller_related_goods;
    }

    public void setSeller_related_goods(ProductDetailModel.SellerRelatedGoodsBean seller_related_goods) {
        this.seller_related_goods = seller_related_goods;
    }

    public List<BuyerOrderShowListModel.ShowListBean> getShowList() {
        return showList;
    }

    public void setShowList(List<BuyerOrderShowListModel.ShowListBean> showList) {
        this.showList = showList;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * url_type reads 0 when unset, and no values for it are defined or checked in this class;
     * RelatedGoodsBean carries the same url and url_type pair.
     */
    public static class AdListBean {
        private String image;
        private String url;
        private int url_type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUrl_type() {
            return url_type;
        }

        public void setUrl_type(int url_type) {
            this.url_type = url_type;
        }

    }

    public static class GoodsFeatureBean {
        /**
         * id is a String here, whereas the ids of RelatedGoodsBean, GoodsListBean and TypeBean are
         * ints, so matching across them needs a conversion.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public static class PostBean {
        private List<AdListBean> adList;
        /**
         * banner, images and image_text are separate String lists; setters keep the passed
         * reference, so later changes to the caller's list show here, and an absent list stays
         * null rather than empty.
         */
        private List<String> banner;
        /**
         * bannerHeight and bannerWidth are Strings, so a caller that needs numbers has to parse
         * them and handle text that is not a number, which Integer.parseInt reports with
         * NumberFormatException.
         */
        private String bannerHeight;
        private String bannerWidth;
        private String content;
        /**
         * default_type reads 0 when unset; nothing in this class checks it against the entries of
         * ProductDetailModel.type.
         */
        private int default_type;
        private String desc;
        private List<GoodsFeatureBean> goods_feature;
        private List<String> image_text;
        private List<String> images;
        /**
         * isBaoguan and the is_ fields are ints, not booleans, so each reads 0 when unset and any
         * other value passes unchecked; isBaoguan is camel case while the others use underscores,
         * and the accessor names fix those property names.
         */
        private int isBaoguan;
        private int is_buy_available;
        /**
         * is_buy_notice is a String set separately from the int is_buy_available, and nothing here
         * keeps the two consistent.
         */
        private String is_buy_notice;
        private int is_favorited;
        private int is_lottery;
        private int is_proprietary;
        private int is_quanyi;
        private String maidian;
        private String post_excerpt;
        private String post_html;
        private String post_subtitle;
        /**
         * price is a list of Integer here, while TypeBean, RelatedGoodsBean and GoodsListBean keep
         * price as a String; elements are boxed, so a null element throws NullPointerException
         * when unboxed into int.
         */
        private List<Integer> price;
        private String require_duty;
        /**
         * salePromotion and taxesFeesModel stay null unless set, so null-check them before reading
         * into them.
         */
        private ProductSalePromotionModel salePromotion;
        /**
         * sale_count is a String, not a number, and is stored as given.
         */
        private String sale_count;
        /**
         * server_time is a primitive long, so an absent value reads 0 rather than null, unlike the
         * boxed Long offer times in TypeBean.
         */
        private long server_time;
        private TaxesFeesModel taxesFeesModel;
        private String title;
        private String video;

        public List<AdListBean> getAdList() {
            return adList;
        }

        public void setAdList(List<AdListBean> adList) {
            this.adList = adList;
        }

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public String getBannerHeight() {
            return bannerHeight;
        }

        public void setBannerHeight(String bannerHeight) {
            this.bannerHeight = bannerHeight;
        }

        public String getBannerWidth() {
            return bannerWidth;
        }

        public void setBannerWidth(String bannerWidth) {
            this.bannerWidth = bannerWidth;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDefault_type() {
            return default_type;
        }

        public void setDefault_type(int default_type) {
            this.default_type = default_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<GoodsFeatureBean> getGoods_feature() {
            return goods_feature;
        }

        public void setGoods_feature(List<GoodsFeatureBean> goods_feature) {
            this.goods_feature = goods_feature;
        }

        public List<String> getImage_text() {
            return image_text;
        }

        public void setImage_text(List<String> image_text) {
            this.image_text = image_text;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getIsBaoguan() {
            return isBaoguan;
        }

        public void setIsBaoguan(int isBaoguan) {
            this.isBaoguan = isBaoguan;
        }

        public int getIs_buy_available() {
            return is_buy_available;
        }

        public void setIs_buy_available(int is_buy_available) {
            this.is_buy_available = is_buy_available;
        }

        public String getIs_buy_notice() {
            return is_buy_notice;
        }

        public void setIs_buy_notice(String is_buy_notice) {
            this.is_buy_notice = is_buy_notice;
        }

        public int getIs_favorited() {
            return is_favorited;
        }

        public void setIs_favorited(int is_favorited) {
            this.is_favorited = is_favorited;
        }

        public int getIs_lottery() {
            return is_lottery;
        }

        public void setIs_lottery(int is_lottery) {
            this.is_lottery = is_lottery;
        }

        public int getIs_proprietary() {
            return is_proprietary;
        }

        public void setIs_proprietary(int is_proprietary) {
            this.is_proprietary = is_proprietary;
        }

        public int getIs_quanyi() {
            return is_quanyi;
        }

        public void setIs_quanyi(int is_quanyi) {
            this.is_quanyi = is_quanyi;
        }

        public String getMaidian() {
            return maidian;
        }

        public void setMaidian(String maidian) {
            this.maidian = maidian;
        }

        public String getPost_excerpt() {
            return post_excerpt;
        }

        public void setPost_excerpt(String post_excerpt) {
            this.post_excerpt = post_excerpt;
        }

        public String getPost_html() {
            return post_html;
        }

        public void setPost_html(String post_html) {
            this.post_html = post_html;
        }

        public String getPost_subtitle() {
            return post_subtitle;
        }

        public void setPost_subtitle(String post_subtitle) {
            this.post_subtitle = post_subtitle;
        }

        public List<Integer> getPrice() {
            return price;
        }

        public void setPrice(List<Integer> price) {
            this.price = price;
        }

        public String getRequire_duty() {
            return require_duty;
        }

        public void setRequire_duty(String require_duty) {
            this.require_duty = require_duty;
        }

        public ProductSalePromotionModel getSalePromotion() {
            return salePromotion;
        }

        public void setSalePromotion(ProductSalePromotionModel salePromotion) {
            this.salePromotion = salePromotion;
        }

        public String getSale_count() {
            return sale_count;
        }

        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }

        public long getServer_time() {
            return server_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public TaxesFeesModel getTaxesFeesModel() {
            return taxesFeesModel;
        }

        public void setTaxesFeesModel(TaxesFeesModel taxesFeesModel) {
            this.taxesFeesModel = taxesFeesModel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

    }

    /**
     * Implements Parcelable, so a list of these can be placed in a Bundle or Intent; the parcel
     * carries only what fastjson writes for the bean.
     */
    public static class RelatedGoodsBean extends com.ixrilia.hs.base.BaseModel2 implements Parcelable {
        private String cover;
        private String cover_fang;
        private String description;
        private int id;
        private String image;
        private String post_subtitle;
        private String price;
        /**
         * On unparcelling, fastjson rebuilds tagList elements as HomeTagModel, so that type must
         * also map to and from JSON for the round trip to keep the tags.
         */
        private List<HomeTagModel> tagList;
        private String title;
        /**
         * type and url_type are primitive ints that read 0 when unset; no values for them are
         * defined or checked here.
         */
        private int type;
        private String url;
        private int url_type;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPost_subtitle() {
            return post_subtitle;
        }

        public void setPost_subtitle(String post_subtitle) {
            this.post_subtitle = post_subtitle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<HomeTagModel> getTagList() {
            return tagList;
        }

        public void setTagList(List<HomeTagModel> tagList) {
            this.tagList = tagList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUrl_type() {
            return url_type;
        }

        public void setUrl_type(int url_type) {
            this.url_type = url_type;
        }

        /** Parcelled as its JSON form (the same mapping fastjson uses for the API data). */
        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no file descriptors, which fits since only a string
            // is written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes exactly one string and does not consult flags; createFromParcel reads exactly
            // one string back, so any extra write here needs a matching read in the same order.
            dest.writeString(JSON.toJSONString(this));
        }

        /**
         * Android looks up this public static final field named CREATOR when unparcelling, so
         * renaming it or changing its type stops RelatedGoodsBean from being read from a Parcel.
         */
        public static final Creator<RelatedGoodsBean> CREATOR = new Creator<RelatedGoodsBean>() {
            @Override
            public RelatedGoodsBean createFromParcel(Parcel in) {
                // Builds a new instance from the JSON text through its setters, so the result is a
                // separate object from the one written, not the same reference.
                return JSON.parseObject(in.readString(), RelatedGoodsBean.class);
            }

            @Override
            public RelatedGoodsBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null, for the caller
                // to fill.
                return new RelatedGoodsBean[size];
            }
        };

    }

    public static class SellerRelatedGoodsBean {
        private String avatar;
        /**
         * goodscount is a String set separately from goodslist, so it need not equal
         * goodslist.size(); nothing here keeps them in step.
         */
        private String goodscount;
        private List<GoodsListBean> goodslist;
        private int id;
        private String motto;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public void setGoodscount(String goodscount) {
            this.goodscount = goodscount;
        }

        public List<GoodsListBean> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodsListBean> goodslist) {
            this.goodslist = goodslist;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Carries fewer fields than RelatedGoodsBean, with no url, url_type or tagList, and is
         * neither Parcelable nor Serializable, so it cannot go into a Bundle as it stands.
         */
        public static class GoodsListBean {
            private String cover;
            private int id;
            private String post_subtitle;
            private String price;
            private String title;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPost_subtitle() {
                return post_subtitle;
            }

            public void setPost_subtitle(String post_subtitle) {
                this.post_subtitle = post_subtitle;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }

    public static class TypeBean {
        private int expected_delivery_cycle;
        private int goodsAlreadyNumber;
        private int goodsRestrictionNumber;
        private int id;
        private String name;
        /**
         * overseas_delivery is a primitive int that reads 0 when unset, while postage next to it
         * is a String that stays null.
         */
        private int overseas_delivery;
        private String postage;
        private int postsAlreadyNumber;
        private int postsRestrictionNumber;
        /**
         * price is a String while special_offer_price, quanyi_price and vip_price are ints, so
         * comparing any of them with price needs a conversion first; the ints read 0 when unset.
         */
        private String price;
        private int quanyi_price;
        /**
         * specialOfferLimit is camel case while the neighbouring offer fields use underscores; the
         * accessor names fix each property name, so keep them matched when renaming.
         */
        private int specialOfferLimit;
        /**
         * The offer end and start are boxed Long, so they stay null when absent; unboxing a null
         * one into a long throws NullPointerException.
         */
        private Long special_offer_end;
        private int special_offer_price;
        private Long special_offer_start;
        /**
         * stock and the four count fields are primitive ints that read 0 when absent; no relation
         * among them is enforced here.
         */
        private int stock;
        private String styleImage;
        /**
         * vip_only is an int while vip_status is a String; they are set independently and nothing
         * here keeps them consistent.
         */
        private int vip_only;
        private int vip_price;
        private String vip_status;

        public int getExpected_delivery_cycle() {
            return expected_delivery_cycle;
        }

        public void setExpected_delivery_cycle(int expected_delivery_cycle) {
            this.expected_delivery_cycle = expected_delivery_cycle;
        }

        public int getGoodsAlreadyNumber() {
            return goodsAlreadyNumber;
        }

        public void setGoodsAlreadyNumber(int goodsAlreadyNumber) {
            this.goodsAlreadyNumber = goodsAlreadyNumber;
        }

        public int getGoodsRestrictionNumber() {
            return goodsRestrictionNumber;
        }

        public void setGoodsRestrictionNumber(int goodsRestrictionNumber) {
            this.goodsRestrictionNumber = goodsRestrictionNumber;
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

        public int getOverseas_delivery() {
            return overseas_delivery;
        }

        public void setOverseas_delivery(int overseas_delivery) {
            this.overseas_delivery = overseas_delivery;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public int getPostsAlreadyNumber() {
            return postsAlreadyNumber;
        }

        public void setPostsAlreadyNumber(int postsAlreadyNumber) {
            this.postsAlreadyNumber = postsAlreadyNumber;
        }

        public int getPostsRestrictionNumber() {
            return postsRestrictionNumber;
        }

        public void setPostsRestrictionNumber(int postsRestrictionNumber) {
            this.postsRestrictionNumber = postsRestrictionNumber;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuanyi_price() {
            return quanyi_price;
        }

        public void setQuanyi_price(int quanyi_price) {
            this.quanyi_price = quanyi_price;
        }

        public int getSpecialOfferLimit() {
            return specialOfferLimit;
        }

        public void setSpecialOfferLimit(int specialOfferLimit) {
            this.specialOfferLimit = specialOfferLimit;
        }

        public Long getSpecial_offer_end() {
            return special_offer_end;
        }

        public void setSpecial_offer_end(Long special_offer_end) {
            this.special_offer_end = special_offer_end;
        }

        public int getSpecial_offer_price() {
            return special_offer_price;
        }

        public void setSpecial_offer_price(int special_offer_price) {
            this.special_offer_price = special_offer_price;
        }

        public Long getSpecial_offer_start() {
            return special_offer_start;
        }

        public void setSpecial_offer_start(Long special_offer_start) {
            this.special_offer_start = special_offer_start;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getStyleImage() {
            return styleImage;
        }

        public void setStyleImage(String styleImage) {
            this.styleImage = styleImage;
        }

        public int getVip_only() {
            return vip_only;
        }

        public void setVip_only(int vip_only) {
            this.vip_only = vip_only;
        }

        public int getVip_price() {
            return vip_price;
        }

        public void setVip_price(int vip_price) {
            this.vip_price = vip_price;
        }

        public String getVip_status() {
            return vip_status;
        }

        public void setVip_status(String vip_status) {
            this.vip_status = vip_status;
        }

    }
}
