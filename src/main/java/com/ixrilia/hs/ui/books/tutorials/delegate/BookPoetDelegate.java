/*
 * Binds a poet row to a ListView through one PoetIndexAdapter kept in a field, which is given the
 * Glide RequestManager passed to the constructor. The first bind creates and attaches the adapter;
 * later binds replace its items when the model's update flag is set. The flag is only read here,
 * so each bind while it stays set replaces the items again.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.adapter.PoetIndexAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookPoetModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;

import java.util.List;

public class BookPoetDelegate implements ItemDelegate<BookPoetModel>{

    /**
     * Supplied by the caller and handed to each PoetIndexAdapter this delegate creates.
     */
    private com.bumptech.glide.RequestManager requestManager;

    private PoetIndexAdapter adapter;

    public BookPoetDelegate(com.bumptech.glide.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookPoetModel> datas) {
        BookPoetModel bookPoetModel = datas.get(position);
        ListView listView = (ListView) holder.getView(R.id.list_view);
        if (adapter==null) {
            // The first bind attaches whatever list the model holds, null included, with no size
            // check.
            listView.setAdapter(adapter = new PoetIndexAdapter(context,bookPoetModel.getBookPoetList(),R.layout.item_book_poet_template, requestManager));
        } else {
            if (bookPoetModel.isUpdate()) {
                adapter.setItems(bookPoetModel.getBookPoetList());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_poet_template;
    }
}
