/*
 * Shows one banner image taken from the first data entry of the model at this position. A tap
 * either posts a ShowDialogEvent on the default EventBus or opens the entry's link target, and
 * then reports the click to Sensors tracking.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.ShowDialogEvent;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BookBannerDelegate implements ItemDelegate<BookBannerIndexModel> {

    @Override
    public int getLayoutId() {
        return R.layout.book_ad_template;
    }

    @Override
    public void bindData(Context context, CommonViewHolder commonViewHolder, int position, List<BookBannerIndexModel>
            items) {
        ImageView bannerImage = commonViewHolder.getView(R.id.iv_cover);
        final BookBannerIndexModel model = items.get(position);
        // When the list is null or empty the method returns before loading an image or setting a
        // listener, so a recycled view keeps whatever image and click handler it had before.
        if (model.getDataList() == null || model.getDataList().size() <= 0) {
            return;
        }
        final IndexCommonModel bannerData = model.getDataList().get(0);
        ImageLoader.getInstance().loadImage690Placeholder(Glide.with(context),
                bannerImage, bannerData.getImage());
        bannerImage.setOnClickListener(v -> {
            // Only url_type 5 combined with an empty url shows the dialog; any other type, or type
            // 5 with a url, goes to openLinkTarget.
            if (bannerData.getUrl_type() == 5 && TextUtils.isEmpty(bannerData.getUrl())) {
                EventBus.getDefault().post(new ShowDialogEvent());
            } else {
                IntentLauncher.openLinkTarget(context, bannerData.getUrl_type(), bannerData.getUrl(), null);
            }
            // Tracking runs after either branch, so both the dialog path and the link path are
            // recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
