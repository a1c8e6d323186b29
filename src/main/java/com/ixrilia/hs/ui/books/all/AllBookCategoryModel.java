/*
 * Describes a book category by its name, its intro and a list of features. Each feature is a
 * FeatureListBean with its own id, name and selection value, and both classes extend BaseModel2.
 */
package com.ixrilia.hs.ui.books.all;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class AllBookCategoryModel extends BaseModel2 {

    /**
     * Null until set. The getter returns the stored list, not a copy.
     */
    private List<FeatureListBean> featureList;
    private String name;
    private String intro;

    public List<FeatureListBean> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(List<FeatureListBean> featureList) {
        this.featureList = featureList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public static class FeatureListBean extends BaseModel2 {

        private int id;
        private String name;
        /**
         * selected is an int that is stored and returned as given; nothing here limits it to 0 or
         * 1.
         */
        private int selected;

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

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
