/*
 * Carries one page of logistics notices: a result list of ResultBean entries plus totalPages, with
 * each entry holding its own SellerInfoBean. All three classes are plain holders with getters and
 * setters. The nested classes are static, so each can be created without an enclosing instance.
 */
package com.ixrilia.hs.ui.notice.logistics;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class LogisticsNoticeModel {

    /**
     * result is null until set, and totalPages reads 0 when never set, so a caller cannot tell a
     * missing total from zero pages.
     */
    private List<ResultBean> result;
    private int totalPages;

    /**
     * The getter hands back the stored list itself, not a copy.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Numeric fields read 0 when absent: id, status and order_status as ints and refund_id as a
     * long. Strings such as created_at stay null when absent and are kept as text, not dates.
     */
    public static class ResultBean {
        private String content;
        private String cover_fang;
        private String created_at;
        private int id;
        private String image;
        /**
         * seller_info may be null, so code that reads avatar or username has to check it first.
         */
        private SellerInfoBean seller_info;
        private int status;
        private String title;
        private long refund_id;
        private int order_status;

        public long getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(long refund_id) {
            this.refund_id = refund_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public SellerInfoBean getSeller_info() {
            return seller_info;
        }

        public void setSeller_info(SellerInfoBean seller_info) {
            this.seller_info = seller_info;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class SellerInfoBean {
            private String avatar;
            /**
             * The seller id is a long, unlike the entry id, which is an int; keep each type when
             * passing it on.
             */
            private long id;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

        }

    }
}
