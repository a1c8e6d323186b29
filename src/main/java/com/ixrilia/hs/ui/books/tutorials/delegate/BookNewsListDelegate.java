/*
 * Binds one new-books row: a labelled, horizontally scrolling RecyclerView of books inside a
 * sticky layout. bindData takes the model at the position and turns nested scrolling on or off
 * from the list size. On the first bind with a non-empty list it builds a BookGoodAdapter and
 * keeps it in a field. Later binds only refresh that adapter, and only when the model's update
 * flag is set; the flag is cleared so each update is applied once. The adapter field belongs to
 * the delegate, so every row this instance binds after the first reuses the same adapter.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.adapter.BookGoodAdapter;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.books.tutorials.model.BookNewsListIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;

import java.util.List;

public class BookNewsListDelegate implements ItemDelegate<BookNewsListIndexModel>{

    /**
     * Built once in the constructor and reused, so the remove-then-add in bindData always handles
     * the same object and never stacks copies.
     */
    private SpacingItemDecoration spaceDecoration;

    private BookGoodAdapter adapter;

    public BookNewsListDelegate() {
        // 20dp converted to pixels; the decoration gets half as its first argument and the full
        // value as its second, e.g. 40px gives 20 and 40, with zeros for the last two.
        int space = DensityUtil.dp2px(20.0F);
        spaceDecoration = new SpacingItemDecoration(space/2, space,0,0);
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, int position, List<BookNewsListIndexModel> datas) {
        BookNewsListIndexModel bookNewListIndex = datas.get(position);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        holder.setVisibilityOf(R.id.number_layout, View.GONE);
        DZStickyNavLayouts layouts = (DZStickyNavLayouts) holder.getView(R.id.sticky_layout);
        if (bookNewListIndex.getBookList()!=null) {
            // Nested scrolling is on only at 15 or more books: 14 gives false, 15 gives true.
            recyclerView.setNestedScrollingEnabled(bookNewListIndex.getBookList().size()<15?false:true);
        } else {
            recyclerView.setNestedScrollingEnabled(false);
        }
        TextView textView = (TextView) holder.getView(R.id.tv_label);
        textView.setText(R.string.new_list_bang);
        textView.setVisibility(View.VISIBLE);
        // With a null or empty list nothing is attached and adapter stays null, so a later bind
        // with data still runs this setup.
        if (bookNewListIndex.getBookList()!=null && bookNewListIndex.getBookList().size()>0 && adapter==null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            //设置recycleView item的间距
            recyclerView.removeItemDecoration(spaceDecoration);
            recyclerView.addItemDecoration(spaceDecoration);
            recyclerView.setAdapter(adapter = new BookGoodAdapter(context, R.layout.item_book_news_list_template, bookNewListIndex.getBookList(),false));
            // The sticky layout's start callback passes 0 and 1 to
            // IntentLauncher.openBookListBangDan.
            layouts.setOnStartActivity(() -> IntentLauncher.openBookListBangDan(context, 0, 1));
        } else if (adapter!=null && bookNewListIndex.isUpdate()) {
            //不是第一次进入，并且需要更新数据
            bookNewListIndex.setUpdate(false);
            // The flag was cleared just above, so binding the same model again does not reload;
            // scrolling to 0 shows the new list from its first item.
            adapter.setData(bookNewListIndex.getBookList());
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_news_list_template;
    }
}
