/*
 * Holds a list of goods entries whose result elements are ResultBean items. Each ResultBean
 * implements ChannelItem: when a list asks its type, it passes itself to
 * ItemLayoutMapper.getHomeProductLayout, so the mapper, not the bean, picks the layout. The other
 * fields are plain data with getters and setters; each trait is an int id with a name.
 */
package com.ixrilia.hs.ui.homepager.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;

import java.util.List;

/**
 * Goods of the home follow/hot feed.
 */
public class HomePagerProductVo {
    /**
     * Null until setResult runs; it holds the caller's list reference, not a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One goods entry that the feed list can render, as it implements ChannelItem.
     */
    public static class ResultBean implements ChannelItem {
        /**
         * Read through isLike, so the bean property name is like.
         */
        private boolean like;
        private long id;
        private String title;
        private String cover;
        /**
         * A long here, unlike the int author in HomerSellerRecommendModel.UserInfo.
         */
        private long author;
        private String user_name;
        private String user_avatar;
        /**
         * This and the other booleans default to false when a value is never set.
         */
        private boolean hot;
        private boolean userFollow;
        /**
         * A flag beside mainTitle and subTitle; the bean only stores the three values and does not
         * check them against each other.
         */
        private boolean showTitle;
        private String mainTitle;
        private String subTitle;
        /**
         * Null when never set, so a reader that loops over traits needs a null check.
         */
        private List<TraitsBean> traits;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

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

        public boolean isHot() {
            return hot;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }

        public boolean isUserFollow() {
            return userFollow;
        }

        public void setUserFollow(boolean userFollow) {
            this.userFollow = userFollow;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public List<TraitsBean> getTraits() {
            return traits;
        }

        public void setTraits(List<TraitsBean> traits) {
            this.traits = traits;
        }

        /**
         * Hands itself to the mapper's goods method, so every ResultBean gets its view type from
         * getHomeProductLayout.
         */
        @Override
        public int type(ItemLayoutMapper itemLayoutMapper) {
            return itemLayoutMapper.getHomeProductLayout(this);
        }

        /**
         * One trait of a goods entry, an int id with its name.
         */
        public static class TraitsBean {
            private int id;
            private String name;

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
        }
    }
}
