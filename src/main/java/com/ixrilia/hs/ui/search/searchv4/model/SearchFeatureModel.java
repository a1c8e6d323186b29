/*
 * Carries one page of book-list search results: a page count and a list of entries. Each entry
 * holds its id, titles, cover and a list of groups, and each group has its own id and name. Every
 * level is a plain static class with a getter and setter per field, so each level can be built and
 * read on its own.
 */
package com.ixrilia.hs.ui.search.searchv4.model;

import java.util.List;

/**
 * Book list (feature) search result.
 */
public class SearchFeatureModel {
    /**
     * Number of result pages; it stays 0 until a setter fills it.
     */
    private int total_pages;
    private List<SearchFeatureListModel> items;

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<SearchFeatureListModel> getItems() {
        return items;
    }

    public void setItems(List<SearchFeatureListModel> items) {
        this.items = items;
    }

    public static class SearchFeatureListModel {
        private int id;
        private String title;
        private String sub_title;
        private String cover;
        /**
         * Groups this book list belongs to; the field is null until set, so code that loops over
         * it must check first.
         */
        private List<GroupBean> group;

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

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * One group as an id and a display name, with no reference back to the list that holds it.
         */
        public static class GroupBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
