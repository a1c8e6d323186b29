/*
 * List adapter for the satisfaction page's tag chips. Each TagInfo is shown by its name in the
 * item's tv_tag text view, and every chip is forced to the same fixed width.
 */
package com.ixrilia.hs.ui.kefu.evaluation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

class EvaluationTagAdapter extends BaseListAdapter<EvaluationInfo.TagInfo> {

    private int tagWidth;

    public EvaluationTagAdapter(Context context, List<EvaluationInfo.TagInfo> Mlist, int layoutId) {
        super(context, Mlist, layoutId);
        // The width is computed once, as a fifth of the screen width; for example, a
        // 1080-pixel-wide screen gives 216.
        tagWidth = (int) (0.2f * context.getResources().getDisplayMetrics().widthPixels);
    }


    @Override
    public void bindView(ViewHelper helper, EvaluationInfo.TagInfo dataBean, int position) {
        TextView tagTextView = (TextView) helper.getViewById(R.id.tv_tag);
        tagTextView.setText(dataBean.getName());

        // The width is reapplied on every bind and overrides whatever the item layout declares.
        ViewGroup.LayoutParams params = tagTextView.getLayoutParams();
        params.width = tagWidth;
        tagTextView.setLayoutParams(params);
    }

}
