/*
 * Data model for one tag parsed by fastjson: id and name come from keys of the same name, while
 * showId is read from show_id. Each tag so carries both its own id and a separate show id.
 */
package com.ixrilia.hs.ui.notice.challenge;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class ChallengeTag extends BaseModel2 {

    private long id;
    private String name;
    @JSONField(name = "show_id")
    private long showId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getShowId() {
        return showId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

}
