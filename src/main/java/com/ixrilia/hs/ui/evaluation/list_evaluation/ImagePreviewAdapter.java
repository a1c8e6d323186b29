/*
 * Fills a grid with images from a list of URLs and, on a tap, opens the image preview at the
 * tapped position with the whole list.
 */
package com.ixrilia.hs.ui.evaluation.list_evaluation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends BaseListAdapter<String> {
    public ImagePreviewAdapter(Context context, List<String> models, int layoutId) {
        super(context, models, layoutId);
    }

    @Override
    public void convert(final ViewHelper helper, final String item, final int position) {
        ImageView imageView = (ImageView) helper.getViewById(R.id.iv_cover);
        // Each cell loads its own URL through ImageLoader2.
        ImageLoader2.getInstance().loadImage(context, imageView, item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The raw cast needs getItems() to be an ArrayList at runtime; passing the full
                // list with the position lets the preview start on the tapped image.
                IntentLauncher.openImagePreview(context, position, (ArrayList) getItems());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
