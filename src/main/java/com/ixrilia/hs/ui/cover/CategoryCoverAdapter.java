/*
 * Binds each row of a list of strings to a cover image chosen only by row position; the string
 * item itself is never read. Rows 0 to 3 each get one fixed selector drawable, and this method
 * sets no image for any later row.
 */
package com.ixrilia.hs.ui.cover;

import android.content.Context;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class CategoryCoverAdapter extends BaseListAdapter<String> {

    public CategoryCoverAdapter(Context mContext, List<String> datalist, int layoutId) {
        super(mContext, datalist, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, String item, int position) {

        ImageView ivCover = (ImageView) helper.getViewById(R.id.iv_cover);

        if (position == 0) {
            ivCover.setImageResource(R.drawable.selector_poet);
        } else if (position == 1) {
            ivCover.setImageResource(R.drawable.selector_book_list);
        } else if (position == 2) {
            ivCover.setImageResource(R.drawable.selector_electronic_journal);
        } else if (position == 3) {
            ivCover.setImageResource(R.drawable.selector_cultural_and_creative);
        }
    }
}
