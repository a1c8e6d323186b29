/*
 * Binds the book list recommendation section: a fixed label, an optional count row, and a ListView
 * driven by a BookListSectionAdapter that lives as long as the delegate. The adapter is created
 * from the first non-empty data list; after that its items are replaced only when the model is
 * flagged as updated. Tapping the count opens BookListActivity.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.book_list.BookListActivity;
import com.ixrilia.hs.ui.books.tutorials.adapter.BookListSectionAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookListRecommendIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookListRecommendDelegate implements ItemDelegate<BookListRecommendIndexModel> {

    /**
     * Kept across binds, so later binds reuse it and only swap its items.
     */
    private BookListSectionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.book_list_recommend_template;
    }

    @Override
    public void bindData(Context context, CommonViewHolder commonViewHolder, int position,
                         List<BookListRecommendIndexModel> items) {
        final BookListRecommendIndexModel model = items.get(position);
        View bookLabel = commonViewHolder.getView(R.id.book_guide_label);
        TextView tvLabel = commonViewHolder.getView(R.id.tv_label);
        TextView tvNumber = commonViewHolder.getView(R.id.tv_number);
        View numberLayout = commonViewHolder.getView(R.id.number_layout);
        ListView listView = commonViewHolder.getView(R.id.list_view);
        bookLabel.setBackgroundColor(context.getResources().getColor(R.color.color_f2));
        tvLabel.setText(R.string.book_list_recommend);
        tvLabel.setVisibility(View.VISIBLE);
        // Only the count comes from detail data here; the label always uses the fixed
        // recommendation string.
        if (model.getDataDetail() != null) {
            tvNumber.setText(context.getString(R.string.category_number_format, model.getDataDetail().getCount()));
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
        //ListView
        if (model.getDataList() != null && model.getDataList().size() > 0 && adapter == null) {
            adapter = new BookListSectionAdapter(context, model.getDataList(),
                    R.layout.item_book_list_recommend);
            listView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                // The update flag is consumed, so each update replaces the items once and later
                // binds leave them unchanged.
                if (model.isUpdate()) {
                    model.setUpdate(false);
                    adapter.setItems(model.getDataList());
                }
            }
        }
        // The count row opens the book list screen directly with a plain intent, and the click is
        // then tracked.
        tvNumber.setOnClickListener(v -> {
            Intent intent = new Intent(context, BookListActivity.class);
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
