/*
 * Holds the withdrawal summary returned by the server: the balance fields as strings and a list of
 * individual withdrawal requests. The amounts are never parsed here, so the screen shows them as
 * text exactly as received.
 */
package com.ixrilia.hs.ui.withdraw.userwithdraw;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class UserWithDrawVo extends BaseModel2 {

    /**
     * The activity formats this through the CNY string resource, while can_draw and frozen_amount
     * are set as plain text.
     */
    private String total_draw;
    private String can_draw;
    private String frozen_amount;
    private String amount;
    /**
     * This may arrive null or empty; the activity checks both before copying it into its list.
     */
    private List<WithdrawListBean> withdraw_list;

    public String getTotal_draw() {
        return total_draw;
    }

    public void setTotal_draw(String total_draw) {
        this.total_draw = total_draw;
    }

    public String getCan_draw() {
        return can_draw;
    }

    public void setCan_draw(String can_draw) {
        this.can_draw = can_draw;
    }

    public String getFrozen_amount() {
        return frozen_amount;
    }

    public void setFrozen_amount(String frozen_amount) {
        this.frozen_amount = frozen_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<WithdrawListBean> getWithdraw_list() {
        return withdraw_list;
    }

    public void setWithdraw_list(List<WithdrawListBean> withdraw_list) {
        this.withdraw_list = withdraw_list;
    }

    /**
     * One entry per withdrawal request, rendered as a row by UserWithDrawAdapter.
     */
    public static class WithdrawListBean extends BaseModel2 {
        /**
         * 0 待审核 1 已批准 2 已提现 其他 已拒绝
         */
        private int application_status;
        /**
         * Shown as text; the adapter puts a "+" in front only when application_status is 1.
         */
        private String apply_amount;
        /**
         * Shown under the status label without any formatting.
         */
        private String apply_time;

        public int getApplication_status() {
            return application_status;
        }

        public void setApplication_status(int application_status) {
            this.application_status = application_status;
        }

        public String getApply_amount() {
            return apply_amount;
        }

        public void setApply_amount(String apply_amount) {
            this.apply_amount = apply_amount;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }
    }
}
