/*
 * Binds each TagListModel to one label. Tags of type 1 are formatted through
 * R.string.format_topic, and any other tag shows its name underlined. A click opens the topic
 * screen and reports the click through SensorsDataAutoTrackHelper.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TagAdapter extends BaseListAdapter<TagListModel> {
    public TagAdapter(Context context, int layoutResId, List<TagListModel> data) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindView(ViewHelper helper, TagListModel item, int position) {
        CustomTextView mLabelView = (CustomTextView) helper.getViewById(R.id.tv_label);
        // Item layout params are reset to wrap content in both directions on every bind, so each
        // tag sizes to its own text whatever the layout file declares.
        ViewGroup.LayoutParams parent = helper.getItemView().getLayoutParams();
        parent.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        helper.getItemView().setLayoutParams(parent);
        if (item.getTagType() == 1) { //话题标签
            mLabelView.setText(context.getString(R.string.format_topic, item.getName()));
        } else { //其他标签加下划线；
            // Empty or null names skip the span and are set as they are.
            if (!TextUtils.isEmpty(item.getName())) {
                SpannableString spanString = new SpannableString(item.getName());
                UnderlineSpan span = new UnderlineSpan();
                // The underline covers the whole name, from index 0 to its length.
                spanString.setSpan(span, 0, item.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mLabelView.setText(spanString);
            } else {
                mLabelView.setText(item.getName());
            }
        }
        mLabelView.setOnClickListener(view -> {
            // Tag type 1 opens the topic screen in mode 1; every other type, including 0, opens it
            // in mode 2.
            IntentLauncher.openTopicMain(context, item.getName(), item.getId(), item.getTagType() == 1 ? 1 : 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
