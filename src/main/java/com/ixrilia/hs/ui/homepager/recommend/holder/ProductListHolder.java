/*
 * Binds the ranking list row, which has a title header and a swipeable stack of product cards with
 * the top card's title shown above it. Each bind copies the model data into a new list and builds
 * a TopChoiceAdapter and a CardSwipeCallback over that same list. The RecyclerView then gets a
 * card layout manager and a touch helper. After a swipe the title follows the list's first entry.
 * On reset, the model data is appended to the list again and the adapter is redrawn.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.hot.HotProductDuoSuoModel;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.TopChoiceAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.IndexTitle;
import com.ixrilia.hs.widget.swipe.CardLayoutManager;
import com.ixrilia.hs.widget.swipe.CardSwipeCallback;
import com.ixrilia.hs.widget.swipe.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class ProductListHolder extends BaseHolder<HotProductDuoSuoModel> {


    /**
     * Refilled from items on each swipe; only its first entry is read, to set the title.
     */
    List<IndexNewProductModel> cards = new ArrayList<>();

    /**
     * The touch helper attached by the last bind, detached before a new one is attached.
     */
    private ItemTouchHelper attachedTouchHelper;

    public ProductListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, HotProductDuoSuoModel data, int position, RecommendAdapter adapter) {

        IndexTitle indexTitle = (IndexTitle) getView(R.id.index_title);
        indexTitle.setTitleText(R.string.list, R.string.duosuo_ranking_list);


        // A copy, so changes made through the adapter and the swipe callback touch this list and
        // not the model's own list.
        List<IndexNewProductModel> items = new ArrayList<>();
        items.addAll(data.getModel_data());

        RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerView);
        TextView title = (TextView) getView(R.id.tv_title);
        // With no products the title keeps whatever text it had before.
        if (items.size() > 0) {
            title.setText(items.get(0).getTitle());
        }
        recyclerView.setFocusable(false);
        // The card list spans the full screen width, read from the display metrics on each bind.
        recyclerView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        TopChoiceAdapter topChoiceAdapter = new TopChoiceAdapter(context, items);
        recyclerView.setAdapter(topChoiceAdapter);
        // The adapter and the callback share items, so the list the callback works on is the list
        // the adapter shows.
        CardSwipeCallback swipeCallback = new CardSwipeCallback(topChoiceAdapter, items, true);
        swipeCallback.setSwipeListener(new CardSwipeListener<IndexNewProductModel>() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, IndexNewProductModel model, int direction) {
                LogUtil.log("position:" + model.getTitle());
                // cards is rebuilt from items so that its first entry gives the title shown after
                // this swipe.
                cards.clear();
                cards.addAll(items);
                IndexNewProductModel indexNewProductModel = null;
                if (cards != null && cards.size() > 0) {
                    indexNewProductModel = cards.get(0);
                    title.setText(indexNewProductModel.getTitle());
                }
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {


            }

            @Override
            public void onReset() {
                // refill the cards from the model data
                items.addAll(data.getModel_data());
                // The whole adapter is redrawn because the model entries were appended to the end
                // of items.
                topChoiceAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);


        // The layout manager is given the same touch helper that is attached to the RecyclerView
        // below.
        CardLayoutManager cardLayoutManager = new CardLayoutManager(recyclerView, touchHelper, true);
        recyclerView.setLayoutManager(cardLayoutManager);

        if (attachedTouchHelper != null) {
            attachedTouchHelper.attachToRecyclerView(null);
        }
        touchHelper.attachToRecyclerView(recyclerView);
        attachedTouchHelper = touchHelper;
    }


    @Override
    public void onDetached(BaseHolder holder) {

    }
}
