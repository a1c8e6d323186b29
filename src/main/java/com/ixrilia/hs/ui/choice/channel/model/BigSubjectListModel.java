/*
 * Wraps the list of big-subject entries for one page of channel content.
 */
package com.ixrilia.hs.ui.choice.channel.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class BigSubjectListModel extends BaseModel2{

    public List<BigSubjectItemModel> items;

}
