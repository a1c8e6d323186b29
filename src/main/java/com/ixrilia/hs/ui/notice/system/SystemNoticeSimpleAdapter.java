package com.ixrilia.hs.ui.notice.system;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * List-adapter variant that also shows an unread dot and spaces its cards with margins.
 */
public class SystemNoticeSimpleAdapter extends BaseListAdapter<SystemNoticeModel.ResultBean> {

    private RequestManager glide;

    private int cornerRadiusPx;

    private int marginPx;

    public SystemNoticeSimpleAdapter(Context context, List<SystemNoticeModel.ResultBean> items, int layoutResId,RequestManager glide) {
        super(context, items, layoutResId);
        this.glide = glide;

        cornerRadiusPx = DensityUtil.dp2px(12.0F);

        marginPx = DensityUtil.dp2px(10.0F);
    }

    @Override
    public void convert(ViewHelper helper, final SystemNoticeModel.ResultBean item, int position) {
        // Status 0 shows the unread dot. INVISIBLE, rather than GONE, keeps the dot's space in the
        // layout.
        helper.setVisibility2(R.id.iv_unread, item.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
        helper.setVisibility2(R.id.tv_look_detail, hasDetailLink(item.getUrl_type()) ? View.VISIBLE : View.GONE);
        helper.setText2(R.id.tv_title, item.getTitle());
        helper.setText2(R.id.tv_time, item.getCreated_at());
        TextView tvContent = (TextView) helper.getViewById(R.id.tv_content);
        ImageView ivCover = (ImageView) helper.getViewById(R.id.iv_cover);

        // Without an image the content needs at least 1 line. With a cover it is fixed at exactly
        // 3 lines.
        if(TextUtils.isEmpty(item.getImage())){
            ivCover.setVisibility(View.GONE);
            tvContent.setMinLines(1);
        }else{
            ivCover.setVisibility(View.VISIBLE);
            tvContent.setLines(3);
            ImageLoader.getInstance().loadImage320Placeholder(glide, ivCover, item.getImage());
        }
        tvContent.setText(item.getExcerpt());

        View contentView = helper.getViewById(R.id.item_content_view);

        // A new ripple drawable is built for every bind.
        contentView.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(context, R.color.color_AEAEAE, R.color.white, cornerRadiusPx));

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Only the first row gets a top margin, and the others are reset because views are reused.
        // Every row gets a bottom margin, so each gap between cards is one marginPx, not two.
        if(position == 0){
            marginLayoutParams.topMargin = marginPx;
        }else{
            marginLayoutParams.topMargin = 0;
        }
        marginLayoutParams.bottomMargin = marginPx;
        contentView.setLayoutParams(marginLayoutParams);
    }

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
}
