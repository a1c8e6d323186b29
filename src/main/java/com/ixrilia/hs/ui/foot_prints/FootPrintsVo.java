/*
 * Holds one page of footprint results: a list of ResultBean entries and totalPages. Each
 * ResultBean carries an id, a title, a cover, the author's name and avatar and a list of
 * TraitsBean, and each TraitsBean holds only a name. All three types extend BaseModel2 and add
 * plain accessors without checks.
 */
package com.ixrilia.hs.ui.foot_prints;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class FootPrintsVo extends BaseModel2 {

    private List<ResultBean> result;
    /**
     * totalPages is camelCase while the entry fields use snake_case; it is 0 until set.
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

    public static class ResultBean extends BaseModel2 {

        /**
         * id is an int and 0 until set, so an entry with no id reads as id 0.
         */
        private int id;
        private String title;
        private String cover;
        private String user_name;
        private String user_avatar;
        /**
         * Null until setTraits runs; the getter returns the stored list itself, so callers
         * iterating it must check for null.
         */
        private List<TraitsBean> traits;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public List<TraitsBean> getTraits() {
            return traits;
        }

        public void setTraits(List<TraitsBean> traits) {
            this.traits = traits;
        }
    }

    /** One trait (tag) of a footprint; its name opens the tag's posts. */
    public static class TraitsBean extends BaseModel2 {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
