/*
 * Holds one message block as plain get/set fields that fastjson fills from JSON. Unlike the other
 * models in this package, it is not Parcelable.
 */
package com.ixrilia.hs.ui.seller.personal.news.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class MessageModel extends BaseModel2 {

    private String content;
    @JSONField(name = "remain_time")
    private long remainTime;
    private int status;
    @JSONField(name = "total_time")
    private long totalTime;
    private long day;
    @JSONField(name = "end_time")
    private long endTime;

    public String getContent() {
        return content;
    }

    public long getDay() {
        return day;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
