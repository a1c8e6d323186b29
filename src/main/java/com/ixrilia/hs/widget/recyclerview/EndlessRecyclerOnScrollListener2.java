/*
 * Watches a RecyclerView's scrolling. onScrolled detects the layout manager kind once and records
 * the last visible adapter position. onScrollStateChanged logs the item counts and calls
 * onViewClick each time the state becomes idle while the list cannot scroll further toward its
 * top. onViewClick has an empty body here, so nothing happens on that event unless a subclass
 * overrides it.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 滚动监听器：停止滚动且列表已无法向上滚动时回调 onViewClick
 */

public class EndlessRecyclerOnScrollListener2 extends RecyclerView.OnScrollListener  implements OnViewClickListener{
    private int lastVisiblePosition;
    /**
     * Resolved from the layout manager on the first onScrolled call and kept from then on, so a
     * layout manager swapped in later is still handled as the first kind.
     */
    protected EndlessRecyclerOnScrollListener.LayoutManagerType layoutManagerType;


    //StaggeredGridLayoutManager 每一列的可见 View 的 Position（因为他是二维的）
    private int[] lastPositions;
    /**
     * Holds the last state passed to onScrollStateChanged. The value 0 is
     * RecyclerView.SCROLL_STATE_IDLE.
     */
    private int scrollState = 0;//滚动状态，默认0

    public EndlessRecyclerOnScrollListener2(){
    }


        //获得众多数据中最大的一个
        private int findMax(int[] lastPositions){
            // Expects a non-empty array. Example: spans reporting {7, 9} give 9.
            int max = lastPositions[0];
            for (int value: lastPositions) {
                if(value>max){
                    max = value;
                }
            }
            return max;
        }


    /**正在滚动时调用，
     * dx，dy表示滚动的偏移量*/
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();//拿到布局管理器

        if (layoutManagerType == null) {//默认为空
            // GridLayoutManager is tested before LinearLayoutManager because it extends
            // LinearLayoutManager. In the reverse order a grid would be recorded as LinearLayout.
            if (layoutManager instanceof GridLayoutManager) {//判断出使用的是GridLayoutManager
                layoutManagerType = EndlessRecyclerOnScrollListener.LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof LinearLayoutManager) {//判断出使用的是LinearLayoutManager
                layoutManagerType = EndlessRecyclerOnScrollListener.LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {//判断出使用的是StaggeredGridLayoutManager
                layoutManagerType = EndlessRecyclerOnScrollListener.LayoutManagerType.StaggeredGridLayout;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            //拿到最后一个可见的view的position值
            case LinearLayout:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GridLayout:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                // Sized once from the span count on first use and reused afterwards.
                // findLastVisibleItemPositions fills it in place.
                if (lastPositions == null) {
                    //初始化数组
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                //拿到每一列的可见position，再取最大值
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMax(lastPositions);

                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        //更新用户滚动的状态
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // canScrollVertically(-1) is true while there is content above. Despite its name, isTop is
        // therefore false exactly when the list sits at its top.
        boolean isTop = view.canScrollVertically(-1);//recyclerView是否还能向上滚动
        Log.i("devlog", "onScrollStateChanged visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount + " lastVisibleItemPosition="
                + lastVisiblePosition + " isTop=" + isTop);
        // Fires on every settle at the top, so repeated flings against the top edge call
        // onViewClick repeatedly.
        if (!isTop && scrollState == 0) {
            onViewClick(view);
        }
    }

    @Override
    public void onViewClick(View view) {

    }
}
