/*
 * Caches the media image and play-icon ImageViews of a RecyclerView row, so an adapter binding a
 * media item can reach both without repeated view lookups.
 */
package com.netease.nim.uikit.session.viewholder.media;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

public class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView mediaImage;
    public ImageView playImage;

    public MediaViewHolder(View itemView) {
        super(itemView);
        this.mediaImage = (ImageView) itemView.findViewById(R.id.media_image);
        this.playImage = (ImageView) itemView.findViewById(R.id.play_image);
    }
}
