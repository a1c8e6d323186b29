/*
 * Binds each buyer-show entry of a RecyclerView list in convert: row spacing and rounded
 * background by position, time, merged tag chips, the poster or an anonymous identity, the zan
 * count and icon, an expandable description, and then either the first video or the images. The
 * private helpers bindZanState, adjustImageSize, applyVideoRatio and applyRatioString are called
 * only from convert. The Glide RequestManager given to the constructor is shared by the image
 * loader calls, the video player, ThreeImageView and each grid adapter. setWhiteBackground changes
 * state that convert reads on each bind, while the other setters only store values.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import android.content.Context;
import android.text.TextUtils;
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
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.discovery.follow.TagAdapter;
import com.ixrilia.hs.ui.discovery.follow.TagListModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.ImageGridAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.ThreeImageView;
import com.ixrilia.hs.widget.expand.CustomExpandableTextView;
import com.ixrilia.hs.widget.expand.app.StatusType;
import com.ixrilia.hs.widget.label.LabelFlowLayout;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 用户晒单页面的adapter
 */
public class BuyerShowListAdapter extends BaseRecyclerAdapter<BuyerOrderShowListModel.ShowListBean> {
    /**
     * Passed to ImageLoader, the video player, ThreeImageView and every ImageGridAdapter, so image
     * loads for the whole list go through one Glide manager.
     */
    private RequestManager glideRequests;
    /**
     * Display width in pixels, read once in the constructor; adjustImageSize always uses it as the
     * cover width.
     */
    private int screenWidth;
    private String searchKeyword;
    /**
     * When true, convert paints the row white after the grey background.
     */
    private boolean whiteBackground;
    private ViewBackgroundUtils backgroundDrawer;
    /**
     * Bottom margin of every row except the last, which gets 0.
     */
    private int itemMargin;
    private BuyerShowListCallback listener;
    /**
     * Used for both the vertical and the horizontal gaps of the tag flow layout.
     */
    private int itemSpacing;
    private long productId;

    /**
     * constructor
     *
     * @param context           上下文对象
     * @param layoutId          布局的ID
     * @param list              数据列表
     * @param glideRequestManager glide对象
     */
    public BuyerShowListAdapter(Context context, int layoutId, List<BuyerOrderShowListModel.ShowListBean>
            list, RequestManager glideRequestManager) {
        super(context, layoutId, list);
        glideRequests = glideRequestManager;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        backgroundDrawer = new ViewBackgroundUtils();
        itemMargin = ScreenUtils2.dpToPx(10);
        itemSpacing = DensityUtil.dipToPx(8.0F);
    }

    /**
     * 设置点赞状态
     *
     * @param helper holder
     * @param item   数据
     * @param position   位置
     */
    private void bindZanState(RecyclerViewHolder helper, BuyerOrderShowListModel.ShowListBean item, int position) {
        TextView tvLike = (TextView) helper.getView(R.id.tv_zan_label);

        ImageView ivLike = (ImageView) helper.getView(R.id.iv_zan);
        ImageView ivSvgLike = (GifImageView) helper.getView(R.id.iv_svg_zan);

        tvLike.setText(String.valueOf(item.getCount_zan()));

        // Only is_zan equal to 1 counts as liked: the icon loses its tint and the text turns
        // color_7264F9, while any other value tints icon and text with color_5C5C5C.
        if (item.getIs_zan() == 1) {
            ivLike.clearColorFilter();
            tvLike.setTextColor(context.getResources().getColor(R.color.color_7264F9));
            ivLike.setImageResource(R.drawable.ic_buyer_zan_pressed);
        } else {
            int color = context.getResources().getColor(R.color.color_5C5C5C);
            ivLike.setColorFilter(color);
            tvLike.setTextColor(color);
            ivLike.setImageResource(R.drawable.ic_buyer_zan_normal);
        }

        // The static icon is shown and the GIF view hidden on every bind, so a reused row starts
        // with the static icon.
        ivLike.setVisibility(View.VISIBLE);
        ivSvgLike.setVisibility(View.INVISIBLE);

    }

