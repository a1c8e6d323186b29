/*
 * Models the tag page's data as plain getters and setters with no logic: a list of modules, each
 * holding a list of entries that carry a name, an image and a link given as a type plus a URL.
 */
package com.ixrilia.hs.ui.category;

import java.util.List;

/**
 * Modules of the tag page: the first holds the title banner, the second the tags.
 */
public class CategoryTagVo {
    /**
     * The list is null until set, and getModules returns this same list. Nothing here checks how
     * many modules there are, so a reader expecting two must handle a shorter list.
     */
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public static class ModulesBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String name;
            private String image;
            /**
             * url_type is a bare int whose values this class does not define; it is 0 when never
             * set and, together with url, describes where a tap on the entry leads.
             */
            private int url_type;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getUrl_type() {
                return url_type;
            }

            public void setUrl_type(int url_type) {
                this.url_type = url_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
