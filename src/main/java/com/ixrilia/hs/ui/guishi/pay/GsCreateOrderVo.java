/*
 * Holds three strings for a created order: a count down, the goods price and the order number,
 * each read and written through plain getters and setters.
 */
package com.ixrilia.hs.ui.guishi.pay;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class GsCreateOrderVo {

    /**
     * Kept as text, so any caller that counts down must parse it to a number first and handle a
     * null or non-numeric value.
     */
    private String count_down;
    private String goods_price;
    private String order_sn;

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
