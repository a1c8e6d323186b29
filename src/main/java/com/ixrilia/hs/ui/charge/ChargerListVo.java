/*
 * Response model holding the freight charge templates returned by the template list request.
 */
package com.ixrilia.hs.ui.charge;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.charge.model.ChargerVo;

import java.util.List;

public class ChargerListVo extends BaseModel2 {

    private List<ChargerVo> list;

    public List<ChargerVo> getList() {
        return list;
    }

    public void setList(List<ChargerVo> list) {
        this.list = list;
    }
}
