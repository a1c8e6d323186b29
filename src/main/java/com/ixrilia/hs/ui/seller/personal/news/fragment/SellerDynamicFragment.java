/*
 * Shows a user's posts in a three-column grid with a loading footer, pages further results in
 * through DynamicPresenterImpl, and auto-plays inline videos. Type 4 starts with an immediate
 * request; other types start from a list handed in before creation or restored from saved state.
 * Later pages are requested when the endless scroll listener reaches the bottom. Responses come
 * back through showDynamics, which replaces or appends data, derives totalPage from the batch size
 * and calls advancePage to move the page counter and set the footer. EventBus events trigger
 * delayed reloads or local removals, and lifecycle callbacks pause or resume the current video
 * player.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.discovery.find.children.CustomVideoPlayer;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.ui.event.CompletionListener;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.seller.personal.news.adapter.DynamicAdapter;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.ui.social.preview.PreviewPeopleActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.GridSpacingItemDecoration;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SensorsDataIgnoreTrackAppViewScreen
public class SellerDynamicFragment extends BaseFragment2 implements SellerNewsContract.DynamicListView {


    /**
     * A batch of at least this many items means another page may follow; it matches the count of
     * 30 that loadPage asks for on cursor-based types.
     */
    private static final int PAGESIZE = 30;
    private DynamicPresenterImpl presenter;
    /**
     * Posts delayed refreshes; its pending callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Starting data for types other than 4, supplied through setDynamicList or restored from saved
     * state, and written back in onSaveInstanceState.
     */
    private List<SellerDynamicModel> dynamicList;

    /**
     * 目前是第几页
     */
    private int page = 1;
    /**
     * 一共有多少页
     */
    private int totalPage;
    /**
     * 当前用户ID
     */
    private long userId;
    /**
     * Selects the request: 1 pages by page number, 3 and 4 page by the lastZanId cursor, and any
     * other value makes loadPage do nothing. It also changes span sizes and click extras.
     */
    private int type;
    private int isSeller;
    private RecyclerView recyclerView;
    /**
     * True while a page request is in flight, so onLoadNextPage does not issue a second one. It is
     * cleared on success in showDynamics and on failure in showErrorMessage.
     */
    private boolean isLoading;
    private DynamicAdapter adapter;
    private boolean isJump;
    /**
     * Cursor for types 3 and 4: the zan id of the last item received, reset to 0 by refreshList.
     */
    private int lastZanId;
    private TextView emptyView;
    /**
     * Last visible adapter position from the latest scroll; serves as the loop bound in
     * autoPlayVisibleVideos.
     */
    private int lastVisiblePosition;
    private LoadingFooter loadingFooter;
    private int filterType;
    private boolean isEnabled;
    private boolean isAutoPlay;

    // 视差 滚动距离的回调
    private CompletionListener headerListener;

    //正在播放的
    private CustomVideoPlayer currentVideoPlayer;


    /**
     * Only sizes and styles the empty view, centered a quarter of the screen height down. Its
     * visibility is switched elsewhere, and nothing changes unless the view has FrameLayout
     * parameters.
     */
    private void showEmptyView() {
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(layoutParams);
            emptyView.setText(R.string.no_data);
            emptyView.setCompoundDrawablePadding(DensityUtil.dip2px(10f));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_empty_zero, 0, 0);
        }
    }

    /**
     * 播放第一个
     */
    private void playFirstVisibleVideo() {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }

        // Only the first attached child is considered, and it must map to a data item: -1 means it
        // has no adapter position, and an index at or past the data size is the footer.
        View firstView = recyclerView.getChildAt(0);
        if (firstView!=null) {
            final int position = recyclerView.getChildAdapterPosition(firstView);
            if(position==-1){
                return ;
            }
            if (position >= adapter.getData().size()) {
                return;
            }
            SellerDynamicModel  model = adapter.getData().get(position);

            if (model.getIs_video() == 1) {
                // Kept for pauseVideo and startVideo, which act on this player only.
                currentVideoPlayer = firstView.findViewById(R.id.video_view);
                if (currentVideoPlayer != null) {
                    int currentState = currentVideoPlayer.currentState;
                    // Starts only from state 0 or 5 with a non-empty URL. Saved progress is
                    // cleared first so playback begins at the start, and audio focus is not
                    // requested.
                    if ((currentState == 0 || currentState == 5) && !TextUtils.isEmpty(model.getVideo())) {
                        cn.jzvd.JZUtils.clearSavedProgress(getContext(),model.getVideo());
                        currentVideoPlayer.setRequestAudioFocus(false);
                        currentVideoPlayer.startVideo();
                    }
                }

            }

        }

    }

    private EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            // page has already been advanced past the last loaded page, so page <= totalPage means
            // the last batch was full. For example, after a first batch of 30, totalPage is 2 and
            // page is 2, so page 2 is loaded. After a following batch of 12, totalPage stays 2 and
            // page becomes 3, so the footer shows the end.
            super.onLoadNextPage(currentView);

            if (isLoading) {
                return;
            }
            LogUtil.d("jiao", "onLoadNextPage >>>> mPage=" + page + " mTotalPage=" + totalPage);
            if (page <= totalPage) {
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Loading);
                isLoading = true;
                loadPage();
            } else {
                isLoading = false;
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滚动完成后
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Autoplay runs once scrolling settles, not on every scroll frame.
                autoPlayVisibleVideos(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            SellerDynamicFragment.this.recyclerView.canScrollVertically(-1);

            // The header listener gets dy only while the scroll state is not idle.
            if (headerListener != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                headerListener.onScrollChanged(dy, true);
            }
            // The cast relies on the GridLayoutManager installed by createLayoutManager.
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = lm.findLastVisibleItemPosition();
        }
    };

    /**
     * 自动播放
     */
    private void autoPlayVisibleVideos(RecyclerView recyclerView) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // i indexes attached children while the bound is an adapter position; getChildAt returns
        // null past the last child, which ends the loop. The loop stops at the first video item.
        // If its player is fully inside the list (visible rect starting at 0 and reaching its full
        // height), it starts when in state 0 or 5. Otherwise all videos are released. The footer
        // position also ends the loop, and a child without an adapter position returns.
        for (int i = 0; i <= lastVisiblePosition; i++) {
            View firstView = recyclerView.getChildAt(i);

            if (recyclerView == null || firstView == null) {
                break;
            }
            final int position = recyclerView.getChildAdapterPosition(firstView);

            if (position < 0) {
                return;
            }
            if (position == adapter.getData().size()) {
                break;
            }

            SellerDynamicModel sellerDynamicModel = adapter.getData().get(position);
            if (sellerDynamicModel.getIs_video() == 1) {
               CustomVideoPlayer videoPlayer = firstView.findViewById(R.id.video_view);
                if (videoPlayer != null) {//是否提供暂停按钮
                    videoPlayer.setHideStartButton(true);
                    videoPlayer.setGlideRequestManager(Glide.with(SellerDynamicFragment.this));
                    Rect rect = new Rect();
                    videoPlayer.getLocalVisibleRect(rect);
                    int videoHeight = videoPlayer.getHeight();
                    LogUtil.d("jiao", "videoHeight=" + videoHeight + " rect.top=" + rect.top + " rect.bottom=" + rect.bottom + " showId=" + sellerDynamicModel.getShow_id());
                    if (rect.top == 0 && rect.bottom >= videoHeight) {
                        int currentState = videoPlayer.currentState;
                        if (currentState == 0 || currentState == 5) {
                            videoPlayer.setRequestAudioFocus(false);
                            cn.jzvd.JZUtils.clearSavedProgress(getContext(),sellerDynamicModel.getVideo());
                            videoPlayer.startVideo();
                        }
                        break;
                    }
                }
                LogUtil.d("jiao", " showId=" + sellerDynamicModel.getShow_id());
                JZVideoPlayer.releaseAllVideos();
                break;
            }

        }
    }

    /**
     * 按每行三个计算宫格的高度（不含第一项）
     */
    private int getGridHeight(int size) {
        // Counts the rows needed for all items but the first at three per row, then multiplies by
        // a third of the screen width. For example, size 8 leaves 7 items, and 7 % 3 = 1 gives 3
        // rows; at 1080 px that is 360 * 3 = 1080. Size 1 returns 0.
        int line = 0;
        if ((size - 1) != 0) {
            //一行有三个
            if ((size - 1) % 3 == 0) {
                line = (size - 1) / 3;
            } else {
                line = (size - 1) / 3 + 1;
            }
            return getResources().getDisplayMetrics().widthPixels / 3 * line;
        }
        return 0;
    }


    private void handleRequestError(int code) {
        if (isDetached()) {
            return;
        }
        // Flag 111 comes from page-number requests; when the device is also offline, the footer
        // switches to its end state instead of loading.
        if (code == 111 && !AppUtils.isNetworkConnected()) {
            LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
        }
        finishRefresh();
    }

    /**
     * Restarts paging from the top: page 1 makes showDynamics replace the adapter data rather than
     * append, and cursor 0 starts cursor paging over.
     */
    private void refreshList() {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            recyclerView.scrollToPosition(0);
        }
        page = 1;
        lastZanId = 0;
        loadPage();
    }


    /**
     * initData3 reads these arguments back under the same keys.
     */
    public static SellerDynamicFragment newInstance(long userId, int type, int isSeller, boolean isJump, boolean isAutoPlay) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        args.putInt("type", type);
        args.putInt("is_seller", isSeller);
        args.putBoolean("is_jump", isJump);
        args.putBoolean("is_auto_play", isAutoPlay);
        SellerDynamicFragment fragment = new SellerDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scales the screen width by a factor chosen by scaledType: 12 doubles it, 21 halves it, 34
     * multiplies it by 4/3 and 43 by 0.75. Any other value keeps the full width. For example, 1080
     * px with 34 gives 1440.
     */
    private int getScaledWidth(int scaledType) {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int scaledWidth = dm.widthPixels;
        switch (scaledType) {
            case 12:
                scaledWidth = (int) (dm.widthPixels * 2f);
                break;
            case 21:
                scaledWidth = (int) (dm.widthPixels * 0.5f);
                break;
            case 34:
                scaledWidth = (int) (dm.widthPixels * 1.3333334f);
                break;
            case 43:
                scaledWidth = (int) (dm.widthPixels * 0.75f);
                break;
        }
        return scaledWidth;

    }


    private void refreshDelayed() {
        if (handler == null) {
            handler = new Handler();
        }
        // If the fragment is destroyed within the 500 ms delay, onDestroy drops the pending
        // reload.
        handler.postDelayed(() -> {
            refreshList();
        }, 500);
    }


    /**
     * 加载下一页
     */
    private void loadPage() {

        // page is the page to fetch: 1 after refreshList, otherwise the value advancePage moved it
        // to. Types 3 and 4 instead ask for 30 items after lastZanId.
        if (type == 1) {
            presenter.onItemAdded(userId, page);
        } else if(type == 3 || type == 4) {
            presenter.onItemChanged(userId, lastZanId, 30);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_dynamic_recyclerview;
    }


    /**
     * Takes effect only if called before initData3, because the adapter is created from this list
     * there.
     */
    public void setDynamicList(List<SellerDynamicModel> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setHeaderListener(CompletionListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Needs the adapter created by initData3. It resets page so later responses count from the
     * first page, but leaves totalPage and lastZanId as they were.
     */
    public void setListData(List<SellerDynamicModel> dynamicList) {
        page = 1;
        adapter.setData(dynamicList);

    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initData3(View view, Bundle savedInstanceState) {

        // Restored data replaces any list set before recreation.
        if (savedInstanceState != null) {
            dynamicList = savedInstanceState.getParcelableArrayList("data");
        }
        // Unregistered in onDestroy; the three onEventMainThread methods receive the posted
        // events.
        EventBus.getDefault().register(this);
        int spaceSize = DensityUtil.dip2px(1f);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(endlessScrollListener);
        // The decoration uses 3 columns to match the grid layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spaceSize, spaceSize, false));
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Taps on the footer, whose position equals the data size, are ignored.
                if (position >= adapter.getData().size()) {
                    return;
                }
                //释放视频
                JZVideoPlayer.releaseAllVideos();

                SellerDynamicModel sellerDynamicModel = adapter.getData().get(position);
                Intent intent = new Intent(getContext(), DiscoveryFollowChildrenActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("type", sellerDynamicModel.getIs_video());
                // Types 3 and 4 open the detail with show_type 5 and the item's zan id. Other
                // types use show_type 1 for sellers or 4 otherwise, with the show id.
                if (type == 3) {
                    intent.putExtra("show_type", 5);
                    intent.putExtra("id", sellerDynamicModel.getZan_id());
                } else if (type == 4) {
                    intent.putExtra("show_type", 5);
                    intent.putExtra("id", sellerDynamicModel.getZan_id());
                } else {
                    intent.putExtra("show_type", isSeller == 1 ? 1 : 4);
                    intent.putExtra("id", sellerDynamicModel.getShow_id());
                }
                startActivity(intent);
            }
        });

        // Without arguments, no adapter or presenter is created, and every method that reads
        // adapter needs one.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong("id");
            type = arguments.getInt("type");
            isSeller = arguments.getInt("is_seller");
            isJump = arguments.getBoolean("is_jump");
            isAutoPlay = arguments.getBoolean("is_auto_play");

            showEmptyView();

            adapter = new DynamicAdapter(getContext(), R.layout.item_seller_dynamic_show, dynamicList, Glide.with(this), type);
            // The wrapper lets the loading footer follow the data items, so the footer's position
            // equals the data size.
            recyclerView.setAdapter(new HeaderRecyclerAdapter(adapter));

            loadingFooter = new LoadingFooter(getContext());

            // Inside MainTabActivity or PreviewPeopleActivity, the footer is built with an extra
            // 170 dp argument.
            if ((getActivity() instanceof MainTabActivity) || (getActivity() instanceof PreviewPeopleActivity)) {
                loadingFooter = new LoadingFooter(getContext(), DensityUtil.dip2px(170f));
            } else {
                loadingFooter = new LoadingFooter(getContext());
            }

            HeaderFooterUtils.addFooter(recyclerView, loadingFooter);

            presenter = new DynamicPresenterImpl(this);

            // Type 4 fetches its first page from the server. Other types start from dynamicList
            // and set totalPage the way showDynamics does: 30 or more items mean one more page,
            // with the cursor taken from the last item. advancePage then moves page to 2.
            if (type == 4) {
                loadPage();
            } else {
                if (dynamicList != null && dynamicList.size() >= 30) {
                    lastZanId = dynamicList.get(dynamicList.size() - 1).getZan_id();
                    totalPage = page + 1;
                } else {
                    totalPage = page;
                }

                // An empty starting list shows the empty view and drops the footer.
                if (dynamicList == null || dynamicList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    HeaderFooterUtils.removeFooter(recyclerView);
                }
                LogUtil.d("jiao", "mTotalPage=" + totalPage + " mPage=" + page);
                advancePage();
            }

        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showDynamics(List<SellerDynamicModel> list) {
        // Page 1 replaces the data, and later pages append. The cursor and totalPage come from
        // this batch: a full batch of 30 sets totalPage to page + 1, while a shorter or empty one
        // sets it to page, which ends paging after advancePage.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
            lastZanId = list.get(list.size() - 1).getZan_id();
            if (list.size() >= PAGESIZE) {
                totalPage = page + 1;
            } else {
                totalPage = page;
            }
        } else {
            totalPage = page;
        }

        // The empty view follows all of the adapter's data, not just this batch.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        LogUtil.d("jiao", "onRequestSuccess mTotalPage=" + totalPage + " mPage=" + page);
        advancePage();

        // Cleared only after the footer and page are updated, so the next scroll sees the new
        // counters.
        isLoading = false;
    }

    /**
     * 推进下一页
     */
    public void advancePage() {
        // Called after each batch, while page still names the batch just shown. It shows the end
        // footer when no further page is expected, then increments page so it names the next one
        // to load.
        if (page >= totalPage) {
            LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
        } else {
            LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Loading);
        }
        page++;
    }

    public boolean canScrollUp() {
        if (recyclerView != null) {

            // -1 checks toward the top of the list; the method returns false before the view
            // exists.
            return recyclerView.canScrollVertically(-1);
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending refresh.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from the first page after a delay, and only when the list already has data.
     */
    public void onEventMainThread(RefreshFlag event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        refreshDelayed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Inside MainTabActivity, a current player in state 3 gets a tap on its start button;
        // onStart does the same for state 5.
        if (getActivity() instanceof MainTabActivity) {
            if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
                JZVideoPlayer currentPlayer = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                if (currentPlayer.currentState == 3) {
                    currentPlayer.startButton.performClick();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the fragment was created with is_auto_play.
        if(isAutoPlay) {
            playFirstVisibleVideo();
        }
        JZVideoPlayer.setVideoImageDisplayType(2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved, and the cast requires the stored list to be an
        // ArrayList.
        if (dynamicList != null && dynamicList.size() > 0) {
            outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) dynamicList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof MainTabActivity) {
            if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
                JZVideoPlayer currentPlayer = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                if (currentPlayer.currentState == 5) {
                    currentPlayer.startButton.performClick();
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        pauseVideo();
    }

    @Override
    public void showErrorMessage(int errCode, int flag, String message) {
        // Cleared before the activity check so a later scroll can request again. The error
        // handling itself runs on the UI thread.
        isLoading = false;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            // flag is the presenter's second argument: 111 for page-number requests, the server
            // error code otherwise.
            handleRequestError(flag);
        });

    }

    /**
     * A span size of 3 fills a whole row. The first item is full width except for types 3 and 4,
     * and the footer at the position equal to the data size is full width. All other items take
     * one of three columns. adapter is read only when spans are measured, after initData3 has set
     * it.
     */
    public GridLayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (adapter.getData() != null) {
                    if (position == 0 && type != 3 && type != 4) {
                        return 3;
                    }
                    if (position == adapter.getData().size()) {
                        return 3;
                    }
                }

                return 1;
            }
        });
        return layoutManager;
    }

    /**
     * 暂停视频
     */
    public void pauseVideo() {

        // Works only while some player is registered as current. It then taps the start button of
        // currentVideoPlayer, the player last found by playFirstVisibleVideo, when that player is
        // in state 3.
        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() == null) return;
        JZVideoPlayer currentPlayer = currentVideoPlayer;
        if (currentPlayer != null && currentPlayer.currentState == 3) {
            currentPlayer.startButton.performClick();
        }
    }

    /**
     * 开始播放视频
     */
    public void startVideo() {

        // Taps the start button of currentVideoPlayer when it is in state 5 or 0, and only while a
        // current player exists.
        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() == null) return;
        if (currentVideoPlayer != null) {
            int currentState = currentVideoPlayer.currentState;
            if (currentState == 5 || currentState == 0) {
                currentVideoPlayer.startButton.performClick();
            }
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        // Reloads only when the list belongs to the stored signed-in user id.
        if (userId != PreferenceHelper.getUserId()) {
            return;
        }
        refreshDelayed();
    }


    /**
     * 删除动态
     */
    public void onEventMainThread(PageCursor event) {
        // For type 1, removes the first item whose show id equals the event's cursorId; breaking
        // right after the removal keeps the for-each loop off the modified list. For any type, a
        // list left empty then loses its footer and shows the empty view.
        if (getActivity() == null) {
            return;
        }

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        LogUtil.d("jiao", "onEventMainThread DeleteDynamicEvent type=" + type);
        if (type == 1) {

            if (adapter.getData() == null || adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            for (SellerDynamicModel model : adapter.getData()) {
                if (model.getShow_id() == event.cursorId) {
                    adapter.getData().remove(model);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            if (recyclerView.getAdapter() instanceof HeaderRecyclerAdapter) {
                HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) recyclerView.getAdapter();
                if (headerRecyclerAdapter.getFooterViewsCount() > 0) {
                    headerRecyclerAdapter.removeFooterView(headerRecyclerAdapter.getFooterView());
                }
            }
            emptyView.setVisibility(View.VISIBLE);
        }

    }

}
