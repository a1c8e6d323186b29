/*
 * Plain data holder for one seller entry: a profile (UserinfoBean) and a list of goods
 * (GoodsModel), where each goods item is a post id and a cover string. Nothing is computed or
 * checked. Every accessor reads or writes its field directly, so unset fields stay null for
 * objects and lists and 0 for numbers.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

import java.util.List;

/**
 * A recommended seller with their goods.
 */
public class RuthlessSellerModel {
    /**
     * Null until setUserinfo is called; getUserinfo returns the same object, so changes made
     * through it show here.
     */
    private UserinfoBean userinfo;
    /**
     * The list reference is stored and returned as given, so a caller that edits the returned list
     * edits this model's goods.
     */
    private List<GoodsModel> goods;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public List<GoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsModel> goods) {
        this.goods = goods;
    }

    /**
     * Static nested, so instances exist without an outer RuthlessSellerModel and can be built on
     * their own.
     */
    public static class UserinfoBean {
        private long author;
        private String user_name;
        private String user_avatar;
        private String signature;
        /**
         * fannum and is_follow are plain ints with no range check, and this class gives their
         * values no meaning.
         */
        private int fannum;
        private int is_follow;
        private List<String> tag;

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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getFannum() {
            return fannum;
        }

        public void setFannum(int fannum) {
            this.fannum = fannum;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }
    }

    public static class GoodsModel {
        private long posts_id;
        private String cover;

        public long getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(long posts_id) {
            this.posts_id = posts_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
