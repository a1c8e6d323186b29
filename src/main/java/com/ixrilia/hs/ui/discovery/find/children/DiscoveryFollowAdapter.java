/*
 * Binds each discovery feed post into a recycled row: author, text, product card, music chip,
 * video or image grid, like bar and privacy or review badges. convert drives the work through the
 * bind helpers, then attaches click and touch handlers only to views those helpers left visible,
 * so the binding order matters. Taps are passed to the BuyerShowListCallback and
 * DiscoverItemListener set from outside, or open product pages directly. The like bar and bottom
 * action icons share the downX and downY fields for tap detection. toggleZan and
 * DouSuoClickListener change the model in place and redraw counts and icons without rebinding the
 * row.
 */
package com.ixrilia.hs.ui.discovery.find.children;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.common.ui.manager.LoadingManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.poet.PoetAudioPlayer;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.FollowStateUpdater;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.FollowUserAdapter;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.ImageGridAdapter;
import com.ixrilia.hs.ui.show_order.music.MusicModel;
import com.ixrilia.hs.ui.show_order.music.PlayManager;
import com.ixrilia.hs.ui.video.tiktok.TikTokVideoPlayActivity;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CustomLabelTextView;
import com.ixrilia.hs.widget.ThreeImageView;
import com.ixrilia.hs.widget.expand.CustomExpandableTextView;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 发现页动态列表适配器
 */

public class DiscoveryFollowAdapter extends BaseRecyclerAdapter<DiscoveryFollowModel> {

    /**
     * Gets music-play, like and comment taps plus the dou-suo toggle; each use is null-checked, so
     * with no listener set those taps only record analytics.
     */
    private BuyerShowListCallback showListener;
    /**
     * Gets avatar, more, privacy, review-badge and bottom-action taps; every use is null-checked
     * as well.
     */
    private DiscoverItemListener discoveryListener;
    private FollowStateUpdater followCallback;
    /**
     * Mode set by the host screen: modes 1 and 4 show the sticky icon on the viewer's own posts
     * and change the video Intent extras, and mode 5 allows anonymous display.
     */
    private int showType;
    private RequestManager glideManager;
    private ViewBackgroundUtils shapeHelper;
    /**
     * Read once in the constructor and compared with each post's user_id to decide ownership, such
     * as the privacy icon and sticky icon.
     */
    private int currentUserId;
    /**
     * Full display width in pixels, used as the target width when sizing media views.
     */
    private int screenWidth;
    private int labelPadding;
    private int itemMargin;
    private int zeroSpacing;
    private int cornerRadius;
    private int smallSpacing;
    /**
     * One-shot flag: when it is 1, the first video bound at position 0 starts playing by itself
     * and the flag is reset to 0.
     */
    private int autoPlayPending;

    /**
     * Touch-down point shared by onZanTouch and every ActionTouchListener; a later touch on
     * another view overwrites it.
     */
    private int downX;
    private int downY;
    /**
     * System distance in pixels below which a press-and-release counts as a tap rather than a
     * drag.
     */
    private int touchSlop;


    /**
     * Caches dp-to-pixel sizes and the current user id once, so later binds do no lookups for
     * them.
     */
    public DiscoveryFollowAdapter(Context context, int layoutResId, List<DiscoveryFollowModel> data, RequestManager glideManager) {
        super(context, layoutResId, data);
        this.glideManager = glideManager;
        shapeHelper = new ViewBackgroundUtils();
        currentUserId = PreferenceHelper.getUserId();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        labelPadding = DensityUtil.dp2px(10);
        itemMargin = DensityUtil.dp2px(10);
        zeroSpacing = DensityUtil.dp2px(0);
        cornerRadius = DensityUtil.dp2px(6);
        smallSpacing = DensityUtil.dp2px(8);


        ViewConfiguration.get(context);
        // touchSlop is scaled for screen density, so the tap threshold stays the same physical
        // distance on every device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    /**
     * Sets an image view to full screen width and scales its height to keep the media's aspect
     * ratio. Example: screenWidth 1080 with a 720x1280 video gives height 1280/720*1080 = 1920.
     * Ratio codes other than 12 and 21 make the view a screenWidth square.
     */
    private void applyImageSize(ImageView imageView, int width, int height, int ratio) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (ratio == 12) {
            // If either dimension is 0 under codes 12 or 21, the layout params are left as they
            // were, so a recycled view keeps its previous size.
            if (width != 0 && height != 0) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (height * 1.0f / width * layoutParams.width);
            }
        } else if (ratio == 21) {
            if (width != 0 && height != 0) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (height * 1.0f / width * layoutParams.width);
            }
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Picks the ConstraintLayout dimensionRatio for the video player. With useRatio true the real
     * video size is used; otherwise code 34 gives "h,3:4", 43 gives "h,4:3" and anything else a
     * square.
     */
    private void applyVideoRatio(ConstraintLayout.LayoutParams lay, int width, int realHeight, int aspect, boolean useRatio) {
        if (useRatio) {
            applyRatioText(lay, width, realHeight, aspect);
        } else if (aspect == 34) {
            lay.dimensionRatio = "h,3:4";
        } else if (aspect == 43) {
            lay.dimensionRatio = "h,4:3";
        } else {
            lay.dimensionRatio = "h,1:1";
        }
    }

