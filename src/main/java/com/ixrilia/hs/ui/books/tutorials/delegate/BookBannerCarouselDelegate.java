/*
 * Builds a carousel of image cards from the data list of the first banner model. The constructor
 * fixes the card size from the screen width once. bindData fills the CarrouselLayout with one
 * ImageView per entry, loads each image, and sends a tap to the link target of the entry at the
 * tapped index. Cards are only added while the layout has no children, so a view keeps the cards
 * from its first bind.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.carrousel.CarrouselLayout;
import com.ixrilia.hs.widget.carrousel.OnCarrouselItemClickListener;

import java.util.List;

public class BookBannerCarouselDelegate implements ItemDelegate<BookBannerIndexModel> {

    private int cardWidth;
    private int cardHeight;

    /**
     * On a 1080-pixel-wide screen this gives cards of (int)(1080 * 0.48) = 518 by (int)(1080 *
     * 0.65) = 702 pixels, so each card is taller than it is wide.
     */
    public BookBannerCarouselDelegate(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.cardWidth = (int) (metrics.widthPixels * 0.48);
        this.cardHeight = (int) (metrics.widthPixels * 0.65);
    }

    @Override
    public int getLayoutId() {
        return R.layout.books_banner_template;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder commonViewHolder, int position, List<BookBannerIndexModel>
            items) {
        // Always reads the first model in items, whatever the position is; a null or empty list
        // leaves the layout as it was, with no cards and no new listener.
        final List<IndexCommonModel> list = items.get(0).getDataList();
        if (list == null || list.size() <= 0) {
            return;
        }
        CarrouselLayout mCarrouselLayout = commonViewHolder.getView(R.id.banner_layout);
        // Children left over from an earlier bind of this view mean the cards are already built;
        // returning here stops a second set of cards being appended.
        int i = mCarrouselLayout.getChildCount();
        if (i > 0) {
            return;
        }
        for (IndexCommonModel data : list) {
            RelativeLayout.LayoutParams params = new RelativeLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(context);
            params.width = cardWidth;
            params.height = cardHeight;
            // Children are added in list order, so the click position below lines up with the
            // index in list.
            mCarrouselLayout.addView(imageView, params);
            ImageLoader.getInstance().
                    loadImage828Placeholder(Glide.with(context), imageView, data.getImage());
        }
        mCarrouselLayout.setOnCarrouselItemClickListener(new OnCarrouselItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The captured list is the one from the bind that built the cards, so a tap
                // resolves against that data.
                IndexCommonModel entity = list.get(position);
                IntentLauncher.openLinkTarget(context, entity.getUrl_type(), entity.getUrl(), null);
            }
        });
        // The radius is a fixed share of the screen width, for example (int)(1080 * 0.335) = 361
        // pixels on a 1080-pixel screen; the setters are chained on the layout they return.
        int edge = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.335);
        mCarrouselLayout.setRadius(edge).setAutoRotation(false).setAutoRotationDelay(1500L);
    }
}
