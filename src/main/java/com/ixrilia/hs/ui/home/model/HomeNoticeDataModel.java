/*
 * Describes one notice: its text, two colours, an id, and a start and end time held as longs. The
 * accessors keep the underscored field names, so fastjson's bean naming yields properties such as
 * background_color and end_time that match snake_case keys without annotations.
 */
package com.ixrilia.hs.ui.home.model;

import com.ixrilia.hs.base.BaseModel2;

public class HomeNoticeDataModel extends BaseModel2 {
    private String background_color;
    private String content;
    /**
     * start_time and end_time are stored as raw numbers; this class does no unit conversion or
     * range check.
     */
    private long end_time;
    private long id;
    private long start_time;
    private String text_color;

    public String getBackground_color() {
        return background_color;
    }

    public String getContent() {
        return content;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getId() {
        return id;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getText_color() {
        return text_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }
}
