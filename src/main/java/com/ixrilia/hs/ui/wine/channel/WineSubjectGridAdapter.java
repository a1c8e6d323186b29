/*
 * Adapter for the four-icon grid; each item is a drawable resource id drawn into the cover image.
 */
package com.ixrilia.hs.ui.wine.channel;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class WineSubjectGridAdapter extends BaseListAdapter<Integer> {

    public WineSubjectGridAdapter(Context context, List<Integer> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, Integer item, int position) {
        // The Integer is unboxed as a drawable resource id; a null item would fail here.
        helper.setImageRes(R.id.iv_cover, item);
    }
}
