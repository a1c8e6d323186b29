/*
 * Carries the showList that the discovery card binders read: the one-tile binder takes element 0,
 * and the three-tile binder walks the list.
 */
package com.ixrilia.hs.ui.discovery.find.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.discovery.find.DiscoveryModel;

import java.util.List;

public class DiscoveryMoreModel extends BaseModel2 {

  private List<DiscoveryModel.ShowListModel> showList;

  public List<DiscoveryModel.ShowListModel> getShowList() {
    return showList;
  }

  public void setShowList(List<DiscoveryModel.ShowListModel> showList) {
    this.showList = showList;
  }
}
