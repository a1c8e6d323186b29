/*
 * Binds each buyer-show entry of a RecyclerView list. convert sets the card margin and background
 * and shows or hides the linked product. It then calls bindHeader, bindContent and bindZan, which
 * fill the author row, the text with its video or image grid, and the like row. Video views are
 * sized by applyRatio and resizeImage from the video's pixel size and the model's ratio code,
 * while images go to a new ImageGridAdapter per item. Clicks are tracked through the Sensors Data
 * helper and passed to the two listeners set by setShowListener and setMoreListener. toggleZan is
 * public and not used by the binding code; it flips a model's like state and redraws the like
 * views passed in.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.video.tiktok.TikTokVideoPlayActivity;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BuyerShowOrderAdapter extends BaseRecyclerAdapter<DiscoveryFollowModel> {
    private RequestManager glideManager;
    /**
     * Shared helper that draws the card, product block and corner backgrounds.
     */
    private ViewBackgroundUtils sizeHelper = new ViewBackgroundUtils();
    /**
     * Display width in pixels, read once at construction; resizeImage sizes video thumbnails to
     * this width.
     */
    private int screenWidth;
    /**
     * Receives like clicks and more-button clicks; both are only tracked if it was never set.
     */
    private BuyerShowListCallback showListener;
    /**
     * Bottom margin of each card: 10dp converted to pixels once.
     */
    private int itemMargin;
    /**
     * Receives avatar clicks for named authors, and is handed to each video player as its
     * store-more listener.
     */
    private DiscoverItemListener moreListener;
    /**
     * Holds only the grid adapter built by the latest image-content bind, since each bind builds a
     * new one.
     */
    private ImageGridAdapter imageAdapter;


    public BuyerShowOrderAdapter(Context context, int layoutId, List<DiscoveryFollowModel> datas, RequestManager manager) {
        super(context, layoutId, datas);
        this.glideManager = manager;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        itemMargin = DensityUtil.dp2px(10.0F);
    }

    /**
     * Rows are recycled, so each branch below sets visibility and listeners explicitly instead of
     * relying on the inflated defaults.
     */
    @Override
    public void convert(RecyclerViewHolder holder, final DiscoveryFollowModel model, final int position) {
        // Set item margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder
                .getConvertView().getLayoutParams();
        // The margin is reapplied on every bind; the cast requires the row's parent to give
        // MarginLayoutParams.
        layoutParams.bottomMargin = itemMargin;
        holder.getConvertView().setLayoutParams(layoutParams);
        // Set card background
        if (position == 0) {
            sizeHelper.setCornerRadiiBackground(context, holder.getConvertView(),
                    R.color.white, 0, 0, 7, 7);
        } else {
            sizeHelper.setRoundedBackgroundRes(context, holder.getConvertView(),
                    R.color.white, 7);
        }

        // Set products info
        View productLayout = holder.getView(R.id.product_duo_suo_layout);
        ImageView product = (ImageView) holder.getView(R.id.iv_cover);
        sizeHelper
                .setRoundedBackgroundRes(context, productLayout, R.color.color_e6e6e6, 6);

        View moreView = holder.getView(R.id.iv_more);

        // Missing product info hides the whole product block, so its title, price and cover keep
        // whatever an earlier binding left in them.
        if (model.getProductInfo() != null) {
            productLayout.setVisibility(View.VISIBLE);
            final BuyerOrderShowListModel.GoodsInfoBean productInfo = model.getProductInfo();
            // Load product cover
            ImageLoader.getInstance().loadRoundedImage(context, glideManager, product,
                    productInfo.getCover(), 6);
            holder.setText(R.id.tv_product_title, productInfo.getTitle());
            holder.setText(R.id.tv_product_price, AppUtils.formatPrice(context.getResources(),
                    productInfo.getPrice()));
        } else {
            productLayout.setVisibility(View.GONE);
        }

        // Set avatar and author name
        bindHeader(holder, model, position);
        // Set description, image or video content
        bindContent(holder, model);
        // Set like icon and number
        bindZan(holder, model, position);

        // The listener is attached only when product info exists, because onProductClick reads
        // getProductInfo().getId(); a listener from an earlier binding may stay on a hidden block,
        // but a GONE view cannot be tapped.
        if (productLayout.getVisibility() == View.VISIBLE) {
            productLayout.setOnClickListener(clickedView -> onProductClick(model, clickedView));
        }

        // The more button reports only the adapter position, to showListener.onReportClick.
        moreView.setOnClickListener(clickedView -> onMoreActionClick(position, clickedView));

    }

    /**
     * Anonymous shows hide the nickname and load a fixed anonymous avatar; INVISIBLE keeps the
     * nickname's space. Other shows load the nickname and the user's image. The avatar click is
     * wired in both cases, but onAvatarClick acts only for non-anonymous shows.
     */
    private void bindHeader(RecyclerViewHolder holder, final DiscoveryFollowModel model,
                            final int position) {
        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        time.setText(model.getCreated_at());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) time.getLayoutParams();
        if (model.getIs_anonymous() == 1) {
            holder.setVisibility(R.id.tv_name, View.INVISIBLE);
            // With the name hidden, a bias of 0.5 centres the time between its constraints; with a
            // visible name, 0.9 pushes it toward the lower constraint.
            params.verticalBias = 0.5F;
            ImageLoader.getInstance().loadDrawable(glideManager, avatar, R.drawable.ic_anonymous_avatar_buyer_show_new);
        } else {
            holder.setVisibility(R.id.tv_name, View.VISIBLE);
            params.verticalBias = 0.9F;
            holder.setText(R.id.tv_name, model.getUser_nickname());
            ImageLoader.getInstance().loadImageWithPlaceholder(glideManager, avatar, model.getUser_img(),
                    R.color.transparent);
        }
        // The layout params are changed in place, so setLayoutParams is needed for the bias change
        // to take effect.
        time.setLayoutParams(params);
        avatar.setOnClickListener(clickedView -> onAvatarClick(model, position, clickedView));
    }

    /**
     * Picks one of three states for the media: video (player plus thumbnail), image grid, or
     * neither; the description text is decided separately. For example, is_video 0 with three
     * images shows a grid of three columns. is_video 1 with an empty video list keeps
     * content_layout visible but hides all three children inside it.
     */
    private void bindContent(RecyclerViewHolder holder, DiscoveryFollowModel model) {
        CustomShowVideoPlayer playView = (CustomShowVideoPlayer) holder.getView(R.id.video_player);
        View contentLayout = holder.getView(R.id.content_layout);
        ImageView thumbView = (ImageView) holder.getView(R.id.iv_thumb);
        GridView grid = (GridView) holder.getView(R.id.grid_view);

        holder.getView(R.id.root_view).setVisibility(View.VISIBLE);

        playView.setGlideRequestManager(glideManager);

        // Text made only of whitespace counts as empty and hides the description; otherwise the
        // untrimmed text is shown.
        if (!TextUtils.isEmpty(model.getShow_text().trim())) {
            holder.setViewVisibility(R.id.tv_product_description, View.VISIBLE);
            holder.setText(R.id.tv_product_description, model.getShow_text());
        } else {
            holder.setViewVisibility(R.id.tv_product_description, View.GONE);
        }
        if (model.getIs_video() == 1) {
            contentLayout.setVisibility(View.VISIBLE);
            if (model.getVideoList() != null && model.getVideoList().size() > 0) {
                playView.setVisibility(View.VISIBLE);
                grid.setVisibility(View.GONE);
                thumbView.setVisibility(View.VISIBLE);
                // Only the first video of the list is played.
                BuyerOrderShowListModel.ShowListBean.VideoListBean video = model.getVideoList().get(0);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                        playView.getLayoutParams();
                // The player is sized by a ConstraintLayout dimension ratio, while both thumbnails
                // get explicit pixel sizes from resizeImage using the same width, height and ratio
                // code.
                applyRatio(params, video.getVideo_width(), video.getVideo_height(),
                        model.getRatio(), true);
                playView.setLayoutParams(params);
                resizeImage(playView.thumbImageView, video.getVideo_width(), video.getVideo_height(),
                        model.getRatio());
                resizeImage(thumbView, video.getVideo_width(), video.getVideo_height(),
                        model.getRatio());
                playView.setStoreMoreClickListener(moreListener);
                playView.setVideoView(thumbView);
                // The intent carries type 2, the author id and the whole model, and it is handed
                // to the player rather than started here; putting the model in an extra requires
                // it to be Serializable or Parcelable.
                Intent intent = new Intent(context, TikTokVideoPlayActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", model.getUser_id());
                intent.putExtra("data", model);
                playView.setIntent(intent);
                playView.setOpenVideo(true);
                playView.setUp(video.getVideo(), 0, "");
                ImageLoader.getInstance().loadVideoCover(glideManager, playView.thumbImageView,
                        video.getCover());
            } else {
                playView.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                grid.setVisibility(View.GONE);
            }
        } else {
            thumbView.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            grid.setVisibility(View.VISIBLE);
            if (model.getImageList() != null && model.getImageList().size() > 0) {
                // A new grid adapter is built on every bind and carries the model's ratio, so a
                // single image can take a non-square shape.
                imageAdapter = new ImageGridAdapter(context, model.getImageList(),
                        R.layout.common_item_image, glideManager, model.getRatio());
                int count = imageAdapter.getCount();
                // The column count follows the image count: 1 gives one column; 2 or 4 give two,
                // so four images form a 2x2 block; any other count, such as 3 or 5, gives three.
                if (count == 1) {
                    grid.setNumColumns(1);
                } else if (count == 2 || count == 4) {
                    grid.setNumColumns(2);
                } else {
                    grid.setNumColumns(3);
                }
                grid.setAdapter(imageAdapter);
            } else {
                // Hiding content_layout also hides the grid made visible just above.
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the like row from is_zan and count_zan, and sends clicks on both the static icon and
     * the GIF view to the same callback.
     */
    private void bindZan(RecyclerViewHolder holder, final DiscoveryFollowModel model,
                         final int position) {
        TextView zanLabel = (TextView) holder.getView(R.id.tv_zan_label);
        ImageView zanIcon = (ImageView) holder.getView(R.id.iv_zan);
        GifImageView svgZan = (GifImageView) holder.getView(R.id.iv_svg_zan);
        ImageView rightSep = (ImageView) holder.getView(R.id.ic_zan_right);
        ImageView leftSep = (ImageView) holder.getView(R.id.iv_zan_left);

        // The private-letter and share buttons are always hidden in this list.
        holder.setVisibility(R.id.iv_private_letter, View.GONE);
        holder.setVisibility(R.id.iv_share, View.GONE);

        rightSep.setImageResource(R.drawable.ic_zan_right);
        leftSep.setImageResource(R.drawable.ic_zan_single_right);

        // An empty or null count is shown as "0".
        zanLabel.setText(TextUtils.isEmpty(model.getCount_zan()) ? "0" : model.getCount_zan());
        // Liked shows a purple label and the pressed icon with no tint; not liked applies a grey
        // tint to both icon and label. The liked branch must clear the tint, because a recycled
        // icon may still carry the grey filter.
        if (model.getIs_zan() == 1) {
            // Already zan the show
            zanIcon.clearColorFilter();
            zanLabel.setTextColor(context.getResources().getColor(R.color.color_7264F9));
            zanIcon.setImageResource(R.drawable.ic_buyer_zan_pressed);
        } else {
            // not zan the show
            int color = context.getResources().getColor(R.color.color_5C5C5C);
            zanIcon.setColorFilter(color);
            zanLabel.setTextColor(color);
            zanIcon.setImageResource(R.drawable.ic_buyer_zan_normal);
        }
        // Every bind resets the static icon to visible and the GIF view to invisible, so animation
        // state from an earlier row is not carried over.
        zanIcon.setVisibility(View.VISIBLE);
        svgZan.setVisibility(View.INVISIBLE);
        zanIcon.setOnClickListener(clickedView -> onZanClick(zanLabel, zanIcon, svgZan, position,
                clickedView));
        svgZan.setOnClickListener(clickedView -> onZanSvgClick(zanLabel, zanIcon, svgZan, position,
                clickedView));
    }

    /**
     * Always sets the width to screenWidth; the height depends on the ratio code. For 12 or 21
     * with a known size it keeps the source proportions: screenWidth 1080 and a 720x1280 video
     * give a height of 1080 * 1280/720 = 1920. If the width or height is 0, the height falls back
     * to twice the width for 12 or half for 21 (540 at 1080). Any other code gives a square.
     */
    private void resizeImage(ImageView imageView, int width, int height, int ratio) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (ratio == 12) {
            if (width == 0 || height == 0) {
                lp.width = screenWidth;
                lp.height = screenWidth * 2;
            } else {
                lp.width = screenWidth;
                lp.height = (int) (lp.width * (height * 1.0f / width));
            }
        } else if (ratio == 21) {
            if (width == 0 || height == 0) {
                lp.width = screenWidth;
                lp.height = screenWidth / 2;
            } else {
                lp.width = screenWidth;
                lp.height = (int) (lp.width * (height * 1.0f / width));
            }
        } else {
            lp.width = lp.height = screenWidth;
        }
        imageView.setLayoutParams(lp);
    }

    /**
     * With isLollipop true, as convert passes it, the ratio comes from applyRatioString; otherwise
     * only code 34 gives "h,3:4" and every other code is square.
     */
    private void applyRatio(ConstraintLayout.LayoutParams layoutParams, int width, int height,
                            int ratio, boolean isLollipop) {
        if (isLollipop) {
            applyRatioString(layoutParams, width, height, ratio);
        } else {
            if (ratio == 34) {
                layoutParams.dimensionRatio = "h,3:4";
            } else {
                layoutParams.dimensionRatio = "h,1:1";
            }
        }
    }

    /**
     * When a dimension is 0, codes 12 and 21 use the fixed ratios "H,1:2" and "H,2:1", so no ratio
     * is built from a zero dimension. Otherwise they format the ration_format resource: 1 and
     * height/width for 12, or width/height and 1 for 21. For a 1280x720 video with code 21 the
     * arguments are about 1.78 and 1.0. Other codes are square.
     */
    private void applyRatioString(ConstraintLayout.LayoutParams layoutParams,
                                  int width, int height, int ratio) {
        if (ratio == 12) {
            if (width == 0 || height == 0) {
                layoutParams.dimensionRatio = "H,1:2";
            } else {
                layoutParams.dimensionRatio = context.getString(R.string.ration_format,
                        1.0f, (height * 1.0f / width));
            }
        } else if (ratio == 21) {
            if (width == 0 || height == 0) {
                layoutParams.dimensionRatio = "H,2:1";
            } else {
                layoutParams.dimensionRatio = context.getString(R.string.ration_format,
                        (width * 1.0f / height), 1.0f);
            }
        } else {
            layoutParams.dimensionRatio = "H,1:1";
        }
    }


    /**
     * Passes the label, icon, GIF view and position to showListener.bindItemViews with the fixed
     * arguments null, -1 and false; the click is tracked even when no listener is set.
     */
    @SensorsDataInstrumented
    private void onZanClick(TextView zanLabel, ImageView zanIcon, GifImageView svgZan,
                            int position, View v) {
        if (showListener != null) {
            showListener.bindItemViews(zanLabel, zanIcon, svgZan, null, position, -1, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does the same as onZanClick for taps on the GIF view, so both like views act alike.
     */
    @SensorsDataInstrumented
    private void onZanSvgClick(TextView zanLabel, ImageView zanIcon, GifImageView svgZan,
                               int position, View view) {
        if (showListener != null) {
            showListener.bindItemViews(zanLabel, zanIcon, svgZan, null, position, -1, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Notifies moreListener of the position only for non-anonymous shows; anonymous authors'
     * avatars get tracking only.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(DiscoveryFollowModel model, int finalI, View clickedView) {
        if (model.getIs_anonymous() == 0 && moreListener != null) {
            moreListener.onPositionChanged(finalI);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }

    /**
     * Opens the product detail by id; it is reachable only while the product block is visible,
     * which means product info was present at bind time.
     */
    @SensorsDataInstrumented
    private void onProductClick(DiscoveryFollowModel model,View clickedView){
        IntentLauncher.openProductDetail(context, model.getProductInfo().getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }

    @SensorsDataInstrumented
    private void onMoreActionClick(int position,View clickedView){
        if (showListener != null) {
            showListener.onReportClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }

    public void setShowListener(BuyerShowListCallback showListener) {
        this.showListener = showListener;
    }


    /**
     * Video players bound after this call get the new value, since bindContent passes the current
     * field to each player.
     */
    public void setMoreListener(DiscoverItemListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Flips the like state locally, without a network call. It updates is_zan, the numeric count
     * and the current user's entry in the like list, then recolours the label and plays the
     * matching animation. For example, a liked show with count "5" becomes unliked with "4" and
     * loses the user's entry. A non-numeric count is left unchanged.
     */
    public void toggleZan(DiscoveryFollowModel data, TextView zanNumTv, ImageView
            zanIv, GifImageView mDiscoverLikeBigIv) {
        if (data.getIs_zan() == 1) {
            // Already zan the show
            if (data.getZanList() == null) {
                return;
            }
            data.setIs_zan(0);
            if (AppUtils.isNumeric(data.getCount_zan()))
                data.setCount_zan(String.valueOf(Integer.parseInt(data.getCount_zan()) - 1));
            // Remove the zan
            int index = 0;
            // The removal by index is followed at once by break, so the loop never advances after
            // the list changes; only the first matching entry is removed.
            for (DiscoveryFollowModel.ZanModel zanModel : data.getZanList()) {
                if (zanModel.getUser_id() == PreferenceHelper.getUserId()) {
                    data.getZanList().remove(index);
                    break;
                }
                index++;
            }
        } else {
            // Not zan the show
            data.setIs_zan(1);
            if (AppUtils.isNumeric(data.getCount_zan()))
                data.setCount_zan(String.valueOf(Integer.parseInt(data.getCount_zan()) + 1));
            // Add a zan
            DiscoveryFollowModel.ZanModel zanModel = new DiscoveryFollowModel.ZanModel();
            zanModel.setUser_img(PreferenceHelper.getAvatar());
            zanModel.setUser_id(PreferenceHelper.getUserId());
            if (data.getZanList() == null) {
                List<DiscoveryFollowModel.ZanModel> list = new ArrayList<>(1);
                list.add(zanModel);
                data.setZanList(list);
            } else {
                // The new like goes to the front of an existing list; a missing list is replaced
                // by a one-element list.
                data.getZanList().add(0, zanModel);
            }
        }
        // Update UI
        zanNumTv.setText(TextUtils.isEmpty(data.getCount_zan()) ? "0" :
                data.getCount_zan());
        if (data.getIs_zan() == 1) {
            zanNumTv.setTextColor(context.getResources().getColor(R.color.color_7264F9));
        } else {
            zanNumTv.setTextColor(context.getResources().getColor(R.color.color_5C5C5C));
        }

        // Unliking shakes back to the normal icon; liking plays the like GIF with the pressed
        // icon.
        AnimationHelper helper = new AnimationHelper();
        if (data.getIs_zan() == 0) {
            helper.shakeImageWithGif(zanIv, mDiscoverLikeBigIv,
                    R.drawable.ic_buyer_zan_normal);
        } else {
            helper.playLikeGif(zanIv, mDiscoverLikeBigIv, R.drawable.ic_buyer_zan_pressed);
        }
    }
}
