/*
 * Shows a product's buyer shows in a RecyclerView, whose HeaderRecyclerAdapter puts a tag-filter
 * header at adapter position 0, so every data index is the adapter position minus one. The
 * presenter loads the list page by page; showBuyerShows replaces or extends the adapter data and
 * sets maxPage, then afterDataLoaded switches load-more on or off and advances currentPage. A
 * scroll listener records the visible range, and each time scrolling goes idle checkVideoAutoPlay
 * starts the first video row that qualifies. A tag click resets paging to page 1 and reloads, and
 * reporting passes through two menu dialogs before presenter.sendComment is called.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.CommonMenuDialog2;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;
import com.ixrilia.hs.ui.seller.personal.news.fragment.NewsPlaceholder;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentActionListener2;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.ixrilia.hs.widget.label.TagFlowAdapter;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/*
 * 商品详情 - 买家秀列表页面
 */
public class ProductDetailBuyerShowListActivity extends BaseActivity
        implements ProductBuyerShowContract.View2, SmoothRefreshLayout.OnRefreshListener, BuyerShowListCallback, CommentActionListener2 {

    private RecyclerView recyclerView;
    private BuyerShowListAdapter showAdapter;
    private ProductBuyerShowPresenter presenter;

    private long itemId;
    /**
     * The next page to request; it starts at 1, afterDataLoaded increments it, and a new tag
     * choice resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Set in showBuyerShows to currentPage + 1 after a full page of 20 or more items, otherwise to
     * currentPage; afterDataLoaded compares the two.
     */
    private int maxPage;
    private TextView emptyMsgView;

    // 当前第一个可见的item的position
    private int firstVisiblePosition;
    // 当前最后一个可见的item的position
    private int lastVisiblePosition;

    // 视频播放
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Autoplay is checked only when scrolling stops, so videos are not started and
                    // released on every frame of a fling.
                    if (newState
                            == RecyclerView.SCROLL_STATE_IDLE) { // 空闲状态
                        checkVideoAutoPlay(recyclerView);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast requires a LinearLayoutManager; the positions stored here are
                    // adapter positions, header included, and they stay 0 until the first
                    // onScrolled call.
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                }
            };

    /** 视频播放检测 */
    private void checkVideoAutoPlay(RecyclerView recyclerView) {

        // Skips any player work while the activity is closing.
        if (isFinishing()) {
            return;
        }

        // When the recorded range is only position 0 (for example before any scroll, because both
        // fields default to 0), the second child view is checked directly and its video is started
        // if its row is a video that is not already playing.
        if ((firstVisiblePosition == 0 && lastVisiblePosition == 0)
                && recyclerView.getChildAt(0) != null) {
            View view = recyclerView.getChildAt(1);
            if (view == null) {
                return;
            }
            // Subtracting 1 turns the adapter position into a data index; adapter position 3 maps
            // to getData().get(2).
            int position = recyclerView.getChildAdapterPosition(view) - 1;
            BuyerOrderShowListModel.ShowListBean showListBean =
                    showAdapter.getData().get(position);
            if (showListBean.getIs_video() == 1) { // 视频

                CustomShowVideoPlayer videoPlayer =
                        (CustomShowVideoPlayer) view.findViewById(R.id.video_player);
                if (videoPlayer != null) {
                    videoPlayer.setGlideRequestManager(Glide.with(this));
                    // 仅在未处于播放中的状态时开始播放
                    if (videoPlayer.currentState == 0
                            || videoPlayer.currentState == 5
                            || videoPlayer.currentState == 6) {

                        // Clears the saved playback position for the first video's URL, so
                        // autoplay starts that video from the beginning instead of resuming.
                        if (showListBean.getVideoList() != null && showListBean.getVideoList().size() > 0) {
                            cn.jzvd.JZUtils.clearSavedProgress(
                                    this,
                                    showListBean.getVideoList().get(0).getVideo());
                        }
                        // Autoplay runs without requesting audio focus.
                        videoPlayer.setRequestAudioFocus(false);
                        videoPlayer.startVideo();
                    }
                }
            }
        }

        // Walks child views by index up to lastVisiblePosition and stops at the first missing
        // child.
        for (int i = 0; i <= lastVisiblePosition; i++) {

            if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                return;
            }

            View view = recyclerView.getChildAt(i);

            int position = recyclerView.getChildAdapterPosition(view);

            // A negative position stops the scan here, and later children are not examined. The
            // header is skipped.
            if (position < 0) {
                return;
            }
            // 第一个位置是详情头部, 不是买家秀图片列表, 不参与播放的逻辑
            if (position == 0) {
                continue;
            }
            position = position - 1;
            BuyerOrderShowListModel.ShowListBean showListBean =
                    showAdapter.getData().get(position);
            if (showListBean.getIs_video() == 1) { // 视频

                CustomShowVideoPlayer videoPlayer =
                        (CustomShowVideoPlayer) view.findViewById(R.id.video_player);
                if (videoPlayer != null) {
                    videoPlayer.setGlideRequestManager(Glide.with(this));
                    // 获取视频可见区域
                    Rect rect = new Rect();
                    // The rect receives the part of the player that is visible on screen, in the
                    // player's own coordinates.
                    videoPlayer.getLocalVisibleRect(rect);

                    int videoHeight = videoPlayer.getHeight();
                    // 播放窗口的条件
                    if (rect.top <= videoHeight * 2 / 3 && rect.bottom >= videoHeight * 2 / 3) {
                        // 仅在未处于播放中的状态时开始播放
                        if (videoPlayer.currentState == 0
                                || videoPlayer.currentState == 5
                                || videoPlayer.currentState == 6) {
                            if (showListBean.getVideoList() != null && showListBean.getVideoList().size() > 0) {
                                cn.jzvd.JZUtils.clearSavedProgress(
                                        this,
                                        showListBean.getVideoList().get(0).getVideo());
                            }
                            videoPlayer.setRequestAudioFocus(false);
                            videoPlayer.startVideo();
                        }
                        // The first qualifying video wins; the remaining children are not
                        // examined.
                        return;
                    }
                    // A video row that does not qualify releases every player, including one that
                    // is playing, and the scan moves on to the next child.
                    JZVideoPlayer.releaseAllVideos();
                } else {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        }
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        // Pull-to-refresh is turned off, so the refresh layout is used only for loading more at
        // the bottom.
        disablePullRefresh();
        setFooterColor(R.color.color_efefef);
    }

    public void afterDataLoaded() {
        // Example: page 1 returns 20 items, so maxPage is 2 and load-more stays on; page 2 returns
        // 7, so maxPage is 2 and load-more is turned off.
        if (currentPage >= maxPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        // Incremented after the check, so the next onRefreshBegin requests the following page;
        // this also runs when the response model was null.
        currentPage++;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onDeleteSuccess(String desc) {
        EventBus.getDefault().post(new NewsPlaceholder());
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // Resets the layout to the content state only if it is not already there.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.buyer_show);
        // Defaults to 0 if the intent carries no item_id.
        itemId = getIntent().getLongExtra("item_id", 0);
        showAdapter =
                new BuyerShowListAdapter(
                        this,
                        R.layout.item_product_detail_buyer_order_show,
                        null,
                        Glide.with(this));
        showAdapter.setListener(this);
        showAdapter.setWhiteBackground(true);
        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        // The wrapper adds the header slot, which is the source of the minus-one offsets in
        // checkVideoAutoPlay.
        recyclerView.setAdapter(new HeaderRecyclerAdapter(showAdapter));
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        refreshLayout.setOnRefreshListener(this);
        // Must run before the first load, because showBuyerShows uses headerView, tagAdapter and
        // tagFlowLayout.
        initTagFlowLayout();
        presenter = new ProductBuyerShowPresenter(this);
        // The first request is page 1 of 20 items with selectedTagId still 0, meaning no tag
        // chosen.
        presenter.loadBuyerShows(itemId, currentPage, 20, selectedTagId, true);
        // Stops any video still playing when this screen opens.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onCommentSuccess(String desc) {
        ToastUtil.show(R.string.report_success);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                JZVideoPlayer.releaseAllVideos();
                finishPage();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same guard as the follow feed: the media player exists only once a video has started.
        if (JZMediaManager.getCurrentDataSource() != null) {
            JZMediaManager.instance().pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the shared player only if a data source was set, matching the pause in onPause.
        if (JZMediaManager.getCurrentDataSource() != null) {
            JZMediaManager.instance().start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pull-to-refresh is disabled again each time the activity resumes.
        disablePullRefresh();
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // With pull-to-refresh off, this is the load-more request; currentPage has already been
        // advanced by afterDataLoaded.
        presenter.loadBuyerShows(itemId, currentPage, 20, selectedTagId, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_smooth_recycler_title;
    }

    @Override
    public void bindItemViews(
            TextView name,
            ImageView avatar,
            GifImageView imageView,
            FollowZanAdapter followZanAdapter,
            int pos,
            int itemViewType,
            boolean isVideo) {}

    @Override
    public void onReportClick(long id) {
        showReportDialog(id);
    }

    private void showReportDialog(final long id) {
        ArrayList<Integer> menuList = new ArrayList<>();
        menuList.add(R.string.report);
        menuList.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(menuList);
        menuDialog.setGravity(Gravity.CENTER);
        // The lambda captures the row id, so the chosen menu entry is applied to the row that was
        // reported.
        menuDialog.setOnItemSelectListener(menuId -> onReportSelected(id, menuId));
        menuDialog.show(getSupportFragmentManager(), "");
    }

    private void onReportSelected(final long id, int menuId) {
        // Only the report entry opens the reason menu; the loading dialog is dismissed for any
        // choice.
        if (menuId == R.string.report) {
            showReportReasonDialog(id);
        }
        dismissLoadingDialog();
    }

    private void showReportReasonDialog(final long id) {
        // The entries are string resource ids; onReportReasonSelected turns the chosen id back
        // into its text.
        ArrayList<Integer> menuList = new ArrayList<>();
        menuList.add(R.string.eroticism_info);
        menuList.add(R.string.contraband_info);
        menuList.add(R.string.politics_info);
        menuList.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(menuList);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemSelectListener(menuId -> onReportReasonSelected(id, menuId));
        menuDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onCommentsChanged(List<CommentModel> commentList, int itemPosition) {}

    @Override
    public void onCommentReplied(long commentOwnerId, String replyName, int position, int type) {}

    @Override
    public void onCommentLikeChanged(
            long commentOwnerId, long replyOwnerId, String replyName, int position) {}

    @Override
    public void onDeleteClick(long commentId, int position) {}

    private void onReportReasonSelected(final long id, int menuId) {
        // Any reason except cancel is sent as type 2, with the localized text of the chosen string
        // resource as the content.
        if (menuId != R.string.cancel) {
            // 类型2: 举报
            presenter.sendComment(2, id, getResources().getString(menuId));
        }
        dismissLoadingDialog();
    }


    @Override
    public void showErrorMessage(int alreadyExistType, int ownerType, String errorMsg) {}

    @Override
    public void showBuyerShows(ProductDetailBuyerShowModel showModel) {
        // A null model changes no data, but afterDataLoaded still runs and advances the page.
        if (showModel != null) {
            // Page 1 replaces the adapter data; later pages are appended.
            if (currentPage == 1) {
                if (showModel.getComment_list() != null && showModel.getComment_list().size() > 0) {
                    emptyMsgView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    showAdapter.setData(showModel.getComment_list());

                    // The header is added whenever tagList is non-null, even if empty. The first
                    // tag becomes the default checked one unless a tag was chosen.
                    if (showModel.getTagList() != null) {
                        HeaderFooterUtils.addHeader(recyclerView, headerView);

                        // With no tag chosen the first tag is checked; otherwise each tag is
                        // checked only when its id equals selectedTagId.
                        if (selectedTagId == 0 && showModel.getTagList().size() > 0) {
                            showModel.getTagList().get(0).setChecked(true);
                        } else {
                            for (int i = 0; i < showModel.getTagList().size(); i++) {
                                showModel.getTagList().get(i).setChecked(
                                        showModel.getTagList().get(i).getId() == selectedTagId);
                            }
                        }
                        tagAdapter.setTags(showModel.getTagList());

                        // Posted so the expand icon is updated after the flow layout has measured
                        // its lines.
                        tagFlowLayout.post(
                                () -> updateExpandIcon());
                    } else if (selectedTagId == 0) {
                        HeaderFooterUtils.removeHeader(recyclerView);
                    }
                } else {
                    // An empty result under a tag filter keeps the header, so the user can pick
                    // another tag; the list stays visible with no rows.
                    if (selectedTagId == 0) {
                        HeaderFooterUtils.removeHeader(recyclerView);
                    }

                    emptyMsgView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showAdapter.setData(null);
                }
            } else {
                showAdapter.addData(showModel.getComment_list());
            }

            // 20 is the page size requested in initView and onRefreshBegin; a full page means more
            // may follow.
            if (showModel.getComment_list() != null
                    && showModel.getComment_list().size() >= 20) {
                maxPage = currentPage + 1;
            } else {
                maxPage = currentPage;
            }
        }
        afterDataLoaded();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onItemViewClick(View view, int position) {}

    @Override
    public void onLikeChanged(long id, int type, boolean islike) {
        // The event is posted before the delete request is sent.
        EventBus.getDefault().post(new NewsPlaceholder());

        /** 如果type的值为1代表删除当前动态,否则删除评论 */
        if (type == 1) { // 动态
            presenter.deleteBuyerShow(id);
        } else {
            presenter.deleteComment(id);
        }
    }

    @Override
    public void onCommentClick(long id, String replyName, int position) {
        // Opens the comment sheet for this id and row, with this activity receiving its comment
        // callbacks.
        BuyerShowCommentFragment buyerShowCommentFragment = BuyerShowCommentFragment.newInstance(id, -1, position);
        buyerShowCommentFragment.setCommentListener(this);
        buyerShowCommentFragment.show(getSupportFragmentManager(), "");
    }

    private View headerView;
    private LabelFlowLayout tagFlowLayout;
    private ImageView expandIcon;
    private TagFlowAdapter tagAdapter;
    /**
     * True while the tag layout is limited to two lines; it starts true in initTagFlowLayout.
     */
    private boolean expanded;
    /**
     * 0 means no tag has been chosen; a tag click sets it to that tag's id.
     */
    private int selectedTagId;

    private void initTagFlowLayout() {
        headerView = View.inflate(this, R.layout.header_product_detail_show_tag, null);
        tagFlowLayout = headerView.findViewById(R.id.tag_flow_layout);
        expandIcon = headerView.findViewById(R.id.iv_collapse);

        tagAdapter = new TagFlowAdapter(this, null);
        tagFlowLayout.setAdapter(tagAdapter);

        // 8dp is converted to pixels and used for both horizontal and vertical tag spacing.
        int spacing = DensityUtil.dp2px(8.0F);
        tagFlowLayout.setHorizontalSpacing(spacing);
        tagFlowLayout.setVerticalSpacing(spacing);
        tagFlowLayout.setLimitLines(2);

        expanded = true;
        expandIcon.setVisibility(View.VISIBLE);
        expandIcon.setOnClickListener(
                (View v) -> onExpandClick(v));

        tagFlowLayout.setOnItemClickListener(
                (parent, view, position, id) ->
                        onTagItemClick(parent, view, position, id));
    }

    @SensorsDataInstrumented
    private void onExpandClick(View v) {
        // Toggling to expanded restores the two-line limit with the icon at 360 degrees; toggling
        // off sets the limit to 0 with the icon at 180 degrees.
        expanded = !expanded;
        if (expanded) {
            tagFlowLayout.setLimitLines(2);
            expandIcon.setRotation(360);
        } else {
            expandIcon.setRotation(180);
            tagFlowLayout.setLimitLines(0);
        }
        // Requests a redraw so the new line limit takes effect.
        tagFlowLayout.postInvalidate();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean same = false;
        // Checks the clicked tag and unchecks all others; same becomes true when the clicked tag
        // was already checked.
        for (int i = 0; i < tagAdapter.getTags().size(); i++) {
            ProductDetailBuyerShowModel.TagBean tag = tagAdapter.getItem(i);
            if (position == i) { // checked item
                same = tag.isChecked(); // check same item, click twice
                selectedTagId = tag.getId();
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }
        }
        tagAdapter.notifyDataSetChanged();
        // Clicking the already-selected tag does not reload; a new tag restarts paging from page
        // 1.
        if (!same) {
            currentPage = 1;
            presenter.loadBuyerShows(itemId, 1, pageSize, selectedTagId, true);
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void updateExpandIcon() {
        // The expand icon is hidden when the tags fit in two lines or fewer, since there is
        // nothing to expand.
        if (tagFlowLayout.getMaxLine() <= 2) {
            expandIcon.setVisibility(View.GONE);
        } else {
            expandIcon.setVisibility(View.VISIBLE);
        }
    }
}
