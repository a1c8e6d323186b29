/*
 * One choice on the quick entanglement page, as a plain bean: its coin, discount, id and num, each
 * with a getter and setter. GroupLabelAdapter shows num as the text of the choice's label.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class FastConfigModel {

    private int coin;
    private int discount;
    private int id;
    private int num;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
