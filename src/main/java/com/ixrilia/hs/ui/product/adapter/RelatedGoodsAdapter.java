/*
 * Binds the cells of a related-products grid. Each bean is either an ad (type 2), shown as a
 * single image, or a product with cover, price, title, subtitle and an optional first tag. Title
 * and subtitle line counts are chosen by measuring text width against itemWidth, which is roughly
 * half the screen. Tapping a cell sends one of two analytics events depending on categoryMode,
 * using categoryName and categoryId from their setters. It then opens either the ad's link or the
 * product detail page.
 */
package com.ixrilia.hs.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.home.model.HomeTagModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CountDownTimeTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 相关商品 Adapter
 */

public class RelatedGoodsAdapter extends BaseRecyclerAdapter<ProductDetailModel.RelatedGoodsBean> {

    /**
     * A 1dp gap converted to pixels, used only to shrink half the screen width into itemWidth.
     */
    private int dividerWidth;
    /**
     * Pixel width that title and subtitle text widths are compared with. For example, a
     * 1080px-wide screen with a 3px divider gives 1080 / 2 − 3 = 537.
     */
    private int itemWidth;
    private RequestManager imageLoader;
    /**
     * Read only by the category-mode click event; it stays 0 until setCategoryId is called.
     */
    private int categoryId;
    private String categoryName;
    /**
     * 是否为类目推荐
     */
    private boolean categoryMode;

    /**
     * Defaults categoryMode to false, so clicks are reported as product-detail "guess like"
     * events.
     */
    public RelatedGoodsAdapter(Context context, int layoutId, List<ProductDetailModel.RelatedGoodsBean> dataList,
                               RequestManager imageLoader) {
        this(context, layoutId, dataList, imageLoader, false);
    }

    public RelatedGoodsAdapter(Context context, int layoutId, List<ProductDetailModel.RelatedGoodsBean> dataList,
                               RequestManager imageLoader, boolean categoryMode) {
        super(context, layoutId, dataList);
        this.imageLoader = imageLoader;
        this.dividerWidth = DensityUtil.dp2px(1.0F);
        // widthPixels / 2 is integer division, so an odd screen width rounds down before the
        // divider is subtracted.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / 2 - dividerWidth;

        this.categoryMode = categoryMode;
    }

