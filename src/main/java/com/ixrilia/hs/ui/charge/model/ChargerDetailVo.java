/*
 * Holds one freight detail: the names of the areas it covers, its id and its fee, on top of
 * whatever BaseModel2 supplies.
 */
package com.ixrilia.hs.ui.charge.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ChargerDetailVo extends BaseModel2 {

    /**
     * One name per covered area; the list is null until set.
     */
    private List<String> area_name;
    private int id;
    /**
     * The fee is a String, so it is displayed as received and has to be parsed before any
     * calculation.
     */
    private String freight_fee;

    public List<String> getArea_name() {
        return area_name;
    }

    public void setArea_name(List<String> area_name) {
        this.area_name = area_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFreight_fee() {
        return freight_fee;
    }

    public void setFreight_fee(String freight_fee) {
        this.freight_fee = freight_fee;
    }
}
