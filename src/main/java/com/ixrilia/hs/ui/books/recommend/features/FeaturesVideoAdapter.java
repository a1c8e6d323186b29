/*
 * Binds videos into cards laid out in two columns, showing duration, title, source, publish time
 * and cover. Each card's margins are set by its position. The dp spacings are converted to pixels
 * once in the constructor. applyMargins depends on getData to know which item is last.
 */
package com.ixrilia.hs.ui.books.recommend.features;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class FeaturesVideoAdapter extends BaseRecyclerAdapter<BuyerOrderShowListModel.ShowListBean.VideoListBean> {
    private final int halfSpacing;
    private RequestManager glide;
    private int outerSpacing;
    private int innerSpacing;

    public FeaturesVideoAdapter(Context context, int layout, List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList, RequestManager glide) {
        super(context, layout, videoList);

        this.glide = glide;
        // The outer spacing (30dp) frames the top of the first row and the bottom of the list. The
        // inner spacing (12dp) separates cards.
        outerSpacing = AppUtils.dp2px(context, 30f);
        innerSpacing = AppUtils.dp2px(context, 12f);
        // Half of the inner spacing is applied on each facing side. Two side-by-side cards
        // therefore show a full 12dp gap between them.
        halfSpacing = innerSpacing / 2;
    }

    private void applyMargins(CardView card, int pos) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        // Even positions form the left column and odd positions the right. Each card gets the full
        // inner margin on its outer edge and half of it toward the other column.
        if (pos % 2 == 0) {
            layoutParams.leftMargin = innerSpacing;
            layoutParams.rightMargin = halfSpacing;
        } else {
            layoutParams.leftMargin = halfSpacing;
            layoutParams.rightMargin = innerSpacing;
        }

        // The last item is checked first so it always gets the 30dp bottom margin. If it is also
        // in the first row, it also keeps the 15dp top. Example with 5 items: position 4 gets a
        // 6dp top and a 30dp bottom.
        if (pos == getData().size() - 1) {
            layoutParams.topMargin = (pos == 0 || pos == 1) ? outerSpacing / 2 : innerSpacing / 2;
            layoutParams.bottomMargin = outerSpacing;
        } else if (pos == 0 || pos == 1) {
            layoutParams.topMargin = outerSpacing / 2;
            layoutParams.bottomMargin = innerSpacing / 2;
        } else {
            layoutParams.topMargin = innerSpacing / 2;
            layoutParams.bottomMargin = innerSpacing / 2;
        }
        card.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, BuyerOrderShowListModel.ShowListBean.VideoListBean video, int pos) {
        holder.setText(R.id.tv_video_time, video.getVideoTotalTime());
        holder.setText(R.id.tv_title, video.getTitle());

        // A null or empty source is replaced by "", so the format string never shows the literal
        // text null. The same applies to the created time on the next line.
        holder.setText(R.id.tv_source, context.getString(R.string.source_from_format, TextUtils.isEmpty(video.getVideoSource()) ? "" : video.getVideoSource()));
        holder.setText(R.id.tv_create_time, context.getString(R.string.publish_time_format, TextUtils.isEmpty(video.getCreatedTime()) ? "" : video.getCreatedTime()));

        ImageView bookCover = (ImageView) holder.getView(R.id.iv_cover);

        ImageLoader.getInstance().loadImage690Placeholder(glide, bookCover, video.getCover());
        applyMargins((CardView) holder.getView(R.id.card_view),pos);
    }
}
