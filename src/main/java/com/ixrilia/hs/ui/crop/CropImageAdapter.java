/*
 * Adapts a list of bitmaps to a RecyclerView strip. The list is kept by reference, so the owning
 * screen changes it and then has to notify the adapter. selectedPosition and failedUrls only
 * change how cells look. Clicks on a cell, its delete mark or its retry cover are forwarded with
 * the cell's position to three optional listeners. setSelectedPosition refreshes every cell
 * itself, while setFailedUrls does not.
 */
package com.ixrilia.hs.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The thumbnail strip of the crop screens: one cell per image (the selected one outlined, a delete
 * mark, and a retry cover when its upload failed), then an add cell while fewer than five images
 * are chosen. A click on the add cell reports the position equal to the image count.
 */
public class CropImageAdapter extends RecyclerView.Adapter<CropImageAdapter.ViewHolder> {
    /**
     * Once this many images are in the list, the add cell disappears: 3 images give 4 cells, and 5
     * images give 5.
     */
    private static final int MAX_IMAGES = 5;

    private final Context context;
    private final List<Bitmap> bitmaps;
    /**
     * It starts at 0, so the first image is shown selected until set otherwise.
     */
    private int selectedPosition;
    /**
     * Keyed by adapter position. After a deletion shifts positions, the caller must rebuild the
     * map, or retry covers and retries land on the wrong image.
     */
    private Map<Integer, String> failedUrls = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private ImageCropListener imageCropListener;
    private ImageDeleteListener imageDeleteListener;

    public CropImageAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setImageCropListener(ImageCropListener imageCropListener) {
        this.imageCropListener = imageCropListener;
    }

    public void setImageDeleteListener(ImageDeleteListener imageDeleteListener) {
        this.imageDeleteListener = imageDeleteListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every cell is redrawn because both the old and the new selection change their look.
        notifyDataSetChanged();
    }

    /** Positions whose upload failed (position to the local file kept for the retry). */
    public void setFailedUrls(Map<Integer, String> failedUrls) {
        // No notify is made here, so the retry covers change only on the next rebind; call
        // notifyDataSetChanged afterwards. A null map is tolerated when binding.
        this.failedUrls = failedUrls;
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add button while below the cap.
        return bitmaps.size() < MAX_IMAGES ? bitmaps.size() + 1 : bitmaps.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crop_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A final copy for the click listeners: each listener reports the position the cell had
        // when it was last bound.
        final int index = position;
        // The add cell is always last; its position equals the image count, so with 2 images it
        // sits at position 2. At 5 images no position reaches 5, so no add cell appears.
        boolean addCell = position == bitmaps.size();
        if (addCell) {
            holder.thumb.setImageResource(R.drawable.ic_add_image);
        } else {
            holder.thumb.setImageBitmap(bitmaps.get(position));
        }
        holder.itemView.setSelected(!addCell && position == selectedPosition);
        // Unselected images are dimmed to 60% so the selected one stands out, and the add cell
        // stays fully opaque.
        holder.thumb.setAlpha(!addCell && position != selectedPosition ? 0.6f : 1f);
        // The delete mark shows only on image cells, and only when a delete listener has been set.
        holder.delete.setVisibility(addCell || imageDeleteListener == null ? View.GONE : View.VISIBLE);
        // The retry cover shows only for an image cell whose position is a key in failedUrls.
        holder.retry.setVisibility(!addCell && failedUrls != null && failedUrls.containsKey(position) ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled between positions and
        // would otherwise report a stale index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageDeleteListener != null) {
                    imageDeleteListener.delete(index);
                }
            }
        });
        holder.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageCropListener != null) {
                    imageCropListener.retryUpload(index);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView delete;
        final TextView retry;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_crop_thumb);
            delete = itemView.findViewById(R.id.iv_crop_delete);
            retry = itemView.findViewById(R.id.tv_crop_retry);
        }
    }
}
