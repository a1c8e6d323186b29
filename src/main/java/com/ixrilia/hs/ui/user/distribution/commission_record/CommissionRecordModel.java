/*
 * One page of commission records and the total page count. Each record holds a user nickname, a
 * time, a status and an amount.
 */
package com.ixrilia.hs.ui.user.distribution.commission_record;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class CommissionRecordModel extends BaseModel2 {

    /**
     * Reads 0 when not set.
     */
    private int totalpage;
    private List<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends BaseModel2 {

        private String user_nicename;
        private String created_at;
        /**
         * A String here, unlike the int status codes elsewhere, so compare it as text.
         */
        private String status;
        /**
         * Kept as text; any arithmetic on it needs parsing first, and that parse can fail on empty
         * or malformed values.
         */
        private String bill_amount;

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBill_amount() {
            return bill_amount;
        }

        public void setBill_amount(String bill_amount) {
            this.bill_amount = bill_amount;
        }
    }
}
