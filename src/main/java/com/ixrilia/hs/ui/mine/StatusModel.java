/*
 * Holds a user's review and membership state as fastjson binds it, with each @JSONField mapping a
 * snake_case key onto a camelCase field. The status fields are plain ints whose codes this class
 * does not interpret. name_status and avatar_status each pair with a message string. The accessors
 * only read and write the fields.
 */
package com.ixrilia.hs.ui.mine;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class StatusModel extends BaseModel2 {

    /**
     * The only long field, so values beyond int range fit; this class does not fix its unit.
     */
    @JSONField(name = "vip_end_at")
    private long vipEndAt;
    @JSONField(name = "tag_status")
    private int tagStatus;
    /**
     * is_vip is kept as an int rather than a boolean, which is why its getter is getIsVip and
     * callers compare the number.
     */
    @JSONField(name = "is_vip")
    private int isVip;
    @JSONField(name = "name_status")
    private int nameStatus;
    @JSONField(name = "name_message")
    private String nameMessage;
    @JSONField(name = "avatar_status")
    private int avatarStatus;
    @JSONField(name = "avatar_message")
    private String avatarMessage;
    @JSONField(name = "sex_status")
    private int sexStatus;
    /**
     * sex_modify_status is a separate key from sex_status, so the two can differ and must be read
     * independently.
     */
    @JSONField(name = "sex_modify_status")
    private int sexModifyStatus;

    public String getAvatarMessage() {
        return avatarMessage;
    }

    public void setAvatarMessage(String avatarMessage) {
        this.avatarMessage = avatarMessage;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getNameMessage() {
        return nameMessage;
    }

    public void setNameMessage(String nameMessage) {
        this.nameMessage = nameMessage;
    }

    public int getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(int nameStatus) {
        this.nameStatus = nameStatus;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public long getVipEndAt() {
        return vipEndAt;
    }

    public void setVipEndAt(long vipEndAt) {
        this.vipEndAt = vipEndAt;
    }

    public int getSexStatus() {
        return sexStatus;
    }

    public void setSexStatus(int sexStatus) {
        this.sexStatus = sexStatus;
    }

    public int getSexModifyStatus() {
        return sexModifyStatus;
    }

    public void setSexModifyStatus(int sexModifyStatus) {
        this.sexModifyStatus = sexModifyStatus;
    }
}
