/*
 * Holds the discovery feed response parsed by fastjson: a list of shows, a list of ad banners and
 * a list of tags. A nested model describes each show's cover, media and linked goods. JSONField
 * maps names that differ from the JSON keys, on the field for ad_list and cate_id and on the
 * accessors for show_list and tags_list.
 */
package com.ixrilia.hs.ui.discovery.find;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;

import java.util.List;

public class DiscoveryModel extends BaseModel2 {
    private List<ShowListModel> showList;
    @JSONField(name = "ad_list")
    private List<IndexCommonModel> adBannerList;
    private List<ProductDetailBuyerShowModel.TagBean> tagList;

    public List<IndexCommonModel> getAdBannerList() {
        return adBannerList;
    }

    /**
     * The annotation sits on both the getter and the setter, so fastjson uses show_list both when
     * writing and when reading JSON.
     */
    @JSONField(name = "show_list")
    public List<ShowListModel> getShowList() {
        return showList;
    }

    /**
     * Same getter and setter pairing as showList, for the tags_list key.
     */
    @JSONField(name = "tags_list")
    public List<ProductDetailBuyerShowModel.TagBean> getTagList() {
        return tagList;
    }

    public void setAdBannerList(List<IndexCommonModel> adBannerList) {
        this.adBannerList = adBannerList;
    }

    @JSONField(name = "show_list")
    public void setShowList(List<ShowListModel> showList) {
        this.showList = showList;
    }

    @JSONField(name = "tags_list")
    public void setTagList(List<ProductDetailBuyerShowModel.TagBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * One entry of the show list. Its fields match the JSON keys by their own snake_case names,
     * except cateId.
     */
    public static class ShowListModel extends BaseModel2 {
        private int show_id;
        private int is_video;//是否为视频
        private int img_count;      //图片数量
        private String cover;      //封面图地址
        private int is_goods;      //是否存在关联商品
        private int goods_id;      //关联商品id
        private int ratio;
        private String video;      //视频地址
        private String video_HD;      //高清视频地址
        /**
         * The only renamed field in this model, so the camel-case accessors still bind to the
         * cate_id key.
         */
        @JSONField(name = "cate_id")
        private int cateId;

        public int getCateId() {
            return cateId;
        }

        public String getCover() {
            return cover;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getImg_count() {
            return img_count;
        }

        public int getIs_goods() {
            return is_goods;
        }

        public int getIs_video() {
            return is_video;
        }

        public int getRatio() {
            return ratio;
        }

        public int getShow_id() {
            return show_id;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_HD() {
            return video_HD;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setImg_count(int img_count) {
            this.img_count = img_count;
        }

        public void setIs_goods(int is_goods) {
            this.is_goods = is_goods;
        }

        public void setIs_video(int is_video) {
            this.is_video = is_video;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public void setShow_id(int show_id) {
            this.show_id = show_id;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideo_HD(String video_HD) {
            this.video_HD = video_HD;
        }
    }

}
