/*
 * Holds a list of top-level comments, each with its replies. A CommentsBean carries the author's
 * uid, name and image, the text, a time string, a type and its ChildrenBean replies. A reply also
 * names the comment it answers, by parentid and parent_full_name. Nesting stops at two levels,
 * since ChildrenBean has no list of its own. Every field is a plain value behind a getter and
 * setter pair with no validation, so a list that was never set stays null.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class LookAllCommentVo {

    /**
     * Top-level comments in the order they were set; null until setComments is called.
     */
    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * One top-level comment; id identifies it, while uid and uid_img identify and picture its
     * author.
     */
    public static class CommentsBean {
        /**
         * Replies to this comment, one level deep; null when never set.
         */
        private List<ChildrenBean> children;
        private String content;
        private String full_name;
        private long id;
        /**
         * Creation time kept as the string it was set with, not parsed into a date.
         */
        private String origincreatetime;
        private int type;
        private long uid;
        private String uid_img;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrigincreatetime() {
            return origincreatetime;
        }

        public void setOrigincreatetime(String origincreatetime) {
            this.origincreatetime = origincreatetime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getUid_img() {
            return uid_img;
        }

        public void setUid_img(String uid_img) {
            this.uid_img = uid_img;
        }

        /**
         * One reply to a comment, with the same author and text fields as CommentsBean.
         */
        public static class ChildrenBean {
            private String content;
            private String full_name;
            private long id;
            private String origincreatetime;
            /**
             * parent_full_name and parentid refer to the comment this reply answers, by author
             * name and by id.
             */
            private String parent_full_name;
            /**
             * A long like the comment ids, so it can be compared directly with CommentsBean.getId
             * or ChildrenBean.getId.
             */
            private long parentid;
            private int type;
            private long uid;
            private String uid_img;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getOrigincreatetime() {
                return origincreatetime;
            }

            public void setOrigincreatetime(String origincreatetime) {
                this.origincreatetime = origincreatetime;
            }

            public String getParent_full_name() {
                return parent_full_name;
            }

            public void setParent_full_name(String parent_full_name) {
                this.parent_full_name = parent_full_name;
            }

            public long getParentid() {
                return parentid;
            }

            public void setParentid(long parentid) {
                this.parentid = parentid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public String getUid_img() {
                return uid_img;
            }

            public void setUid_img(String uid_img) {
                this.uid_img = uid_img;
            }

        }

    }
}
