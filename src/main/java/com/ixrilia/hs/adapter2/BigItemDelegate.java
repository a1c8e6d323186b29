/*
 * Fills one row of the template_item_big layout from the model at the given list position. The
 * image is loaded as a rounded picture from the model's file path. The title and the hit, like and
 * comment counts go into their text views, and the type name is shown through a format string.
 * getLayoutId names the layout whose view ids bindData looks up, so the two must stay in step.
 */
package com.ixrilia.hs.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class BigItemDelegate implements ItemDelegate<BigSubjectItemModel> {

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BigSubjectItemModel> bigModels) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvLookCount = (TextView) holder.getView(R.id.tv_look_count);
        TextView tvZanCount = (TextView) holder.getView(R.id.tv_zan_count);
        TextView tvContentCount = (TextView) holder.getView(R.id.tv_content_count);
        TextView tvSubjectKey = (TextView) holder.getView(R.id.tv_subject_key);
        // position has to be a valid index into bigModels, since List.get throws for anything
        // outside 0 to size minus one.
        BigSubjectItemModel model = bigModels.get(position);
        ImageLoader2.getInstance().loadRoundedImage(context, imageView, model.filepath);
        tvTitle.setText(model.post_title);
        tvLookCount.setText(model.post_hits);
        tvZanCount.setText(model.post_like);
        tvContentCount.setText(model.comment_count);
        // The type name is inserted into the type_name_format string resource rather than shown as
        // it is.
        tvSubjectKey.setText(context.getString(R.string.type_name_format, model.type_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_item_big;
    }
}
