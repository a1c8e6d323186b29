/*
 * Holds one node of a label tree as parsed from JSON: an id, title, description, a checked flag, a
 * children status and a list of child nodes of the same type, so a whole nested tree deserializes
 * in one pass.
 */
package com.ixrilia.hs.ui.label.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class GroupLabelModel extends BaseModel2 {

    private int id;
    private String title;
    private String describe;
    private int isChecked;
    /**
     * The JSON key children_status is mapped onto this camel-case field through the fastjson name
     * override; renaming the annotation value breaks parsing of that key.
     */
    @JSONField(name = "children_status")
    private int childrenStatus;
    /**
     * Elements are this same type, so nesting can go to any depth; the field stays null when the
     * key is absent and the setter is never called.
     */
    private List<GroupLabelModel> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getChildrenStatus() {
        return childrenStatus;
    }

    public void setChildrenStatus(int childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public List<GroupLabelModel> getChildren() {
        return children;
    }

    public void setChildren(List<GroupLabelModel> children) {
        this.children = children;
    }

}
