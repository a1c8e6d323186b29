/*
 * Holds two subject lists of the same element type, read by fastjson from chang_list and fang_list
 * through annotated getter and setter pairs. A plain isUpdate flag sits beside them. Each list
 * stays null when its key is absent.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class HomeSubjectModel extends BaseModel2 {

    @JSONField(name = "chang_list")
    public List<SubjectChildrenModel> getChangList() {
        return changList;
    }

    @JSONField(name = "chang_list")
    public void setChangList(List<SubjectChildrenModel> changList) {
        this.changList = changList;
    }

    @JSONField(name = "fang_list")
    public List<SubjectChildrenModel> getFangList() {
        return fangList;
    }

    @JSONField(name = "fang_list")
    public void setFangList(List<SubjectChildrenModel> fangList) {
        this.fangList = fangList;
    }

    private List<SubjectChildrenModel> changList;
    private List<SubjectChildrenModel> fangList;

    /**
     * isUpdate carries no JSON annotation and changes only through setUpdate.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    private boolean isUpdate;

}
