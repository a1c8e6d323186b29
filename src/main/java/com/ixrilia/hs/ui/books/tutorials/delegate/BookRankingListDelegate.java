/*
 * Binds a ranking row as a GridView whose column count equals its entry count, so all entries sit
 * in one row. The adapter is created once, on the first bind with a non-empty list, and there is
 * no update path, so later data is not applied to it.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.widget.GridView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.adapter.RankingListAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookRankingListIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;

import java.util.List;

public class BookRankingListDelegate implements ItemDelegate<BookRankingListIndexModel>{

    private RankingListAdapter adapter;

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookRankingListIndexModel> datas) {
        BookRankingListIndexModel rankingList = datas.get(position);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        final List<BookRankingListIndexModel.RankingList> items = rankingList.getDataList();
        // A null or empty list leaves adapter null, so the next bind tries the setup again.
        if (items!=null && items.size()>0 && adapter==null) {
            adapter = new RankingListAdapter(context, items, R.layout.item_book_rank_list);
            // One column per entry, e.g. 4 entries give 4 columns and a single row.
            gridView.setNumColumns(items.size());
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_ranking_list_template;
    }
}
