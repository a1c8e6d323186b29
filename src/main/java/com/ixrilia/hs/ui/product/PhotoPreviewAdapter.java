/*
 * Loads each image URL in the list into a row's photo view through the Glide RequestManager passed
 * in. When showPreview is set, tapping a photo opens the image preview at that position over the
 * whole list and records the click for analytics. The context must be a FragmentActivity, because
 * the preview launch needs one.
 */
package com.ixrilia.hs.ui.product;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewAdapter extends BaseListAdapter<String> {
    private RequestManager requestManager;
    private FragmentActivity activity;
    private boolean showPreview;


    public PhotoPreviewAdapter(Context context, List<String> items, int layoutId, boolean showPreview, RequestManager requestManager) {
        super(context, items, layoutId);
        // This cast fails with a ClassCastException at construction if the context is not a
        // FragmentActivity.
        activity = (FragmentActivity) context;
        this.showPreview = showPreview;
        this.requestManager = requestManager;
    }

    @SensorsDataInstrumented
    private  void onPhotoClick(int position, View view) {
        // The whole list and the tapped index are passed so the preview can start at that image
        // and page through the rest; getItems() must be an ArrayList for this cast to succeed.
        IntentLauncher.openImagePreviewAt(activity, position, (ArrayList) getItems());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void convert(ViewHelper helper, String item, int position) {
        ImageView imageView = (ImageView) helper.getViewById(R.id.photo_view);
        // A solid placeholder colour fills the view until the image arrives.
        ImageLoader.getInstance().loadImage690WithDrawable(requestManager, imageView, item, new ColorDrawable(AppUtils.getPlaceholderColor()));
        // showPreview is fixed for the adapter's lifetime, so either every row gets a click
        // listener or none does.
        if (showPreview) {
            imageView.setOnClickListener(v -> onPhotoClick(position,v));

        }
    }
}
