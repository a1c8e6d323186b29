/*
 * Carries a category tree between Android components as a Parcelable: each category holds its own
 * fields, a list of child categories of the same type, and a list of AdListModel ads, which are
 * Parcelable too. writeToParcel writes the fields in a fixed order and the Parcel constructor
 * reads them back in that same order. Children are written and read through CREATOR, so a whole
 * subtree is parceled recursively. Both sides must change together, or every later field is read
 * from the wrong bytes.
 */
package com.ixrilia.hs.ui.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A product category with its children, ads and display colours.
 */
public class CategoryVo implements Parcelable {
    private int id;
    private String name;
    private String icon;
    private String desc;
    private String miniIcon;
    private String miniColor;
    private String adBanner;
    private int urlType;
    private String url;
    /**
     * The selection flag goes into the parcel as a single byte, so it survives a trip through a
     * Bundle or Intent along with the rest of the category.
     */
    private boolean checked;
    /**
     * The list holds the same type, so categories can nest to any depth; parceling recurses once
     * per level.
     */
    private List<CategoryVo> children;
    private List<AdListModel> adList;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMiniIcon() {
        return miniIcon;
    }

    public void setMiniIcon(String miniIcon) {
        this.miniIcon = miniIcon;
    }

    public String getMiniColor() {
        return miniColor;
    }

    public void setMiniColor(String miniColor) {
        this.miniColor = miniColor;
    }

    public String getAdBanner() {
        return adBanner;
    }

    public void setAdBanner(String adBanner) {
        this.adBanner = adBanner;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<CategoryVo> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryVo> children) {
        this.children = children;
    }

    public List<AdListModel> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListModel> adList) {
        this.adList = adList;
    }

    /**
     * Parcelable so that the ads can travel inside a parceled CategoryVo's adList.
     */
    public static class AdListModel implements Parcelable {
        private int id;
        private String img;
        private String description;
        private int urlType;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    
        public AdListModel() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: int id, String img, String description,
         * int urlType, String url. Reordering either side alone shifts every field after the
         * change.
         */
        protected AdListModel(Parcel in) {
            id = in.readInt();
            img = in.readString();
            description = in.readString();
            urlType = in.readInt();
            url = in.readString();
        }

        @Override
        public int describeContents() {
            // None of the fields are file descriptors, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(img);
            dest.writeString(description);
            dest.writeInt(urlType);
            dest.writeString(url);
        }

        public static final Creator<AdListModel> CREATOR = new Creator<AdListModel>() {
            @Override
            public AdListModel createFromParcel(Parcel source) {
                return new AdListModel(source);
            }

            @Override
            public AdListModel[] newArray(int size) {
                return new AdListModel[size];
            }
        };
    }

    public CategoryVo() {
    }

    /**
     * Mirrors writeToParcel field for field; the two methods must stay in step.
     */
    protected CategoryVo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        desc = in.readString();
        miniIcon = in.readString();
        miniColor = in.readString();
        adBanner = in.readString();
        urlType = in.readInt();
        url = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for checked.
        checked = in.readByte() != 0;
        // CREATOR rebuilds each child, so a nested tree is read back recursively; a null list
        // written by writeTypedList comes back as null rather than empty.
        children = in.createTypedArrayList(CREATOR);
        adList = in.createTypedArrayList(AdListModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(desc);
        dest.writeString(miniIcon);
        dest.writeString(miniColor);
        dest.writeString(adBanner);
        dest.writeInt(urlType);
        dest.writeString(url);
        // The boolean is stored as a byte: 1 for checked, 0 otherwise.
        dest.writeByte((byte) (checked ? 1 : 0));
        // Each child is written through its own writeToParcel, including its children and ads.
        dest.writeTypedList(children);
        dest.writeTypedList(adList);
    }

    /**
     * Android looks up this static field by name to rebuild instances, and the Parcel constructor
     * also passes it in to read the children list.
     */
    public static final Creator<CategoryVo> CREATOR = new Creator<CategoryVo>() {
        @Override
        public CategoryVo createFromParcel(Parcel source) {
            return new CategoryVo(source);
        }

        @Override
        public CategoryVo[] newArray(int size) {
            return new CategoryVo[size];
        }
    };
}
