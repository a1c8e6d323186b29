/*
 * Binds the comment row: it sets the label text, shows the number layout and fills a ListView
 * through a BookCommentAdapter kept in a field. The first bind creates the adapter from the
 * model's comment list. Later binds replace its items only when the model's update flag is set,
 * and clear the flag so each update is applied once.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.adapter.BookCommentAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookWonderfulCommentModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;

import java.util.List;

public class BookWonderfulCommentDelegate implements ItemDelegate<BookWonderfulCommentModel>{

    private BookCommentAdapter adapter;

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookWonderfulCommentModel> datas) {
        BookWonderfulCommentModel bookWonderfulComment = datas.get(position);
        TextView textView = (TextView) holder.getView(R.id.tv_label);
        //textViewNo数字
        holder.setVisibilityOf(R.id.number_layout, View.VISIBLE);
        textView.setText(R.string.wonderful_comment);
        textView.setVisibility(View.VISIBLE);
        ListView listView = (ListView) holder.getView(R.id.list_view);
        if (adapter==null) {
            // Created on the first bind even when the comment list is null; no empty check is
            // made.
            listView.setAdapter(adapter = new BookCommentAdapter(context,bookWonderfulComment.getBookCommentList(),R.layout.item_book_wonderful_comment_template));
        } else {
            if (adapter!=null) {//不是第一次进入，并且需要更新数据
                if (bookWonderfulComment.isUpdate()) {
                    // Cleared before setItems, so binding the same model again without new data
                    // leaves the list as it is.
                    bookWonderfulComment.setUpdate(false);
                    adapter.setItems(bookWonderfulComment.getBookCommentList());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_wonderful_comment_template;
    }
}
