/*
 * Builds a one-entry popup list and starts PublishSellerShowActivity when that entry is tapped;
 * show places the drop-down beside its anchor.
 */
package com.ixrilia.hs.ui.discovery.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.menu.ListMenuPopup;
import com.ixrilia.hs.widget.menu.MenuItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of the discovery feed's menu button. Its one entry opens the dynamic publisher.
 */
public class DiscoverMenuPopup extends ListMenuPopup {

    private final Context context;

    public DiscoverMenuPopup(Context context) {
        // buildItems must be static because it runs inside the super call, before this.context is
        // assigned.
        super(context, buildItems(context));
        this.context = context;
        setOnMenuItemClickListener(position -> {
            // The popup is dismissed first, whatever the position; only position 0, the one built
            // entry, opens the publisher.
            dismiss();
            if (position == 0) {
                Intent intent = new Intent(context, PublishSellerShowActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private static List<MenuItemModel> buildItems(Context context) {
        List<MenuItemModel> items = new ArrayList<>(1);
        MenuItemModel publish = new MenuItemModel();
        publish.setDrawableResId(R.drawable.ic_empty_publish_product);
        publish.setMenuName(context.getString(R.string.publish_dynamic));
        items.add(publish);
        return items;
    }

    /**
     * Drops the menu below the anchor, right-aligned with it.
     */
    public void show(View anchor) {
        // With a popup 300 px wide, an anchor 60 px wide and an offset of 15 px, x = -300 + 60 +
        // 15 = -225, so the popup's right edge ends 15 px past the anchor's, and y = -15 lifts it
        // 15 px onto the anchor.
        int offset = DensityUtil.dp2px(5.0F);
        showAsDropDown(anchor, -getPopupWidth() + anchor.getWidth() + offset, -offset);
    }
}
