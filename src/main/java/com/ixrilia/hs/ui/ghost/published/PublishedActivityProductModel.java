/*
 * Response body for the published-products screen. activity holds theme info, and a status of 0
 * makes the list screen close. data is the page of products, and its size drives paging.
 */
package com.ixrilia.hs.ui.ghost.published;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;

import java.util.List;

public class PublishedActivityProductModel extends BaseModel2 {

    /**
     * 活动信息实体
     */
    private GuiShiThemeInfoVo activity;

    /**
     * 商品信息实体
     */
    private List<DetailInfoVo> data;

    public GuiShiThemeInfoVo getActivity() {
        return activity;
    }

    public List<DetailInfoVo> getData() {
        return data;
    }

    public void setActivity(GuiShiThemeInfoVo activity) {
        this.activity = activity;
    }

    public void setData(List<DetailInfoVo> data) {
        this.data = data;
    }
}
