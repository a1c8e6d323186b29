/*
 * Holds one video category as read from data: its description and cover, plus a nested page of its
 * videos with the total page count. The nested types only carry values through getters and
 * setters. Nothing here fetches, pages or checks them, and lists stay null when the data leaves
 * them out.
 */
package com.ixrilia.hs.ui.video.category;

import java.util.List;

/**
 * A video category: description, cover and one page of its videos.
 */
public class VideoCategoryListModel {
    private String desc;
    private String cover;
    private VideosBean videos;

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

    public VideosBean getVideos() {
        return videos;
    }

    public void setVideos(VideosBean videos) {
        this.videos = videos;
    }

    /**
     * One page of the category's videos: totalPages is the page count from the data, and result
     * holds the videos on this page.
     */
    public static class VideosBean {
        /**
         * An int, so it reads as 0 when the data leaves it out.
         */
        private int totalPages;
        private List<ResultBean> result;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One video of the page: its id, title and cover image link.
         */
        public static class ResultBean {
            private int id;
            private String title;
            private String cover;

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
        }
    }
}
