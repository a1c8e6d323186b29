/*
 * Binds one ranked product row: the first gg_img image, the title, the seller avatar and nickname,
 * and a bold price formatted with the CNY string. The row position decides the rank badge, with
 * medal icons for the first three places and the badge hidden for the rest.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.RoundedToRadiusImageView;

import java.util.List;

public class RankingListAdapter extends BaseListAdapter<DetailInfoVo> {
    /**
     * shapeHelper is not referenced in convert.
     */
    private final ViewBackgroundUtils shapeHelper = new ViewBackgroundUtils();
    /**
     * The FontHelper is built once per adapter from the constructor's context and then reused for
     * every row.
     */
    private final FontHelper priceStyler;

    public RankingListAdapter(Context context, List<DetailInfoVo> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
        priceStyler = new FontHelper(context);

    }

    @Override
    public void convert(ViewHelper helper, DetailInfoVo itemData, int position) {
        RoundedToRadiusImageView mSellIcon = helper.getViewById(R.id.iv_gs_ranking_list_pic);
        // Only the first entry of gg_img is shown, with the left-top rounded shape drawable passed
        // alongside it.
        mSellIcon.loadImage(itemData.getGg_img().get(0),
                R.drawable.shape_bitmap_radius_left_top_6);
        helper.setText2(R.id.tv_gs_ranking_list_title,itemData.getGg_title());
        ImageView avatarView = helper.getViewById(R.id.iv_gs_ranking_list_avator);
        ImageLoader2.getInstance().loadAvatar(context, avatarView, itemData.getAvatar());
        helper.setText2(R.id.tv_gs_ranking_list_nickname,itemData.getNickname());
        TextView priceView = helper.getViewById(R.id.tv_gs_ranking_list_price);
        priceStyler.applyBoldTypeface(priceView);
        // The price is turned into a String before it is placed into the CNY format string.
        priceView.setText(String.format(context.getString(R.string.CNY), String.valueOf(itemData.getGg_price())));
        ImageView rankIcon= helper.getViewById(R.id.iv_gs_ranking);
        // Position 0, 1 and 2 show the first, second and third icons. The default branch hides the
        // badge so that a row view reused from a top position does not keep its icon.
        switch (position){
            case 0:
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.icon_first);
                break;
            case 1:
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.icon_second);
                break;
            case 2:
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.icon_third);
                break;
            default:
                rankIcon.setVisibility(View.GONE);
                break;

        }
    }
}
