package com.ixrilia.hs.ui.user.collect.fragment;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.user.collect.list.BookGoodAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows of the collect pages: the rows of BookGoodAdapter, whose delete button asks the page
 * to remove the product (CollectDeleteEvent type 1).
 */
public class CollectProductAdapter extends BookGoodAdapter {

    public CollectProductAdapter(Context context, List<BookListDetailBean.BookGoodListBean> items, int layoutId, RequestManager manager) {
        super(context, items, layoutId, manager);
    }

    @Override
    public void convert(ViewHelper helper, BookListDetailBean.BookGoodListBean item, int position) {
        super.convert(helper, item, position);
        helper.getViewById(R.id.delete_layout).setOnClickListener(
                (View v) -> EventBus.getDefault().post(new CollectDeleteEvent(1, item.getId())));
    }

    /** Shows this list from the first page on (null shows nothing). */
    public void resetData(List<BookListDetailBean.BookGoodListBean> list) {
        setItems(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    public void addData(List<BookListDetailBean.BookGoodListBean> list) {
        addItems(list);
    }

    public List<BookListDetailBean.BookGoodListBean> getData() {
        return getItems();
    }

    public void clear() {
        clearItems();
    }
}
