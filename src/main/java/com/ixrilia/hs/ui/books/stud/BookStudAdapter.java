/*
 * Binds each BookStudListModel row of the grid to two vertical-text containers and a round avatar.
 * BaseRecyclerAdapter calls convert for every row it binds. Each call writes the formatted suoha
 * count and the nickname as vertical text. It loads the avatar through the RequestManager the
 * owning fragment passes in, so image requests follow that fragment's lifecycle.
 */
package com.ixrilia.hs.ui.books.stud;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.VerticalTextLinearLayout;

import java.util.List;

public class BookStudAdapter extends BaseRecyclerAdapter<BookStudModel.BookStudListModel> {
    private StringBuilder textBuilder = new StringBuilder();
    private int paddingSmall;
    private int paddingLarge;
    private RequestManager imageLoader;


    public BookStudAdapter(Context context, int layoutResId, List<BookStudModel.BookStudListModel> data, RequestManager imageLoader) {
        super(context, layoutResId, data);
        this.imageLoader = imageLoader;
        paddingSmall = DensityUtil.dp2px(8);
        paddingLarge = DensityUtil.dp2px(12);
    }

    @Override
    public void convert(RecyclerViewHolder helper, BookStudModel.BookStudListModel item, int position) {
        VerticalTextLinearLayout bookNameLayout = helper.getView(R.id.book_name_layout);
        VerticalTextLinearLayout countLayout = helper.getView(R.id.book_count_layout);
        // Rows are recycled, so the containers are cleared first. Otherwise child views from the
        // item previously bound to this holder could remain next to the new text.
        bookNameLayout.removeAllViews();
        countLayout.removeAllViews();
        countLayout.setTextSize(12);
        bookNameLayout.setTextSize(8);


        // The suoha number is placed into the suo_count_format string resource before being laid
        // out vertically.
        countLayout.setVerticalText(context.getString(R.string.suo_count_format, item.getSuoha()));
        bookNameLayout.setVerticalText(item.getUser_nicename());
        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.getInstance().loadCircleImage(imageLoader, imageView, item.getAvatar());
    }
}
