/*
 * Fills a row of the template_item_subject_choice layout from a SubjectChoiceModel. Its image goes
 * into the picture view through the shared ImageLoader2 loadIfAlive call, and its description goes
 * into the title view.
 */
package com.ixrilia.hs.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.choice.channel.model.SubjectChoiceModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class SubjectChoiceItemDelegate implements ItemDelegate<SubjectChoiceModel> {

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<SubjectChoiceModel> bigModels) {
        // position must be a valid index into bigModels, or List.get throws.
        SubjectChoiceModel model = bigModels.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.subject_choice_img);
        TextView textView = (TextView) holder.getView(R.id.tv_subject_choice_title);
        ImageLoader2.getInstance().loadIfAlive(context, imageView, model.getImg());
        textView.setText(model.getDescription());
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_item_subject_choice;
    }
}
