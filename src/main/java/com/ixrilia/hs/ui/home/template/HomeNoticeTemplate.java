/*
 * Shows a notice's content text, optionally recoloured from the model's text and background colour
 * strings. When the model's data is null, nothing is changed.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.model.HomeNoticeDataModel;
import com.ixrilia.hs.ui.home.model.HomeNoticeModel;

import java.util.List;

public class HomeNoticeTemplate implements ItemDelegate<HomeNoticeModel> {

    @Override
    public int getLayoutId() {
        return R.layout.template_home_notice;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomeNoticeModel> itemList) {
        HomeNoticeModel noticeModel = itemList.get(position);
        if (noticeModel.getData() != null) {
            HomeNoticeDataModel noticeData = noticeModel.getData();
            TextView noticeContent = (TextView) holder.getView(R.id.tv_notice_content);
            noticeContent.setText(noticeData.getContent());
            // Empty colour strings are skipped. Color.parseColor accepts forms such as #RRGGBB or
            // #AARRGGBB and throws IllegalArgumentException otherwise; that is caught and printed,
            // so a bad value leaves the current colour in place.
            if (!TextUtils.isEmpty(noticeData.getText_color())) {
                try {
                    noticeContent.setTextColor(Color.parseColor(noticeData.getText_color()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(noticeData.getBackground_color())) {
                try {
                    noticeContent.setBackgroundColor(Color.parseColor(noticeData.getBackground_color()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
