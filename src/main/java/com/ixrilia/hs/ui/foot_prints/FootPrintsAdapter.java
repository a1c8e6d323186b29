/*
 * Binds one footprint row from a FootPrintsVo.ResultBean: the title, the user name, the first
 * trait as a tappable tag, the avatar and a rounded cover image, using views looked up through
 * ViewHelper.
 */
package com.ixrilia.hs.ui.foot_prints;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FootPrintsAdapter extends BaseListAdapter<FootPrintsVo.ResultBean> {
    public FootPrintsAdapter(Context context, List<FootPrintsVo.ResultBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void bindView(ViewHelper helper, final FootPrintsVo.ResultBean item, int position) {
        helper.setText2(R.id.tv_product_title, item.getTitle());
        helper.setText2(R.id.tv_user_name, item.getUser_name());
        CustomTextView tagsView = (CustomTextView) helper.getViewById(R.id.tv_tags);
        // Only the first trait is shown. When traits are null or empty, the tag view is hidden.
        if (item.getTraits() != null && item.getTraits().size() > 0){
            tagsView.setText(item.getTraits().get(0).getName());
            tagsView.setVisibility(View.VISIBLE);
        } else {
            tagsView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing any left from the item this recycled row
        // showed before. A tap opens TagPostsActivity with the current item's first trait name as
        // the "tag" extra.
        tagsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, TagPostsActivity.class);
                intent.putExtra("tag", item.getTraits().get(0).getName());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView userAvatarImg = (ImageView) helper.getViewById(R.id.iv_avatar);
        ImageView productCoverImg = (ImageView) helper.getViewById(R.id.iv_product_cover);

        // Both images are loaded through the shared ImageLoader2 instance with the adapter's
        // context.
        ImageLoader2.getInstance().loadAvatar(context, userAvatarImg, item.getUser_avatar());
        ImageLoader2.getInstance().loadRoundedImage(context, productCoverImg, item.getCover());
    }
}
