/*
 * Binds each DetailInfoVo item to a grid card showing a cover image with rounded top corners, a
 * title, a bold price, and the seller's avatar and nickname. Every bind sets new click listeners
 * that capture that item, so a recycled card always acts on the item it now shows. Tapping the
 * avatar or nickname opens the seller's personal page by gg_ghost_id, and tapping elsewhere on the
 * card opens the product detail screen. Each click is reported to Sensors Data after the action
 * runs.
 */
package com.ixrilia.hs.ui.ghost.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.glide.transform.RoundCenterCropTransformByBorder;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GhostStoreAdapter extends BaseRecyclerAdapter<DetailInfoVo> {
    private FontHelper typefaceHelper;
    private ViewBackgroundUtils extraHelper;

    public GhostStoreAdapter(Context context, int layoutId, List<DetailInfoVo> datas) {
        super(context, layoutId, datas);
        // Created once per adapter and reused for every bind.
        typefaceHelper = new FontHelper(context);
        extraHelper = new ViewBackgroundUtils();
    }

    @Override
    public void convert(RecyclerViewHolder holder, final DetailInfoVo item, int position) {
        //加载图片
        ImageView productImage = (ImageView) holder.getView(R.id.iv_cover);
        // Only the first gg_img entry is shown, so each item is expected to carry at least one
        // image.
        ImageLoader2.getInstance().loadCornerCrop(context, productImage, item.getGg_img().get(0), RoundCenterCropTransformByBorder.CornerType.TOP);

        //商品标题
        holder.setText(R.id.tv_product_title, item.getGg_title());
        //商品价格
        TextView productPrice = (TextView) holder.getView(R.id.tv_price);
        productPrice.setTypeface(typefaceHelper.getBoldTypeface());
        // The price is filled into the dollars_space_format resource and shown in the bold
        // typeface from FontHelper.
        productPrice.setText(context.getString(R.string.dollars_space_format, item.getGg_price()));
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageLoader2.getInstance().loadAvatar(context, iv_avatar, item.getAvatar());
        TextView tv_nick_name = (TextView) holder.getView(R.id.tv_nick_name);
        tv_nick_name.setText(item.getNickname());
        tv_nick_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openPitchPersonal(context,item.getGg_ghost_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Goes to the same target as the nickname, so either part of the seller line opens the
        // seller's page.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openPitchPersonal(context,item.getGg_ghost_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {//点击进入详情
                Intent intent = new Intent(context, GuiShiProductDetailActivity.class);
                // The product id is passed under the extra key id.
                intent.putExtra("id", item.getGg_id());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }
}
