/*
 * Binds goods into grid cells: a type 2 item shows only its ad image, and any other item shows
 * title, subtitle, price and cover. For goods, the title and subtitle are measured in pixels
 * against half the screen width to decide how many lines each gets. Images load through
 * ImageLoader using the Glide RequestManager handed in by the fragment.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class GuessLikeAdapter extends BaseRecyclerAdapter<ProductDetailModel.RelatedGoodsBean> {
    private RequestManager imageLoader;
    private int margin;
    private int itemWidth;

    public GuessLikeAdapter(Context context, int layoutResId, List<ProductDetailModel.RelatedGoodsBean> data, RequestManager imageLoader) {
        super(context, layoutResId, data);
        this.imageLoader = imageLoader;
        margin = DensityUtil.dp2px(1);
        // Width of one column: half the screen width less 1dp. Example: a 1080-pixel screen where
        // 1dp is 3 pixels gives 537.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 2 - margin;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ProductDetailModel.RelatedGoodsBean relatedPostsBean, int position) {
        TextView tvTitle = holder.getView(R.id.tv_product_title);
        TextView tvSubTitle = holder.getView(R.id.tv_sub_title);
        TextView tvPrice = holder.getView(R.id.tv_price);
        ImageView imageView = holder.getView(R.id.iv_cover);
        ImageView adImageView = holder.getView(R.id.iv_ads);
        ImageView hotIcon = (ImageView) holder.getView(R.id.iv_hot_icon);
        TextView hotLabel = (TextView) holder.getView(R.id.tv_hot_label);
        // Visibility is set on every bind because recycled cells switch between the ad and goods
        // layouts.
        adImageView.setVisibility(View.GONE);
        tvSubTitle.setVisibility(View.VISIBLE);
        if (relatedPostsBean.getType() == 2) {
            tvTitle.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            hotIcon.setVisibility(View.GONE);
            hotLabel.setVisibility(View.GONE);
            adImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage690Placeholder(imageLoader, adImageView, relatedPostsBean.getImage());
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.GONE);
            // measureText gives the single-line width in the title view's own paint, so the
            // comparison uses the real font size.
            int width = (int) tvTitle.getPaint().measureText(relatedPostsBean.getTitle());
            int subTitleWidth = 0;
            if (!TextUtils.isEmpty(relatedPostsBean.getPost_subtitle())) {
                subTitleWidth = (int) tvSubTitle.getPaint().measureText(relatedPostsBean.getPost_subtitle());
            }
            // Give the title two lines when it doesn't fit in one, otherwise give them to the subtitle
            if (width > itemWidth) {
                tvTitle.setLines(2);
                tvSubTitle.setLines(1);
            } else if (width < itemWidth && subTitleWidth > itemWidth) {
                tvTitle.setLines(1);
                tvSubTitle.setLines(2);
            } else {
                tvTitle.setLines(1);
                tvSubTitle.setLines(2);
            }
            tvSubTitle.setText(relatedPostsBean.getPost_subtitle());
            tvTitle.setText(relatedPostsBean.getTitle());
            tvTitle.setText(relatedPostsBean.getTitle());
            tvSubTitle.setText(relatedPostsBean.getPost_subtitle());
            // Hot icon and label are hidden on every goods cell.
            hotIcon.setVisibility(View.GONE);
            hotLabel.setVisibility(View.GONE);
            tvPrice.setText(AppUtils.formatPrice(context.getResources(), relatedPostsBean.getPrice()));
            // The cover comes from getCover_fang, with a colour placeholder from AppUtils shown
            // while it loads.
            ImageLoader.getInstance().loadImage690WithDrawable(imageLoader, imageView, relatedPostsBean.getCover_fang(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
        }
    }
}
