/*
 * Holds one feed item as the API delivers it, with one field per JSON key in the key's own
 * spelling, each read and written through a plain getter and setter pair. Comments, images,
 * videos, tags, recommended users and two lists of user summaries (DouSuoModel, ZanModel) hang off
 * the item as nested lists. Parcelable is met by writing the whole item as one JSON string and
 * parsing it back. The getter and setter pairs alone therefore decide which values survive a
 * parcel round trip, and the item read back is a new object with new lists.
 */
package com.ixrilia.hs.ui.discovery.follow;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.ui.show_order.music.MusicModel;

public class DiscoveryFollowModel implements Parcelable {

    /**
     * The lists stay null until a setter or the JSON mapper fills them. The getters hand back the
     * stored list itself, so a caller that edits it edits this item.
     */
    private List<CommentModel> commentList;
    /**
     * Kept as a String, as count_zan is, while count_reply is an int, so the count fields are not
     * all read the same way.
     */
    private String count_duosuo;
    private int count_reply;
    private String count_zan;
    private String created_at;
    private List<DouSuoModel> duosuoList;
    private long final_heat_time;
    private int follow_you;
    private int goods_id;
    private List<String> imageList;
    private int isExcuseMe;
    private int isVip;
    private int is_anonymous;
    private int is_duosuo;
    private int is_follow;
    private int is_goods;
    private int is_private;
    private int is_review;
    private int is_video;
    private int is_zan;
    /**
     * kidTagIdList holds whole TagListModel objects while kid_tag_id holds bare Integer ids; they
     * are separate keys, and nothing here keeps them in step.
     */
    private List<TagListModel> kidTagIdList;
    private List<Integer> kid_tag_id;
    private MusicModel musicInfo;
    /**
     * productInfo and videoList reuse nested bean types of BuyerOrderShowListModel rather than
     * types of their own.
     */
    private BuyerOrderShowListModel.GoodsInfoBean productInfo;
    private int ratio;
    /**
     * Each feed item can carry its own list of DiscoverFollowRecommendModel users, the same model
     * the presenter parses from the recommend answer.
     */
    private List<DiscoverFollowRecommendModel> recommendUserList;
    private int show_id;
    private String show_text;
    private List<Integer> tags_list;
    private int type;
    /**
     * A boolean read through getUpdate rather than isUpdate; the mapper still pairs it with
     * setUpdate under the name update, and a missing key leaves it false.
     */
    private boolean update;
    /**
     * Like kidTagIdList, userTagIdList holds TagListModel objects, while tags_list beside them
     * holds bare Integer values.
     */
    private List<TagListModel> userTagIdList;
    /**
     * user_id is a long, as DouSuoModel and ZanModel also keep it, while show_id, goods_id and
     * zan_id are ints.
     */
    private long user_id;
    private String user_img;
    private String user_nickname;
    private int user_zhiding;
    private List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList;
    private List<ZanModel> zanList;
    private int zan_id;

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public String getCount_duosuo() {
        return count_duosuo;
    }

    public void setCount_duosuo(String count_duosuo) {
        this.count_duosuo = count_duosuo;
    }

    public int getCount_reply() {
        return count_reply;
    }

    public void setCount_reply(int count_reply) {
        this.count_reply = count_reply;
    }

    public String getCount_zan() {
        return count_zan;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<DouSuoModel> getDuosuoList() {
        return duosuoList;
    }

    public void setDuosuoList(List<DouSuoModel> duosuoList) {
        this.duosuoList = duosuoList;
    }

    public long getFinal_heat_time() {
        return final_heat_time;
    }

    public void setFinal_heat_time(long final_heat_time) {
        this.final_heat_time = final_heat_time;
    }

    public int getFollow_you() {
        return follow_you;
    }

    public void setFollow_you(int follow_you) {
        this.follow_you = follow_you;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getIsExcuseMe() {
        return isExcuseMe;
    }

    public void setIsExcuseMe(int isExcuseMe) {
        this.isExcuseMe = isExcuseMe;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getIs_duosuo() {
        return is_duosuo;
    }

    public void setIs_duosuo(int is_duosuo) {
        this.is_duosuo = is_duosuo;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_goods() {
        return is_goods;
    }

    public void setIs_goods(int is_goods) {
        this.is_goods = is_goods;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public int getIs_review() {
        return is_review;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public List<TagListModel> getKidTagIdList() {
        return kidTagIdList;
    }

    public void setKidTagIdList(List<TagListModel> kidTagIdList) {
        this.kidTagIdList = kidTagIdList;
    }

    public List<Integer> getKid_tag_id() {
        return kid_tag_id;
    }

    public void setKid_tag_id(List<Integer> kid_tag_id) {
        this.kid_tag_id = kid_tag_id;
    }

    public MusicModel getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicModel musicInfo) {
        this.musicInfo = musicInfo;
    }

    public BuyerOrderShowListModel.GoodsInfoBean getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(BuyerOrderShowListModel.GoodsInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public List<DiscoverFollowRecommendModel> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(List<DiscoverFollowRecommendModel> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public List<Integer> getTags_list() {
        return tags_list;
    }

    public void setTags_list(List<Integer> tags_list) {
        this.tags_list = tags_list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public List<TagListModel> getUserTagIdList() {
        return userTagIdList;
    }

    public void setUserTagIdList(List<TagListModel> userTagIdList) {
        this.userTagIdList = userTagIdList;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public int getUser_zhiding() {
        return user_zhiding;
    }

    public void setUser_zhiding(int user_zhiding) {
        this.user_zhiding = user_zhiding;
    }

    public List<BuyerOrderShowListModel.ShowListBean.VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public List<ZanModel> getZanList() {
        return zanList;
    }

    public void setZanList(List<ZanModel> zanList) {
        this.zanList = zanList;
    }

    public int getZan_id() {
        return zan_id;
    }

    public void setZan_id(int zan_id) {
        this.zan_id = zan_id;
    }

    /**
     * A user summary of id, image and nickname; it is static so the JSON mapper can create it
     * without an outer DiscoveryFollowModel.
     */
    public static class DouSuoModel {
        private long user_id;
        private String user_img;
        private String user_nickname;

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

    }

    /**
     * Like DouSuoModel but without a nickname: each entry of zanList maps only a user id and an
     * image.
     */
    public static class ZanModel {
        private long user_id;
        private String user_img;

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

    }

    /** Parcelled as its JSON form (the same mapping fastjson uses for the API data). */
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string, so the parcel layout is exactly one readString for
        // createFromParcel. For example, an item with show_id 5 and user_id 9 becomes one JSON
        // object text with "show_id":5 and "user_id":9 among its keys. flags are not used.
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * CREATOR must be a public static field with this name for Android to rebuild the item from a
     * Parcel.
     */
    public static final Creator<DiscoveryFollowModel> CREATOR = new Creator<DiscoveryFollowModel>() {
        @Override
        public DiscoveryFollowModel createFromParcel(Parcel in) {
            // Reads that one string back and maps it onto a fresh DiscoveryFollowModel through its
            // setters, so nested lists and models are new objects too; a parse failure is not
            // caught here.
            return JSON.parseObject(in.readString(), DiscoveryFollowModel.class);
        }

        @Override
        public DiscoveryFollowModel[] newArray(int size) {
            // Only allocates the array; its slots stay null for the Parcel machinery to fill.
            return new DiscoveryFollowModel[size];
        }
    };
}
