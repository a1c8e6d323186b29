/*
 * One node of a category tree: an id, a name and a list of child nodes of the same type.
 * getPickerViewText hands the name to the picker view.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.model.IPickerViewData;

public class PublishProductVo implements IPickerViewData {

    /**
     * Null or empty at a leaf; the type itself puts no limit on depth.
     */
    private List<PublishProductVo> children;
    private int id;
    private String name;

    public List<PublishProductVo> getChildren() {
        return children;
    }

    public void setChildren(List<PublishProductVo> children) {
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

    /** The category's name is what the category picker shows. */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
