/*
 * Data model that fastjson fills from JSON: show_id maps to showId, image_count to count, is_goods
 * to isGoods, and image by its own name.
 */
package com.ixrilia.hs.ui.notice.challenge;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class ChallengeTagShowList extends BaseModel2 {

    @JSONField(name = "show_id")
    private long showId;
    private String image;
    /**
     * Named count in Java but read from image_count, so getCount returns that key's value.
     */
    @JSONField(name = "image_count")
    private int count;
    /**
     * Stored as an int, not a boolean; callers compare its numeric value.
     */
    @JSONField(name = "is_goods")
    private int isGoods;

    public int getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public int getIsGoods() {
        return isGoods;
    }

    public long getShowId() {
        return showId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsGoods(int isGoods) {
        this.isGoods = isGoods;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

}
