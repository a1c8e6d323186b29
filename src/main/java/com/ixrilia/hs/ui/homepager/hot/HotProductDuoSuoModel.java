/*
 * Wraps a named list of products as one adapter item. type() hands itself to
 * ItemLayoutMapper.getDuosuoLayout, so the mapper, not this class, picks the layout for the whole
 * group. The hot-product screen uses it for the ranking block.
 */
package com.ixrilia.hs.ui.homepager.hot;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.ui.homepager.recommend.model.VisitableModel;

import java.util.List;

public class HotProductDuoSuoModel extends BaseModel2 implements VisitableModel {
    private String model_name;
    /**
     * Product list shown inside this single item; it may be null until set.
     */
    private List<IndexNewProductModel> model_data;

    public List<IndexNewProductModel> getModel_data() {
        return model_data;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_data(List<IndexNewProductModel> model_data) {
        this.model_data = model_data;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    @Override
    public int type(ItemLayoutMapper itemTypeMapper) {
        return itemTypeMapper.getDuosuoLayout(this);
    }
}
