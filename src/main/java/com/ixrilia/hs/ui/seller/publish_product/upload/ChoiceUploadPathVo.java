/*
 * Tracks one picked image for upload: its local path, pixel width and height, whether it is the
 * cover, an upload state int and the URL it got once uploaded. It crosses component boundaries as
 * a Parcelable whose whole content is one JSON string. fastjson writes that string and the CREATOR
 * reads it back.
 */
package com.ixrilia.hs.ui.seller.publish_product.upload;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ChoiceUploadPathVo implements Parcelable {

    private boolean cover;
    private int height;
    private String localPath;
    private int uploadState;
    private String uploadSuccessUrl;
    private int width;

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUploadSuccessUrl() {
        return uploadSuccessUrl;
    }

    public void setUploadSuccessUrl(String uploadSuccessUrl) {
        this.uploadSuccessUrl = uploadSuccessUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Parcelled as its JSON form (the same mapping fastjson uses for the API data). */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fastjson reads fields through their getters, so a field added without a getter and
        // setter pair would be lost in the parcel round trip.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ChoiceUploadPathVo> CREATOR = new Creator<ChoiceUploadPathVo>() {
        @Override
        public ChoiceUploadPathVo createFromParcel(Parcel in) {
            // Reads back the single string written above and parses it into a new object with the
            // same values, not the parcelled instance.
            return JSON.parseObject(in.readString(), ChoiceUploadPathVo.class);
        }

        @Override
        public ChoiceUploadPathVo[] newArray(int size) {
            return new ChoiceUploadPathVo[size];
        }
    };
}
