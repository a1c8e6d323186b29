/*
 * Models one page of complaint or feedback rows, plus the number of pages available. Every field
 * is plain data with a getter and setter. Unset objects read as null and unset numbers as 0.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

/** A page of complaints or feedbacks (the signed-in user's, or against them). */
public class ComplaintManagerModel extends BaseModel2 {

    private List<ResultBean> result;
    /**
     * Page count across all results. It reads 0 when not set, so a caller comparing its page
     * number against this value sees no further pages.
     */
    private int totalpage;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public static class ResultBean extends BaseModel2 {

        /**
         * Identifies the complaint; it reads 0 when not set.
         */
        private int complain_id;
        private String user_nicename;
        private String avatar;
        /**
         * Raw status code; no meaning is attached to its values in this class.
         */
        private int status;
        /**
         * Kept as an int rather than a boolean, so it can carry a count as well as a yes/no value.
         */
        private int unread;
        private String complain_desc;
        /**
         * Reply text; null while no reply was set.
         */
        private String replyDesc;
        private String geneName;
        /**
         * Kept as text, unparsed.
         */
        private String created_at;
        /**
         * May be null or empty when the row has no images.
         */
        private List<String> images;

        public int getComplain_id() {
            return complain_id;
        }

        public void setComplain_id(int complain_id) {
            this.complain_id = complain_id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public String getComplain_desc() {
            return complain_desc;
        }

        public void setComplain_desc(String complain_desc) {
            this.complain_desc = complain_desc;
        }

        public String getReplyDesc() {
            return replyDesc;
        }

        public void setReplyDesc(String replyDesc) {
            this.replyDesc = replyDesc;
        }

        public String getGeneName() {
            return geneName;
        }

        public void setGeneName(String geneName) {
            this.geneName = geneName;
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
}
