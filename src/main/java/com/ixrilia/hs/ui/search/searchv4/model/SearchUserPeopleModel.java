/*
 * Carries one page of people search results: an optional message, a total page count and a list of
 * ItemsBean rows. Each row describes a user with profile text and int follow flags. Every member
 * is a bare field with a getter and setter, and no member computes or validates anything.
 */
package com.ixrilia.hs.ui.search.searchv4.model;

import java.util.List;

/**
 * People search result.
 */
public class SearchUserPeopleModel {
    private String message;
    /**
     * Pages available for the query. It is 0 when never set, which callers cannot tell apart from
     * a real count of 0.
     */
    private int total_pages;
    private List<ItemsBean> items;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private long id;
        private String name;
        private String avatar;
        private String signature;
        private String authentication;
        /**
         * An int flag, not a boolean. Its accessors are getIsSeller and setIsSeller, while the
         * follow flags keep underscores in their names.
         */
        private int isSeller;
        /**
         * Int follow flag kept as received; nothing here maps it to a boolean.
         */
        private int is_follow;
        /**
         * Stored and read apart from is_follow, so any check for a mutual follow must combine the
         * two ints in the caller.
         */
        private int follow_you;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public int getIsSeller() {
            return isSeller;
        }

        public void setIsSeller(int isSeller) {
            this.isSeller = isSeller;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getFollow_you() {
            return follow_you;
        }

        public void setFollow_you(int follow_you) {
            this.follow_you = follow_you;
        }
    }
}
