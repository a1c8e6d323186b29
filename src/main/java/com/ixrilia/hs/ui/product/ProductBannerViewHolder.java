package com.ixrilia.hs.ui.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayer;

/**
 * One page of the product detail banner: the post's video (is_video 1, first page) in the player
 * or one of its images. A tap on an image opens the image preview of all banner images.
 */
public class ProductBannerViewHolder implements ViewHolder<BuyerOrderShowListModel.ShowListBean.VideoListBean> {

    private final RequestManager glideManager;
    private final List<String> bannerImages;
    private final Context context;
    private final CustomShowVideoPlayer.VideoBottomViewListener bottomViewListener;
    private final int isFavorited;

    public ProductBannerViewHolder(RequestManager glideManager, List<String> bannerImages, Context context,
                                   CustomShowVideoPlayer.VideoBottomViewListener bottomViewListener, int isFavorited) {
        this.glideManager = glideManager;
        this.bannerImages = bannerImages;
        this.context = context;
        this.bottomViewListener = bottomViewListener;
        this.isFavorited = isFavorited;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_pager_image;
    }

    @Override
    public void onBind(View itemView, BuyerOrderShowListModel.ShowListBean.VideoListBean data, final int position, int size) {
        ImageView cover = itemView.findViewById(R.id.iv_cover);
        CustomShowVideoPlayer player = itemView.findViewById(R.id.video_view);
        if (data != null && data.getIs_video() == 1 && !TextUtils.isEmpty(data.getVideo())) {
            cover.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.setGlideRequestManager(glideManager);
            player.setOnVideoBottomViewListener(bottomViewListener);
            player.setVideoCover(data.getCover());
            player.setUp(data.getVideo(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            if (!TextUtils.isEmpty(data.getCover())) {
                ImageLoader.getInstance().loadImage690Transparent(glideManager, player.thumbImageView, data.getCover());
            }
            return;
        }
        player.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        final String url = data != null ? data.getCover() : null;
        ImageLoader.getInstance().loadImage690Transparent(glideManager, cover, url);
        cover.setOnClickListener(v -> {
            if (bannerImages == null || bannerImages.isEmpty()) {
                return;
            }
            int index = Math.max(0, bannerImages.indexOf(url));
            IntentLauncher.openImagePreview(context, index, new ArrayList<>(bannerImages));
        });
    }

    /**
     * 1 when the product is in the user's favourites.
     */
    public int getIsFavorited() {
        return isFavorited;
    }
}
