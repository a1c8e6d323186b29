/*
 * Shows a user's posts in a three-column grid and loads more as the list is scrolled to its end.
 * newInstance packs the user id, a type, a seller flag and an optional first batch of
 * SellerDynamicModel items into the arguments. initView builds the grid from that batch and
 * creates a SellerDynamicPresenter. When the footer comes into view, the scroll listener asks the
 * presenter for more: by page number for type 1, and after the last getZan_id for type 3.
 * onDataLoaded appends each result and decides whether another page may exist. When scrolling
 * stops, the first fully visible video starts; a tap opens DiscoveryFollowChildrenActivity, and a
 * ShowDeleteEvent from EventBus removes a deleted show.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.discovery.find.children.CustomVideoPlayer;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.ui.seller.personal.news.adapter.SellerDynamicAdapter;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.GridSpaceItemDecoration;
import com.ixrilia.hs.widget.recyclerview.HeaderAndFooterAdapter;
import com.ixrilia.hs.widget.recyclerview.OnRecyclerItemClickListener;
import com.ixrilia.hs.widget.recyclerview.RecyclerViewStateUtils;
import com.ixrilia.hs.widget.recyclerview.RecyclerViewUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SellerDynamicAndShowFragment extends BaseFragment implements DynamicContract.DynamicView{

    private RecyclerView mRecyclerView;

    private long userId;
    /**
     * 1 loads through getDynamicList by page number, 3 through getZanShowList after lastZanId; the
     * click handler also uses 3 to choose the detail target.
     */
    private int mType;
    //是否卖家 1 卖家 0 买家
    private int isSeller;

    private SellerDynamicAdapter adapter;

    /**
     * onLoadMore moves currentPage ahead after each batch, and a request is sent only while
     * currentPage is at most totalPages.
     */
    private int currentPage = 1;
    //分页总页数
    private int totalPages;

    private TextView mEmptyTv;

    /**
     * Cursor for type 3: it holds the getZan_id of the last item received and is passed to
     * getZanShowList for the next batch.
     */
    private int lastZanId;

    private SellerDynamicPresenter presenter;

    private int lastVisiblePosition;
    private int firstVisiblePosition;

    public static SellerDynamicAndShowFragment newInstance(long id, int is_seller_show, int is_seller, List<SellerDynamicModel> list) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", is_seller_show);
        bundle.putInt("is_seller", is_seller);
        if (list != null)
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        SellerDynamicAndShowFragment fragment = new SellerDynamicAndShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initView(View view) {
        // Registers with EventBus here and unregisters in onDestroyView, so each view creation is
        // paired with one unregister.
        EventBus.getDefault().register(this);
        int imageMargin = ScreenUtil.dip2px(1.0F);
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, imageMargin, imageMargin, false));
        mRecyclerView.setLayoutManager(createGridLayoutManager());
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, final int position) {
                // Positions at or past the data size belong to the footer, which is not a post.
                if (position >= adapter.getData().size()) {
                    return;
                }
                final SellerDynamicModel model = adapter.getData().get(position);
                Intent intent = new Intent(getContext(), DiscoveryFollowChildrenActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("type", model.getIs_video());
                //跳转到show详情
                if (mType == 3) {
                    intent.putExtra("show_type", 5);
                    intent.putExtra("id", model.getZan_id());
                } else {
                    intent.putExtra("show_type", isSeller == 1 ? 1 : 4);
                    intent.putExtra("id", model.getShow_id());
                }
                startActivity(intent);
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("id");
            mType = bundle.getInt("type");
            isSeller = bundle.getInt("is_seller");
            showEmptyView();
            List<SellerDynamicModel> list = bundle.getParcelableArrayList("data");
            adapter = new SellerDynamicAdapter(getContext(), R.layout.item_seller_dynamic_show, list, Glide.with(this));
            mRecyclerView.setAdapter(new HeaderAndFooterAdapter(adapter));
            RecyclerViewUtils.setFooterView(mRecyclerView, new LoadingFooter(getContext()));
            // A first batch of more than 6 items (two rows of three) means another page may
            // follow. In that case totalPages is set one past currentPage and the cursor is taken
            // from the last item.
            if (list != null && list.size() > 3 * 2) {
                totalPages = currentPage + 1;
                lastZanId = list.get(list.size() - 1).getZan_id();
            } else {
                totalPages = currentPage;
            }
            // With no first batch, the footer is removed so the empty grid shows no loading row
            // under the message.
            if (list == null || list.size() == 0) {
                mEmptyTv.setVisibility(View.VISIBLE);
                RecyclerViewUtils.removeFooterView(mRecyclerView);
            }
            // Advances currentPage past the preloaded batch. With 9 preloaded items, currentPage 2
            // is at most totalPages 2, so the first scroll to the end sends a request. With 6
            // items, 2 is more than 1, so the footer goes straight to TheEnd.
            onLoadMore();
            // requestData reads this field, so it must be set before the first scroll to the end
            // triggers a load.
            presenter = new SellerDynamicPresenter(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.setVideoImageDisplayType(2);
    }

    private void showEmptyView() {
        if (mEmptyTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyTv.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Places the message a quarter of the screen height below the top and centers it
            // horizontally, not in both directions as AllProductChildrenFragment does.
            layoutParams.topMargin = ScreenUtil.getDisplayHeight() / 4;
            mEmptyTv.setLayoutParams(layoutParams);
            mEmptyTv.setText(R.string.no_data);
            mEmptyTv.setCompoundDrawablePadding(ScreenUtil.dip2px(10));
            mEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_seller_personal_empty, 0, 0);
        }
    }


    @Override
    public void onDataLoaded(List<SellerDynamicModel> modelList) {
        // A non-empty batch is appended and allows one more page; a null or empty batch marks the
        // current page as the last. In both cases onLoadMore then advances currentPage and sets
        // the footer back to Normal.
        if (modelList != null && modelList.size() > 0) {
            adapter.addData(modelList);
            SellerDynamicModel model = modelList.get(modelList.size() - 1);
            lastZanId = model.getZan_id();
            totalPages = currentPage + 1;
        } else {
            totalPages = currentPage;
        }
        onLoadMore();
    }

    @Override
    public void onLoadError(int errorCode, int status, String message) {
        // On failure the footer returns to Normal without advancing currentPage, so the next
        // scroll to the end repeats the same page number or cursor.
        if (!isDetached()) {
            refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onLoadMoreComplete() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    private void requestData() {
        // Type 1 pages by number; type 3 pages by cursor with a batch size of 30. Any other type
        // sends no request.
        if (mType == 1) {//动态
            presenter.getDynamicList(userId, currentPage);
        } else if (mType == 3) {//赞过的show
            presenter.getZanShowList(userId, lastZanId, 30);
        }
    }


    /**
     * 加载更多
     */
    public void onLoadMore() {
        currentPage++;
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // While a request is in flight the footer stays in Loading, so repeated end-of-list
            // callbacks are ignored until onDataLoaded or onLoadError resets it.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            if (currentPage <= totalPages) {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            firstVisiblePosition = manager.findFirstVisibleItemPosition();
            lastVisiblePosition = manager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Videos are checked only once scrolling stops, not on every scroll frame.
                case RecyclerView.SCROLL_STATE_IDLE:
                    autoPlayVideo(recyclerView);
                    break;
            }
        }
    };

    /**
     * 自动播放列表中第一个可见的视频
     * 循环找到可播放的视频
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Walks the attached children from index 0 and stops at the first video item. That video
        // starts only if its player is entirely within its visible rect and its state is 0 or 5;
        // otherwise all videos are released. Non-video items are skipped. A missing child, a child
        // without an adapter position, or the footer position ends the scan.
        for (int i = 0; i <= lastVisiblePosition; i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView == null) {
                return;
            }
            if (child == null) {
                return;
            }
            int position = recyclerView.getChildAdapterPosition(child);
            if (position < 0) {
                return;
            }
            if (position == adapter.getData().size()) {
                return;
            }

            SellerDynamicModel showModel = adapter.getData().get(position);
            if (showModel.getIs_video() != 1) {
                continue;
            }

            CustomVideoPlayer surfaceVideoPlayer = (CustomVideoPlayer) child.findViewById(R.id.video_view);
            if (surfaceVideoPlayer != null) {
                surfaceVideoPlayer.setGlideRequestManager(Glide.with(this));
                Rect rect = new Rect();
                surfaceVideoPlayer.getLocalVisibleRect(rect);
                int videoHeight = surfaceVideoPlayer.getHeight();
                //必须完全可见时才播放
                if (rect.top <= 0 && rect.bottom >= videoHeight) {
                    if (surfaceVideoPlayer.currentState == 0 || surfaceVideoPlayer.currentState == 5) {
                        // Saved progress for this item's video is cleared first so playback starts
                        // from the beginning.
                        cn.jzvd.JZUtils.clearSavedProgress(getContext(), showModel.getVideo());
                        surfaceVideoPlayer.startVideo();
                    }
                } else {
                    JZVideoPlayerStandard.releaseAllVideos();
                }
                break;
            } else {
                JZVideoPlayerStandard.releaseAllVideos();
                break;
            }
        }
    }


    public GridLayoutManager createGridLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no header, the position equal to the data size is the footer added through
                // HeaderAndFooterAdapter, so it takes all 3 columns. With 7 items, position 7
                // fills a whole row.
                if (adapter.getData() != null && position == adapter.getData().size()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        return layoutManager;
    }

    /**
     * Only type 1 lists react to deletions. The loop breaks right after remove, so the for-each
     * never goes on over the changed list, and only the first item matching the event's showId is
     * removed.
     */
    public void onEventMainThread(ShowDeleteEvent event) {
        if (mType == 1) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                mEmptyTv.setVisibility(View.VISIBLE);
                return;
            }
            for (SellerDynamicModel show : adapter.getData()) {
                if (show.getShow_id() == event.showId) {
                    adapter.getData().remove(show);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
