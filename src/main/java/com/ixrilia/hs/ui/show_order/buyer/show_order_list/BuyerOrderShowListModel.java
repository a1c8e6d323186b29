/*
 * Holds a goods item together with the shows posted for it: goodsInfo describes the goods and
 * showList holds one ShowListBean per show, each with its images, tags, like fields and optional
 * videos. GoodsInfoBean and VideoListBean can travel in a Parcel: each writes itself as one JSON
 * string and is read back through fastjson, so what survives a round trip is what fastjson maps
 * through the getters and setters. ShowListBean itself is not Parcelable and stays a plain holder.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.widget.expand.app.StatusType;
import com.ixrilia.hs.ui.discovery.follow.TagListModel;

/**
 * Neither field is filled by this class, so both read null until a setter runs.
 */
public class BuyerOrderShowListModel {

    private GoodsInfoBean goodsInfo;
    private List<ShowListBean> showList;

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public List<ShowListBean> getShowList() {
        return showList;
    }

    public void setShowList(List<ShowListBean> showList) {
        this.showList = showList;
    }

    /**
     * A goods summary that can be passed through a Parcel, for example as an Intent extra. Each
     * field has a matching getter and setter, and the JSON parcelling depends on that. A field
     * without both would be lost between writeToParcel and createFromParcel.
     */
    public static class GoodsInfoBean implements Parcelable {
        private String category_path;
        private boolean checked;
        private String cover;
        private int id;
        private String post_subtitle;
        private List<Integer> price;
        private String title;

        public String getCategory_path() {
            return category_path;
        }

        public void setCategory_path(String category_path) {
            this.category_path = category_path;
        }

        /**
         * Named isChecked rather than getChecked; fastjson maps this form to the property checked,
         * so the flag still takes part in the JSON round trip.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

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

        public List<Integer> getPrice() {
            return price;
        }

        public void setPrice(List<Integer> price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** Parcelled as its JSON form (the same mapping fastjson uses for the API data). */
        @Override
        public int describeContents() {
            // 0 tells Android the parcel holds no file descriptors, which holds because only a
            // String is written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole object becomes one string, so flags is ignored, and a reader must call
            // readString exactly once to get it back.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
            @Override
            public GoodsInfoBean createFromParcel(Parcel in) {
                // Reads back the single string that writeToParcel wrote and lets fastjson build a
                // new GoodsInfoBean from it through the setters. The result is a fresh object, not
                // the instance that was written.
                return JSON.parseObject(in.readString(), GoodsInfoBean.class);
            }

            @Override
            public GoodsInfoBean[] newArray(int size) {
                // Only allocates the array; Android fills its slots when it unparcels an array or
                // list of these beans.
                return new GoodsInfoBean[size];
            }
        };

    }

    /**
     * One entry of showList: a plain holder of the show's text, time, images, user fields, tag
     * lists and videos. Int flags such as is_video and is_zan read 0 until set. Unlike the two
     * beans nested around it, it is not Parcelable.
     */
    public static class ShowListBean {
        private int count_zan;
        private String created_at;
        /**
         * The only field of a widget type rather than plain data; it is held and returned as set,
         * with no default.
         */
        private StatusType expandableStatus;
        private List<String> imageList;
        private int isVip;
        private int is_anonymous;
        private int is_video;
        private int is_zan;
        private List<TagListModel> kidTagIdList;
        private int ratio;
        private String show_text;
        private List<TagListModel> userTagIdList;
        private String user_img;
        private String user_nickname;
        /**
         * Null when no video list is set; each entry is a VideoListBean, which can be parcelled on
         * its own.
         */
        private List<VideoListBean> videoList;

        public int getCount_zan() {
            return count_zan;
        }

        public void setCount_zan(int count_zan) {
            this.count_zan = count_zan;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public StatusType getExpandableStatus() {
            return expandableStatus;
        }

        public void setExpandableStatus(StatusType expandableStatus) {
            this.expandableStatus = expandableStatus;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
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

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public String getShow_text() {
            return show_text;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public List<TagListModel> getUserTagIdList() {
            return userTagIdList;
        }

        public void setUserTagIdList(List<TagListModel> userTagIdList) {
            this.userTagIdList = userTagIdList;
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

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        /**
         * One video of a show, parcelled the same way as GoodsInfoBean. Each field has a getter
         * and setter pair, and the JSON round trip depends on that.
         */
        public static class VideoListBean implements Parcelable {
            private String cover;
            private String createdTime;
            private int is_video;
            private String title;
            private String video;
            private String videoMp4Url;
            private String videoSource;
            private String videoTotalTime;
            private String video_HD;
            /**
             * Height and width are kept as separate ints and read 0 until set.
             */
            private int video_height;
            private int video_width;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public int getIs_video() {
                return is_video;
            }

            public void setIs_video(int is_video) {
                this.is_video = is_video;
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

            public String getVideoMp4Url() {
                return videoMp4Url;
            }

            public void setVideoMp4Url(String videoMp4Url) {
                this.videoMp4Url = videoMp4Url;
            }

            public String getVideoSource() {
                return videoSource;
            }

            public void setVideoSource(String videoSource) {
                this.videoSource = videoSource;
            }

            public String getVideoTotalTime() {
                return videoTotalTime;
            }

            public void setVideoTotalTime(String videoTotalTime) {
                this.videoTotalTime = videoTotalTime;
            }

            public String getVideo_HD() {
                return video_HD;
            }

            public void setVideo_HD(String video_HD) {
                this.video_HD = video_HD;
            }

            public int getVideo_height() {
                return video_height;
            }

            public void setVideo_height(int video_height) {
                this.video_height = video_height;
            }

            public int getVideo_width() {
                return video_width;
            }

            public void setVideo_width(int video_width) {
                this.video_width = video_width;
            }

            /** Parcelled as its JSON form (the same mapping fastjson uses for the API data). */
            @Override
            public int describeContents() {
                // 0 means the parcel carries only a String and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the bean as one JSON string, so a new field also needs a getter and a
                // setter to reach the other side.
                dest.writeString(JSON.toJSONString(this));
            }

            public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
                @Override
                public VideoListBean createFromParcel(Parcel in) {
                    // Reads that one string and rebuilds a new VideoListBean through fastjson;
                    // this single read must match the single writeString above.
                    return JSON.parseObject(in.readString(), VideoListBean.class);
                }

                @Override
                public VideoListBean[] newArray(int size) {
                    // Only allocates; Android fills the slots while unparcelling arrays or lists
                    // of videos.
                    return new VideoListBean[size];
                }
            };

        }

    }
}
