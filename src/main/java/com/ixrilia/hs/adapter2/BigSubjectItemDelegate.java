/*
 * Fills a row of the item_big_subject_channel layout with only the image and title of a
 * BigSubjectItemModel. The image view loads the file path itself and is passed the
 * shape_bitmap_radius_6 drawable as a second argument. The constructor reads the dp_15 dimension,
 * in pixels, into spacing once per delegate.
 */
package com.ixrilia.hs.adapter2;

import android.content.Context;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.widget.RoundedToRadiusImageView;

import java.util.List;

public class BigSubjectItemDelegate implements ItemDelegate<BigSubjectItemModel> {

    private int spacing;

    public BigSubjectItemDelegate(Context context){
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BigSubjectItemModel> bigModels) {
        // Expects position to index bigModels; an out-of-range value makes List.get throw.
        BigSubjectItemModel model = bigModels.get(position);
        RoundedToRadiusImageView img = (RoundedToRadiusImageView) holder.getView(R.id.subject_img);
        img.loadImage(model.filepath, R.drawable.shape_bitmap_radius_6);
        TextView tv = (TextView) holder.getView(R.id.tv_title);
        tv.setText(model.post_title);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_big_subject_channel;
    }
}
