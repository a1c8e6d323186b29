/*
 * Holds the refund detail returned by the server for one order: the postage, goods, coupon,
 * settlement and total amounts as ints, the seller, a proprietary flag and a VIP goods count.
 * OrderRefundActivity takes the default and maximum refund price from totalAmount and builds the
 * price breakdown from goods_fee, postage and coupon_fee.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import com.ixrilia.hs.base.BaseModel2;

public class OrderRefundModel extends BaseModel2 {

    private int postage;
    private int totalAmount;
    private int coupon_fee;
    private int settlement_fee;
    private int goods_fee;
    private OrderRefundSellerModel seller;
    /**
     * Starts at -1, so a reply that leaves it out can be told apart from any value the server
     * sends.
     */
    private int is_proprietary = -1;
    private int vip_goods_count;

    public int getCoupon_fee() {
        return coupon_fee;
    }

    public int getGoods_fee() {
        return goods_fee;
    }

    public int getIs_proprietary() {
        return is_proprietary;
    }

    public int getPostage() {
        return postage;
    }

    public OrderRefundSellerModel getSeller() {
        return seller;
    }

    public int getSettlement_fee() {
        return settlement_fee;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getVip_goods_count() {
        return vip_goods_count;
    }

    public void setCoupon_fee(int coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public void setGoods_fee(int goods_fee) {
        this.goods_fee = goods_fee;
    }

    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public void setSeller(OrderRefundSellerModel seller) {
        this.seller = seller;
    }

    public void setSettlement_fee(int settlement_fee) {
        this.settlement_fee = settlement_fee;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVip_goods_count(int vip_goods_count) {
        this.vip_goods_count = vip_goods_count;
    }

}
