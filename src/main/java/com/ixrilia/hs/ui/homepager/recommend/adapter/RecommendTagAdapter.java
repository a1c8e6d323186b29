/*
 * Turns each tag string into a view for a flow layout by inflating the tag_text layout and setting
 * its text.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.view.View;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;

import java.util.List;

public class RecommendTagAdapter extends TagAdapter<String> {

    public RecommendTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String goodsTag) {
        // A fresh view is inflated for every position with no parent, so the flow layout supplies
        // the layout params when it adds it.
        View convert = View.inflate(parent.getContext(), R.layout.tag_text, null);
        CustomTextView textView = convert.findViewById(R.id.search_tv);
        textView.setText(goodsTag);
        return convert;
    }
}
