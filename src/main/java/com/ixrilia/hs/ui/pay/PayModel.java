/*
 * One pay type of the list that loadPayTypes delivers: an int id, a display name and whether it is
 * the default choice.
 */
package com.ixrilia.hs.ui.pay;

import com.ixrilia.hs.base.BaseModel2;

public class PayModel extends BaseModel2 {

    /**
     * An int that is 0 when not set; is_default is false when not set.
     */
    private int pay_id;
    private boolean is_default;
    private String pay_name;

    public int getPay_id() {
        return pay_id;
    }

    public void setPay_id(int pay_id) {
        this.pay_id = pay_id;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }
}
