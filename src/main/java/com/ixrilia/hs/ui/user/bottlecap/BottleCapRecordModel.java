/*
 * One row of the coin record returned by the server, filled by fastjson. The annotated fields map
 * snake_case keys such as create_time and total_price onto camel-case names. coin and type map by
 * field name.
 */
package com.ixrilia.hs.ui.user.bottlecap;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class BottleCapRecordModel extends BaseModel2 {


    private int coin;
    @JSONField(name = "create_time")
    private String createTime;
    /**
     * The annotation names the same key as the field, so the mapping matches the field name.
     */
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "total_price")
    private int totalPrice;
    private int type;

    public int getCoin() {
        return coin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getType() {
        return type;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
