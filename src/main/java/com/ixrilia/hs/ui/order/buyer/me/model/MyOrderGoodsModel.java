/*
 * Holds the data for one goods entry as plain fields with getters and setters and no logic. Its
 * own status fields (process_status, refund_status, oldRefund, oldRefundStatus) sit beside the
 * big-prefixed status fields, so both sets travel together in one object. Setters store values as
 * given, with no checks.
 */
package com.ixrilia.hs.ui.order.buyer.me.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;

import java.util.List;

public class MyOrderGoodsModel extends BaseModel2{
    /**
     * Strings with no parsing or validation here, so empty or null values pass through to whoever
     * reads them.
     */
    private String image, keywords, user_nicename, object_title, goods_type_desc, avatar;
    private int process_status, isOld, oldRefund, oldRefundStatus;
    /**
     * id and goodsId are longs, while object_id and object_owner_uid below are ints.
     */
    private long id, goodsId;
    /**
     * postAge keeps its own spelling, and getPostAge and setPostAge follow it.
     */
    private int postAge, refund_status, requestType;
    private String order_number, childOrderNumber;
    /**
     * Kept apart from process_status and refund_status above, so setting one set never overwrites
     * the other.
     */
    private int bigOrderStatus, bigRefund_status, bigOrderProcessStatus;
    /**
     * price is an int; this class does no money conversion.
     */
    private int object_id, price, tag, type, counts, object_owner_uid;
    private long refundId;
    /**
     * Kept as a string; no date parsing happens here.
     */
    private String estimated_delivery_date;
    private boolean isSeller;
    /**
     * Same GoodsBean list type as the goods field of MyOrderFooterModel.
     */
    private List<MyOrderListModel.OrdersBean.GoodsBean> goods;

    public String getAvatar() {
        return avatar;
    }

    public int getBigOrderProcessStatus() {
        return bigOrderProcessStatus;
    }

    public int getBigOrderStatus() {
        return bigOrderStatus;
    }

    public int getBigRefund_status() {
        return bigRefund_status;
    }

    public String getChildOrderNumber() {
        return childOrderNumber;
    }

    public int getCounts() {
        return counts;
    }

    public String getEstimated_delivery_date() {
        return estimated_delivery_date;
    }

    public List<MyOrderListModel.OrdersBean.GoodsBean> getGoods() {
        return goods;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoods_type_desc() {
        return goods_type_desc;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsOld() {
        return isOld;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getObject_id() {
        return object_id;
    }

    public int getObject_owner_uid() {
        return object_owner_uid;
    }

    public String getObject_title() {
        return object_title;
    }

    public int getOldRefund() {
        return oldRefund;
    }

    public int getOldRefundStatus() {
        return oldRefundStatus;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getPostAge() {
        return postAge;
    }

    public int getPrice() {
        return price;
    }

    public int getProcess_status() {
        return process_status;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    /**
     * The boolean isSeller is read here and written through setSeller, following the bean pattern
     * for booleans.
     */
    public boolean isSeller() {
        return isSeller;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBigOrderProcessStatus(int bigOrderProcessStatus) {
        this.bigOrderProcessStatus = bigOrderProcessStatus;
    }

    public void setBigOrderStatus(int bigOrderStatus) {
        this.bigOrderStatus = bigOrderStatus;
    }

    public void setBigRefund_status(int bigRefund_status) {
        this.bigRefund_status = bigRefund_status;
    }

    public void setChildOrderNumber(String childOrderNumber) {
        this.childOrderNumber = childOrderNumber;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setEstimated_delivery_date(String estimated_delivery_date) {
        this.estimated_delivery_date = estimated_delivery_date;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through getGoods.
     */
    public void setGoods(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoods_type_desc(String goods_type_desc) {
        this.goods_type_desc = goods_type_desc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public void setObject_owner_uid(int object_owner_uid) {
        this.object_owner_uid = object_owner_uid;
    }

    public void setObject_title(String object_title) {
        this.object_title = object_title;
    }

    public void setOldRefund(int oldRefund) {
        this.oldRefund = oldRefund;
    }

    public void setOldRefundStatus(int oldRefundStatus) {
        this.oldRefundStatus = oldRefundStatus;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setPostAge(int postAge) {
        this.postAge = postAge;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }
}
