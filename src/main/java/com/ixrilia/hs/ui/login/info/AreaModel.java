/*
 * Picker row for an area: the wheel picker shows name and identifies the row by id, and children
 * holds a list of name strings.
 */
package com.ixrilia.hs.ui.login.info;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class AreaModel extends BaseModel2 implements com.bigkoo.pickerview.model.IPickerViewData {

    private int id;
    private String name;
    private List<String> children;

    /**
     * Returns the stored list itself, not a copy, and null until setChildren is called.
     */
    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public int getPickerViewId() {
        return id;
    }
}
