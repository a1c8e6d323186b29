package com.ixrilia.hs.ui.user.collect.fragment;

import android.content.Context;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.user.collect.list.BuyerFeatureAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Book list rows of the collect pages: the rows of BuyerFeatureAdapter, whose delete button asks
 * the page to remove the book list (CollectDeleteEvent type 2).
 */
public class CollectBookAdapter extends BuyerFeatureAdapter {

    public CollectBookAdapter(Context context, List<BuyerFeatureModel> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHelper helper, BuyerFeatureModel item, int position) {
        super.convert(helper, item, position);
        helper.getViewById(R.id.delete_layout).setOnClickListener(
                (View v) -> EventBus.getDefault().post(new CollectDeleteEvent(2, item.getId())));
    }

    /** Shows this list from the first page on (null shows nothing). */
    public void resetData(List<BuyerFeatureModel> list) {
        setItems(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    public void addData(List<BuyerFeatureModel> list) {
        addItems(list);
    }

    public List<BuyerFeatureModel> getData() {
        return getItems();
    }

    public void clear() {
        clearItems();
    }
}
