/*
 * Holds one refund's status as plain fields with a getter and setter each: a countdown, a day
 * count, a numeric process status with its description, a refund type description and an update
 * time. No checks or conversions happen here; every setter stores its argument as given.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseModel2;

public class RefundStatusModel extends BaseModel2 {

    private int count_down;// 倒计时
    /**
     * A separate int from count_down; nothing here keeps the two consistent.
     */
    private int count_down_days;
    private int process_status;// 当前退货所处的流程状态
    private String process_status_desc;// 当前退货所处的流程状态描述
    private String refund_type_desc;// 退货类型描述
    /**
     * Kept as a raw String; nothing in this class parses it into a date.
     */
    private String updated_at;

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public int getCount_down_days() {
        return count_down_days;
    }

    public void setCount_down_days(int count_down_days) {
        this.count_down_days = count_down_days;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public String getProcess_status_desc() {
        return process_status_desc;
    }

    public void setProcess_status_desc(String process_status_desc) {
        this.process_status_desc = process_status_desc;
    }

    public String getRefund_type_desc() {
        return refund_type_desc;
    }

    public void setRefund_type_desc(String refund_type_desc) {
        this.refund_type_desc = refund_type_desc;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
