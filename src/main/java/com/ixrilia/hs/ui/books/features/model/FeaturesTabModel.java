/*
 * Describes one tab: its id, its name, a colour kept as an unparsed string, and the list of
 * FeaturesGroup entries shown under it.
 */
package com.ixrilia.hs.ui.books.features.model;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class FeaturesTabModel extends BaseModel2 {

    private String name;
    /**
     * Null until set, because no empty list is substituted, so callers iterating it must handle
     * null.
     */
    private List<FeaturesGroup> groupList;
    private String color;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FeaturesGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<FeaturesGroup> groupList) {
        this.groupList = groupList;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
