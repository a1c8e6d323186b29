/*
 * One node of a region tree for a picker. Each Province can hold children of the same type, so
 * nested lists can form deeper levels. It implements the pickerview IPickerViewData interface, so
 * a picker can display its name.
 */
package com.ixrilia.hs.ui.address;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class Province extends BaseModel2 implements IPickerViewData {

    private String name;
    private String zipcode;
    private String areacode;
    private int isCheck;
    private List<Province> children;

    public String getAreacode() {
        return areacode;
    }

    public List<Province> getChildren() {
        return children;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setChildren(List<Province> children) {
        this.children = children;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public int getPickerViewId() {
        // Every node reports the same id, 0, so ids do not distinguish entries.
        return 0;
    }

    @Override
    public String getPickerViewText() {
        // The picker label is the name field; a null name gives a null label.
        return name;
    }
}
