/*
 * Binds a card-stack row: it shows the module's title and subtitle and fills a RecyclerView with
 * swipeable cards built from a copy of the module's results. A CardSwipeCallback is driven by an
 * ItemTouchHelper and laid out by CardLayoutManager, and it gets both the card adapter and the
 * copied list. When the callback reports that all cards were swiped, the copy is refilled from the
 * model so the stack starts again. The holder keeps the current touch helper so that a rebind can
 * detach it first.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.TopChoiceAdapter2;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.swipe.CardLayoutManager;
import com.ixrilia.hs.widget.swipe.CardSwipeCallback;
import com.ixrilia.hs.widget.swipe.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片
 */
public class CardHolder extends BaseHolder<RecommendResultListVo> {

    /**
     * Holds the helper attached by the latest bind, so the next bind can detach it before
     * attaching a new one.
     */
    private ItemTouchHelper mTouchHelper;

    public CardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final RecommendResultListVo vo, int position, RecommendAdapter adapter) {

        // The adapter and the swipe callback share this copy, while the model's own result list
        // stays the source that onAllSwiped reads from again.
        final List<RecommendResultListVo.DataBean.ResultBean> dataList = new ArrayList<>();
        dataList.addAll(vo.getData().getResult());
        TextView title = (TextView) getView(R.id.tv_top_title);
        TextView tips = (TextView) getView(R.id.tv_tips_choice_title);
        title.setText(vo.getTitle());
        tips.setText(vo.getSubTitle());
        RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.setFocusable(false);
        // The cast means context must be an Activity; any other Context type throws
        // ClassCastException.
        recyclerView.getLayoutParams().width = new ScreenUtils2().getActivityWidth((Activity) context);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final TopChoiceAdapter2 cardAdapter = new TopChoiceAdapter2(context, dataList);
        recyclerView.setAdapter(cardAdapter);
        CardSwipeCallback callback = new CardSwipeCallback<>(cardAdapter, dataList, false);
        callback.setOnSwipeListener(new CardSwipeListener<RecommendResultListVo.DataBean.ResultBean>() {
            @Override
            public void onAllSwiped() {
                // Refill example: a module with 5 results starts with 5 cards, and once the
                // callback reports all swiped, the same 5 are appended to the copy and the adapter
                // redraws.
                dataList.addAll(vo.getData().getResult());
                cardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, RecommendResultListVo.DataBean.ResultBean obj, int direction) {
            }
        });
        // Without this, a recycled holder's old helper would stay attached, and two helpers would
        // handle touches on the same list.
        if (mTouchHelper != null) {
            mTouchHelper.attachToRecyclerView(null);
        }
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        mTouchHelper = helper;
        // The layout manager is given the same helper, and the helper is attached only after the
        // manager is set.
        recyclerView.setLayoutManager(new CardLayoutManager(recyclerView, helper, false));
        helper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
