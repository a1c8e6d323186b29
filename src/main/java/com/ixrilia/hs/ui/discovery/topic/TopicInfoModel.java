/*
 * Response model parsed by fastjson. It holds the show_list entries as DiscoveryFollowModel items
 * and the theme_info block as a TopicDescriptionModel, and the JSONField names map those
 * snake_case keys onto the camelCase fields.
 */
package com.ixrilia.hs.ui.discovery.topic;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

import java.util.List;

public class TopicInfoModel extends BaseModel2 {

    @JSONField(name = "show_list")
    private List<DiscoveryFollowModel> showList;

    @JSONField(name = "theme_info")
    private TopicDescriptionModel themeInfo;

    public List<DiscoveryFollowModel> getShowList() {
        return showList;
    }

    public void setShowList(List<DiscoveryFollowModel> showList) {
        this.showList = showList;
    }

    public TopicDescriptionModel getThemeInfo() {
        return themeInfo;
    }

    public void setThemeInfo(TopicDescriptionModel themeInfo) {
        this.themeInfo = themeInfo;
    }
}