    /**
     * 调整imageview
     */
    private void adjustImageSize(ImageView imageView, final int width, final int height, final int ratio) {
        // Width is always the screen width; only the height depends on the ratio code.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (ratio == 12) {
            // With known dimensions the height keeps the source aspect, e.g. screenWidth 1080 and
            // a 720x1280 source give 1080 * 1.777... = 1920; if either dimension is 0 the height
            // becomes twice the width, which also avoids dividing by zero.
            if (width != 0 && height != 0) {
                params.width = screenWidth;
                params.height = (int) (params.width * (height * 1.0f / width));
            } else {
                params.width = screenWidth;
                params.height = params.width * 2;
            }
        } else if (ratio == 21) {
            // Same scaling as code 12; only the fallback differs, halving the width, e.g. 1080
            // gives 540.
            if (width != 0 && height != 0) {
                params.width = screenWidth;
                params.height = (int) (params.width * (height * 1.0f / width));
            } else {
                params.width = screenWidth;
                params.height = params.width / 2;
            }
        } else {
            // Any other ratio code gives a square.
            params.width = screenWidth;
            params.height = params.width;
        }
        imageView.setLayoutParams(params);
    }

    /**
     * 调整视频宽高
     */
    private void applyVideoRatio(ConstraintLayout.LayoutParams params, int width, int height, int ratio, boolean
            showRatioText) {
        // With showRatioText false, only ratio code 34 gets a 3:4 ratio, and every other code
        // falls back to 1:1.
        if (showRatioText) {
            applyRatioString(params, width, height, ratio);
        } else {
            if (ratio == 34) {
                params.dimensionRatio = "h,3:4";
            } else {
                params.dimensionRatio = "h,1:1";
            }
        }
    }

    /**
     * 根据宽高和比例类型设置布局的宽高比
     */
    private void applyRatioString(ConstraintLayout.LayoutParams params, int width, int height, int ratio) {
        // The two floats passed to ration_format differ by code: 12 sends 1 and height/width, e.g.
        // 720x1280 gives 1.0 and 1.777..., while 21 sends width/height and 1; zero dimensions use
        // fixed strings instead and so avoid division by zero.
        if (ratio == 12) {
            if (width != 0 && height != 0) {
                params.dimensionRatio = context.getString(R.string.ration_format, 1F, height * 1.0f / width);
            } else {
                params.dimensionRatio = "H,1:2";
            }
        } else if (ratio == 21) {

            if (width != 0 && height != 0) {
                params.dimensionRatio = context.getString(R.string.ration_format, width * 1.0f / height, 1F);

            } else {
                params.dimensionRatio = "H,2:1";
            }
        } else {
            params.dimensionRatio = "H,1:1";
        }
    }

    @Override
    public void convert(RecyclerViewHolder helper, BuyerOrderShowListModel.ShowListBean item,
                        final int position) {

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.getConvertView()
                .getLayoutParams();
        // The last row gets no bottom margin, so the list ends without a trailing gap.
        if (getData().size() - 1 == position) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = itemMargin;
        }
        helper.getConvertView().setLayoutParams(params);
        // The first row passes 0, 0, 7, 7 to setCornerRadiiBackground, while every other row gets
        // a uniform radius of 7.
        if (position == 0) {
            backgroundDrawer.setCornerRadiiBackground(context, helper.getConvertView(),
                    R.color.color_f6f6f6, 0, 0, 7, 7);
        } else {
            backgroundDrawer.setRoundedBackgroundRes(context, helper.getConvertView(), R
                            .color.color_f6f6f6,
                    7);

        }
        LabelFlowLayout flowLayout = (LabelFlowLayout) helper.getView(R.id.tag_flow_layout);
        ThreeImageView threeImageView = (ThreeImageView) helper.getView(R.id.three_image_view);
        // Hidden up front because holders are reused; only the branch for exactly three images
        // shows it again.
        threeImageView.setVisibility(View.GONE);
        final ImageView avatar = (ImageView) helper.getView(R.id.iv_avatar);
        ImageView vipIcon = (ImageView) helper.getView(R.id.iv_vip_border);
        final View contentLayout = helper.getView(R.id.content_layout);

        CustomExpandableTextView tvDescription = (CustomExpandableTextView) helper.getView(R
                .id.tv_product_description);
        GridView gridView = (GridView) helper.getView(R.id.grid_view);

        CustomShowVideoPlayer videoPlayer = (CustomShowVideoPlayer) helper.getView(R.id.video_player);
        videoPlayer.setGlideRequestManager(glideRequests);

        // Runs after the grey background above, so when whiteBackground is set the white
        // background is applied last, with the same corner handling by position.
        if (whiteBackground) {
            if (position == 0) {
                backgroundDrawer.setCornerRadiiBackground(context, helper.getConvertView(), R.color
                                .white, 0, 0, 7,
                        7);
            } else {
                backgroundDrawer.setRoundedBackgroundRes(context, helper.getConvertView(), R.color
                        .white, 7);
            }
        }

        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        tvTime.setText(item.getCreated_at());
        // The chip row is hidden only when both tag lists are null or empty.
        if ((item.getUserTagIdList() == null || item.getUserTagIdList().size() <= 0) && (item.getKidTagIdList() == null
                || item.getKidTagIdList().size() <= 0)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setVerticalSpacing(itemSpacing);
            flowLayout.setHorizontalSpacing(itemSpacing);

            List<TagListModel> tagModellist = new ArrayList<>(3);
            // Kid tags get tag type 1 set on the model objects themselves and are listed first;
            // user tags follow unchanged.
            if (item.getKidTagIdList() != null && item.getKidTagIdList().size() > 0) {
                for (TagListModel tagListModel : item.getKidTagIdList()) {
                    tagListModel.setTagType(1);
                }
                tagModellist.addAll(item.getKidTagIdList());
            }
            if (item.getUserTagIdList() != null && item.getUserTagIdList().size() > 0) {
                tagModellist.addAll(item.getUserTagIdList());
            }
            flowLayout.setAdapter(new TagAdapter(context, R.layout.item_discover_list_label, tagModellist));
        }

        // Only is_anonymous equal to 1 replaces the name and avatar and hides the VIP badge.
        if (item.getIs_anonymous() == 1) {
            helper.setTextRes(R.id.tv_name, R.string.anonymous);
            vipIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().loadCircleResource(glideRequests, avatar, R.drawable
                    .ic_anonymous_avatar_buyer_show_new);
        } else {
            helper.setText(R.id.tv_name, item.getUser_nickname());

            ImageLoader.getInstance().loadCircleImage100(glideRequests, avatar, item.getUser_img());
            vipIcon.setVisibility(item.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        }

        bindZanState(helper, item, position);

        // Each bind resets the item's expandable status to STATUS_CONTRACT before bindData, so the
        // view starts from that state whatever an earlier bind left on the model.
        if (!TextUtils.isEmpty(item.getShow_text())) {
            item.setExpandableStatus(StatusType.STATUS_CONTRACT);
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.bindData(item);
            tvDescription.setContent(item.getShow_text());

        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // Video and image content exclude each other: is_video equal to 1 uses only the video
        // list, and any other value uses only the image list.
        if (item.getIs_video() == 1) {
            contentLayout.setVisibility(View.VISIBLE);
            // With no videos the whole content block is hidden even though the item is flagged as
            // video.
            if (item.getVideoList() == null || item.getVideoList().size() <= 0) {
                videoPlayer.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            } else {
                videoPlayer.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                // Only the first video is shown; any others in the list are ignored.
                BuyerOrderShowListModel.ShowListBean.VideoListBean videoBean = item
                        .getVideoList().get(0);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer
                        .getLayoutParams();
                // The player's constraint ratio and its cover image are both sized from the same
                // video width, height and ratio code.
                applyVideoRatio(layoutParams, videoBean.getVideo_width(), videoBean
                        .getVideo_height(), item.getRatio(), true);

                videoPlayer.setLayoutParams(layoutParams);
                adjustImageSize(videoPlayer.coverImage, videoBean.getVideo_width(), videoBean
                        .getVideo_height(), item.getRatio());
                // Plays the HD URL; the cover is loaded separately into coverImage.
                videoPlayer.setUp(videoBean.getVideo_HD(), 0, "");
                ImageLoader.getInstance().loadImage690Transparent(glideRequests, videoPlayer
                        .coverImage, videoBean.getCover());

            }
        } else {
            videoPlayer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            // A null or empty image list hides the content block, leaving only text and tags.
            if (item.getImageList() == null || item.getImageList().size() <= 0) {
                contentLayout.setVisibility(View.GONE);
            } else {
                int imageSize = item.getImageList().size();
                int column;
                // Columns by image count: 1 gives 1, 2 or 4 give 2, and every other count gives 3,
                // e.g. 5 images make a 3-column grid with two rows.
                if (imageSize == 1) {
                    //显示一列
                    column = 1;
                } else if (imageSize == 2 || imageSize == 4) {
                    //显示两列
                    column = 2;
                } else {
                    column = 3;
                }
                
                // Exactly three images go to ThreeImageView and the grid is hidden; every other
                // count uses the GridView, which was made visible above.
                if (column ==3&& imageSize ==3){
                    threeImageView.setData(item.getImageList(),glideRequests);
                    threeImageView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }else{
                    // Each bind builds a new ImageGridAdapter with the item's ratio code, so a
                    // reused row shows only this item's images.
                    gridView.setNumColumns(column);
                    gridView.setAdapter(new ImageGridAdapter(context, item.getImageList(), R
                            .layout.common_item_image, glideRequests, item
                            .getRatio()));
                }
            }
        }
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * 是否显示白色背景
     */
    public void setWhiteBackground(boolean whiteBackground) {
        // Read in convert, so it affects rows bound after the call.
        this.whiteBackground = whiteBackground;
    }

    /**
     * Click event listener callback
     */
    public void setListener(BuyerShowListCallback listener) {
        this.listener = listener;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
