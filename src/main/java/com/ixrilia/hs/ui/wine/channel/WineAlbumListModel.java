/*
 * Plain data holder for one album entry in the wine channel's album section. Instances are filled
 * by fastjson from the "model_data" array that WineChannelModel maps. Accessor names carry the
 * JSON key names, so renaming them changes which keys are read.
 */
package com.ixrilia.hs.ui.wine.channel;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class WineAlbumListModel extends BaseModel2 {

    private int id;
    private String title;
    private String subtitle;
    private String pic;
    private int feature_id;
    /**
     * Kept as a String, unlike the numeric ids, so whatever text the server sends is stored as is,
     * with no number parsing.
     */
    private String fav_count;
    private int pindao_id;
    private int featureGroupId;

    public String getFav_count() {
        return fav_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    /**
     * The annotation on both accessors binds this camel-case property to the "zhuanti_group_id"
     * key for reading and for writing.
     */
    @JSONField(name = "zhuanti_group_id")
    public int getFeatureGroupId() {
        return featureGroupId;
    }

    @JSONField(name = "zhuanti_group_id")
    public void setFeatureGroupId(int featureGroupId) {
        this.featureGroupId = featureGroupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getFeature_id() {
        return feature_id;
    }

    public void setFeature_id(int feature_id) {
        this.feature_id = feature_id;
    }

    public int getPindao_id() {
        return pindao_id;
    }

    public void setPindao_id(int pindao_id) {
        this.pindao_id = pindao_id;
    }
}
