/*
 * Binds each image URL in the list into a grid cell's cover ImageView through the shared
 * ImageLoader and the Glide RequestManager passed in. When the adapter is built clickable, tapping
 * an image opens a preview of the whole list starting at that position and records the click for
 * analytics.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ComplaintImageAdapter extends BaseListAdapter<String> {


    private RequestManager glideManager;
    private FragmentActivity activity;
    private boolean isClickable;

    public ComplaintImageAdapter(Context context, List<String> data, int layoutId, boolean isClickable, RequestManager glideManager) {
        super(context, data, layoutId);
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException when the adapter is built.
        activity = (FragmentActivity) context;
        this.isClickable = isClickable;
        this.glideManager = glideManager;
    }

    @Override
    public void convert(ViewHelper helper, final String item, final int position) {
        ImageView ivCover = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage690Placeholder(glideManager, ivCover, item);

        // ComplaintManagerAdapter passes false here, so the grids it builds attach no per-image
        // listener.
        if (isClickable) {
            ivCover.setOnClickListener(view -> onImageClick(position, view));

        }
    }

    @SensorsDataInstrumented
    private void onImageClick(int position, View view) {
        // The whole backing list and the tapped index are passed so the preview can page across
        // all images; the raw ArrayList cast requires getItems() to return an ArrayList at
        // runtime.
        IntentLauncher.openImagePreviewAt(activity, position, (ArrayList) getItems());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
