/*
 * Model with a single lottery code string, extending BaseModel2.
 */
package com.ixrilia.hs.ui.lottery.lottery_detail;

import com.ixrilia.hs.base.BaseModel2;

public class LotteryCodeVo extends BaseModel2 {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
