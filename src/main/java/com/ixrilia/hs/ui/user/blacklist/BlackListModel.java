/*
 * One entry of the block list, filled by fastjson from the server response and shown through
 * BlackListView.showBlackList. Most fields map to JSON keys of the same name.
 */
package com.ixrilia.hs.ui.user.blacklist;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class BlackListModel extends BaseModel2 {


    private long id;
    private String username;
    private String avatar;
    /**
     * The server key uses an underscore, so the annotation maps block_status onto the camel-case
     * field.
     */
    @JSONField(name = "block_status")
    private int blockStatus;
    private String signature;

    private String message;

    public String getAvatar() {
        return avatar;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSignature() {
        return signature;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
