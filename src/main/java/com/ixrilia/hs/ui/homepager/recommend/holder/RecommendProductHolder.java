/*
 * Binds a large product card: a cover sized from the screen width, the author's avatar and name,
 * the product title, an optional first-trait tag and an optional section heading. Tapping the tag
 * opens tag posts for that trait. Tapping the avatar or the author name opens the author's seller
 * page. Tapping the cover opens product detail for the model's id. The screen width and size
 * helper are read once in the constructor and reused on each bind.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.ui.homepager.model.HomePagerProductVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品大 Holder
 */

public class RecommendProductHolder extends BaseHolder<HomePagerProductVo.ResultBean> {

    private ScreenUtils2 sizeHelper;
    private int screenWidth;

    private boolean hotChannel;
    private boolean userFollowed;

    public RecommendProductHolder(View itemView) {
        super(itemView);
        screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        sizeHelper = new ScreenUtils2();
    }

    @Override
    public void bind(final Context context, final HomePagerProductVo.ResultBean model, int position, RecommendAdapter adapter) {
        // The pixel value of 32 dp is taken off the screen width for both cover dimensions.
        int difference = sizeHelper.dipToPx(context, 32f);
        // The height keeps a 190:375 ratio to the cover width, and multiplying before dividing
        // means integer division truncates only once. With a 1080 px screen and 32 dp as 96 px,
        // the width is 984 and the height is 186960 / 375 = 498.
        int coverHeight = (screenWidth - difference) * 190 / 375;
        TextView tvTitle = getView(R.id.title);

        TextView tvTipsProductTitle = getView(R.id.tv_tips_product_title);
        ImageView imageView = getView(R.id.item_homepager_product_cover);
        ImageView avactor = getView(R.id.item_homepager_product_avactor);
        imageView.getLayoutParams().height = coverHeight;
        imageView.getLayoutParams().width = screenWidth - difference;
        TextView tvName = getView(R.id.item_homepager_product_title);
        TextView tvUserName = getView(R.id.item_home_product_name);
        TextView tag = getView(R.id.item_homepager_product_tag);
        RelativeLayout rlHomePagerTitle = getView(R.id.rl_homepager_title);

        // Only the first trait is shown. A null or empty list hides the tag with INVISIBLE, so its
        // space stays.
        if (model.getTraits() != null && model.getTraits().size() > 0) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(model.getTraits().get(0).getName());
        } else {
            tag.setVisibility(View.INVISIBLE);
        }

        if (model.isHot()) {
            LogUtil.log("isHotChannel");
            hotChannel = true;
        }

        if (model.isUserFollow()) {
            userFollowed = true;
        }

        // The heading row is shown only for models flagged to show a title, and is filled from
        // their main title and subtitle. Otherwise GONE removes its space.
        if (model.isShowTitle()) {
            rlHomePagerTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(model.getMainTitle());
            tvTipsProductTitle.setText(model.getSubTitle());
        } else {
            rlHomePagerTitle.setVisibility(View.GONE);
        }
        LogUtil.log("model::" + model.getCover());
        ImageLoader2.getInstance().loadRoundedImage(context, imageView, model.getCover());
        ImageLoader2.getInstance().loadAvatar(context, avactor, model.getUser_avatar());
        tvUserName.setText(model.getUser_name());
        tvName.setText(model.getTitle());
        // The first trait is read again at tap time. The tag is visible only when that list has an
        // entry.
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, TagPostsActivity.class);
                intent.putExtra("tag", model.getTraits().get(0).getName());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The avatar and the name both open the seller page of the model's author, with no login
        // check.
        avactor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, model.getAuthor());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, model.getAuthor());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cover opens product detail by the model's id. All four listeners are set on each
        // bind, so a recycled holder acts on the model bound last.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openProductDetail(context, model.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDetached(BaseHolder holder) {
    }

}
