/*
 * Shows a user's dynamic posts in a three-column grid, loads them page by page with a cursor, and
 * autoplays inline videos. initViews reads the fragment arguments, builds the adapter wrapped in a
 * HeaderRecyclerAdapter with a loading footer, and creates the presenter. onResume, login events
 * and NewsPlaceholder events reset page and lastId and call loadData; the presenter answers
 * through showDynamics. The fields page, lastId and totalPages are shared by showDynamics,
 * resetLoadingState and the scroll listener's onLoadNextPage, which together decide whether
 * another page is requested. When scrolling stops, playVisibleVideos starts or releases players,
 * and the lifecycle callbacks pause and resume playback through JZVideoPlayer.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.discovery.find.children.CustomVideoPlayer;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.seller.personal.news.adapter.DynamicAdapter;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.GridSpacingItemDecoration;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SellerDynamicFragment2 extends BaseFragment2 implements SellerNewsContract.DynamicListView {

    /**
     * Created in initViews only when arguments are present; loadData calls through it, so
     * initViews must have run with arguments before any load.
     */
    private DynamicPresenterImpl presenter;
    /**
     * Count of responses handled, starting at 1; a response that arrives while page is 1 replaces
     * the adapter data instead of appending to it.
     */
    private int page = 1;
    /**
     * Cursor for the next request: the zan_id of the last item received, reset to 0 whenever
     * loading restarts from the first page.
     */
    private int lastId;
    private boolean forceReload;
    //是否跳转到下一页
    private boolean isJump;
    //是否自动播放
    private boolean isAutoPlay;
    private RecyclerView recyclerView;
    //动态显示数据集合
    private List<SellerDynamicModel> dynamics;
    private DynamicAdapter adapter;
    //用户个人动态显示类型（动态，作品等）
    private int contentType;
    private int listType;
    private int sellerType;
    private long userId;
    private TextView emptyView;
    //当前第一个视频
    private CustomVideoPlayer currentVideoPlayer;
    /**
     * Highest page number that may still be requested; showDynamics sets it and onLoadNextPage
     * compares page against it.
     */
    private int totalPages;
    /**
     * Adapter position of the last visible item, updated on every scroll; playVisibleVideos uses
     * it as the loop bound.
     */
    private int lastVisiblePosition;
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);
            // A request already in flight leaves the footer in Loading, so repeated end-of-list
            // callbacks do not start duplicate requests.
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            //是否在加载
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            //当前页不超过可加载页数，则继续加载；否则显示加载完成
            if (page <= totalPages) {
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Loading);
                loadData();
            } else {
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
                // Only when the fragment was created with isJump does reaching the end post a
                // PageSelectEvent.
                if (isJump) {
                    EventBus.getDefault().post(new PageSelectEvent());
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    //自动播放第一个可显示视频
                    playVisibleVideos(recyclerView);
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the GridLayoutManager that initViews installs through
            // createLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * 自动播放第一个可见的视频
     */
    private void autoPlayFirstVideo() {
        // Looks only at the child at index 0, the topmost attached view, and starts it only if it
        // is a video in state 0 or 5 with a non-empty URL.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        View child = recyclerView.getChildAt(0);
        if (child != null) {
            int adapterPosition = recyclerView.getChildAdapterPosition(child);
            // getChildAdapterPosition returns -1 (NO_POSITION) for a child with no valid adapter
            // position, such as one being removed.
            if (adapterPosition == -1) {
                return;
            }
            // Positions at or past the data size belong to the footer added by
            // HeaderRecyclerAdapter, not to a model.
            if (adapterPosition >= adapter.getData().size()) {
                return;
            }
            SellerDynamicModel dynamicModel = adapter.getData().get(adapterPosition);
            if (dynamicModel.getIs_video() == 1) {
                // Kept in a field so that pauseVideo, startVideo and onStop act on this player
                // later.
                currentVideoPlayer = child.findViewById(R.id.video_view);
                if (currentVideoPlayer != null) {
                    if ((currentVideoPlayer.currentState == 0
                            || currentVideoPlayer.currentState == 5) && !TextUtils
                            .isEmpty(dynamicModel.getVideo())) {
                        // Clearing the saved progress for this URL makes autoplay start the video
                        // from the beginning.
                        cn.jzvd.JZUtils.clearSavedProgress(getContext(), dynamicModel.getVideo());
                        currentVideoPlayer.setRequestAudioFocus(false);
                        currentVideoPlayer.startVideo();
                    }
                }
            }
        }
    }

    /**
     * 滑动到可见区域时，判断条件，如果视频可见，则自动播放
     *
     * @param recyclerView 当前RecyclerView
     */
    private void playVisibleVideos(RecyclerView recyclerView) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        //遍历可见的View，找到第一个视频：完全可见则自动播放，否则释放播放器
        for (int i = 0; i <= lastVisiblePosition; i++) {
            if (adapter == null || adapter.getData() == null) {
                return;
            }
            View child = recyclerView.getChildAt(i);
            if (recyclerView == null || child == null) {
                return;
            }
            int adapterPosition = recyclerView.getChildAdapterPosition(child);
            if (adapterPosition < 0) {
                return;
            }
            // A position equal to the data size is the loading footer, which ends the scan.
            if (adapterPosition == adapter.getData().size()) {
                return;
            }
            SellerDynamicModel dynamicModel = adapter.getData().get(adapterPosition);
            if (dynamicModel.getIs_video() == 1) {
                CustomVideoPlayer player = child.findViewById(R.id.video_view);
                if (player != null) {
                    player.setHideStartButton(true);
                    player.setGlideRequestManager(com.bumptech.glide.Glide.with(this));
                    //获取显示区域
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    int videoHeight = player.getHeight();
                    //视频完全可见
                    if (rect.top == 0 && rect.bottom >= videoHeight) {
                        if (player.currentState == 0 || player
                                .currentState == 5) {
                            cn.jzvd.JZUtils.clearSavedProgress(getContext(), dynamicModel.getVideo());
                            player.setRequestAudioFocus(false);
                            player.startVideo();
                        }
                        // Breaking here keeps the playing video and skips the releaseAllVideos
                        // call below.
                        break;
                    }
                }
                // Reached when the first video is partly hidden or has no player view, so whatever
                // was playing is stopped.
                JZVideoPlayer.releaseAllVideos();
                break;
            }
        }
    }

    /**
     * The argument keys here must match the ones read back in initViews.
     */
    public static SellerDynamicFragment2 newInstance(long uid, int type, int isSeller, boolean
            isJump, boolean isAutoPlay) {
        Bundle args = new Bundle();
        args.putLong("id", uid);
        args.putInt("type", type);
        args.putInt("is_seller", isSeller);
        args.putBoolean("is_jump", isJump);
        args.putBoolean("is_auto_play", isAutoPlay);
        SellerDynamicFragment2 fragment = new SellerDynamicFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        // Requests up to 30 items after the lastId cursor; the result arrives through
        // showDynamics.
        presenter.loadDynamics(userId, lastId, 30);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    /**
     * 空数据提醒
     */
    private void showEmptyView() {
        // The empty-view layout is adjusted only when its parent gives it FrameLayout parameters;
        // its text and icon are set in the same branch.
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView
                    .getLayoutParams();
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(params);
            emptyView.setText(R.string.no_data);
            emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(10.0F));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_zero, 0, 0);
        }
    }

    @Override
    public void initViews(View view) {
        int space = DensityUtil.dp2px(1.0F);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        // The decoration's 3 columns match the span count of the layout manager installed below.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, space, space, false));
        recyclerView.setLayoutManager(createLayoutManager());
        int margin = DensityUtil.dp2px(12.0F);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView
                .getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        recyclerView.setLayoutParams(params);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Taps on the footer row fall outside the data list and are ignored.
                if (position >= adapter.getData().size()) {
                    return;
                }
                SellerDynamicModel model = adapter.getData().get(position);
                Intent intent = new Intent(getContext(), DiscoveryFollowChildrenActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("type", model.getIs_video());
                // Content types 3 and 4 open the detail with zan_id and show_type 5; all other
                // types use show_id, with show_type 1 when sellerType is 1 and 4 otherwise.
                if (contentType != 3 && contentType != 4) {
                    intent.putExtra("show_type", sellerType == 1 ? 1 : 4);
                    intent.putExtra("id", model.getShow_id());
                } else {
                    intent.putExtra("show_type", 5);
                    intent.putExtra("id", model.getZan_id());
                }
                SellerDynamicFragment2.this.startActivity(intent);
            }
        });
        // Without arguments, neither adapter nor presenter is created, and the later null checks
        // on adapter guard against this.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("id");
            contentType = bundle.getInt("type");
            sellerType = bundle.getInt("is_seller");
            isJump = bundle.getBoolean("is_jump");
            isAutoPlay = bundle.getBoolean("is_auto_play");
            showEmptyView();
            // The adapter receives the list held in dynamics at this moment, so setDynamics has an
            // effect only if called before initViews.
            adapter = new DynamicAdapter(getContext(), R.layout.item_seller_dynamic_show, dynamics,
                    com.bumptech.glide.Glide.with(this), contentType);
            recyclerView.setAdapter(new HeaderRecyclerAdapter(adapter));
            LoadingFooter mLoadingFooter = new LoadingFooter(getContext());
            mLoadingFooter.setFooterMargin(true);
            mLoadingFooter.setEndViewVisibility(View.INVISIBLE);
            mLoadingFooter.setFooterBottomMargin(DensityUtil.dp2px(30.0F));
            HeaderFooterUtils.addFooter(recyclerView, mLoadingFooter);
            presenter = new DynamicPresenterImpl(this);
        }
        // A logged-out user sees the empty hint at once; the LoginStateEvent handler reloads after
        // login.
        if (!AppUtils.isLogin()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDynamics(List<SellerDynamicModel> data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A non-empty response either replaces the data (first page) or appends to it, then
        // advances the cursor and allows one more page.
        if (data != null && data.size() > 0) {
            if (page == 1) {
                adapter.clearData();
                adapter.setData(data);
            } else {
                adapter.addData(data);
            }
            lastId = data.get(data.size() - 1).getZan_id();
            // Setting totalPages one above page keeps loading open; the empty branch below sets it
            // equal to page, which closes loading after resetLoadingState increments page.
            totalPages = page + 1;
        } else {
            if (page == 1) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            totalPages = page;
        }
        // Visibility is chosen from the adapter's final contents, so an empty later page does not
        // hide items already shown.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        resetLoadingState();
    }

    /**
     * Called after each response, successful or empty; it advances page and clears the footer's
     * Loading state so onLoadNextPage can run again.
     */
    public void resetLoadingState() {
        page++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    public GridLayoutManager createLayoutManager() {
        GridLayoutManager mManager = new GridLayoutManager(getContext(), 3);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getData() != null) {
                    // Position 0 fills the whole row except for content types 3 and 4, and the
                    // footer row at the data size also spans all 3 columns.
                    if (position == 0 && contentType != 3 && contentType != 4) {
                        return 3;
                    } else if (position == adapter.getData().size()) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        return mManager;
    }

    public void pauseVideo() {
        // Nothing is done unless the library reports a current player.
        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() == null) {
            return;
        }
        if (currentVideoPlayer != null) {
            if (currentVideoPlayer.currentState == 3) {
                // Pausing works by simulating a tap on the player's own start button, so the
                // player's normal click handling changes its state.
                currentVideoPlayer.startButton.performClick();
            }
        }
    }

    public void startVideo() {
        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() == null) {
            return;
        }
        if (currentVideoPlayer != null) {
            // Likewise resumes by tapping the start button, but only from state 5 or 0.
            if (currentVideoPlayer.currentState == 5
                    || currentVideoPlayer.currentState == 0) {
                currentVideoPlayer.startButton.performClick();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the onEventMainThread handlers
        // active for the fragment's whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Removes the item whose show_id matches the event's cursorId (content type 1 only); if the
     * list is then empty, it drops the footer and shows the empty hint.
     */
    public void onEventMainThread(PageCursor event) {
        if (getActivity() == null) {
            return;
        }
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        if (contentType == 1) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            for (SellerDynamicModel model : adapter.getData()) {
                if (model.getShow_id() == event.cursorId) {
                    // The loop breaks right after the removal, so the iteration does not continue
                    // over the modified list.
                    adapter.getData().remove(model);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (adapter.getData() != null && adapter.getData().size() != 0) {
            return;
        }
        // The footer is removed so that a bare loading row does not remain under the empty hint.
        if (recyclerView.getAdapter() instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter mAdapter = (HeaderRecyclerAdapter) recyclerView.getAdapter();
            if (mAdapter.getFooterViewsCount() > 0) {
                mAdapter.removeFooterView(mAdapter.getFooterView());
            }
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume of the global current player happen only when the host is
        // MainTabActivity.
        if (getActivity() instanceof MainTabActivity) {
            if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
                JZVideoPlayer player = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                if (player.currentState == 3) {
                    player.startButton.performClick();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or missing list restarts loading from the first page on every resume, while a
        // list with data is kept.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            page = 1;
            lastId = 0;
            loadData();
        }
        if (isAutoPlay) {
            autoPlayFirstVideo();
        }
        JZVideoPlayer.setVideoImageDisplayType(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof MainTabActivity) {
            if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
                JZVideoPlayer player = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                // The player is resumed on start only from state 5, the state the tap in onPause
                // was meant to leave it in.
                if (player.currentState == 5) {
                    player.startButton.performClick();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping pauses only the player stored by autoPlayFirstVideo, whatever activity hosts
        // the fragment.
        pauseVideo();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showErrorMessage(int kind, int status, String code) {
        if (isDetached()) {
            return;
        }
        // Errors only end the base class refresh state; no message is shown and page is not
        // advanced.
        finishRefresh();
    }

    public void setDynamics(List<SellerDynamicModel> dynamics) {
        this.dynamics = dynamics;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * A login resets the cursor and reloads from page 1; a logout leaves the list as it is.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event.isLogin) {
            page = 1;
            lastId = 0;
            loadData();
        }
    }

    /**
     * Any NewsPlaceholder event forces a full reload from the first page, whatever its contents.
     */
    public void onEventMainThread(NewsPlaceholder placeholder) {
        page = 1;
        lastId = 0;
        loadData();
    }
}
