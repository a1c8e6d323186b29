package com.ixrilia.hs.ui.notice;

/**
 * New likes (stars) and comments (remarks) on the user's posts since they were last seen.
 */
public class StarAndRemarkModel {

    private int star;

    private int remark;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }
}
