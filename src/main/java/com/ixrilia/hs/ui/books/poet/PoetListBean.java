/*
 * Nests three member types inside the page bean and exposes each part through plain getters and
 * setters with no validation. Only PoetBean implements Parcelable: it writes its three ints and
 * then its four strings in a fixed order that its Parcel constructor reads back, and
 * FeaturesLabelModel inherits that layout, so a change here changes both. PoetListBean, MusicBean
 * and ImgAdBean are not Parcelable, so they cannot be put into a Parcel or Bundle as parcelables.
 */
package com.ixrilia.hs.ui.books.poet;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

/** A poet (author) page: the poets, background music, the page's base info and an image ad. */
public class PoetListBean extends BaseModel2 {

    /**
     * Null until set. The setter stores the caller's list reference, so later changes to that list
     * show through getPoet.
     */
    private List<PoetBean> poet;
    private MusicBean music;
    private PoetBaseInfoModel baseInfoModel;
    /**
     * Each of the four parts is independent and may be null while the others are set.
     */
    private ImgAdBean imgAd;

    public List<PoetBean> getPoet() {
        return poet;
    }

    public void setPoet(List<PoetBean> poet) {
        this.poet = poet;
    }

    public MusicBean getMusic() {
        return music;
    }

    public void setMusic(MusicBean music) {
        this.music = music;
    }

    public PoetBaseInfoModel getBaseInfoModel() {
        return baseInfoModel;
    }

    public void setBaseInfoModel(PoetBaseInfoModel baseInfoModel) {
        this.baseInfoModel = baseInfoModel;
    }

    public ImgAdBean getImgAd() {
        return imgAd;
    }

    public void setImgAd(ImgAdBean imgAd) {
        this.imgAd = imgAd;
    }

    public static class ImgAdBean extends BaseModel2 {

        private String img;
        private String url;
        /**
         * Kept as a raw integer; this class attaches no meaning to its values.
         */
        private int url_type;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

    public static class MusicBean extends BaseModel2 {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class PoetBean extends BaseModel2 implements Parcelable {

        private int id;
        private int zhuanti_id;
        private int type;
        private String name;
        private String intro;
        private String photo;
        private String color_title;

        /**
         * Needed alongside the Parcel constructor, which would otherwise remove the implicit
         * no-argument constructor that FeaturesLabelModel's own no-argument constructor calls.
         */
        public PoetBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getZhuanti_id() {
            return zhuanti_id;
        }

        public void setZhuanti_id(int zhuanti_id) {
            this.zhuanti_id = zhuanti_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getColor_title() {
            return color_title;
        }

        public void setColor_title(String color_title) {
            this.color_title = color_title;
        }

        /**
         * Protected so FeaturesLabelModel can call it through super(in). It reads the ints id,
         * zhuanti_id and type, then the strings name, intro, photo and color_title. The order must
         * match writeToParcel exactly, or, for example, name would receive intro's text.
         */
        protected PoetBean(Parcel in) {
            this.id = in.readInt();
            this.zhuanti_id = in.readInt();
            this.type = in.readInt();
            this.name = in.readString();
            this.intro = in.readString();
            this.photo = in.readString();
            this.color_title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.zhuanti_id);
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeString(this.intro);
            dest.writeString(this.photo);
            dest.writeString(this.color_title);
        }

        /**
         * Builds plain PoetBean instances. FeaturesLabelModel declares its own CREATOR so that its
         * parcels come back as the subclass.
         */
        public static final Creator<PoetBean> CREATOR = new Creator<PoetBean>() {
            @Override
            public PoetBean createFromParcel(Parcel source) {
                return new PoetBean(source);
            }

            @Override
            public PoetBean[] newArray(int size) {
                return new PoetBean[size];
            }
        };
    }
}
