/*
 * Shows a horizontally scrolling row of IndexCommonModel covers through a single
 * IndexCommonItemAdapter held by the delegate. The first bind sets up the layout manager, spacing
 * and adapter; later binds replace the adapter's data only when the model is flagged as updated.
 */
package com.ixrilia.hs.ui.template.delegate;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.template.adapter.IndexCommonItemAdapter;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

public class WineListDelegate implements ItemDelegate<BookBannerIndexModel> {

    private IndexCommonItemAdapter listAdapter;
    private com.bumptech.glide.RequestManager imageLoader;

    private SpacingItemDecoration itemDecoration;

    public WineListDelegate(com.bumptech.glide.RequestManager imageLoader) {
        this.imageLoader = imageLoader;
        int startAndEndSpacing = DensityUtil.dp(12.0F);
        int centerSpacing = DensityUtil.dp(8.0F);
        // Built from a 12dp value, an 8dp value and two zeros; the dp values are converted to
        // pixels once, here.
        itemDecoration = new SpacingItemDecoration(startAndEndSpacing, centerSpacing, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_wine_list;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookBannerIndexModel> listData) {
        BookBannerIndexModel bookBannerIndexModel = listData.get(position);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        // Setup runs only while listAdapter is null; after that, every bind reuses the same
        // adapter instance.
        if (listAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Removing before adding keeps exactly one copy of the shared decoration on the view.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            listAdapter = new IndexCommonItemAdapter(context, R.layout.item_wine_list, bookBannerIndexModel.getDataList(),
                    imageLoader);
            recyclerView.setAdapter(listAdapter);
        } else {
            // The update flag is cleared after setData, so later binds leave the adapter's data
            // alone.
            if (bookBannerIndexModel.isUpdate()) {
                bookBannerIndexModel.setUpdate(false);
                listAdapter.setData(bookBannerIndexModel.getDataList());
            }
        }
    }
}
