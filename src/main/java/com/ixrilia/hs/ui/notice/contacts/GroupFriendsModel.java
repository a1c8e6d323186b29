/*
 * Pairs a section title with the FriendsModel entries under it; both are plain references, null
 * until a setter stores them.
 */
package com.ixrilia.hs.ui.notice.contacts;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * 功能：分组后结果
 */

public class GroupFriendsModel extends BaseModel2{

    private String title;
    private List<FriendsModel> dataList;

    public List<FriendsModel> getDataList() {
        return dataList;
    }

    public String getTitle() {
        return title;
    }

    public void setDataList(List<FriendsModel> dataList) {
        this.dataList = dataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
