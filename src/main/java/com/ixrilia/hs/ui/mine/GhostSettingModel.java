/*
 * Carries two on/off flags plus a background color, a background image, a title and a description,
 * all read and written through plain accessors with no logic. There are no renaming annotations,
 * so name-based binding uses the camelCase field names as written.
 */
package com.ixrilia.hs.ui.mine;

import com.ixrilia.hs.base.BaseModel2;

public class GhostSettingModel extends BaseModel2 {


    private boolean userCenterStatus;
    private boolean secondFloorStatus;
    /**
     * The color is kept as the raw string and nothing here parses it, so a malformed value only
     * fails where a caller converts it.
     */
    private String secondFloorBackgroundColor;
    private String secondFloorBackgroundImg;
    private String title;
    private String fieldDescribe;

    public String getFieldDescribe() {
        return fieldDescribe;
    }

    public String getSecondFloorBackgroundColor() {
        return secondFloorBackgroundColor;
    }

    public String getSecondFloorBackgroundImg() {
        return secondFloorBackgroundImg;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSecondFloorStatus() {
        return secondFloorStatus;
    }

    public boolean isUserCenterStatus() {
        return userCenterStatus;
    }

    public void setFieldDescribe(String fieldDescribe) {
        this.fieldDescribe = fieldDescribe;
    }

    public void setSecondFloorBackgroundColor(String secondFloorBackgroundColor) {
        this.secondFloorBackgroundColor = secondFloorBackgroundColor;
    }

    public void setSecondFloorBackgroundImg(String secondFloorBackgroundImg) {
        this.secondFloorBackgroundImg = secondFloorBackgroundImg;
    }

    public void setSecondFloorStatus(boolean secondFloorStatus) {
        this.secondFloorStatus = secondFloorStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCenterStatus(boolean userCenterStatus) {
        this.userCenterStatus = userCenterStatus;
    }
}
