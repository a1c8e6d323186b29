/*
 * Holds one page of withdrawal records: the total page count and the list of records. Each record
 * is a plain bean with getters and setters. WithdrawalRecordActivity reads totalPage to decide
 * whether more pages exist and hands the list to WithdrawalRecordAdapter, which reads the record
 * fields to build each row.
 */
package com.ixrilia.hs.ui.partner.withdrawal_record;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class WithdrawalRecordModel extends BaseModel2 {

    /**
     * Copied into the activity's pageStatus, which is the limit for further page loads. It is 0 if
     * never set, which ends paging after the first page.
     */
    private int totalPage;
    /**
     * This can be null. The activity checks for null and for an empty list before passing the
     * records to the adapter.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One withdrawal or coupon-exchange record, as shown in one list row.
     */
    public static class ListBean extends BaseModel2 {

        private String created_at;
        /**
         * Becomes the failure dialog's message. When it is null or empty, tapping a failed record
         * opens no dialog.
         */
        private String approved_note;
        private String bill_item;
        /**
         * The adapter treats 3 as a coupon exchange and any other value as a withdrawal.
         */
        private int bill_type;
        /**
         * An int amount, printed as its plain decimal value with no unit or decimals.
         */
        private int bill_amount;
        /**
         * Compared as a string. "-1" selects the failure styling in the adapter and the reason
         * dialog in the activity.
         */
        private String withdraw_status;
        /**
         * Shown as the status text, or placed inside the reject-reason format when the status is
         * "-1".
         */
        private String withdraw_type;
        private int id;
        private int relative_uid;
        /**
         * Formatted into the coupon code string, which is shown only on coupon rows.
         */
        private String object_id;

        public String getApproved_note() {
            return approved_note;
        }

        public int getBill_amount() {
            return bill_amount;
        }

        public String getBill_item() {
            return bill_item;
        }

        public int getBill_type() {
            return bill_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public String getObject_id() {
            return object_id;
        }

        public int getRelative_uid() {
            return relative_uid;
        }

        public String getWithdraw_status() {
            return withdraw_status;
        }

        public String getWithdraw_type() {
            return withdraw_type;
        }

        public void setApproved_note(String approved_note) {
            this.approved_note = approved_note;
        }

        public void setBill_amount(int bill_amount) {
            this.bill_amount = bill_amount;
        }

        public void setBill_item(String bill_item) {
            this.bill_item = bill_item;
        }

        public void setBill_type(int bill_type) {
            this.bill_type = bill_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public void setRelative_uid(int relative_uid) {
            this.relative_uid = relative_uid;
        }

        public void setWithdraw_status(String withdraw_status) {
            this.withdraw_status = withdraw_status;
        }

        public void setWithdraw_type(String withdraw_type) {
            this.withdraw_type = withdraw_type;
        }
    }

}
