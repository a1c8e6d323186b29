/*
 * Plain data holder with getters and setters only. ExchangeCouponsActivity reads the list and, for
 * each coupon, its id, title and price.
 */
package com.ixrilia.hs.ui.partner.exchange_coupons;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

/** The coupons a partner can take in exchange for bounty, with the bounty left. */
public class ExchangeCouponsListModel extends BaseModel2 {

    /**
     * The bounty left, kept as a String and null until set; nothing in the coupon screen reads it.
     */
    private String amount;
    private List<CouponBean> list;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    /**
     * One coupon of the list; its id is a String and is passed as is to receivePartnerCoupon.
     */
    public static class CouponBean extends BaseModel2 {

        private String id;
        private String title;
        private String desc;
        /**
         * A whole-number int, 0 when not set, passed to dollars_space_format for the row label.
         */
        private int price;
        /**
         * The coupon screen does not read status or desc.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
