/*
 * Holds the header data for one order row in the buyer's order list: the other party's avatar,
 * nickname and user id, the order number, several integer status codes, a checked flag and the
 * order's goods. It has only plain getters and setters and no logic, so any meaning of the status
 * codes is decided by the code that fills and reads them.
 */
package com.ixrilia.hs.ui.order.buyer.me.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;

import java.util.List;

public class MyOrderHeaderModel extends BaseModel2 {

    /**
     * Kept as an int rather than a boolean, so callers compare it against whatever values they
     * set.
     */
    private int isOld;

    private String avatar;
    private int type;
    private boolean isSeller;
    private String user_nicename;
    private int  user_id;
    private String order_number;
    private int process_status;
    private int order_status;
    private int refund_status;
    private int object_owner_uid;

    /**
     * Boolean bean fields use isChecked/setChecked and isSeller/setSeller accessor names, not
     * getIsChecked.
     */
    private boolean isChecked;

    /**
     * Separate from type; the two ints are set and read independently.
     */
    private int requestType;

    /**
     * Typed with the goods bean nested in MyOrderListModel.OrdersBean, so a change to that nested
     * class changes this field too.
     */
    private List<MyOrderListModel.OrdersBean.GoodsBean> goods;

    public String getAvatar() {
        return avatar;
    }

    public List<MyOrderListModel.OrdersBean.GoodsBean> getGoods() {
        return goods;
    }

    public int getIsOld() {
        return isOld;
    }

    public int getObject_owner_uid() {
        return object_owner_uid;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getProcess_status() {
        return process_status;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSeller() {
        return isSeller;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getGoods.
     */
    public void setGoods(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        this.goods = goods;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public void setObject_owner_uid(int object_owner_uid) {
        this.object_owner_uid = object_owner_uid;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

}
