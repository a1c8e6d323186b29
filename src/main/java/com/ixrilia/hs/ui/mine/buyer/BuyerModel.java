/*
 * Data holder for a buyer response: a list of item models plus one user info object, read and
 * written through plain getters and setters with no checks.
 */
package com.ixrilia.hs.ui.mine.buyer;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class BuyerModel extends BaseModel2 {

    private List<BuyerItemModel> mode;
    private BuyerUserInfoMode user;

    public List<BuyerItemModel> getMode() {
        return mode;
    }

    public BuyerUserInfoMode getUser() {
        return user;
    }

    public void setMode(List<BuyerItemModel> mode) {
        this.mode = mode;
    }

    public void setUser(BuyerUserInfoMode user) {
        this.user = user;
    }
}