    /**
     * Builds a height-based ratio string from the real video size. A missing dimension or any
     * other code falls back to "H,1:1".
     */
    private void applyRatioText(ConstraintLayout.LayoutParams lay, int width, int realHeight, int aspect) {
        if (aspect == 12) {
            if (width == 0 || realHeight == 0) {
                lay.dimensionRatio = "H,1:1";
            } else {
                // Passes 1 and height/width to the format string. Example: 720x1280 gives
                // arguments 1 and about 1.78.
                lay.dimensionRatio = context.getString(R.string.ration_format, 1f, realHeight * 1.0f / width);
            }
        } else if (aspect == 21) {
            if (width == 0 || realHeight == 0) {
                lay.dimensionRatio = "H,1:1";
            } else {
                // Passes width/height and 1. Example: 1280x720 gives about 1.78 and 1.
                lay.dimensionRatio = context.getString(R.string.ration_format, width * 1.0f / realHeight, 1f);
            }
        } else {
            lay.dimensionRatio = "H,1:1";
        }
    }

    /**
     * Shows "0" for a null or empty count, so the format string always gets a value.
     */
    private String formatCount(String value, int stringId) {
        String text = TextUtils.isEmpty(value) ? "0" : value;
        return context.getString(stringId, text);
    }

    public void setFollowCallback(FollowStateUpdater follow) {
        this.followCallback = follow;
    }

    public void setShowListener(BuyerShowListCallback showListener) {
        this.showListener = showListener;
    }

