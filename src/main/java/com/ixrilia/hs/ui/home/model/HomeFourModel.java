/*
 * Holds a list of theme entries (title, cover, type, all strings) for a module that extends
 * BaseModel. The JSONField annotations tie the JSON key model_data to themList, so fastjson fills
 * and writes the list under that key.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;

import java.util.List;

/**
 * The home "four themes" grid (HomepageAppThemeList): each theme has a title, a cover and the
 * channel key it opens.
 */
public class HomeFourModel extends BaseModel {

    /**
     * Annotating both the getter and the setter makes fastjson use model_data when it writes and
     * when it parses; drop either and that direction falls back to the name themList.
     */
    @JSONField(name = "model_data")
    public List<HomeThemModel> getThemList() {
        return themList;
    }

    @JSONField(name = "model_data")
    public void setThemList(List<HomeThemModel> themList) {
        this.themList = themList;
    }

    private List<HomeThemModel> themList;

    public static class HomeThemModel {
        private String title;
        private String cover;
        /**
         * Kept as a string, so it is compared as text by whoever reads it.
         */
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
