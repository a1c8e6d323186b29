/*
 * Data holder for a daily recommendation block, holding a title, an image string and a list of
 * IndexCommonModel children on top of whatever BaseModel2 provides. All three fields are read and
 * written through plain getters and setters with no checks.
 */
package com.ixrilia.hs.ui.recommend;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;

import java.util.List;

public class HomeDayRecommendModel extends BaseModel2 {

    private List<IndexCommonModel> children;

    private String image;

    private String title;

    public List<IndexCommonModel> getChildren() {
        return children;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setChildren(List<IndexCommonModel> children) {
        this.children = children;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
