package com.ixrilia.hs.ui.seller.selfpublished;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class SelfPublishedVo {

    private int total_pages;
    private List<UserItemsBean> user_items;

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<UserItemsBean> getUser_items() {
        return user_items;
    }

    public void setUser_items(List<UserItemsBean> user_items) {
        this.user_items = user_items;
    }

    public static class UserItemsBean {

    }
}
