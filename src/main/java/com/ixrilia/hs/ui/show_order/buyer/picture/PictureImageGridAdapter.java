/*
 * Backs a grid of chosen pictures, videos and audio with a LocalMedia list, plus an extra add cell
 * while the list is below maxSelectNum. getItemViewType picks a cover cell for position 0 when
 * showCover is set, an add cell at the index equal to the list size, and a media cell otherwise.
 * onBindViewHolder fills each kind and wires clicks to private handlers. Those handlers change the
 * list (remove an item, reset slot 0, move the cover flag), notify RecyclerView, and report to
 * ItemActionListener or PictureActionCallback; each click is also passed to
 * SensorsDataAutoTrackHelper. Upload progress, download failure and cover flags are kept on each
 * LocalMedia and read through LocalMediaExtras.
 */
package com.ixrilia.hs.ui.show_order.buyer.picture;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaExtras;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.CircleProgressView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已选图片/视频的网格适配器
 */

public class PictureImageGridAdapter extends RecyclerView.Adapter<PictureImageGridAdapter.ImageViewHolder> {
    public static final String TAG = "PictureSelector";
    /**
     * View type codes returned by getItemViewType; they are only compared, and all types inflate
     * the same layout.
     */
    public final static int TYPE_PICTURE = 2;
    public final static int TYPE_ADD = 1;
    public final static int TYPE_COVER = 3;
    private LayoutInflater inflater;
    private PictureActionCallback callback;
    /**
     * Caps the list: once it reaches this size, getItemCount drops the add cell.
     */
    private int maxSelectNum = 9;
    private boolean showAddButton = true;
    private boolean showCover;
    private boolean showCoverSetting;
    /**
     * Read once in the constructor, so loadImage's content-URI branch depends on the device SDK
     * when the adapter was created.
     */
    private boolean isAndroidQ;
    /**
     * 条目点击与删除监听
     */
    protected ItemActionListener listener;
    private RequestManager glideManager;
    private int coverResId;
    private int placeholderResId;
    /**
     * Controls the delete button in cover and media cells; add cells always hide it.
     */
    private boolean showDelete = true;

    public PictureImageGridAdapter(Context context, RequestManager glideManager, PictureActionCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.isAndroidQ = SdkVersionUtils.isQ();
        this.glideManager = glideManager;
    }

    public void setCoverResId(int coverResId) {
        this.coverResId = coverResId;
    }

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    /**
     * Unlike setShowAdd and setShowDelete, these setters do not notify, so a change appears only
     * after the next rebind.
     */
    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setShowCoverSetting(boolean showCoverSetting) {
        this.showCoverSetting = showCoverSetting;
    }

    public interface PictureActionCallback {
        void onAddClick();

        void onEmptyClick();
    }

