/*
 * Holds one module of recommended people: a title, a subtitle and a result list of ResultBean
 * entries. The module itself, not each person, implements ChannelItem, so the whole list renders
 * as one feed item whose view type comes from ItemLayoutMapper.getRecommendPersonLayout(this).
 * Each ResultBean stores a person's author id, name, avatar, description, image, tags, follow
 * state, title, another image and a link given by url_type and url.
 */
package com.ixrilia.hs.ui.homepager.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;

import java.util.List;

/**
 * A recommended people module: title, subtitle and the people.
 */
public class RecommendPersonListVo implements ChannelItem {
    private String title;
    private String subTitle;
    /**
     * Null until setResult runs; the module does not check its size, so an empty list still yields
     * one item.
     */
    private List<ResultBean> result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Reports a single view type for the whole module by handing itself to the mapper.
     */
    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getRecommendPersonLayout(this);
    }

    /**
     * One person in the module; it is not a ChannelItem, so it is rendered only through its
     * parent.
     */
    public static class ResultBean {
        /**
         * A long id, unset as 0.
         */
        private long author;
        private String user_name;
        private String user_avatar;
        private String desc;
        private String ad_img;
        /**
         * A list of strings, null when not set, so a reader must check before looping.
         */
        private List<String> tag;
        /**
         * An int rather than a boolean, so the meaning of its values lies with the code that reads
         * it; unset reads 0.
         */
        private int is_follow;
        private String title;
        private String hot_classification_image;
        /**
         * Stored beside url; the bean does not check that the two agree.
         */
        private int url_type;
        private String url;

        public long getAuthor() {
            return author;
        }

        public void setAuthor(long author) {
            this.author = author;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHot_classification_image() {
            return hot_classification_image;
        }

        public void setHot_classification_image(String hot_classification_image) {
            this.hot_classification_image = hot_classification_image;
        }

        public int getUrl_type() {
            return url_type;
        }

        public void setUrl_type(int url_type) {
            this.url_type = url_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
