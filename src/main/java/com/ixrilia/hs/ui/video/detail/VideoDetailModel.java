/*
 * Carries one video's detail: its id, title, cover, playback url, the category it belongs to, and
 * lists of related objects and handpicked groups. Every field is a plain value set and read
 * through getters and setters, with no checks. The category and the lists stay null when the data
 * leaves them out, and id reads as 0.
 */
package com.ixrilia.hs.ui.video.detail;

import java.util.List;

/**
 * A video with its category, related objects and the handpicked groups shown under it.
 */
public class VideoDetailModel {
    private int id;
    private String title;
    private String cover;
    /**
     * The link to play; null when absent.
     */
    private String url;
    private CategoryBean category;
    /**
     * Elements are typed only as Object, so a reader must check each element's type before casting
     * it.
     */
    private List<Object> related_objects;
    private List<HandpicksBean> handpicks;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public List<Object> getRelated_objects() {
        return related_objects;
    }

    public void setRelated_objects(List<Object> related_objects) {
        this.related_objects = related_objects;
    }

    public List<HandpicksBean> getHandpicks() {
        return handpicks;
    }

    public void setHandpicks(List<HandpicksBean> handpicks) {
        this.handpicks = handpicks;
    }

    /**
     * The category the video belongs to: id, name, description and cover.
     */
    public static class CategoryBean {
        private int id;
        private String name;
        private String desc;
        private String cover;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * A handpicked group. Its int type is stored without being interpreted here, and
     * related_objects is its own untyped list of entries, separate from the video's list of the
     * same name.
     */
    public static class HandpicksBean {
        private int type;
        private List<Object> related_objects;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Object> getRelated_objects() {
            return related_objects;
        }

        public void setRelated_objects(List<Object> related_objects) {
            this.related_objects = related_objects;
        }
    }
}
