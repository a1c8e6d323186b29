/*
 * Holds the data for one order footer row as plain fields with getters and setters and no logic;
 * MyOrderFooterDelegate reads it in bindData and handleAction. requestType selects the row layout,
 * and four status fields are combined into one status code. The money fields fill the totals text,
 * and the identifiers and contact fields are passed on to the action listener. Setters store
 * values as given, with no checks.
 */
package com.ixrilia.hs.ui.order.buyer.me.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;

import java.util.List;

public class MyOrderFooterModel extends BaseModel2 {
    private String phone;//手机号
    private String consignee_name;//收货人姓名
    private String order_number;//订单编号
    /**
     * Passed unchanged into the total price text; this class does no unit conversion.
     */
    private int total_fee;//总价
    /**
     * Shown in the total count text.
     */
    private int counts;//总数量
    /**
     * One of the four inputs to OrderItemBuilder.resolveStatusCode, together with orderStatus,
     * refund_status and process_status.
     */
    private int isOld;
    // 收货人地址信息
    private String logisticsNumber;
    private String postal_code;
    /**
     * Province, city, district and detail go to the address view together with consignee_name and
     * phone, only when requestType is 0.
     */
    private String province;
    private String city;
    private String district;
    private String detail;
    /**
     * Used in the postage text and passed to modifyPostage and lookRefundDetail.
     */
    private int postage;
    /**
     * Passed to lookOrder, deleteOrder and modifyLogistics, and as the refundId argument of
     * lookRefundDetail.
     */
    private long orderId;
    private int refund_status;
    private int process_status;
    private String buyer_name, avatar;
    private long refundId;
    /**
     * refund_status_desc is the text shown on refund-only rows.
     */
    private String refund_status_desc, refund_type_desc, process_status_desc;
    private String keywords;
    /**
     * userId and sellerName go with phone to lookLogistics.
     */
    private int userId;
    private String sellerName;
    /**
     * Zero selects the postage text without a discount; any other value selects the discount
     * format.
     */
    private int coupon_fee;
    private String updated_at;
    /**
     * When true, both footer buttons start hidden on bind.
     */
    private boolean isShowLogistics;
    private int count_down;
    private int type;
    private int count_down_days;
    private int orderStatus;
    /**
     * Entries of the same GoodsBean type that hasProcessingGoods scans.
     */
    private List<MyOrderListModel.OrdersBean.GoodsBean> goods;
    private boolean isSeller;
    /**
     * 5 gives the refund-only layout, 8 hides the product count and 0 shows the address block.
     */
    private int requestType;
    /**
     * When true at status 0, the right button is hidden.
     */
    private boolean isContainerRefund;
    private int bigOrderProcessStatus;

    public String getAvatar() {
        return avatar;
    }

    public int getBigOrderProcessStatus() {
        return bigOrderProcessStatus;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getCity() {
        return city;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public int getCount_down() {
        return count_down;
    }

    public int getCount_down_days() {
        return count_down_days;
    }

    public int getCounts() {
        return counts;
    }

    public int getCoupon_fee() {
        return coupon_fee;
    }

    public String getDetail() {
        return detail;
    }

    public String getDistrict() {
        return district;
    }

    public List<MyOrderListModel.OrdersBean.GoodsBean> getGoods() {
        return goods;
    }

    public int getIsOld() {
        return isOld;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getPhone() {
        return phone;
    }

    public int getPostage() {
        return postage;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public int getProcess_status() {
        return process_status;
    }

    public String getProcess_status_desc() {
        return process_status_desc;
    }

    public String getProvince() {
        return province;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getRefund_status_desc() {
        return refund_status_desc;
    }

    public String getRefund_type_desc() {
        return refund_type_desc;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isContainerRefund() {
        return isContainerRefund;
    }

    public boolean isSeller() {
        return isSeller;
    }

    public boolean isShowLogistics() {
        return isShowLogistics;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBigOrderProcessStatus(int bigOrderProcessStatus) {
        this.bigOrderProcessStatus = bigOrderProcessStatus;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    /**
     * The boolean setters setContainerRefund, setSeller and setShowLogistics drop the is prefix of
     * their fields.
     */
    public void setContainerRefund(boolean containerRefund) {
        isContainerRefund = containerRefund;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public void setCount_down_days(int count_down_days) {
        this.count_down_days = count_down_days;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setCoupon_fee(int coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are seen here.
     */
    public void setGoods(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        this.goods = goods;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public void setProcess_status_desc(String process_status_desc) {
        this.process_status_desc = process_status_desc;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setRefund_status_desc(String refund_status_desc) {
        this.refund_status_desc = refund_status_desc;
    }

    public void setRefund_type_desc(String refund_type_desc) {
        this.refund_type_desc = refund_type_desc;
    }

    /**
     * bindData reads requestType several times per row, so it must be set before the row is bound.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setShowLogistics(boolean showLogistics) {
        isShowLogistics = showLogistics;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
