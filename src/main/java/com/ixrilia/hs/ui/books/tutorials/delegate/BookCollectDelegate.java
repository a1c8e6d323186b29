/*
 * Binds the collection section: a header label, a count row shown only when detail data exists,
 * and a horizontal RecyclerView of goods. One SpacingItemDecoration is built in the constructor
 * and reused for every bind, and a new BookGoodGridAdapter is set each time the goods list is
 * non-empty. Tapping the count opens the books album.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.adapter.BookGoodGridAdapter;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookCollectDelegate implements ItemDelegate<BookCollectIndexModel> {

    /**
     * Shared instance, so removeItemDecoration can find it by identity and the spacing is never
     * applied twice to one RecyclerView.
     */
    private SpacingItemDecoration spacingDecoration;

    public BookCollectDelegate() {
        // 12dp at the row's outer edges, 14dp between cards, and no vertical offset.
        int edgeSpacing = DensityUtil.dp2px(12.0F);
        int itemSpacing = DensityUtil.dp2px(14.0F);
        spacingDecoration = new SpacingItemDecoration(edgeSpacing, itemSpacing, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_collect_template;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder commonViewHolder, int position,
                         List<BookCollectIndexModel> items) {
        final BookCollectIndexModel model = items.get(position);
        TextView tvLabel = commonViewHolder.getView(R.id.tv_label);
        TextView tvNumber = commonViewHolder.getView(R.id.tv_number);
        View numberLayout = commonViewHolder.getView(R.id.number_layout);
        tvLabel.setVisibility(View.VISIBLE);
        // The default label is shown first and replaced only by a non-empty detail name.
        tvLabel.setText(R.string.collect_book_format);
        if (model.getDataDetail() != null) {
            String tabName = model.getDataDetail().getName();
            if (!TextUtils.isEmpty(tabName)) {
                tvLabel.setText(tabName);
            }
            // The count is filled into the category number format and the row is shown; without
            // detail data the row is hidden instead.
            tvNumber.setText(context.getString(R.string.category_number_format, model.getDataDetail().getCount()));
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
        //recyclerView
        if (model.getGoodList() != null && model.getGoodList().size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = commonViewHolder.getView(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            // Removing before adding keeps the decoration on the list once; adding the same
            // decoration again would add its offsets a second time.
            recyclerView.removeItemDecoration(spacingDecoration);
            recyclerView.addItemDecoration(spacingDecoration);
            // A new adapter is created on every bind, so the list always shows this model's goods.
            recyclerView.setAdapter(new BookGoodGridAdapter(context, R.layout.item_book_collect_template,
                    model.getGoodList()));
        }
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same album call as the design arts section, differing only in the last argument,
                // which is 1 here.
                IntentLauncher.openBooksAlbum(context, 0, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
