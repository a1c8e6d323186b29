/*
 * Holds one page of system notices as plain beans: result is the list of notice entries and
 * totalPages the page count. Values go in and out only through the setters and getters, with no
 * checks or derived values.
 */
package com.ixrilia.hs.ui.notice.system;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class SystemNoticeModel {

    /**
     * Stays null until setResult is called, and getResult hands back this same list, so a caller
     * that edits it changes the model.
     */
    private List<ResultBean> result;
    /**
     * Stays 0 until set, so an unfilled model reports zero pages.
     */
    private int totalPages;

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
     * One notice entry. The accessors keep the field names' underscores, so under the JavaBeans
     * convention getCreated_at exposes a property named created_at, matching the field.
     */
    public static class ResultBean {
        /**
         * Kept as the raw string; nothing here parses it as a date.
         */
        private String created_at;
        private String excerpt;
        private int id;
        private String image;
        private int status;
        private String title;
        private String url;
        /**
         * A bare int stored next to url; no code in this class reads or interprets it.
         */
        private int url_type;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUrl_type() {
            return url_type;
        }

        public void setUrl_type(int url_type) {
            this.url_type = url_type;
        }

    }
}
