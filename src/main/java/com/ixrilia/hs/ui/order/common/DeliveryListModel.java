/*
 * Data holder for a delivery list: a goods list of the same GoodsBean type the order detail uses,
 * a String isAllRefunds and an int process_status. Each field has a plain getter and setter, and
 * the class extends BaseModel2.
 */
package com.ixrilia.hs.ui.order.common;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;

import java.util.List;

public class DeliveryListModel extends BaseModel2 {
    private List<OrderDetailModel.GoodsBean> goods;

    private String isAllRefunds;

    private int process_status;

    public List<OrderDetailModel.GoodsBean> getGoods() {
        return goods;
    }

    public String getIsAllRefunds() {
        return isAllRefunds;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setGoods(List<OrderDetailModel.GoodsBean> goods) {
        this.goods = goods;
    }

    public void setIsAllRefunds(String isAllRefunds) {
        this.isAllRefunds = isAllRefunds;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }
}
