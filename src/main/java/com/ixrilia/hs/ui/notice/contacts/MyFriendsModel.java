/*
 * Holds two friend lists parsed by fastjson: star from the key of the same name and noStar from
 * the no_star key. Either list is null when its key is absent.
 */
package com.ixrilia.hs.ui.notice.contacts;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class MyFriendsModel extends BaseModel2 {

    @JSONField(name = "no_star")
    private List<FriendsModel> noStar;
    private List<FriendsModel> star;

    public List<FriendsModel> getNoStar() {
        return noStar;
    }

    public List<FriendsModel> getStar() {
        return star;
    }

    public void setNoStar(List<FriendsModel> noStar) {
        this.noStar = noStar;
    }

    public void setStar(List<FriendsModel> star) {
        this.star = star;
    }

}
