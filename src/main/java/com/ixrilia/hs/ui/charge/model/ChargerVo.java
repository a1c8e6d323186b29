/*
 * Holds one freight template: its id, name, default fee and a list of per-region detail rows. It
 * is Serializable so it can travel as the chargerVo intent extra. When saving, fastjson turns its
 * getters into snake_case JSON keys such as freight_fee.
 */
package com.ixrilia.hs.ui.charge.model;

import com.ixrilia.hs.base.BaseModel2;

import java.io.Serializable;
import java.util.List;

public class ChargerVo extends BaseModel2 implements Serializable {

    private List<ChargerDetailVo> detail;
    private String freight_fee;
    private String freight_name;
    private long id;

    public List<ChargerDetailVo> getDetail() {
        return detail;
    }

    public String getFreight_fee() {
        return freight_fee;
    }

    public String getFreight_name() {
        return freight_name;
    }

    public long getId() {
        return id;
    }

    public void setDetail(List<ChargerDetailVo> detail) {
        this.detail = detail;
    }

    public void setFreight_fee(String freight_fee) {
        this.freight_fee = freight_fee;
    }

    public void setFreight_name(String freight_name) {
        this.freight_name = freight_name;
    }

    public void setId(long id) {
        this.id = id;
    }
}
