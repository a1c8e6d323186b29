/*
 * Holds one followed seller as a list row. It carries the seller's identity (id, name, motto,
 * avatar), a goods list of GoodsBean entries, the row's optional heading (showTitle, title,
 * subTitle) and some state values. Fields are plain values behind getters and setters: objects
 * stay null and numbers and booleans start at zero or false until set. type() hands the object to
 * ItemLayoutMapper.getFollowProductLayout, which picks the row layout.
 */
package com.ixrilia.hs.ui.homepager.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;

import java.util.List;

/**
 * A followed seller with their latest goods, as shown in the follow feed.
 */
public class UserFollowProductVo implements ChannelItem {
    private long id;
    private String name;
    private String motto;
    private String avatar;
    /**
     * Null until set; the getter returns this list itself rather than a copy.
     */
    private List<GoodsBean> goods;
    /**
     * Starts false, so the heading flag stays off until it is set.
     */
    private boolean showTitle;
    private String title;
    private String subTitle;
    /**
     * is_favorited and cancelpush are ints, not booleans, and this class puts no limit on their
     * values.
     */
    private int is_favorited;
    private int cancelpush;
    /**
     * Starts false like showTitle, and nothing in this class reads it.
     */
    private boolean anim;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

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

    public int getIs_favorited() {
        return is_favorited;
    }

    public void setIs_favorited(int is_favorited) {
        this.is_favorited = is_favorited;
    }

    public int getCancelpush() {
        return cancelpush;
    }

    public void setCancelpush(int cancelpush) {
        this.cancelpush = cancelpush;
    }

    public boolean isAnim() {
        return anim;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public static class GoodsBean {
        private long id;
        private String title;
        private String cover;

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
    }

    /**
     * The mapper receives the whole seller object, so its choice can depend on any of these
     * fields.
     */
    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getFollowProductLayout(this);
    }
}
