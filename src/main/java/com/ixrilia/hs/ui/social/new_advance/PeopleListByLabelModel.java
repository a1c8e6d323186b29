/*
 * Wraps a page of people for one label together with the label's description.
 * PreviewPeopleActivity.onPeopleListLoaded reads only the user ids from list.
 */
package com.ixrilia.hs.ui.social.new_advance;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.discovery.topic.TopicDescriptionModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;

import java.util.List;

public class PeopleListByLabelModel extends BaseModel2 {
    /**
     * Null when the response has no list; the reader checks for that.
     */
    private List<IndexCommonModel> list;
    private TopicDescriptionModel tag;

    public List<IndexCommonModel> getList() {
        return list;
    }

    public TopicDescriptionModel getTag() {
        return tag;
    }

    public void setList(List<IndexCommonModel> list) {
        this.list = list;
    }

    public void setTag(TopicDescriptionModel tag) {
        this.tag = tag;
    }
}
