/*
 * Holds text to display plus a list of link ranges over it. Each LinkItem marks a span by start
 * and end offsets and carries a LinkType. One constructor fills title and description and the
 * other fills a url, leaving the unused fields null. Every field can be changed through setters.
 */
package com.ixrilia.hs.widget.expand.model;

import com.ixrilia.hs.widget.expand.app.LinkType;

import java.util.List;

public class ExpandableContent {
    /**
     * 要显示的内容
     */
    private CharSequence text;

    /**
     * 链接文本的Item列表,用LinkItem.start和LinkItem.end标识链接文本的位置
     */
    private List<LinkItem> links;
    public static class LinkItem{
        private int start;
        private int end;
        private String title;
        private String description;
        private LinkType type;
        private String url;

        /**
         * Leaves url null, so getUrl returns null for items built this way.
         */
        public LinkItem(int start, int end, String title, String description, LinkType type) {
            this.start = start;
            this.end = end;
            this.title = title;
            this.description = description;
            this.type = type;
        }

        /**
         * Leaves title and description null.
         */
        public LinkItem(int start, int end,String url,LinkType type) {
            this.start = start;
            this.end = end;
            this.url = url;
            this.type = type;
        }

        public int getStart() {
            return start;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getEnd() {
            return end;
        }

        public LinkType getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setType(LinkType type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up here. It is null until
     * setLinks is called.
     */
    public List<LinkItem> getLinks() {
        return links;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setLinks(List<LinkItem> links) {
        this.links = links;
    }

}
