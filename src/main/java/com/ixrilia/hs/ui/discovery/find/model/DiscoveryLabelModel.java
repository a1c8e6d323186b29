/*
 * Pairs a list of tag beans with an isUpdate flag. The boolean is exposed as isUpdate and
 * setUpdate, so bean-style tools see a property named update.
 */
package com.ixrilia.hs.ui.discovery.find.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;

import java.util.List;

public class DiscoveryLabelModel extends BaseModel2 {

  private List<ProductDetailBuyerShowModel.TagBean> tagList;
  private boolean isUpdate;

  public List<ProductDetailBuyerShowModel.TagBean> getTagList() {
    return tagList;
  }

  public boolean isUpdate() {
    return isUpdate;
  }

  public void setTagList(List<ProductDetailBuyerShowModel.TagBean> tagList) {
    this.tagList = tagList;
  }

  public void setUpdate(boolean update) {
    isUpdate = update;
  }
}
