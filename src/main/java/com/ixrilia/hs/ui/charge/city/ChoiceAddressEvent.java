package com.ixrilia.hs.ui.charge.city;

import java.util.List;

/**
 * Posted by ChargerCityActivity on save: the checked cities for the freight row whose flag it
 * carries, plus the city names string the screen was opened with.
 */
public class ChoiceAddressEvent {
    private String citysName;
    private List<String> citys;
    private int flag;

    public String getCitysName() {
        return citysName;
    }

    public void setCitysName(String citysName) {
        this.citysName = citysName;
    }

    public List<String> getCitys() {
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
