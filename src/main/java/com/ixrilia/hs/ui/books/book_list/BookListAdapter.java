/*
 * Binds each recommended book list row: title, time, share and collect counts, description, cover
 * image and a share button. Each BookListBean may carry its own background and text colours, so
 * every bind first restores the layout colours saved on the row's views and then applies any
 * colours the bean supplies. Taps on the share icon go to the OnShareClickListener set with
 * setShareListener, which BookListFragment provides.
 */
package com.ixrilia.hs.ui.books.book_list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * <P>类的描述： 推荐书单列表适配器</P>
 */

public class BookListAdapter extends BaseListAdapter<BookListBean> {
    /**
     * Glide request manager tied to the owner's lifecycle, passed on to ImageLoader to load each
     * cover.
     */
    private RequestManager requestManager;
    /**
     * May be null; share taps are then ignored.
     */
    private OnShareClickListener shareListener;

    public BookListAdapter(Context context, List<BookListBean> datas, int layoutId, RequestManager requestManager) {
        super(context, datas, layoutId);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(ViewHelper viewHelper, final BookListBean model, final int position) {
        TextView textViewTitle = viewHelper.getViewById(R.id.tv_title);
        TextView textViewTime = viewHelper.getViewById(R.id.tv_time);
        TextView textViewShareCount = viewHelper.getViewById(R.id.tv_share_count);
        TextView textViewCollectCount = viewHelper.getViewById(R.id.tv_collection_number);
        TextView textViewContent = viewHelper.getViewById(R.id.tv_books_content);
        ImageView imageViewCover = viewHelper.getViewById(R.id.iv_cover);
        ImageView imageViewArrow = viewHelper.getViewById(R.id.iv_right_arrow);
        ImageView imageViewShare = viewHelper.getViewById(R.id.iv_share_count);
        ImageView imageViewCollect = viewHelper.getViewById(R.id.iv_collect);
        // Every colour field is optional. An empty value leaves the layout's default in place, so
        // the first bind keeps the layout's colours and every bind of a recycled row restores them.
        View itemView = viewHelper.getItemView();
        // All defaults are saved together, so checking the title's tag alone tells whether this
        // view has been bound before. The view ids serve only as tag keys; the background is
        // stored under R.id.iv_cover.
        if (textViewTitle.getTag(R.id.tv_title) == null) {
            itemView.setTag(R.id.iv_cover, itemView.getBackground());
            textViewTitle.setTag(R.id.tv_title, textViewTitle.getTextColors());
            textViewContent.setTag(R.id.tv_books_content, textViewContent.getTextColors());
            textViewTime.setTag(R.id.tv_time, textViewTime.getTextColors());
            textViewShareCount.setTag(R.id.tv_share_count, textViewShareCount.getTextColors());
            textViewCollectCount.setTag(R.id.tv_collection_number, textViewCollectCount.getTextColors());
        }
        itemView.setBackground((Drawable) itemView.getTag(R.id.iv_cover));
        textViewTitle.setTextColor((ColorStateList) textViewTitle.getTag(R.id.tv_title));
        textViewContent.setTextColor((ColorStateList) textViewContent.getTag(R.id.tv_books_content));
        // The arrow is tinted only by color_text, so its filter is cleared to undo a tint left by
        // a previous row.
        imageViewArrow.clearColorFilter();
        textViewTime.setTextColor((ColorStateList) textViewTime.getTag(R.id.tv_time));
        textViewShareCount.setTextColor((ColorStateList) textViewShareCount.getTag(R.id.tv_share_count));
        textViewCollectCount.setTextColor((ColorStateList) textViewCollectCount.getTag(R.id.tv_collection_number));
        if (!TextUtils.isEmpty(model.getColor_bg())) {
            // The bean's colour becomes the normal state; pressing the row shows color_d8.
            StateListDrawable drawable = createTagBackground(model.getColor_bg());
            viewHelper.getItemView().setBackground(drawable);
        }
        if (!TextUtils.isEmpty(model.getColor_title())) {
            // Color.parseColor throws on an unknown format. The failure is only logged and the
            // title keeps the layout's colour.
            try {
                textViewTitle.setTextColor(Color.parseColor(model.getColor_title()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(model.getColor_text())) {
            int color = 0;
            try {
                color = Color.parseColor(model.getColor_text());
            } catch (Exception e) {
                e.printStackTrace();
            }
            textViewContent.setTextColor(color);
            // The arrow takes the same colour as the description text.
            imageViewArrow.setColorFilter(color);
        }
        // One time colour is shared by the time, share count and collect count texts. A parse
        // failure leaves all three at the layout's colours.
        if (!TextUtils.isEmpty(model.getColor_time())) {
            try {
                int color = Color.parseColor(model.getColor_time());
                textViewTime.setTextColor(color);
                textViewShareCount.setTextColor(color);
                textViewCollectCount.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no intro the title is the name alone; otherwise book_list_title_format combines the
        // name and the intro.
        if (TextUtils.isEmpty(model.getIntro())) {
            textViewTitle.setText(model.getName());
        } else {
            textViewTitle.setText(resources.getString(R.string.book_list_title_format, model.getName(), model.getIntro()));
        }
        // The time and both counts are each placed into their own format string.
        textViewTime.setText(context.getString(R.string.public_title_format, model.getCreated_at()));
        textViewShareCount.setText(context.getString(R.string.share_count_format, model.getCount_share()));
        textViewCollectCount.setText(context.getString(R.string.collect_count_format, model.getCount_fav()));
        textViewContent.setText(model.getDescription());
        ImageLoader.getInstance().loadImage320Transparent(requestManager, imageViewCover, model.getCover());
        // A new listener is set on every bind, so a recycled row reports the bean and position it
        // shows now.
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareClick(model.getId(), position, model.getName(), model.getDescription(), model.getCover());
                }
            }
        });
    }

    /**
     * Builds a two-state background: pressed shows color_d8, and any other state shows the parsed
     * colour. StateListDrawable uses the first entry whose states match, so the pressed entry must
     * come before the empty state set, which matches every state. An empty value gives a drawable
     * with no states.
     */
    private StateListDrawable createTagBackground(String colorValue) {
        StateListDrawable drawable = new StateListDrawable();
        if (TextUtils.isEmpty(colorValue)) {
            return drawable;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(resources.getColor(R.color.color_d8));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
        drawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        gradientDrawable = new GradientDrawable();
        try {
            gradientDrawable.setColor(Color.parseColor(colorValue));
        } catch (Exception e) {
            e.printStackTrace();
            // When parsing fails, the drawable is returned holding only the pressed entry.
            return drawable;
        }
        layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
        drawable.addState(new int[]{}, layerDrawable);
        return drawable;
    }

    /**
     * Replaces any earlier listener; passing null stops share taps from being reported.
     */
    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
}
