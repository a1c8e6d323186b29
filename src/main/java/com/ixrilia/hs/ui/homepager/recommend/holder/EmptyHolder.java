/*
 * A placeholder row holder whose bind and onDetached do nothing, so the row shows its inflated
 * layout unchanged.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;

public class EmptyHolder extends BaseHolder<BaseModel2> {
    public EmptyHolder(View itemView) {
        super(itemView);
    }

    /**
     * The model, position and adapter are not read.
     */
    @Override
    public void bind(Context context, BaseModel2 info, int position, RecommendAdapter adapter) {

    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
