/*
 * Plain data holder with no logic: every field is stored and returned as given, with snake_case
 * names in both fields and accessors. The outer class holds the banners, the name, the description
 * and the related projects; BannersBean, RelatedProjectBean and FirstProjectBean are nested static
 * types, and the last pairs a page of BigSubjectItemModel with total_pages.
 */
package com.ixrilia.hs.ui.feature;

import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import java.util.List;

/**
 * A big subject (project): its banners, name, description and related projects (one tab each).
 */
public class BigSubjectChannelModel {
    /**
     * Lists are null until their setter runs, and getters hand back the stored reference, so
     * callers must check for null, and any change made to the list shows here.
     */
    private List<BannersBean> banners;
    private String project_name;
    private String project_desc;
    private List<RelatedProjectBean> related_project;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_desc() {
        return project_desc;
    }

    public void setProject_desc(String project_desc) {
        this.project_desc = project_desc;
    }

    public List<RelatedProjectBean> getRelated_project() {
        return related_project;
    }

    public void setRelated_project(List<RelatedProjectBean> related_project) {
        this.related_project = related_project;
    }

    /**
     * One banner: its image, its link and url_type. url_type is a String, so link kinds are
     * compared as text, not numbers.
     */
    public static class BannersBean {
        private String banner_img;
        private String url_type;
        private String banner_url;

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }

    public static class FirstProjectBean {
        private List<BigSubjectItemModel> object_list;
        /**
         * An int that stays 0 until set, so a page count of 0 cannot be told apart from a missing
         * value.
         */
        private int total_pages;

        public List<BigSubjectItemModel> getObject_list() {
            return object_list;
        }

        public void setObject_list(List<BigSubjectItemModel> object_list) {
            this.object_list = object_list;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }
    }

    public static class RelatedProjectBean {
        /**
         * Project id as an int, 0 until set.
         */
        private int id;
        private String project_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }
    }
}
