/*
 * Plain data holder extending BaseModel2, with a string field, an int status and a list of
 * integers. Getters return the stored values as they are, without checks. post_list stays null
 * until it is set.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * desc:检测是否是跨境订单
 */
public class CheckCrossBorderModel extends BaseModel2 {

    private String shenfenzheng;
    private int status;
    private List<Integer> post_list;

    public List<Integer> getPost_list() {
        return post_list;
    }

    public String getShenfenzheng() {
        return shenfenzheng;
    }

    public int getStatus() {
        return status;
    }

    public void setPost_list(List<Integer> post_list) {
        this.post_list = post_list;
    }

    public void setShenfenzheng(String shenfenzheng) {
        this.shenfenzheng = shenfenzheng;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