    public void setDiscoveryListener(DiscoverItemListener itemListener) {
        this.discoveryListener = itemListener;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Set before data arrives so the next bind of position 0 can start its video.
     */
    public void setAutoPlayPending(int autoPlayPending) {
        this.autoPlayPending = autoPlayPending;
    }

    /**
     * Called for every row bind. Since views are recycled, each visibility and listener set here
     * must cover every case, or values from an earlier item can remain.
     */
    @Override
    public void convert(RecyclerViewHolder holder, final DiscoveryFollowModel item, final int position) {
        // Assumes the row's layout params are MarginLayoutParams and sets a fixed bottom gap
        // between rows.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        layoutParams.bottomMargin = itemMargin;
        holder.getConvertView().setLayoutParams(layoutParams);
        final View duoSuoLayout = holder.getView(R.id.product_duo_suo_layout);
        final View productInfoLayout = holder.getView(R.id.product_info_layout);
        final TextView duoSuoCount = (TextView) holder.getView(R.id.tv_dou_suo);
        final ImageView productImageView = (ImageView) holder.getView(R.id.iv_cover);
        final LabelFlowLayout displayTagFlowLayout = (LabelFlowLayout) holder.getView(R.id.tag_flow_layout);
        final ImageView userAvatarView = (ImageView) holder.getView(R.id.iv_avatar);
        final ImageView moreView = (ImageView) holder.getView(R.id.iv_more);
        final ImageView privateView = (ImageView) holder.getView(R.id.iv_private);
        moreView.setVisibility(View.VISIBLE);
        final View auditView = holder.getView(R.id.iv_audit);
        // The review badge is visible only when is_review is 1, and only then does it get its
        // click handler.
        auditView.setVisibility(item.getIs_review() == 1 ? View.VISIBLE : View.GONE);
        final CustomLabelTextView labelTextView = (CustomLabelTextView) holder.getView(R.id.iv_type_icon);
        // The sticky icon is updated only in modes 1 and 4 for the viewer's own posts; in other
        // cases its visibility is left untouched.
        if (showType == 1 || showType == 4) {
            if (currentUserId == item.getUser_id()) {
                holder.setViewVisibility(R.id.iv_sticky_topic_icon, item.getUser_zhiding() == 1 ? View.VISIBLE : View.GONE);
            }
        }
        // The first row gets a different corner set from the other rows, which all use radius 7
        // with the same background colour.
        if (position == 0) {
            shapeHelper.setCornerRadiiBackground(context, holder.getConvertView(), R.color.color_f6f6f6, 0, 0, 7, 7);
        } else {
            shapeHelper.setRoundedBackgroundRes(context, holder.getConvertView(), R.color.color_f6f6f6, 7);
        }
        shapeHelper.setCornerRadiiBackground(context, productInfoLayout, R.color.color_e6e6e6, 6, 0, 6, 0);
        shapeHelper.setCornerRadiiBackground(context, duoSuoCount, R.color.color_151515, 0, 6, 0, 6);
        // Tags are always hidden in this list.
        displayTagFlowLayout.setVisibility(View.GONE);
        final View musicLayout = holder.getView(R.id.music_layout);
        final ImageView musicIcon = (ImageView) holder.getView(R.id.iv_play_btn);
        // The music chip appears only when the post has music info; otherwise it is hidden, so a
        // recycled row drops an old chip.
        if (item.getMusicInfo() != null) {
            shapeHelper.setRoundedBackgroundRes(context, musicLayout, R.color.color_E5E6F7, 6);
            musicLayout.setVisibility(View.VISIBLE);
            MusicModel musicInfo = item.getMusicInfo();
            holder.setText(R.id.tv_music_name, Html.fromHtml(musicInfo.getMusicAuthor()));
            holder.setText(R.id.tv_music_author, Html.fromHtml(musicInfo.getMusicName()));
            ImageView musicAvatar = (ImageView) holder.getView(R.id.iv_music_cover);
            // Adds a fixed query suffix to the cover URL before loading it with rounded corners.
            String musicImage = musicInfo.getMusicImage() + "?param=100y100";
            glideManager.load(musicImage).transform(new RoundedCorners(cornerRadius)).into(musicAvatar);
            //播放音乐
            boolean isPlaying = PlayManager.getInstance().isPlayingOrBuffering() && item.getShow_id() == PlayManager.getInstance().getCurrentShowId();
            // Shows the pause icon only when the player is playing or buffering this same show id;
            // a row for any other show shows play.
            musicIcon.setImageResource(isPlaying ? R.drawable.ic_music_pause_black : R.drawable.ic_music_play_black);
            musicLayout.setOnClickListener((View it) -> {
                onMusicClick(item, position, musicIcon, it);
            });
        } else {
            musicLayout.setVisibility(View.GONE);
        }
        // Hidden by default, then shown only for type 2 posts owned by the viewer, with an icon
        // based on is_private.
        privateView.setVisibility(View.GONE);
        if (item.getType() == 2) {
            if (currentUserId == item.getUser_id()) {
                privateView.setImageResource(item.getIs_private() == 0 ? R.drawable.ic_public : R.drawable.ic_private);
                privateView.setVisibility(View.VISIBLE);
            } else {
                privateView.setVisibility(View.GONE);
            }
        }
        // bindProduct must run before the product listeners below, because they check the
        // visibility it sets.
        bindProduct(holder, duoSuoLayout, productImageView, item);
        bindUser(holder, userAvatarView, item);
        // bindLabel runs before bindContent; it resets the label and stores the position as its
        // tag.
        bindLabel(labelTextView, item, position);
        bindContent(holder, item, labelTextView, position);
        bindZan(holder, item, position);
        userAvatarView.setOnClickListener((View it) -> {
            onAvatarClick(item, position, it);
        });
        moreView.setOnClickListener((View it) -> {
            onMoreClick(moreView, item, position, it);
        });
        // Handlers are attached only to visible views, so hidden privacy, review and product views
        // get no new listener on this bind.
        if (privateView.getVisibility() == View.VISIBLE) {
            privateView.setOnClickListener((View it) -> {
                onPrivateClick(item, position, it);
            });
        }
        if (auditView.getVisibility() == View.VISIBLE) {
            auditView.setOnClickListener((View it) -> {
                onAuditClick(it);
            });
        }
        // Both product views are wired only when the dou-suo layout is visible; the cover opens
        // details and the count view opens details with auto-commit set to true.
        if (duoSuoLayout.getVisibility() == View.VISIBLE) {//商品详情
            productInfoLayout.setOnClickListener((View it) -> {
                onProductClick(item, it);
            });
            duoSuoCount.setOnClickListener((View it) -> {
                onBuyClick(item, it);
            });
        }

    }

    /**
     * When this post's music is playing, a tap pauses it and shows play. Otherwise the tap goes to
     * showListener, which is expected to start playback, and the pause icon is shown at once.
     * Nothing happens without a showListener.
     */
    @SensorsDataInstrumented
    private void onMusicClick(final DiscoveryFollowModel item, final int position, final ImageView musicIcon, View it) {
        if (showListener != null) {
            PoetAudioPlayer audioPlayer = PlayManager.getInstance().getAudioPlayer();
            if (audioPlayer.isPlaying() && PlayManager.getInstance().getCurrentShowId() == item.getShow_id()) {
                audioPlayer.pause();
                musicIcon.setImageResource(R.drawable.ic_music_play_black);
            } else {
                showListener.onItemViewClick(it, position);
                musicIcon.setImageResource(R.drawable.ic_music_pause_black);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Anonymous posts do not react to avatar taps; otherwise the listener gets the row position.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(final DiscoveryFollowModel item, final int position, View it) {
        if (item.getIs_anonymous() == 0 && discoveryListener != null) {
            discoveryListener.onPositionChanged(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Passes the more icon as the anchor, two nulls, the show id and the position to the listener.
     */
    @SensorsDataInstrumented
    private void onMoreClick(final ImageView moreView, final DiscoveryFollowModel item, final int position, View it) {
        if (discoveryListener != null) {
            discoveryListener.onAvatarViewClick(moreView, null, null, item.getShow_id(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Passes the privacy icon, show id and position so the listener can handle the privacy
     * setting.
     */
    @SensorsDataInstrumented
    private void onPrivateClick(final DiscoveryFollowModel item, final int position, View it) {
        if (discoveryListener != null) {
            discoveryListener.onItemViewClick(it, item.getShow_id(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Tapping the review badge only asks the listener to refresh.
     */
    @SensorsDataInstrumented
    private void onAuditClick(View it) {
        if (discoveryListener != null) {
            discoveryListener.onRefresh();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Opens product details for the post's goods_id with no listener in between.
     */
    @SensorsDataInstrumented
    private void onProductClick(final DiscoveryFollowModel item, View it) {
        IntentLauncher.openProductDetail(context, item.getGoods_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void onBuyClick(final DiscoveryFollowModel item, View it) {
        IntentLauncher.openProductDetailAutoCommit(context, item.getGoods_id(), true);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }


    /**
     * Handles the whole gesture itself and always returns true, so the like layout gets no
     * separate click event. A tap reaches onZanClick only when the release lands within touchSlop
     * of the press on both axes.
     */
    private boolean onZanTouch(final TextView zanCountView, final ImageView zanIcon, final GifImageView tuLinSvgView, final int position, View view, MotionEvent event) {
        switch (event.getAction()) {
            // Dims all three like views to give press feedback and records the start point in the
            // shared fields.
            case MotionEvent.ACTION_DOWN:
                zanCountView.setAlpha(0.6f);
                zanIcon.setAlpha(0.6f);
                tuLinSvgView.setAlpha(0.6f);
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            // UP and CANCEL both restore full opacity and both run the tap check.
            case MotionEvent.ACTION_CANCEL:
                zanCountView.setAlpha(1f);
                zanIcon.setAlpha(1f);
                tuLinSvgView.setAlpha(1f);
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Example: touchSlop 24, down at (10,10) and up at (30,12) gives deltas 20 and 2,
                // both below 24, so it counts as a tap.
                if (Math.abs(upX - downX) < touchSlop
                        && Math.abs(upY - downY) < touchSlop) {
                    if (showListener != null) {
                        //赞
                        showListener.onZanClick(zanCountView, zanIcon, tuLinSvgView, null, position, -1, false);
                    }
                }
                break;

        }
        return true;
    }

    /**
     * The product card shows only when is_goods is 1 and product info exists. Each branch sets the
     * visibility, so a recycled row never keeps an old card.
     */
    private void bindProduct(RecyclerViewHolder holder, View duoSuoLayout, ImageView productImageView, final DiscoveryFollowModel item) {
        if (item.getIs_goods() == 1 && item.getProductInfo() != null) {//哆嗦
            duoSuoLayout.setVisibility(View.VISIBLE);
        } else {
            duoSuoLayout.setVisibility(View.GONE);
        }
        if (item.getProductInfo() != null && duoSuoLayout.getVisibility() == View.VISIBLE) {//商品详情
            BuyerOrderShowListModel.GoodsInfoBean goodsInfo = item.getProductInfo();
            // 商品详情封面
            ImageLoader.getInstance().loadImage690Placeholder(glideManager, productImageView, goodsInfo.getCover());
            holder.setText(R.id.tv_product_title, goodsInfo.getTitle());
            holder.setText(R.id.tv_product_price, AppUtils.formatPrice(context.getResources(), goodsInfo.getPrice()));
        } else {
            duoSuoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one corner label with priority goods, then video, then multi-image. A single image
     * or no images leaves it hidden.
     */
    private void bindLabel(CustomLabelTextView labelTextView, DiscoveryFollowModel item, int position) {
        labelTextView.setVisibility(View.GONE);
        labelTextView.setTag(position);
        if (item.getIs_goods() == 1) {//商品
            setIconDrawable(labelTextView, R.drawable.ic_cyan_product);
        } else if (item.getIs_video() == 1) {
            setIconDrawable(labelTextView, R.drawable.ic_cyan_play);
        } else {//多图
            if (item.getImageList() != null && item.getImageList().size() > 1) {
                labelTextView.setVisibility(View.VISIBLE);
                labelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                labelTextView.setPadding(labelPadding, labelPadding / 4, labelPadding, labelPadding / 4);
                // Formats the count with 1 and the list size; for example, 5 images pass 1 and 5.
                labelTextView.setText(context.getString(R.string.number_count_format, 1, item.getImageList().size()));
                shapeHelper.setRoundedBackgroundRes(context, labelTextView, R.color.color_40_alpha, 15);
            } else {
                labelTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears text, background and padding before setting the icon, so a recycled label loses the
     * multi-image pill styling.
     */
    private void setIconDrawable(TextView label, int drawableId) {
        label.setVisibility(View.VISIBLE);
        label.setText("");
        label.setBackground(null);
        label.setPadding(0, 0, 0, 0);
        label.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    /**
     * Binds the author name, avatar, VIP border, mutual-follow mark, time and expandable text.
     */
    private void bindUser(RecyclerViewHolder holder, ImageView userAvatarView, DiscoveryFollowModel item) {
        //相互关注
        ImageView entanglementImageView = (ImageView) holder.getView(R.id.iv_entanglement);
        //vip
        ImageView vipBorder = (ImageView) holder.getView(R.id.iv_vip_border);
        // Anonymous display applies only in mode 5; in other modes the real name and avatar show
        // even when is_anonymous is 1.
        if (showType == 5 && item.getIs_anonymous() == 1) {//匿名
            holder.setTextRes(R.id.tv_name, R.string.anonymous);
            vipBorder.setVisibility(View.GONE);
            ImageLoader.getInstance().loadCircleResource(glideManager, userAvatarView, R.drawable.ic_anonymous_avatar_buyer_show_new);
        } else {
            holder.setText(R.id.tv_name, item.getUser_nickname());
            // A non-empty remark from LoadingManager replaces the nickname set just above.
            String meRemark = LoadingManager.getInstance().getRemark(context, (int) item.getUser_id());
            if (!TextUtils.isEmpty(meRemark)) {
                holder.setText(R.id.tv_name, meRemark);
            }
            vipBorder.setVisibility(item.getIsVip() == 1 ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadCircleImage300(glideManager, userAvatarView, item.getUser_img());
        }
        // The mark appears only when both users follow each other; bindZan sets the same view with
        // the same rule.
        if (item.getIs_follow() == 1 && item.getFollow_you() == 1) {//关注
            entanglementImageView.setVisibility(View.VISIBLE);
            entanglementImageView.setColorFilter(context.getResources().getColor(R.color.color_F593FF));
        } else {
            entanglementImageView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_time, item.getCreated_at());
        CustomExpandableTextView expandableTextView = (CustomExpandableTextView) holder.getView(R.id.tv_product_description);
        // The expandable text gets the model and both tag id lists before setContent, so that data
        // is in place when the text is set.
        if (!TextUtils.isEmpty(item.getShow_text())) {//描述
            expandableTextView.setVisibility(View.VISIBLE);
            expandableTextView.setModel(item);
            expandableTextView.setUserTagList(item.getUserTagIdList());
            expandableTextView.setKidTagList(item.getKidTagIdList());
            expandableTextView.setContent(item.getShow_text());
        } else {
            expandableTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the media area as a video player, a three-image view or a grid. When there is no
     * usable media, the whole content layout is hidden.
     */
    private void bindContent(RecyclerViewHolder holder, final DiscoveryFollowModel item, CustomLabelTextView labelTextView, final int position) {
        final View contentLayout = holder.getView(R.id.content_layout);
        final ImageView thumbImageView = (ImageView) holder.getView(R.id.iv_thumb);
        CustomShowVideoPlayer videoPlayer = (CustomShowVideoPlayer) holder.getView(R.id.video_player);
        videoPlayer.setGlideRequestManager(glideManager);
        videoPlayer.setDiscoverShow(true);
        videoPlayer.setPlayDrawableResource(R.drawable.ic_message_video_play);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        ThreeImageView threeImageView = (ThreeImageView) holder.getView(R.id.three_image_view);
        threeImageView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (item.getIs_video() == 1) {//视频
            // Only the first video in the list is shown.
            if (item.getVideoList() != null && item.getVideoList().size() > 0) {
                thumbImageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                BuyerOrderShowListModel.ShowListBean.VideoListBean video = item.getVideoList().get(0);
                ConstraintLayout.LayoutParams lay = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                // useRatio is true here, so the player's ratio always comes from applyRatioText
                // and the real video size.
                applyVideoRatio(lay, video.getVideo_width(), video.getVideo_height(), item.getRatio(), true);
                videoPlayer.setLayoutParams(lay);
                videoPlayer.setUp(video.getVideo(), 0, "");
                videoPlayer.setOpenVideo(true);
                videoPlayer.setVideoCover(video.getCover());
                // The player's own thumbnail and the outer thumbnail get the same full-width size,
                // so they line up.
                applyImageSize(videoPlayer.thumbImageView, video.getVideo_width(), video.getVideo_height(), item.getRatio());
                applyImageSize(thumbImageView, video.getVideo_width(), video.getVideo_height(), item.getRatio());
                videoPlayer.setStoreMoreClickListener(discoveryListener);
                videoPlayer.setVideoView(thumbImageView);
                // Builds the Intent the player uses for full-screen playback; modes 1 and 4 send
                // type 2 with the author's user_id, all other modes send type 1.
                Intent intent = new Intent(context, TikTokVideoPlayActivity.class);
                if (showType == 1 || showType == 4) {
                    intent.putExtra("type", 2);
                    intent.putExtra("user_id", item.getUser_id());
                } else {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("data", item);
                intent.putExtra("show_type", showType);
                videoPlayer.setIntent(intent);
                // Clearing the flag before performClick means only one auto-play happens, even if
                // position 0 is bound again.
                if (autoPlayPending == 1 && position == 0) {
                    autoPlayPending = 0;
                    videoPlayer.startButton.performClick();
                }
                // 视频封面
                ImageLoader.getInstance().loadImage690Placeholder(glideManager, videoPlayer.thumbImageView, video.getCover());
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            thumbImageView.setVisibility(View.GONE);
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                videoPlayer.setVisibility(View.GONE);
                thumbImageView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                if (item.getImageList() != null && item.getImageList().size() > 0) {
                    // Column count by image count: 1 gives 1, 2 or 4 give 2, and any other count
                    // gives 3. For example, 4 images make a 2x2 grid rather than 3 plus 1.
                    int gvNum, itemSize = item.getImageList().size();

                    switch (itemSize) {
                        case 1://自适应全屏
                            gvNum = 1;
                            break;
                        case 4://两列
                        case 2://两列
                            gvNum = 2;
                            break;
                        default:
                            //3个、5个、6个、7、8、9
                            gvNum = 3;
                            break;
                    }
                    // Exactly three images use ThreeImageView in place of the grid.
                    if (gvNum == 3 && itemSize == 3) {//三张图
                        threeImageView.setData(item.getImageList(), glideManager);
                        threeImageView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    } else {
                        gridView.setNumColumns(gvNum);
                        // A new ImageGridAdapter is made on every bind, so the grid always shows
                        // this item's images.
                        ImageGridAdapter adapter = new ImageGridAdapter(context, item.getImageList(),
                                R.layout.common_item_image, glideManager, item.getRatio());
                        gridView.setAdapter(adapter);
                    }

                } else {
                    contentLayout.setVisibility(View.GONE);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the like bar: mutual-follow extras, like count and colour, and the touch handlers for
     * like, message and share.
     */
    private void bindZan(RecyclerViewHolder holder, final DiscoveryFollowModel item, final int position) {
        final View zanLayout = holder.getView(R.id.zan_layout);
        final ImageView letterImageView = (ImageView) holder.getView(R.id.iv_private_letter);
        final TextView zanCountView = (TextView) holder.getView(R.id.tv_zan_label);
        final ImageView zanIconView = (ImageView) holder.getView(R.id.iv_zan);
        final ImageView zanShareImageView = (ImageView) holder.getView(R.id.ic_zan_right);
        ImageView shareImageView = (ImageView) holder.getView(R.id.iv_share);
        //相互关注
        ImageView entanglementIono = (ImageView) holder.getView(R.id.iv_entanglement);
        //svg 图
        final GifImageView tuLinSvgView = (GifImageView) holder.getView(R.id.iv_svg_zan);
        // Mutual followers get the message icon and a different right-side icon; other users get
        // neither the message icon nor the mark.
        if (item.getIs_follow() == 1 && item.getFollow_you() == 1) {//关注
            letterImageView.setVisibility(View.VISIBLE);
            entanglementIono.setVisibility(View.VISIBLE);
            zanShareImageView.setImageResource(R.drawable.ic_zan_share_private);
        } else {
            letterImageView.setVisibility(View.GONE);
            entanglementIono.setVisibility(View.GONE);
            zanShareImageView.setImageResource(R.drawable.ic_zan_share_right);
        }

        // A null or empty count shows "0".
        zanCountView.setText(TextUtils.isEmpty(item.getCount_zan()) ? "0" : item.getCount_zan());
        // Liked shows the pressed icon in the accent colour with no tint; not liked tints both
        // icon and text gray.
        if (item.getIs_zan() == 1) {
            zanIconView.clearColorFilter();
            zanCountView.setTextColor(context.getResources().getColor(R.color.color_7264F9));
            zanIconView.setImageResource(R.drawable.ic_buyer_zan_pressed);
        } else {
            int grayTint = context.getResources().getColor(R.color.color_5C5C5C);
            zanIconView.setColorFilter(grayTint);
            zanCountView.setTextColor(grayTint);
            zanIconView.setImageResource(R.drawable.ic_buyer_zan_normal);
        }
        zanIconView.setVisibility(View.VISIBLE);
        // The animated view starts INVISIBLE rather than GONE, so it keeps its space for
        // toggleZan's animation.
        tuLinSvgView.setVisibility(View.INVISIBLE);
        zanLayout.setOnTouchListener((View v, MotionEvent event) -> onZanTouch(zanCountView, zanIconView, tuLinSvgView, position, v, event));
        if (letterImageView.getVisibility() == View.VISIBLE) {//发信
            // A new listener is made per bind and holds the position it was created with.
            letterImageView.setOnTouchListener(new ActionTouchListener(position));
        }
        shareImageView.setOnTouchListener(new ActionTouchListener(position));
    }

    /**
     * 评论点击事件（本类中未被引用）
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        // Needs a login and an Integer position tag; every exit path, including early returns,
        // records the click.
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (!IntentLauncher.requireLogin(v.getContext())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!(v.getTag() instanceof Integer)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int position = (int) v.getTag();
            // The tag is used as an index into getData(), so it must still match the list when the
            // click happens.
            DiscoveryFollowModel model = getData().get(position);
            //非本人、无评论且未互相关注时不允许评论
            if (PreferenceHelper.getUserId() != model.getUser_id()
                    && (model.getCommentList() == null || model.getCommentList().size() == 0)
                    && (model.getIs_follow() == 0 || model.getFollow_you() == 0)) {
                ToastUtil.show(R.string.follow_to_follow_comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (showListener != null) {
                showListener.onCommentClick(model.getShow_id(), model.getUser_nickname(), position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };


    /**
     * 切换点赞状态
     */

    public void toggleZan(final DiscoveryFollowModel item, final TextView zanCountView, final ImageView zanIconView, final GifImageView zanShareImageView) {
        if (item.getIs_zan() == 1) {//已经点赞 是
            // If a liked post has no zan list, the method returns before changing anything, so the
            // state, text and animation all stay the same.
            if (item.getZanList() == null) return;
            item.setIs_zan(0);
            if (AppUtils.isNumber(item.getCount_zan()))
                item.setCount_zan(String.valueOf((Integer.parseInt(item.getCount_zan()) - 1)));
            // Removes only the first entry matching the viewer's id, then stops looping, so the
            // loop never runs on a changed list.
            for (int i = 0, size = item.getZanList().size(); i < size; i++) {
                DiscoveryFollowModel.ZanModel zanInfo = item.getZanList().get(i);
                if (zanInfo.getUser_id() == PreferenceHelper.getUserId()) {
                    item.getZanList().remove(i);
                    break;
                }
            }
        } else {//点赞 否
            item.setIs_zan(1);
            if (AppUtils.isNumber(item.getCount_zan()))
                item.setCount_zan(String.valueOf((Integer.parseInt(item.getCount_zan()) + 1)));
            DiscoveryFollowModel.ZanModel zanInfo = new DiscoveryFollowModel.ZanModel();
            zanInfo.setUser_img(PreferenceHelper.getAvatar());
            zanInfo.setUser_id(PreferenceHelper.getUserId());
            // Makes a one-item list when none exists; otherwise the viewer is put at the front.
            if (item.getZanList() == null) {
                List<DiscoveryFollowModel.ZanModel> tempZanList = new ArrayList<>(1);
                tempZanList.add(zanInfo);
                item.setZanList(tempZanList);
            } else {
                item.getZanList().add(0, zanInfo);
            }
        }
        zanCountView.setText(TextUtils.isEmpty(item.getCount_zan()) ? "0" : item.getCount_zan());
        if (item.getIs_zan() == 1) {
            zanCountView.setTextColor(context.getResources().getColor(R.color.color_7264F9));
        } else {
            zanCountView.setTextColor(context.getResources().getColor(R.color.color_5C5C5C));
        }
        AnimationHelper animationHelper = new AnimationHelper();
        // Runs the unlike animation on is_zan 0 and the like animation on 1, always reading the
        // state after the toggle.
        if (item.getIs_zan() == 0) {//取消点赞
            animationHelper.shakeImageWithGif(zanIconView, zanShareImageView, R.drawable.ic_buyer_zan_normal);
        } else {//点赞
            animationHelper.playLikeGif(zanIconView, zanShareImageView, R.drawable.ic_buyer_zan_pressed);
        }
    }


    /**
     * 斗所 控制
     */
    public class DouSuoClickListener implements View.OnClickListener {
        private ImageView callback;
        private DiscoveryFollowModel model;
        private TextView countView;
        private FollowUserAdapter adapter;

        public DouSuoClickListener(TextView countView, ImageView callback, FollowUserAdapter adapter, DiscoveryFollowModel model) {
            this.countView = countView;
            this.callback = callback;
            this.adapter = adapter;
            this.model = model;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            if (!IntentLauncher.requireLogin(view.getContext())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (showListener != null) {
                // Called before the flip, so the listener gets the old is_duosuo value.
                showListener.onDeleteClick(model.getShow_id(), model.getIs_duosuo());
                if (model.getIs_duosuo() == 1) {
                    // A set state with no list returns after the listener call, so the model and
                    // icon stay unchanged.
                    if (model.getDuosuoList() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    model.setIs_duosuo(0);
                    if (AppUtils.isNumber(model.getCount_duosuo()))
                        model.setCount_duosuo(String.valueOf(Integer.parseInt(model.getCount_duosuo()) - 1));
                    for (int i = 0, size = model.getDuosuoList().size(); i < size; i++) {
                        DiscoveryFollowModel.DouSuoModel douSuoModel = model.getDuosuoList().get(i);
                        // The adapter is refilled only when the viewer's entry is found and
                        // removed.
                        if (douSuoModel.getUser_id() == PreferenceHelper.getUserId()) {
                            model.getDuosuoList().remove(i);
                            fillDouSuo(model.getDuosuoList(), adapter);
                            break;
                        }
                    }
                } else {
                    model.setIs_duosuo(1);
                    if (AppUtils.isNumber(model.getCount_duosuo()))
                        model.setCount_duosuo(String.valueOf(Integer.parseInt(model.getCount_duosuo()) + 1));
                    DiscoveryFollowModel.DouSuoModel douSuoModel = new DiscoveryFollowModel.DouSuoModel();
                    douSuoModel.setUser_img(PreferenceHelper.getAvatar());
                    douSuoModel.setUser_id(PreferenceHelper.getUserId());
                    if (model.getDuosuoList() == null) {
                        List<DiscoveryFollowModel.DouSuoModel> tempList = new ArrayList<>(1);
                        tempList.add(douSuoModel);
                        model.setDuosuoList(tempList);
                    } else {
                        model.getDuosuoList().add(0, douSuoModel);
                    }
                    fillDouSuo(model.getDuosuoList(), adapter);
                }
                // An empty count shows as "0" through the format string.
                countView.setText(formatCount(model.getCount_duosuo(), R.string.duo_sou_str_format));
                callback.setImageResource(model.getIs_duosuo() == 0 ? R.drawable.ic_dou_suo_normal : R.drawable.ic_dou_suo_pressed);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Adds at most the first 8 entries to the adapter. Example: 11 entries give subList(0, 8), and
     * an empty list is passed through as it is. subList is a view backed by the model list.
     */
    private void fillDouSuo(List<DiscoveryFollowModel.DouSuoModel> dataList, BaseListAdapter callback) {
        int size = dataList.size();
        int requestSize = 8;
        if (size >= requestSize) {
            size = requestSize;
        }
        if (size != 0) {
            callback.addItems(dataList.subList(0, size));
        } else {
            callback.addItems(dataList);
        }
    }

    /**
     * Applies the same 8-entry cap to like previews.
     */
    private void fillZan(List<DiscoveryFollowModel.ZanModel> dataList, BaseListAdapter callback) {
        int size = dataList.size();
        int requestSize = 8;
        if (size >= requestSize) {
            size = requestSize;
        }
        if (size != 0) {
            callback.addItems(dataList.subList(0, size));
        } else {
            callback.addItems(dataList);
        }
    }


    /**
     * 底部按钮控制
     */
    class ActionTouchListener implements View.OnTouchListener {
        private int position;
        private int spare;

        public ActionTouchListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Dims only the touched view during the press.
                    v.setAlpha(0.6f);
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    // Same slop test as onZanTouch: both axis deltas must be below touchSlop for
                    // the action to run.
                    if (Math.abs(upX - downX) < touchSlop
                            && Math.abs(upY - downY) < touchSlop) {
                        if (discoveryListener != null) {
                            // The message icon goes to onPageChanged, share goes to onTabSelected,
                            // count_down_layout goes to onViewAction, and any other id does
                            // nothing.
                            switch (v.getId()) {
                                case R.id.iv_private_letter: {//发信
                                    discoveryListener.onPageChanged(position);
                                }
                                break;
                                case R.id.iv_share: {//分享
                                    discoveryListener.onTabSelected(position);
                                }
                                break;
                                case R.id.count_down_layout: {
                                    discoveryListener.onViewAction(v, position);
                                }
                                break;
                            }

                        }
                    }
                    break;
            }
            return true;
        }
    }

}
