/*
 * Binds image URLs into the cells of a GridView. The image loader and each cell's shape depend on
 * how many images the grid holds and, for a single image, on the ratio code passed in by
 * BuyerShowOrderAdapter. Tapping a cell opens a preview of the whole list, starting at that cell's
 * position.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

public class ImageGridAdapter extends BaseListAdapter<String> {
    private RequestManager
            glideManager;
    private int ratio;

    public ImageGridAdapter(Context context, List<String> datas, int layoutId,
            RequestManager manager, int ratio) {
        super(context, datas, layoutId);
        this.glideManager = manager;
        this.ratio = ratio;
    }

    @Override
    public void bindView(ViewHelper holder, String item, final int position) {
        ImageView iv = (ImageView) holder.getViewById(R.id.iv_cover);
        if (getCount() == 3) {
            ImageLoader.getInstance().loadThreeGridImage(glideManager, iv, item);
        } else if (getCount() == 1) {
            ImageLoader.getInstance().loadSingleImage(glideManager, iv, item);
        } else {
            ImageLoader.getInstance().loadGridImage(glideManager, iv, item);
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv
                .getLayoutParams();
        // The cell is set square first, so a recycled cell never keeps an older shape; only a lone
        // image with code 34 or 43 becomes "h,3:4" or "h,4:3".
        lp.dimensionRatio = "h,1:1";
        if (getCount() == 1) {
            if (ratio == 34) {
                lp.dimensionRatio = "h,3:4";
            } else if (ratio == 43) {
                lp.dimensionRatio = "h,4:3";
            }
        }
        iv.setLayoutParams(lp);

        iv.setOnClickListener(clickedView -> onImageClick(position,clickedView));
    }


    @SensorsDataInstrumented
    private void onImageClick(int position,View view){
        // The preview gets the tapped position and the adapter's items cast to ArrayList.
        IntentLauncher.openImagePreview(context, position, (ArrayList<String>)
                getItems());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
