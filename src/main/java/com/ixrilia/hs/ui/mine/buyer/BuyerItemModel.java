/*
 * One buyer-menu entry as read from the cached JSON: a name and subtitle, a count, and the type
 * key that identifies the entry.
 */
package com.ixrilia.hs.ui.mine.buyer;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerItemModel extends BaseModel2 {

    private String subTitle;
    private String name;
    /**
     * Plain int, so a missing value stays 0.
     */
    private int num;
    // menu key: collection, browse, order, lottery, card, show, zan, cart, partner, server, setting, seller, join
    private String type;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