    /**
     * Returns false as soon as any item has an empty local path or a failed download; an empty
     * list counts as ready. removeItem uses this to block removing network items while others are
     * not ready.
     */
    public boolean isAllMediaReady() {
        for (LocalMedia media : data) {
            if (TextUtils.isEmpty(media.getPath()) || LocalMediaExtras.isDownloadFail(media)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The live list: getData returns this same reference and setData swaps it without notifying,
     * so callers must notify after changing it either way.
     */
    private List<LocalMedia> data = new ArrayList<>();

    public List<LocalMedia> getData() {
        return data;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ImageViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // Holders are recycled, so overlays left from an earlier binding are hidden first and
        // shown again only by the branch that needs them.
        holder.progressView.setVisibility(View.GONE);
        holder.failedView.setVisibility(View.GONE);
        holder.coverSettingView.setVisibility(View.GONE);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_COVER) {
            // 第一张图片封面类型
            holder.imageView.setImageResource(R.drawable.icon_cover);
            holder.imageView.setOnClickListener(v -> onPictureClick(position, v));
            // A positive coverResId replaces the default cover icon.
            if (coverResId > 0) {
                holder.imageView.setImageResource(coverResId);
            }
            LocalMedia media = data.get(position);
            // A cover slot with neither a local path nor a network URL shows only the icon, with
            // no delete button and no image load.
            if (media == null || (TextUtils.isEmpty(media.getPath()) && TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(media)))) {
                holder.deleteView.setVisibility(View.INVISIBLE);
                return;
            }
            holder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
            loadImage(holder.imageView, media.getChooseModel(), media);
            // Deleting the cover resets slot 0 to an empty LocalMedia instead of removing it.
            holder.deleteView.setOnClickListener(v -> onFirstItemReset(v));
            return;
        } else if (viewType == TYPE_ADD) { // 添加按钮类型
            // When there are items, the add cell follows showAddButton; with an empty list it is
            // always shown so that something can be picked.
            if (data != null && data.size() != 0) {
                holder.imageView.setVisibility(showAddButton ? View.VISIBLE : View.INVISIBLE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
            }
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            holder.imageView.setOnClickListener(v -> onAddButtonClick(v));
            holder.deleteView.setVisibility(View.INVISIBLE);
            // placeholderResId, set through setAddIcon, replaces the default add icon when it is
            // positive.
            if (placeholderResId > 0) {
                holder.imageView.setImageResource(placeholderResId);
            }
        } else { // 图片预览类型
            LocalMedia media = data.get(position);

            // The progress ring shows while the item is marked as updating, with its value from
            // LocalMediaExtras.getProgress.
            if (LocalMediaExtras.isUpdate(media)) {
                holder.failedView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                int progress = LocalMediaExtras.getProgress(media);
                holder.progressView.setProgress(progress);
            }
            if (LocalMediaExtras.isDownloadFail(media)) {
                holder.failedView.setVisibility(View.VISIBLE);
            }
            // The cover label is offered only for non-video items. The current cover gets the
            // highlighted background and cover text; every other item gets the settings prompt.
            if (showCoverSetting && !PictureMimeType.isHasVideo(media.getMimeType())) {
                holder.coverSettingView.setVisibility(View.VISIBLE);
                Resources resources = holder.coverSettingView.getResources();
                if (LocalMediaExtras.isCover(media)) {
                    holder.coverSettingView.setBackgroundColor(resources.getColor(R.color.color_7264F9_alpha_70));
                    holder.coverSettingView.setText(R.string.cover);
                } else {
                    holder.coverSettingView.setBackgroundColor(resources.getColor(R.color.color_60_alpha));
                    holder.coverSettingView.setText(R.string.settings_cover);
                }
                // The lambda keeps the bind-time position, which stays current because removal and
                // cover changes rebind the affected range.
                holder.coverSettingView.setOnClickListener(v -> onCoverSelected(position, v));
            }
            holder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
            // Delete looks up the position through the holder at click time rather than using the
            // bind-time value.
            holder.deleteView.setOnClickListener(v -> onDeleteClick(holder, v));

            int mimeType = media.getChooseModel();
            bindVideoDuration(holder.durationView, mimeType, media.getDuration(), media.getMimeType());
            loadImage(holder.imageView, mimeType, media);
            bindItemClick(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The cover check runs first, so position 0 is the cover cell even when it also equals the
        // list size.
        if (position == 0 && showCover) {
            return TYPE_COVER;
        }
        return isAddPosition(position) ? TYPE_ADD : TYPE_PICTURE;
    }

    /**
     * Flags exactly the item at position as cover and clears the flag on every other item; an
     * out-of-range position clears them all. Example: with four items, position 2 leaves only item
     * 2 flagged.
     */
    private void setCoverPosition(int position) {
        int i = 0;
        for (LocalMedia localMedia : data) {
            boolean isCover = (position == i);
            LocalMediaExtras.setCover(localMedia, isCover);
            i++;
        }
    }

    @SensorsDataInstrumented
    private void onCoverSelected(int position, View v) {
        setCoverPosition(position);
        // The whole list is rebound because the previously flagged item's label must change too.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(ImageViewHolder holder, View v) {
        int index = holder.getAdapterPosition();
        removeItem(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void removeItem(int index) {
        if (index != RecyclerView.NO_POSITION && data.size() > index) {
            // An item with a network URL cannot be removed while any item still lacks a path or
            // has a failed download.
            if (!TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(data.get(index))) && !isAllMediaReady()) {
                return;
            }
            data.remove(index);
            notifyItemRemoved(index);
            // Rebinds from index to the end so that cells after the removed one get their shifted
            // positions in the captured click lambdas.
            notifyItemRangeChanged(index, data.size());
            if (listener != null) {
                listener.onItemRemove(index);
            }
        }
    }

    @SensorsDataInstrumented
    private void onItemViewClick(RecyclerView.ViewHolder holder, View v) {
        int index = holder.getAdapterPosition();
        // listener is not null-checked here because bindItemClick only attaches this handler when
        // a listener is set.
        if (index != RecyclerView.NO_POSITION && data.size() > index) {
            listener.onItemClick(index, v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindVideoDuration(TextView holder, int mimeType, long duration, String mimeTypeString) {
        // Shown for video MIME strings. The audio choose model forces it visible with the audio
        // icon; anything else gets the video icon.
        holder.setVisibility(PictureMimeType.isHasVideo(mimeTypeString) ? View.VISIBLE : View.GONE);
        if (mimeType == PictureMimeType.ofAudio()) {
            holder.setVisibility(View.VISIBLE);
            holder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
        } else {
            holder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
        }

        // A zero or negative duration leaves the label empty.
        if (duration > 0) {
            holder.setText(DateUtils.formatDurationTime(duration));
        } else {
            holder.setText("");
        }
    }

    private void bindItemClick(RecyclerView.ViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> onItemViewClick(holder, v));
        }
    }

    private boolean isAddPosition(int position) {

        // The size adjustments below leave the value unchanged, so the add cell is the position
        // equal to the list size. Example: three items with a maximum of nine give four positions,
        // and position 3 is the add cell.
        int size = data.size();
        if (showCover) {
            if (size == 1) {
                size = 1;
            }
        } else {
            if (size == 0) {
                size = 0;
            }
        }
        return position == size;
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, int mimeType, final LocalMedia media) {
        // Nothing is loaded when there is neither a local path nor a network URL, so the ImageView
        // keeps whatever it showed before.
        if (media == null || (TextUtils.isEmpty(media.getPath()) && TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(media)))) {
            return;
        }
        String path = "";
        // Source priority: the cropped path first, then the compressed path, then the original
        // path.
        if (media.isCut()) {
            path = media.getCutPath();
        } else {
            if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //        压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                //        原图
                path = media.getPath();
            }
        }
        // Audio gets a fixed placeholder instead of a Glide load.
        if (mimeType == PictureMimeType.ofAudio()) {
            imageView.setImageResource(R.drawable.picture_audio_placeholder);
        } else {
            // Center-cropped, with a flat colour placeholder, and both original and transformed
            // images cached on disk.
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.color.color_f5f5f5);
            requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            // The network URL is used when there is no local path, or when the item is a video
            // that has a URL; otherwise the chosen local path is loaded.
            if (TextUtils.isEmpty(media.getPath()) && !TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(media))) {
                glideManager
                        .load(LocalMediaExtras.getHttpUrl(media))
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                if (!TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(media)) && PictureMimeType.isHasVideo(media.getMimeType())) {
                    glideManager
                            .load(LocalMediaExtras.getHttpUrl(media))
                            .apply(requestOptions)
                            .into(imageView);
                } else if (!TextUtils.isEmpty(path)) {
                    // On Android Q and later, content-scheme strings are parsed into a Uri before
                    // loading; other paths load as plain strings.
                    if (isAndroidQ) {
                        if (PictureMimeType.isContent(path)) {
                            glideManager
                                    .load(Uri.parse(path))
                                    .apply(requestOptions)
                                    .into(imageView);
                        } else {
                            glideManager
                                    .load(path)
                                    .apply(requestOptions)
                                    .into(imageView);
                        }
                    } else {
                        glideManager
                                .load(path)
                                .apply(requestOptions)
                                .into(imageView);
                    }
                }
            }
        }

    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Example: three items with a maximum of nine give four cells; nine items give nine cells
        // and no add cell.
        return data.size() < maxSelectNum ? data.size() + 1 : data.size();
    }

    @SensorsDataInstrumented
    private void onFirstItemReset(View v) {
        // Replaces slot 0 with an empty LocalMedia rather than removing it, so the cover cell
        // stays and rebinds to its empty state; the listener still receives onItemRemove(0).
        data.set(0, new LocalMedia());
        notifyItemRangeChanged(0, data.size());
        if (listener != null) {
            listener.onItemRemove(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAddButtonClick(View v) {
        if (callback != null) {
            callback.onAddClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shifts the item by adjacent swaps, so each item in between moves one step back. Example:
     * [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B].
     */
    public void moveItem(int fromPosition, int toPosition) {
        // 向右或向下移动
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            // 向左或向上移动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // Only the moved item is notified; no range is rebound afterwards.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 封面点击：已有图片时回调条目点击，否则回调空封面点击
     */
    @SensorsDataInstrumented
    private void onPictureClick(int position, View v) {

        LocalMedia media = data.get(position);
        // A cover cell with content reports index 0 to the listener; an empty cover asks the
        // callback to let the user choose one.
        if (media != null && (!TextUtils.isEmpty(media.getPath()) || !TextUtils.isEmpty(LocalMediaExtras.getHttpUrl(media)))) {
            if (listener != null) {
                listener.onItemClick(0, v);
            }
        } else {
            if (callback != null) {
                callback.onEmptyClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Looks up every overlay of the shared item layout once, for all view types.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView durationView;
        TextView failedView;
        TextView coverSettingView;
        ImageView deleteView;
        ImageView imageView;
        CircleProgressView progressView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fiv);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            progressView = (CircleProgressView) itemView.findViewById(R.id.iv_circle_progress);
            failedView = (TextView) itemView.findViewById(R.id.tv_download_failed);
            coverSettingView = (TextView) itemView.findViewById(R.id.tv_cover_setting);
        }
    }

    public interface ItemActionListener {
        void onItemRemove(int position);

        void onItemClick(int position, View v);
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    /** The names the show publisher uses for the add button, its icon and the item listener. */
    public void setShowAdd(boolean showAdd) {
        setShowAddButton(showAdd);
        // Notifies here because setShowAddButton alone does not rebind.
        notifyDataSetChanged();
    }

    public void setAddIcon(int addIconResId) {
        // Takes effect on the next bind of the add cell, since it does not notify.
        setPlaceholderResId(addIconResId);
    }

    public void setItemActionListener(ItemActionListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Whether the items show their delete button.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * The pictures can be changed once every one of them is ready (see isAllMediaReady).
     */
    public boolean canEdit() {
        return isAllMediaReady();
    }
}
