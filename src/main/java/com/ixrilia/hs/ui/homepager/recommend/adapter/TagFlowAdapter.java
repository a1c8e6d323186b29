/*
 * Builds the view for one string tag in a flow layout. A fresh view is inflated for each tag from
 * the layout id given at construction, and the string is written into that layout's search_tv text
 * view, so any layout passed in must contain a CustomTextView with that id.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.view.View;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter extends TagAdapter<String> {

    private int itemLayoutId;

    public TagFlowAdapter(List<String> datas, int itemLayoutId) {
        super(datas);
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated with no parent; the FlowLayout attaches the returned view itself.
        View view = View.inflate(parent.getContext(), itemLayoutId, null);
        CustomTextView customTextView = (CustomTextView) view.findViewById(R.id.search_tv);
        customTextView.setText(s);
        return view;
    }


}
