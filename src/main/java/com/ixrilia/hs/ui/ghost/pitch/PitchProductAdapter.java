/*
 * Binds each product of a seller's profile to a row showing a bold dollar price, the title and the
 * rounded first image. Tapping a row opens the product detail screen with that product's id. The
 * item list starts as whatever the activity passes to the constructor and is replaced through
 * setItems.
 */
package com.ixrilia.hs.ui.ghost.pitch;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class PitchProductAdapter extends BaseListAdapter<DetailInfoVo> {
    private FontHelper typeface;

    public PitchProductAdapter(Context context, List<DetailInfoVo> items, int resId) {
        super(context, items, resId);
        // One FontHelper per adapter, reused for every price text.
        typeface = new FontHelper(context);
    }

    @Override
    public void bindView(ViewHelper viewHelper, final DetailInfoVo item, int position) {
        ImageView productImage = viewHelper.getViewById(R.id.iv_cover);
        TextView priceText = viewHelper.getViewById(R.id.tv_price);
        priceText.setText(context.getString(R.string.dollars_space_format, item.getGg_price()));
        priceText.setTypeface(typeface.getBoldTypeface());
        viewHelper.setText2(R.id.tv_title, item.getGg_title());
        ImageLoader2.getInstance().loadRoundedImage(context, productImage, item.getGg_img().get(0));
        viewHelper.getItemView().setOnClickListener(v -> {
                Intent intent = new Intent(context, GuiShiProductDetailActivity.class);
                // The detail screen receives the product under the "id" extra, the same key the
                // published list uses.
                intent.putExtra("id", item.getGg_id());
                context.startActivity(intent);
        });
    }
}
