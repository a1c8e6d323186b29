/*
 * Describes one recommended user for the follow feed: profile fields plus a list of that user's
 * shows, each with an id and an image_list string. It is the element type
 * FollowView.showRecommendList receives.
 */
package com.ixrilia.hs.ui.discovery.follow;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;

import java.util.List;

public class DiscoverFollowRecommendModel extends BaseModel {

    private int author;
    /**
     * is_collect is held as an int, not a boolean, so callers compare it against a number.
     */
    private int is_collect;
    private String user_avatar;
    private String signature;
    private List<ShowInfoModel> showInfoList;
    private String user_name;

    public int getAuthor() {
        return author;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The JSON key is showinfo, and the annotation on both getter and setter maps it onto
     * showInfoList for fastjson reading and writing.
     */
    @JSONField(name = "showinfo")
    public List<ShowInfoModel> getShowInfoList() {
        return showInfoList;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @JSONField(name = "showinfo")
    public void setShowInfoList(List<ShowInfoModel> showInfoList) {
        this.showInfoList = showInfoList;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public static class ShowInfoModel extends BaseModel{

        private int show_id;
        /**
         * image_list is kept as one string; any splitting is left to the caller.
         */
        private String image_list;

        public String getImage_list() {
            return image_list;
        }

        public int getShow_id() {
            return show_id;
        }

        public void setImage_list(String image_list) {
            this.image_list = image_list;
        }

        public void setShow_id(int show_id) {
            this.show_id = show_id;
        }

    }


}
