package com.ixrilia.hs.ui.mine.buyer;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerItemModel extends BaseModel2 {

    private String subTitle;
    private String name;
    private int num;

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
}
