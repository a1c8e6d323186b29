/*
 * Binds each product to a grid cell: title, subtitle, price, cover image and an optional tag label
 * with icon. The constructor computes halfWidth, the usable width of one of two columns. convert
 * measures the title and subtitle against that width to split the lines between them. Images load
 * through the Glide RequestManager passed in by the fragment, so those requests follow the
 * fragment's lifecycle.
 */
package com.ixrilia.hs.ui.books.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.home.model.HomeTagModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CountDownTimeTextView;

import java.util.List;

public class BooksAlbumGoodAdapter extends BaseRecyclerAdapter<BookListDetailBean.BookGoodListBean> {
    private RequestManager glide;
    /**
     * Half the screen width in pixels less 1 dp; for example, a 1080 px screen at 3x density gives
     * 540 − 3 = 537.
     */
    private int halfWidth;
    /**
     * Holds 1 dp in pixels and is used only as the margin subtracted from halfWidth.
     */
    private int iconSize;

    public BooksAlbumGoodAdapter(Context context, int layoutResId, List<BookListDetailBean.BookGoodListBean> list, RequestManager glide) {
        super(context, layoutResId, list);
        this.glide = glide;
        iconSize = DensityUtil.dpToPx(1.0F);
        halfWidth = (context.getResources().getDisplayMetrics().widthPixels / 2) - iconSize;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BookListDetailBean.BookGoodListBean bean, int pos) {
        TextView tv_product_title = holder.getView(R.id.tv_product_title);
        TextView tv_sub_title = holder.getView(R.id.tv_sub_title);
        TextView tv_price = holder.getView(R.id.tv_price);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        ImageView iv_ads = holder.getView(R.id.iv_ads);
        ImageView iv_hot_icon = holder.getView(R.id.iv_hot_icon);
        TextView tv_hot_label = holder.getView(R.id.tv_hot_label);
        CountDownTimeTextView count_down_timer = holder.getView(R.id.count_down_timer);
        // The ad image and countdown timer are always hidden in this list, and the subtitle is
        // made visible again because holders are recycled.
        iv_ads.setVisibility(View.GONE);
        tv_sub_title.setVisibility(View.VISIBLE);
        // measureText gives the single-line width with each view's paint; an empty or null
        // subtitle counts as 0.
        int title_w = (int) tv_product_title.getPaint().measureText(bean.getTitle());
        int sub_title_w = TextUtils.isEmpty(bean.getPost_subtitle()) ? 0 : (int) tv_sub_title.getPaint().measureText(bean.getPost_subtitle());
        // A title wider than one column gets two lines and the subtitle one; otherwise the title
        // gets one line and the subtitle two, so the cell always has three lines of text.
        if (title_w > halfWidth) {
            tv_product_title.setLines(2);
            tv_sub_title.setLines(1);
        } else if (title_w < halfWidth && sub_title_w > halfWidth) {
            tv_product_title.setLines(1);
            tv_sub_title.setLines(2);
        } else {
            tv_product_title.setLines(1);
            tv_sub_title.setLines(2);
        }
        tv_sub_title.setText(bean.getPost_subtitle());
        tv_product_title.setText(bean.getTitle());
        tv_product_title.setText(bean.getTitle());
        tv_sub_title.setText(bean.getPost_subtitle());
        // Only the first tag of the list is shown.
        if (bean.getTagList() != null && bean.getTagList().size() > 0) {
            HomeTagModel tagBean = bean.getTagList().get(0);
            iv_hot_icon.setVisibility(View.VISIBLE);
            tv_hot_label.setVisibility(View.VISIBLE);
            count_down_timer.setVisibility(View.GONE);
            tv_hot_label.setText(tagBean.getTitle());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the
            // exception is caught and the label keeps its current color.
            if (!TextUtils.isEmpty(tagBean.getColor())) {
                try {
                    tv_hot_label.setTextColor(Color.parseColor(tagBean.getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no color given, the label falls back to the fixed grey resource.
                tv_hot_label.setTextColor(context.getResources().getColor(R.color.color_979797));
            }
            ImageLoader.getInstance().loadImage320Transparent(glide, iv_hot_icon, tagBean.getIcon());
        } else {
            // With no tags, both tag views are hidden so a recycled cell does not show the
            // previous item's tag.
            tv_hot_label.setVisibility(View.GONE);
            iv_hot_icon.setVisibility(View.GONE);
            count_down_timer.setVisibility(View.GONE);
        }
        tv_price.setText(AppUtils.formatPrice(context.getResources(), bean.getPrice()));
        // The cover shows a solid placeholder color until the image arrives.
        ImageLoader.getInstance().loadImage690WithDrawable(glide, iv_cover, bean.getCover(), new ColorDrawable(AppUtils.placeholderColor()));
    }

}
