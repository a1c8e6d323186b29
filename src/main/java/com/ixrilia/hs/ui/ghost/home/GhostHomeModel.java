/*
 * Holds the response for one page of the ghost-home list. avtivity carries the theme info, whose
 * ga_theme becomes the header title, and data carries the page's items for the grid. The activity
 * checks each one for null before use.
 */
package com.ixrilia.hs.ui.ghost.home;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;

import java.util.List;

public class GhostHomeModel extends BaseModel2 {

    private GuiShiThemeInfoVo avtivity;
    /**
     * The size of this list drives paging: fewer than 10 items ends further loading.
     */
    private List<DetailInfoVo> data;

    public GuiShiThemeInfoVo getAvtivity() {
        return avtivity;
    }

    public void setAvtivity(GuiShiThemeInfoVo avtivity) {
        this.avtivity = avtivity;
    }

    public List<DetailInfoVo> getData() {
        return data;
    }

    public void setData(List<DetailInfoVo> data) {
        this.data = data;
    }
}
