/*
 * Holds a list of IndexCommonModel entries under the data property, on top of what BaseModel2
 * carries, with no logic of its own.
 */
package com.ixrilia.hs.ui.discovery.find.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;

import java.util.List;

public class DiscoverAdBannerModel extends BaseModel2 {

    private List<IndexCommonModel> data;

    public List<IndexCommonModel> getData() {
        return data;
    }

    public void setData(List<IndexCommonModel> data) {
        this.data = data;
    }
}
