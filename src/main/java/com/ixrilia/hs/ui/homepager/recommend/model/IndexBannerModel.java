/*
 * Holds a list of common index items as the home banner module; type() passes this instance to the
 * layout mapper's banner method, so the mapper alone decides which layout a banner row gets.
 */
package com.ixrilia.hs.ui.homepager.recommend.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;

import java.util.List;

/**
 *
 *首页Banner实体
 */

public class IndexBannerModel extends BaseModel implements VisitableModel {
    private List<IndexCommonModel> model_data;

    public List<IndexCommonModel> getModel_data() {
        return model_data;
    }

    public void setModel_data(List<IndexCommonModel> model_data) {
        this.model_data = model_data;
    }

    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getBannerLayout(this);
    }
}
