/*
 * Binds each system notice into a list row showing its title, excerpt and time, a round avatar and
 * an optional cover image. The cover is shown only when the item has an image, and then the
 * excerpt is capped at two lines. Only the last row gets a bottom margin; every other row has it
 * reset to zero so recycled views do not keep it. Tapping a row opens the notice's link by its url
 * type. Tapping the avatar opens the personal page for the id given at construction, but only when
 * that id is positive.
 */
package com.ixrilia.hs.ui.notice.system;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SystemNoticeAdapter extends BaseRecyclerAdapter<SystemNoticeModel.ResultBean> {

    /**
     * One avatar URL is shared by every row; it is not taken from the item.
     */
    private String avatarUrl;
    private RequestManager glide;
    /**
     * Handed to IntentLauncher.openUserPersonal when the avatar is tapped; zero or a negative
     * value turns that navigation off.
     */
    private long noticeId;

    private ViewBackgroundUtils shapeHelper = new ViewBackgroundUtils();

    private int bottomMarginPx;

    public SystemNoticeAdapter(Context context, List<SystemNoticeModel.ResultBean> items, int layoutResId,RequestManager glide, String avatarUrl, long noticeId) {
        super(context, layoutResId, items);
        this.glide = glide;
        this.avatarUrl = avatarUrl;
        // Converted once here, since the 15dp margin is the same for every bind.
        bottomMarginPx = DensityUtil.dp2px(15.0F);

        this.noticeId = noticeId;
    }

    @Override
    public void convert(RecyclerViewHolder helper, final SystemNoticeModel.ResultBean item, int position) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getExcerpt());
        helper.setText(R.id.tv_time, item.getCreated_at());
        final ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        final TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        final ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
        final View contentView = helper.getView(R.id.content_view);

        // The cast requires content_view to sit inside a ConstraintLayout; any other parent throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        // Both branches set the margin because row views are reused; with 5 items, only position 4
        // gets bottomMarginPx.
        if(position == items.size() - 1){
            layoutParams.bottomMargin = bottomMarginPx;
        }else{
            layoutParams.bottomMargin = 0;
        }
        contentView.setLayoutParams(layoutParams);
        shapeHelper.setRoundedBackgroundRes(context, contentView, R.color.white, 6);

        // Only the "look detail" label depends on this; the cover and line limit below depend only
        // on whether the image is empty.
        boolean hasDetail = hasDetailLink(item.getUrl_type());
        helper.setVisibility(R.id.tv_look_detail, hasDetail?View.VISIBLE:View.GONE);
        if(hasDetail){
            if(TextUtils.isEmpty(item.getImage())){
                ivCover.setVisibility(View.GONE);
                // With no cover, the excerpt may grow to any length.
                tvContent.setMaxLines(Integer.MAX_VALUE);
            }else{
                ivCover.setVisibility(View.VISIBLE);
                tvContent.setMaxLines(2);
                ImageLoader.getInstance().loadImage690Placeholder(glide, ivCover, item.getImage());
            }
        }else{
            if(TextUtils.isEmpty(item.getImage())){
                ivCover.setVisibility(View.GONE);
                tvContent.setMaxLines(Integer.MAX_VALUE);
            }else{
                ivCover.setVisibility(View.VISIBLE);
                tvContent.setMaxLines(2);
                ImageLoader.getInstance().loadImage690Placeholder(glide, ivCover, item.getImage());
            }
        }

        // The same avatarUrl is loaded into every row.
        ImageLoader.getInstance().loadCircleImage(glide, ivAvatar, avatarUrl);

        ivAvatar.setOnClickListener(v -> onAvatarClick(v));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The row click uses the item's own url type and url, so any link kind not
                // filtered by hasDetailLink can still be opened.
                IntentLauncher.openLinkTarget(context, item.getUrl_type(), item.getUrl(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns false for the six listed types and true for any other, e.g. 90 gives false and 1
     * gives true.
     */
    private boolean hasDetailLink(int linkType){
        switch (linkType){
            case 0:
            case 90:
            case 120:
            case 113:
            case 114:
            case 115:
                return false;
            default:
                return true;
        }
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View v) {
        if(noticeId > 0){
            // The open and the tracking call below both happen on the avatar click, but the open
            // is skipped when noticeId is not positive.
            IntentLauncher.openUserPersonal(context, noticeId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
