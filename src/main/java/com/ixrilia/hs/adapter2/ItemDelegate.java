/*
 * Contract for one row type: getLayoutId names the layout to use, and bindData fills that layout's
 * holder from the element of a BaseModel2 list at the given position.
 */
package com.ixrilia.hs.adapter2;

import android.content.Context;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;

import java.util.List;

public interface ItemDelegate<T extends BaseModel2> {

    void bindData(Context context, CommonViewHolder holder, int position, List<T> bigModels);
    int getLayoutId();
}
