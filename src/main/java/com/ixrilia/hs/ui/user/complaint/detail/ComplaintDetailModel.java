/*
 * Holds the detail of one complaint: a summary block (InfoBean) and a list of entries
 * (DetailBean), each with its writer, text, time and images. The classes only store values through
 * plain getters and setters and compute nothing. Any field that is never set stays null for
 * objects and 0 or false for primitives, so readers must handle both.
 */
package com.ixrilia.hs.ui.user.complaint.detail;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class ComplaintDetailModel extends BaseModel2 {

    /**
     * Summary of the complaint; it is null until set, so callers check it before reading its
     * fields.
     */
    private InfoBean info;
    /**
     * Entries of the complaint in the order they were set. The list may be null or empty, and
     * callers should handle both.
     */
    private List<DetailBean> detail;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One entry in the complaint's history, with the writer's id, name and avatar, the text, its
     * time and any images.
     */
    public static class DetailBean extends BaseModel2 {

        /**
         * Stays 0 when not set, because it is a primitive int.
         */
        private int operator_uid;
        private String operator_name;
        private String operator_avatar;
        private String complain_desc;
        /**
         * Kept as the raw text it was given; any parsing or formatting for display happens in the
         * caller.
         */
        private String created_at;
        /**
         * May be null or empty when the entry has no images.
         */
        private List<String> images;

        public int getOperator_uid() {
            return operator_uid;
        }

        public void setOperator_uid(int operator_uid) {
            this.operator_uid = operator_uid;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public String getOperator_avatar() {
            return operator_avatar;
        }

        public void setOperator_avatar(String operator_avatar) {
            this.operator_avatar = operator_avatar;
        }

        public String getComplain_desc() {
            return complain_desc;
        }

        public void setComplain_desc(String complain_desc) {
            this.complain_desc = complain_desc;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    /**
     * Summary fields of the complaint. Type and status are plain integers with no mapping to
     * meanings in this class.
     */
    public static class InfoBean extends BaseModel2 {

        /**
         * A long, so large order numbers fit without overflowing an int.
         */
        private long orderid;
        private String geneName;
        private int type;
        private int status;

        public long getOrderid() {
            return orderid;
        }

        public void setOrderid(long orderid) {
            this.orderid = orderid;
        }

        public String getGeneName() {
            return geneName;
        }

        public void setGeneName(String geneName) {
            this.geneName = geneName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
