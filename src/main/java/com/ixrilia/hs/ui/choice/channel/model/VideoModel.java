/*
 * Holds the data of one video entry in private fields reached only through getters and setters,
 * and reports the video view type so a multi-type list can pick a matching template.
 */
package com.ixrilia.hs.ui.choice.channel.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.util.ItemTypes;

public class VideoModel extends BaseModel2{

    /**
     * id and videoID are separate fields, each with its own getter and setter; neither is derived
     * from the other.
     */
    private int id;
    private int videoID;
    private String videoImage;
    private String videoName;
    private int related_video_id;
    private int url_type;
    /**
     * Kept as a single string; this class does no splitting into separate ids.
     */
    private String related_object_ids;
    private String videoUrl;

    /**
     * Looks the id up by the name video in ItemTypes on each call, the same kind of lookup the
     * fragment uses for big_subject when registering its template.
     */
    @Override
    public int getItemType() {
        return ItemTypes.getViewTypeId("video");
    }

    public int getId() {
        return id;
    }

    public int getVideoID() {
        return videoID;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getRelated_video_id() {
        return related_video_id;
    }

    public int getUrl_type() {
        return url_type;
    }

    public String getRelated_object_ids() {
        return related_object_ids;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setRelated_video_id(int related_video_id) {
        this.related_video_id = related_video_id;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public void setRelated_object_ids(String related_object_ids) {
        this.related_object_ids = related_object_ids;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
