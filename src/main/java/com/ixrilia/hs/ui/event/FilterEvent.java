package com.ixrilia.hs.ui.event;

import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

/**
 * Posted on EventBus after the user's profile (and with it the matching filter) changed, with the
 * new profile values. refresh says the change was submitted and pages should reload.
 */
public class FilterEvent {

    public boolean refresh;
    public String avatar;
    public List<LabelCheckedListModel> labels;
    public String city;
    public String province;
    public String birthday;
    public String signature;
    public String nickName;
    public String sex;

    public FilterEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
