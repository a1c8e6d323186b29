/*
 * Holds one page of users who admire a product, together with the total page count used for
 * paging. Each FansBean is one user's int id, avatar string and nickname, held as plain getter and
 * setter fields.
 */
package com.ixrilia.hs.ui.seller.product.productadmire;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ProductAdmireVo {

    private List<FansBean> fans;
    /**
     * Counts pages, not users; 0 when never set.
     */
    private int totalPages;

    public List<FansBean> getFans() {
        return fans;
    }

    public void setFans(List<FansBean> fans) {
        this.fans = fans;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /** One user who admires the product. */
    public static class FansBean {
        /**
         * An int, unlike the long ids used in the comment models.
         */
        private int id;
        private String avatar;
        private String user_nicename;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }
    }
}