    /**
     * Read only by the category-mode click event; it stays null unless set.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final ProductDetailModel.RelatedGoodsBean item, final int position) {
        TextView tvTitle = holder.getView(R.id.tv_product_title);
        TextView tvSubTitle = holder.getView(R.id.tv_sub_title);
        TextView tvPrice = holder.getView(R.id.tv_price);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivAds = holder.getView(R.id.iv_ads);
        ImageView ivHotIcon = holder.getView(R.id.iv_hot_icon);
        TextView tvHotLabel = holder.getView(R.id.tv_hot_label);

        //活动倒计时
        CountDownTimeTextView counTimeTextView = holder.getView(R.id.count_down_timer);


        // Type 2 marks an ad: every product view is hidden and only ivAds is shown. Because both
        // branches set visibilities explicitly, a holder bound first as one kind and then as the
        // other is fully reset.
        if (item.getType() == 2) {
            //广告
            tvTitle.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            ivHotIcon.setVisibility(View.GONE);
            tvHotLabel.setVisibility(View.GONE);
            counTimeTextView.setVisibility(View.GONE);

            ivAds.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage320Placeholder(imageLoader, ivAds, item.getImage());
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);

            ivAds.setVisibility(View.GONE);
            tvPrice.setText(AppUtils.formatPrice(context.getResources(), item.getPrice()));
            // Uses the square cover (cover_fang) when it is non-empty and the regular cover
            // otherwise. The click handler below passes the same choice to the detail page.
            ImageLoader.getInstance().loadImage320WithDrawable(imageLoader, ivCover, TextUtils.isEmpty(item.getCover_fang()) ? item.getCover() : item.getCover_fang(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));

            // Measured with each view's own paint, so the widths reflect the current text size and
            // are single-line pixel lengths; an empty subtitle counts as 0.
            int itemTitleWidth = (int) tvTitle.getPaint().measureText(item.getTitle());
            int itemSubTitleWidth = !TextUtils.isEmpty(item.getPost_subtitle()) ? (int) tvSubTitle.getPaint().measureText(item.getPost_subtitle()) : 0;

            // A title wider than one cell gets two lines and leaves one to the subtitle; in every
            // other case, including equal widths, the title gets one line and the subtitle two.
            // Either way the pair fills three lines. For example, with itemWidth 537, a 700px
            // title gives 2+1 and a 300px title gives 1+2.
            if (itemTitleWidth > itemWidth) {
                tvTitle.setLines(2);
                tvSubTitle.setLines(1);
            } else if (itemTitleWidth < itemWidth && itemSubTitleWidth > itemWidth) {

                tvTitle.setLines(1);
                tvSubTitle.setLines(2);
            } else {

                tvTitle.setLines(1);
                tvSubTitle.setLines(2);
            }

            tvSubTitle.setText(item.getPost_subtitle());
            tvTitle.setText(item.getTitle());

            // Only the first tag is shown. Its icon and label both become visible, and the
            // countdown stays hidden.
            if (item.getTagList() != null && item.getTagList().size() > 0) {
                ivHotIcon.setVisibility(View.VISIBLE);
                tvHotLabel.setVisibility(View.VISIBLE);
                counTimeTextView.setVisibility(View.GONE);
                HomeTagModel homeTagModel = item.getTagList().get(0);
                tvHotLabel.setText(homeTagModel.getTitle());

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The catch then leaves the label with whatever text colour it already had.
                if (!TextUtils.isEmpty(homeTagModel.getColor())) {
                    try {
                        tvHotLabel.setTextColor(Color.parseColor(homeTagModel.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvHotLabel.setTextColor(context.getResources().getColor(R.color.color_979797));
                }
                ImageLoader.getInstance().loadImage320Transparent(imageLoader, ivHotIcon, homeTagModel.getIcon());
            } else {
                ivHotIcon.setVisibility(View.GONE);
                tvHotLabel.setVisibility(View.GONE);
                counTimeTextView.setVisibility(View.GONE);
            }
        }
        // The label is visible at this point only if this bind found a non-empty tag list, so
        // get(0) inside these listeners has an element to read.
        if (tvHotLabel.getVisibility() == View.VISIBLE) {
            tvHotLabel.setOnClickListener(v -> {
                HomeTagModel homeTagModel = item.getTagList().get(0);
                IntentLauncher.openBooksAlbumList(context, homeTagModel.getId(), 3, homeTagModel.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ivHotIcon.setOnClickListener(v -> {
                HomeTagModel homeTagModel = item.getTagList().get(0);
                IntentLauncher.openBooksAlbumList(context, homeTagModel.getId(), 3, homeTagModel.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (counTimeTextView.getVisibility() == View.VISIBLE) {
            counTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    HomeTagModel homeTagModel = item.getTagList().get(0);
                    IntentLauncher.openBooksAlbumList(context, homeTagModel.getId(), 3, homeTagModel.getTitle());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Analytics are sent before navigation. Category mode reports categoryName and categoryId
        // against the index page; otherwise the product title and id are reported against the
        // product-detail page. Both report the position 1-based.
        holder.getConvertView().setOnClickListener(v -> {
            if (categoryMode) {
                AnalyticsUtil.trackClick(context.getString(R.string.mkt_type_recommend_category_product),
                        context.getString(R.string.page_index), categoryName, String.valueOf(position + 1),
                        context.getString(R.string.mkt_type_category), String.valueOf(categoryId));
            } else {
                AnalyticsUtil.trackClick(context.getString(R.string.mkt_type_guess_like),
                        context.getString(R.string.page_product_detail), item.getTitle(), String.valueOf(position + 1),
                        context.getString(R.string.mkt_product), String.valueOf(item.getId()));
            }
            // Ads open through their url_type and url, passing the description. Products open the
            // detail page with the same cover image the cell displayed.
            if (item.getType() == 2) {
                IntentLauncher.openByLinkType(context, item.getUrl_type(), item.getUrl(), null, item.getDescription());
            } else {
                IntentLauncher.openProductDetailWithUrl(context, item.getId(), TextUtils.isEmpty(item.getCover_fang()) ? item.getCover() : item.getCover_fang());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 设置类目ID
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
