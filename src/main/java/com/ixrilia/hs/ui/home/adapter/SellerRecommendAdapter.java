/*
 * Binds a list of seller avatars and names, highlighting the checked seller. A checked row shows a
 * full-color avatar with a colored border, a dark name and a visible arrow. Other rows show a
 * grayscale, borderless avatar, a light name and a hidden arrow. Avatars load through Glide with
 * an oval placeholder and a default circle avatar on error.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.home.model.HomerSellerRecommendModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.CircleImageView;

import java.util.List;

public class SellerRecommendAdapter extends BaseListAdapter<HomerSellerRecommendModel.UserInfo> {

    private RequestManager glide;

    public SellerRecommendAdapter(Context context, List<HomerSellerRecommendModel.UserInfo> data,
                                  int itemId, RequestManager glide) {
        super(context, data, itemId);
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper holder, HomerSellerRecommendModel.UserInfo item, int position) {

        ImageView imgArrow = holder.getViewById(R.id.iv_arrow);
        holder.setText2(R.id.tv_name, item.getUser_name());
        CircleImageView imageView = holder.getViewById(R.id.iv_avatar);
        // Tinted white on every bind, whatever the checked state.
        imgArrow.setColorFilter(Color.WHITE);

        // Each branch sets saturation, border, name color and arrow visibility, so a reused row
        // view never keeps the other state.
        if (item.isChecked()) {
            applySaturation(imageView, 1);
            imageView.setBorderColor(resources.getColor(R.color.color_ACD120));
            holder.setTextColorRes(R.id.tv_name, R.color.color_151515);
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            holder.setTextColorRes(R.id.tv_name, R.color.color_AEAEAE);
            // INVISIBLE rather than GONE, so the arrow keeps its space in the layout whether or
            // not the seller is checked.
            imgArrow.setVisibility(View.INVISIBLE);
            // Color value 0 is fully transparent, which hides the border.
            imageView.setBorderColor(0);
            applySaturation(imageView, 0);
        }

        GradientDrawable placeholderDrawable = new GradientDrawable();
        placeholderDrawable.setShape(GradientDrawable.OVAL);
        placeholderDrawable.setColor(AppUtils.getPlaceholderColor());
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderDrawable);
        options.error(R.drawable.ic_default_circle_avatar);
        glide.load(item.getUser_avatar()).apply(options).into(imageView);
    }

    /**
     * Saturation 1 leaves colors unchanged and 0 maps them to grayscale; the new filter replaces
     * any previous color filter on the view.
     */
    private void applySaturation(ImageView view, int saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);  //设置饱和度
        view.setColorFilter(new
                ColorMatrixColorFilter(cm));  //ColorMatrixColorFilter负责给图像设置颜色过滤矩阵，而ColorMatrix负责计算颜色矩阵
    }
}
