/*
 * Data model that fastjson fills from JSON: the user_id key lands in userId, tag_list in mTagList
 * as ChallengeTag entries, and image by its own field name. Getters return the stored references
 * as they are, so the tag list is null until parsed or set.
 */
package com.ixrilia.hs.ui.notice.challenge;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ChallengeRecentModel extends BaseModel2{

    private String image;
    @JSONField(name = "user_id")
    private long userId;
    @JSONField(name = "tag_list")
    private List<ChallengeTag> mTagList;

    public String getImage() {
        return image;
    }

    public List<ChallengeTag> getTagList() {
        return mTagList;
    }

    public long getUserId() {
        return userId;
    }



    public void setImage(String image) {
        this.image = image;
    }

    public void setTagList(List<ChallengeTag> tagList) {
        this.mTagList = tagList;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
