/*
 * Holds one arrival notice from the server list: image, title, post id, sku description and id,
 * user id, creation time and remaining stock. JSONField names map the snake_case keys; image and
 * remain use their own names. remain drives the row: above zero it offers purchase, otherwise
 * cancelling the notice.
 */
package com.ixrilia.hs.ui.cart.arrival;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class ArrivalStoreNotificationModel extends BaseModel2 {

    private String image;
    @JSONField(name = "created_at")
    private String createdAt;
    @JSONField(name = "post_title")
    private String postTitle;
    /**
     * postId opens the product detail page; skuId names the notice to cancel.
     */
    @JSONField(name = "post_id")
    private long postId;
    @JSONField(name = "type_desc")
    private String typeDesc;
    @JSONField(name = "user_id")
    private long userId;
    private int remain;
    @JSONField(name = "sku_id")
    private long skuId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
