/*
 * Holds three unread counts, each mapped by fastjson from the snake_case JSON key on its field; a
 * count absent from the JSON stays at Java's default of zero.
 */
package com.ixrilia.hs.ui.notice.system;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

/**
 * <投诉建议及校规事件未读消息数>
 */

public class ComplaintNewsCount extends BaseModel2 {
    /**
     * SystemNoticeListActivity reads only this count and shows an unread dot when it is above
     * zero.
     */
    @JSONField(name = "feedback_count")
    private int feedbackCount;
    @JSONField(name = "complaint_count")
    private int complaintCount;
    @JSONField(name = "gene_feedback_count")
    private int geneFeedbackCount;

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public int getComplaintCount() {
        return complaintCount;
    }

    public void setComplaintCount(int complaintCount) {
        this.complaintCount = complaintCount;
    }

    public int getGeneFeedbackCount() {
        return geneFeedbackCount;
    }

    public void setGeneFeedbackCount(int geneFeedbackCount) {
        this.geneFeedbackCount = geneFeedbackCount;
    }
}
