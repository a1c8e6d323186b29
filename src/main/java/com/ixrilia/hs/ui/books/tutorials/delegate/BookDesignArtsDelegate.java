/*
 * Binds the design arts section: a header label, an optional count row, and a GridView of book
 * covers. The delegate keeps a single BookCoverAdapter across binds. It is created from the first
 * non-empty goods list, attached again to any grid that lacks it, and refilled only when the model
 * is flagged as updated. Tapping a cover opens that product's detail; tapping the count opens the
 * books album.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.adapter.BookCoverAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookDesignArtsIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookDesignArtsDelegate implements ItemDelegate<BookDesignArtsIndexModel> {

    /**
     * One adapter for every grid this delegate binds, so all of them show the same items.
     */
    private BookCoverAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.book_design_arts_template;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder commonViewHolder, int position,
                         List<BookDesignArtsIndexModel> items) {
        final BookDesignArtsIndexModel model = items.get(position);
        GridView gridView = commonViewHolder.getView(R.id.grid_view);
        TextView tvLabel = commonViewHolder.getView(R.id.tv_label);
        TextView tvNumber = commonViewHolder.getView(R.id.tv_number);
        View numberLayout = commonViewHolder.getView(R.id.number_layout);
        tvLabel.setText(R.string.design_art);
        tvLabel.setVisibility(View.VISIBLE);
        if (model.getDataDetail() != null) {
            String tabName = model.getDataDetail().getName();
            if (!TextUtils.isEmpty(tabName)) {
                tvLabel.setText(tabName);
            }
            tvNumber.setText(context.getString(R.string.category_number_format, model.getDataDetail().getCount()));
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
        //GridView
        if (model.getGoodList() != null && model.getGoodList().size() > 0 && adapter == null) {
            adapter = new BookCoverAdapter(context, model.getGoodList(),
                    R.layout.item_book_design_arts_template);
            gridView.setAdapter(adapter);
        } else {
            // A recycled or newly inflated grid without this adapter gets it attached.
            if (adapter != null && gridView.getAdapter() != adapter) {
                gridView.setAdapter(adapter);
            }
            // The update flag is consumed, so the items are replaced once per update.
            if (adapter != null && model.isUpdate()) {
                model.setUpdate(false);
                adapter.setItems(model.getGoodList());
            }
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cover is looked up in the shared adapter by the tapped grid position; with
                // no adapter only the tracking call runs.
                if (adapter != null) {
                    BookListDetailBean.BookGoodListBean detailBean = adapter
                            .getItem(position);
                    IntentLauncher.openProductDetail(context, detailBean.getId());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same album call as the collection section, with 2 as the last argument.
                IntentLauncher.openBooksAlbum(context, 0, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
