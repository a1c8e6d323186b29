/*
 * Holds a list of common index items as a feature module; type() passes this instance to the
 * layout mapper's feature method, so the mapper decides which layout a feature row gets.
 */
package com.ixrilia.hs.ui.homepager.recommend.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;

import java.util.List;

public class IndexFeatureModel extends BaseModel implements VisitableModel {
    private List<IndexCommonModel> model_data;

    public List<IndexCommonModel> getModel_data() {
        return model_data;
    }

    public void setModel_data(List<IndexCommonModel> model_data) {
        this.model_data = model_data;
    }

    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getFeatureLayout(this);
    }
}
