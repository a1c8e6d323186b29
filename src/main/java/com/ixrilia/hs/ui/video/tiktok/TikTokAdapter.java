/*
 * Shows a RecyclerView of show videos, one item per DiscoveryFollowModel, each bound from the
 * first entry of its video list. Binding sizes the cover image to fit the screen box or sets a
 * ConstraintLayout dimension ratio, queues the .mp4 for preloading in VideoCacheProxy, and fills
 * in the avatar, text, like state and counters. Detaching an item removes its preload task again.
 * The adapter keeps the list, the audio focus helper and one shared click listener, and reads them
 * at bind time, so setAudioFocusHelper and setOnClickListener take effect only for items bound
 * after they are called. setData replaces the list and addData appends to it.
 */
package com.ixrilia.hs.ui.video.tiktok;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.manager.LoadingManager;
import com.common.ui.utils.cache.VideoCacheProxy;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.helper.AudioFocusVideoHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.video.TikTokView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.TikTokViewHolder> {
    /**
     * Held by reference: getData hands out this same list, and setData and addData replace or grow
     * it.
     */
    private List<DiscoveryFollowModel> videoList;
    private Context context;
    private AudioFocusVideoHelper audioFocusHelper;
    private View.OnClickListener clickListener;
    /**
     * Read once from PreferenceHelper in the constructor, so a later change of user is not seen
     * here. It is used to hide the more button on the user's own type-2 shows.
     */
    private long currentUserId;
    /**
     * The box that calculateThumbWidth fits each video into, as passed to the constructor.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Glide request manager tied to the constructor's context, used for both covers and avatars.
     */
    private RequestManager requestManager;
    // Thumbnail size as inflated from the layout, restored before a dimension ratio is applied.
    private int thumbLayoutWidth;
    private int thumbLayoutHeight;

    public TikTokAdapter(Context context, List<DiscoveryFollowModel> videoList ,int screenWith, int screenHeight) {
        this.context = context;
        this.videoList = videoList;
        currentUserId = PreferenceHelper.getUserId();
        this.screenWidth = screenWith;
        this.screenHeight = screenHeight;
        requestManager = Glide.with(context);
    }

    // Used when the video size is unknown: sets a dimension ratio depending on the display type
    private void setRatio(ConstraintLayout.LayoutParams layoutParams , int videoWidth, int videoHeight,
                          int type){
        // Type 12 puts 1 against height over width, so a 1080x1920 video passes 1 and 1.78 to
        // R.string.ration_format. With a zero side, the display's own height over width is used,
        // so the thumb takes the screen's shape.
        if(type== 12){
            if(videoWidth==0 || videoHeight==0){
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                float ratio = (float)metrics.heightPixels/(float)metrics.widthPixels;
                layoutParams.dimensionRatio = context.getString(R.string.ration_format,1f,ratio);
            }else {
                layoutParams.dimensionRatio = context.getString(R.string.ration_format,1f,((float)videoHeight)/(float)videoWidth);
            }
        }else if(type==21){
            if(videoWidth==0||videoHeight==0){
                layoutParams.dimensionRatio= "H,2:1";
            }else {
                layoutParams.dimensionRatio = context.getString(R.string.ration_format,((float)videoWidth)/(float)videoHeight,1f);
            }
        }else {
            layoutParams.dimensionRatio= "H,1:1";
        }
    }

    public List<DiscoveryFollowModel> getData() {
        return videoList;
    }

    @Override
    @NonNull
    public TikTokViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent,
                false);
        TikTokViewHolder holder = new TikTokViewHolder(view);
        // Records the layout's own thumb size in adapter fields. Every holder is inflated from the
        // same layout, so each call writes the layout values again, and calculateThumbWidth
        // restores them.
        ViewGroup.LayoutParams thumbParams = holder.thumbView.getLayoutParams();
        thumbLayoutWidth = thumbParams.width;
        thumbLayoutHeight = thumbParams.height;
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final TikTokViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        // Stored so that onViewDetachedFromWindow can find this item's URL again.
        holder.position = position;
        final DiscoveryFollowModel video = videoList.get(position);
        // Only the first video of each show is used, so the list must hold at least one entry
        // here.
        final BuyerOrderShowListModel.ShowListBean.VideoListBean videoInfo = video.getVideoList()
                .get(0);

        // Preloading is limited to non-empty URLs ending in ".mp4". The same test guards removal
        // on detach, where the task is removed by URL alone.
        if(!TextUtils.isEmpty(videoInfo.getVideoMp4Url())&&videoInfo.getVideoMp4Url().endsWith(".mp4")){
            LogUtil.d("jiao", "onBindViewHolder video=" + videoInfo.getVideoMp4Url() + " position="
                    + position);

            VideoCacheProxy.getInstance(context).addPreloadTask(videoInfo.getVideoMp4Url(), position);
        }

        // Sets the thumb's size or ratio before the cover loads, because a recycled holder may
        // still carry the pixel size of the item it showed before.
        calculateThumbWidth(videoInfo.getVideo_width(),videoInfo.getVideo_height(),video.getRatio(),
                holder.thumbView);

        // The cover load is posted to the thumb's message queue, so it runs after onBindViewHolder
        // returns rather than inside it.
        holder.thumbView.post(new Runnable() {
            @Override
            public void run() {
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // Only items after the first get the color_ececec placeholder.
                if (position > 0) {
                    requestOptions.placeholder(R.color.color_ececec);
                }
                requestOptions.centerCrop();
                String imageUrl = ImageLoader.getInstance().toImage690Url(
                        videoInfo.getCover());
                requestManager.load(imageUrl)
                        .apply(requestOptions)
                        .into(holder.thumbView);
            }
        });

        ImageLoader.getInstance().loadCircleImage100(requestManager, holder.avatarView,
                video.getUser_img());

        MoonUtil.identifyFaceExpression(context, holder.titleView, video.getShow_text(),
                ImageSpan.ALIGN_BOTTOM);

        // Only is_zan equal to 1 counts as liked. Any other value shows white text and the normal
        // icon.
        if (video.getIs_zan() == 1) {
            //已点赞
            holder.zanTextView.setTextColor(this.context.getResources().getColor(R.color.color_7264F9));
            holder.zanView.setImageResource(R.drawable.ic_buyer_zan_pressed);
        } else {
            holder.zanTextView.setTextColor(Color.WHITE);
            holder.zanView.setImageResource(R.drawable.ic_video_zan_normal);
        }
        // The SVGA like animation view is hidden on every bind, so a recycled item does not keep
        // it showing.
        holder.zanSvgView.setVisibility(View.INVISIBLE);
        holder.zanTextView.setText(video.getCount_zan());

        // The user id is cast to int for getDisplayName, which also receives the nickname.
        String nickName = LoadingManager.getInstance().getDisplayName(this.context,
                (int) video.getUser_id(), video.getUser_nickname());
        holder.nickNameView.setText(nickName);

        if(video.getProductInfo()!=null){
            holder.productInfoView.setVisibility(View.VISIBLE);
            holder.productInfoView.setText(video.getProductInfo().getTitle());
        }else {
            holder.productInfoView.setVisibility(View.GONE);
        }

        // The more button is hidden only for a type-2 show whose author is the current user.
        if (video.getType() == 2&&video.getUser_id() == currentUserId) {
            holder.moreView.setVisibility(View.GONE);
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
        }

        // Every item gives its thumb the same shared-element transition name.
        ViewCompat.setTransitionName(holder.thumbView, this.context.getString(R.string.container_share_element));

        holder.commentView.setText(String.valueOf(video.getCount_reply()));

        holder.tikTokView.setExpandVisibility();
        // The helper is read here, so a holder bound before setAudioFocusHelper keeps null until
        // it binds again.
        holder.tikTokView.setAudioFocusHelper(audioFocusHelper);
        // One listener serves all seven views; it receives only the clicked View to tell them
        // apart.
        holder.backView.setOnClickListener(clickListener);
        holder.moreView.setOnClickListener(clickListener);
        holder.zanLayout.setOnClickListener(clickListener);
        holder.shareView.setOnClickListener(clickListener);
        holder.avatarView.setOnClickListener(clickListener);
        holder.commentView.setOnClickListener(clickListener);
        holder.productInfoView.setOnClickListener(clickListener);

    }

    /**
     * Fits the video inside the screen box while keeping its aspect ratio, comparing cross
     * products instead of dividing. With a 1080x1920 screen, a 1920x1080 video becomes 1080x607
     * because integer division truncates. A 540x1280 video becomes 810x1920, and a 720x1280 video
     * fills the screen. When either side is 0 or less, width and height go back to the layout's
     * and setRatio sets a dimension ratio instead.
     */
    public void calculateThumbWidth(int videoWidth, int videoHeight,
                                    int ratio ,
                                    ImageView thumbView){
        LogUtil.d("jiao", "calculateThumbWidth videoWidth=" + videoWidth + " videoHeight=" + videoHeight +
                " mScreenWidth=" + screenWidth + " mScreenHeight=" + screenHeight);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) thumbView.getLayoutParams();
        if(videoWidth>0&&videoHeight>0){
            int width;
            int height;
            // Cross-multiplying compares videoWidth/videoHeight with screenWidth/screenHeight
            // without fractions. For a 540x1280 video on a 1080x1920 screen, 1,036,800 is less
            // than 1,382,400, so the video is narrower than the screen and the height is pinned.
            if (videoWidth * screenHeight < screenWidth * videoHeight) {
                //以screenHeight/video.height = x/video.width
                width = (screenHeight * videoWidth) / videoHeight;
                height = screenHeight;
            } else if (videoWidth * screenHeight > screenWidth * videoHeight) {
                width = screenWidth;
                height = (screenWidth * videoHeight) / videoWidth;
            } else {
                width = screenWidth;
                height = screenHeight;
            }
            LogUtil.d("jiao", "calculateThumbWidth width=" + width + " height=" + height);
            params.width = width;
            params.height = height;
            thumbView.setLayoutParams(params);
        }else {
            // Restoring the layout values clears any pixel size that an earlier bind set on this
            // recycled thumb, before setRatio applies.
            params.width = thumbLayoutWidth;
            params.height = thumbLayoutHeight;
            setRatio(params, videoWidth, videoHeight, ratio);
            thumbView.setLayoutParams(params);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TikTokViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // The list may have shrunk since the bind, so positions past its end are skipped.
        if (videoList.size() <= holder.position) {
            return;
        }

        DiscoveryFollowModel video = videoList.get(holder.position);
        if(video.getVideoList()!=null&&video.getVideoList().size()>0){
            BuyerOrderShowListModel.ShowListBean.VideoListBean videoInfo = video.getVideoList()
                    .get(0);
            // The same .mp4 test as in onBindViewHolder, so removal is asked for only on URLs that
            // were queued.
            if(!TextUtils.isEmpty(videoInfo.getVideoMp4Url())&&videoInfo.getVideoMp4Url().endsWith(".mp4")) {
                VideoCacheProxy.getInstance(holder.itemView.getContext()).removePreloadTask(videoInfo.getVideoMp4Url());
            }
        }
    }

    /**
     * Most views are looked up inside tikTokView rather than the item root; only container comes
     * from the root. setTag lets code that holds only the item view reach its holder.
     */
    public static class TikTokViewHolder extends RecyclerView.ViewHolder {
        private ImageView backView;
        private ImageView moreView;
        public TextView titleView;
        public ImageView thumbView;
        private ImageView shareView;
        public TextView zanTextView;
        public ImageView zanView;
        public SVGAImageView zanSvgView;
        private View zanLayout;
        public TextView commentView;
        private ImageView avatarView;
        private TextView nickNameView;
        public TikTokView tikTokView;
        /**
         * Adapter position at the last bind, read again on detach.
         */
        public int position;
        public FrameLayout container;
        public TextView productInfoView;

        TikTokViewHolder(View view) {
            super(view);
            tikTokView = view.findViewById(R.id.tiktok_View);
            container = view.findViewById(R.id.container);
            productInfoView = tikTokView.findViewById(R.id.tv_product_info);
            backView = tikTokView.findViewById(R.id.iv_back);
            moreView = tikTokView.findViewById(R.id.iv_more);
            titleView = tikTokView.findViewById(R.id.tv_title);
            thumbView = tikTokView.findViewById(R.id.iv_thumb);
            shareView = tikTokView.findViewById(R.id.iv_share);
            zanTextView = tikTokView.findViewById(R.id.tv_zan);
            zanView = tikTokView.findViewById(R.id.iv_zan);
            zanSvgView = tikTokView.findViewById(R.id.iv_svg_zan);
            zanLayout = tikTokView.findViewById(R.id.zan_layout);

            commentView = tikTokView.findViewById(R.id.tv_comment);
            avatarView = tikTokView.findViewById(R.id.iv_avatar);
            nickNameView = tikTokView.findViewById(R.id.tv_nick_name);

            view.setTag(this);
        }
    }


    public void setAudioFocusHelper(AudioFocusVideoHelper audioFocusHelper) {
        this.audioFocusHelper = audioFocusHelper;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference and rebinds everything; a null list leaves the adapter empty.
     */
    public void setData(List<DiscoveryFollowModel> data) {
        this.videoList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends and notifies only the new range: with 10 items and 5 added, items 10 to 14 are
     * inserted. A standard list's addAll returns false for an empty argument, so no notification
     * is sent in that case.
     */
    public void addData(List<DiscoveryFollowModel> list) {
        if(list == null){
            return;
        }

        if(videoList == null){
            videoList = new ArrayList<>();
        }

        int currentSize = videoList.size();
        if(videoList.addAll(list)){
            notifyItemRangeInserted(currentSize, list.size());
        }
    }
}
