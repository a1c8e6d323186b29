/*
 * Binds one related-goods entry into a list cell. For type 2 it shows a single image from
 * getImage; for any other type it fills the title, subtitle, price and cover, and picks a tag
 * display from the first tag. The line counts for title and subtitle come from measuring their
 * text against a width limit computed once in the constructor. After the views are set, tag click
 * listeners are attached according to which tag views ended up visible. A click on the whole cell
 * records a market-click event, then opens either a link or the product detail page.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.model.HomeTagModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CountDownTimeTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 为你推荐
 */

public class GuessLikeTemplate implements ItemDelegate<ProductDetailModel.RelatedGoodsBean> {
    private Context context;
    private RequestManager requestManager;
    /**
     * Pixel width above which text is treated as not fitting on one line: half the screen width
     * minus padding. For example, a 1080 px wide screen with 3 px padding gives 537.
     */
    private int maxTitleWidth;
    private int padding;

    public GuessLikeTemplate(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        // One dp converted to pixels, subtracted from the half-screen width below.
        padding = DensityUtil.dp2px(1.0F);
        maxTitleWidth = context.getResources().getDisplayMetrics().widthPixels / 2 - padding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_guess_like;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<ProductDetailModel.RelatedGoodsBean> itemList) {
        final ProductDetailModel.RelatedGoodsBean productModel = itemList.get(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_product_title);
        TextView tvSubTitle = (TextView) holder.getView(R.id.tv_sub_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        ImageView mCoverIv = (ImageView) holder.getView(R.id.iv_cover);
        ImageView mAdsImageView = (ImageView) holder.getView(R.id.iv_ads);
        ImageView mHotImageView = (ImageView) holder.getView(R.id.iv_hot_icon);
        TextView mHotLabel = (TextView) holder.getView(R.id.tv_hot_label);
        CountDownTimeTextView mCountDownTime = (CountDownTimeTextView) holder.getView(R.id.count_down_timer);
        // Each branch sets the visibility of every view fetched above, so nothing shown by an
        // earlier bind of this cell stays visible.
        if (productModel.getType() == 2) {
            tvTitle.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            mCoverIv.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            mHotImageView.setVisibility(View.GONE);
            mHotLabel.setVisibility(View.GONE);
            mCountDownTime.setVisibility(View.GONE);
            mAdsImageView.setVisibility(View.VISIBLE);
            // Type 2 items use getImage, not getCover, and show only the iv_ads view.
            ImageLoader.getInstance().loadImage690Placeholder(requestManager, mAdsImageView, productModel.getImage());
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            mCoverIv.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            mCountDownTime.setVisibility(View.GONE);
            mAdsImageView.setVisibility(View.GONE);
            tvPrice.setText(AppUtils.formatPrice(context.getResources(), productModel.getPrice()));
            ImageLoader.getInstance().loadImage690Placeholder(requestManager, mCoverIv, productModel.getCover());
            // Width in pixels of the title drawn on one line with the title view's own paint,
            // truncated to int.
            int titleWidth = (int) tvTitle.getPaint().measureText(productModel.getTitle());
            int subTitleWidth = 0;
            // An empty or null subtitle keeps a width of 0, so it never counts as too wide.
            if (!TextUtils.isEmpty(productModel.getPost_subtitle())) {
                subTitleWidth = (int) tvSubTitle.getPaint().measureText(productModel.getPost_subtitle());
            }
            // A title wider than the limit gets 2 lines and the subtitle 1; in every other case
            // the title gets 1 line and the subtitle 2. Either way the pair takes three lines.
            // Example with a 537 px limit: a 600 px title gets 2 lines, while a 400 px title with
            // a 700 px subtitle gets 1 and 2.
            if (titleWidth > maxTitleWidth) {// 标题占2行
                tvTitle.setLines(2);
                tvSubTitle.setLines(1);
            } else if (titleWidth < maxTitleWidth && subTitleWidth > maxTitleWidth) {
                tvTitle.setLines(1);
                tvSubTitle.setLines(2);
            } else {
                tvTitle.setLines(1);
                tvSubTitle.setLines(2);
            }
            tvSubTitle.setText(productModel.getPost_subtitle());
            tvTitle.setText(productModel.getTitle());
            // Only the first tag in the list drives the tag area; any later tags are ignored.
            if (productModel.getTagList() != null && productModel.getTagList().size() > 0) {
                HomeTagModel homeTagModel = productModel.getTagList().get(0);
                if (homeTagModel.getId() == 1) {//倒计时
                    // count_down is read as seconds and scaled to milliseconds so it can be
                    // compared with currentTimeMillis. The countdown shows only while that end
                    // time is still ahead. Example: a value of 5 becomes 5000 ms, which is already
                    // past, so all three tag views are hidden.
                    long timeCount = homeTagModel.getCount_down() * 1000L;
                    if (System.currentTimeMillis() < timeCount) {
                        // In the countdown case the static icon is hidden; the label and timer
                        // show together. The label view and the end time are handed to the timer
                        // before startCountDown is called.
                        mHotImageView.setVisibility(View.GONE);
                        mHotLabel.setVisibility(View.VISIBLE);
                        mCountDownTime.setVisibility(View.VISIBLE);
                        mCountDownTime.setLabelTextView(mHotLabel);
                        mCountDownTime.setCountDownTimer(timeCount);
                        mCountDownTime.startCountDown();
                        mHotLabel.setText(homeTagModel.getTitle());
                    } else {
                        mCountDownTime.setVisibility(View.GONE);
                        mHotLabel.setVisibility(View.GONE);
                        mHotImageView.setVisibility(View.GONE);
                    }
                } else {
                    // Any tag id other than 1 shows the static icon and label, with the icon
                    // loaded through the transparent 320 loader.
                    mHotImageView.setVisibility(View.VISIBLE);
                    mHotLabel.setVisibility(View.VISIBLE);
                    mCountDownTime.setVisibility(View.GONE);
                    mHotLabel.setText(homeTagModel.getTitle());
                    ImageLoader.getInstance().loadImage320Transparent(requestManager, mHotImageView, homeTagModel.getIcon());
                }
            } else {
                // With a null or empty tag list, none of the three tag views is shown.
                mHotLabel.setVisibility(View.GONE);
                mHotImageView.setVisibility(View.GONE);
                mCountDownTime.setVisibility(View.GONE);
            }
        }
        // The listener is attached only when the timer is visible after this bind. At click time
        // it reads the first tag again and opens the album list with that tag's id, the value 3
        // and the tag's title.
        if (mCountDownTime.getVisibility() == View.VISIBLE) {
            mCountDownTime.setOnClickListener(view -> {
                HomeTagModel homeTagModel = productModel.getTagList().get(0);
                IntentLauncher.openBooksAlbumList(context, homeTagModel.getId(), 3, homeTagModel.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // The label is visible in both the countdown and the static-icon cases. The icon gets the
        // same listener, but in the countdown case it is hidden, so there only the label and the
        // timer can be tapped.
        if (mHotLabel.getVisibility() == View.VISIBLE) {
            mHotLabel.setOnClickListener(view -> {
                HomeTagModel homeTagModel = productModel.getTagList().get(0);
                IntentLauncher.openBooksAlbumList(context, homeTagModel.getId(), 3, homeTagModel.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mHotImageView.setOnClickListener(view -> {
                HomeTagModel homeTagModel = productModel.getTagList().get(0);
                IntentLauncher.openBooksAlbumList(context, homeTagModel.getId(), 3, homeTagModel.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        holder.getRootView().setOnClickListener(view -> {
            // The reported position is 1-based, so the item at index 0 is sent as "1"; the product
            // id is sent as a string.
            AnalyticsUtil.trackMarketClick(context.getString(R.string.mkt_type_guess_like), context.getString(R.string.page_product_detail), productModel.getTitle(),
                    String.valueOf(position + 1), context.getString(R.string.mkt_product), String.valueOf(productModel.getId()));
            // Type 2 opens through its link type, URL and description; every other type opens the
            // product detail page by id.
            if (productModel.getType() == 2) {
                IntentLauncher.openByLinkType(context, productModel.getUrl_type(), productModel.getUrl(), null, productModel.getDescription());
            } else {
                IntentLauncher.openProductDetail(context, productModel.getId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
