/*
 * Holds the hot list, with fastjson mapping show_list onto showList and tags_list onto tagList
 * through the field annotations. The tag entries share the TagBean type that
 * DiscoverZuiHotLabelView takes.
 */
package com.ixrilia.hs.ui.discovery.follow;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;

import java.util.List;

public class ZuiHotListModel extends BaseModel2 {

    @JSONField(name = "show_list")
    private List<DiscoveryFollowModel> showList;

    @JSONField(name = "tags_list")
    private List<ProductDetailBuyerShowModel.TagBean> tagList;

    public List<DiscoveryFollowModel> getShowList() {
        return showList;
    }

    public List<ProductDetailBuyerShowModel.TagBean> getTagList() {
        return tagList;
    }

    public void setShowList(List<DiscoveryFollowModel> showList) {
        this.showList = showList;
    }

    public void setTagList(List<ProductDetailBuyerShowModel.TagBean> tagList) {
        this.tagList = tagList;
    }
}
