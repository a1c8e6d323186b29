/*
 * Binds book goods into recycler rows, showing title, subtitle, selling-point text, formatted
 * price, sales count and cover. Each row has two click paths. The add-to-cart button forwards the
 * item's id and goods id to an optional listener set through setListener. Tapping anywhere else on
 * the row opens the product detail screen for the item id. Both paths report the click to the
 * analytics helper.
 */
package com.ixrilia.hs.ui.books.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookGoodAdapter extends BaseRecyclerAdapter<BookListDetailBean.BookGoodListBean> {
    private OnGoodClickListener listener;
    private RequestManager glide;

    public BookGoodAdapter(Context context, List<BookListDetailBean.BookGoodListBean> goodList, int layout, RequestManager glide) {
        super(context, layout, goodList);
        this.glide = glide;
    }

    public void setListener(OnGoodClickListener listener) {
        this.listener = listener;
    }


    @SensorsDataInstrumented
    private void onItemClick(BookListDetailBean.BookGoodListBean data, View v) {
        // The listener is optional. Without one, the add-to-cart tap is only recorded by analytics
        // and nothing else happens.
        if (listener != null)
            listener.onAddToCart(data.getId(), data.getGoods_id());


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final BookListDetailBean.BookGoodListBean data, int pos) {
        View btnAddToCart = holder.getView(R.id.tv_add_shop_cart);

        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_author_name, data.getPost_subtitle());
        holder.setText(R.id.tv_book_description, data.getMaidian());
        holder.setText(R.id.tv_price, AppUtils.formatPrice(context.getResources(), data.getPrice()));
        holder.setText(R.id.tv_sales_number, context.getResources().getString(R.string.sales_count_format, data.getSortXiaoliang()));
        // The whole description block is hidden when the selling-point text is null or empty, so
        // no blank gap is left in the row.
        holder.setVisibility(R.id.description_layout, TextUtils.isEmpty(data.getMaidian()) ? View.GONE : View.VISIBLE);


        ImageView bookCover = (ImageView) holder.getView(R.id.iv_cover);

        ImageLoader.getInstance().loadImage690Transparent(glide, bookCover, data.getCover());

        // Both click handlers are set again on every bind because rows are recycled. Each lambda
        // captures the data of the current binding, so a reused row never acts on the item it
        // showed before.
        btnAddToCart.setOnClickListener(v -> onItemClick(data, v));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openProductDetail(context, data.getId());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    public interface OnGoodClickListener {
        void onAddToCart(int id, int goodsId);
    }
}
