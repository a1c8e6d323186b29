/*
 * Fills a grid of image tiles from IndexFourGridModel items and maps a tapped tile's id to a
 * navigation action. BaseListAdapter calls bindView for each item with a ViewHelper for the row.
 * bindView loads the tile image and attaches a click listener that passes the item's id to
 * handleGridClick.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.homepager.hot.HotProductActivity;
import com.ixrilia.hs.ui.homepager.recommend.RecommendStub;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFourGridModel;
import com.ixrilia.hs.ui.homepager.ruthless_seller.RuthlessSellerActivity;
import com.ixrilia.hs.ui.inventory.InventoryActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IndexFourGridAdapter extends BaseListAdapter<IndexFourGridModel.ItemFourGridModel> {

    public IndexFourGridAdapter(Context context, List<IndexFourGridModel.ItemFourGridModel> listItem, int layoutId) {
        super(context, listItem, layoutId);
    }

    @Override
    public void bindView(ViewHelper viewHelper, final IndexFourGridModel.ItemFourGridModel item, int position) {
        ImageView imageView = (ImageView) viewHelper.getViewById(R.id.iv_icon);

        ImageLoader2.getInstance().loadTransparentImage(context,imageView,item.getImage());
        //点击监听
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleGridClick(item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Ids 1, 3 and 4 open a fixed activity; id 2 posts a RecommendStub event instead of opening a
     * screen, and any other id does nothing.
     */
    public void handleGridClick(int id) {
        switch (id) {
            case 1:
                openActivity(HotProductActivity.class);
                break;
            case 2:
                // If requireLogin returns false the method returns early, so no event is posted
                // for a user who is not logged in.
                if (!IntentLauncher.requireLogin(this.context)) return;
                RecommendStub recommendStub = new RecommendStub();
                // The event goes to EventBus's default instance, so whatever subscriber is
                // registered there for RecommendStub handles the action.
                EventBus.getDefault().post(recommendStub);
                break;
            case 3:
                openActivity(RuthlessSellerActivity.class);
                break;
            case 4:
                openActivity(InventoryActivity.class);
                break;
        }
    }

    /**
     * Starts the given activity from the inherited context with a plain Intent that carries no
     * extras.
     */
    public void openActivity(Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }
}
