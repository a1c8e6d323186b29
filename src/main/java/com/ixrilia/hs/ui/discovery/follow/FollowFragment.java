/*
 * Shows a vertical feed of dynamics for one of several page kinds chosen by the "type" argument,
 * and handles the actions its rows raise. Requests go through FollowPresenter, chosen per page
 * type in loadData. Answers come back through the FollowContract.FollowView callbacks: each one
 * replaces the adapter data when pageIndex is 1 and appends otherwise, sets maxPageIndex from the
 * answer size, and calls finishLoad to advance pageIndex and toggle load-more. pageIndex,
 * targetShowId and lastHeatTime form a shared paging cursor that refreshes, label clicks and
 * several events reset together, while pageLoading keeps follow and topic loads from overlapping.
 * initView must run first: it reads the arguments and calls loadData only for main, friend and
 * show-order pages, and the other pages load from onResume through checkPendingGuide. EventBus
 * events from other screens edit rows in place, and a scroll listener starts the video row that is
 * mostly on screen.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;

import com.bumptech.glide.Glide;
import com.common.ui.manager.LoadingManager;
import com.common.ui.toast.ToastUtil;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.base.FloatViewManager;
import com.ixrilia.hs.dialog.CommonMenuDialog2;
import com.ixrilia.hs.dialog.CommonShortDialog;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.DynamicAuditDialog;
import com.ixrilia.hs.dialog.ExcuseMeDialog;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.dialog.ShareToFriendDialog;
import com.ixrilia.hs.dialog.springbottom.ListDialog;
import com.ixrilia.hs.net.NetStateEvent;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.complaints.ComplaintsActivity;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.FollowStateUpdater;
import com.ixrilia.hs.ui.discovery.find.ErrorListener;
import com.ixrilia.hs.ui.discovery.find.TopScrollListener;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.ui.discovery.guide.MoreGuideFragment;
import com.ixrilia.hs.ui.discovery.menu.DiscoverMenuPopup;
import com.ixrilia.hs.ui.discovery.topic.TopicInfoModel;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;
import com.ixrilia.hs.ui.discovery.topic.TopicPageView;
import com.ixrilia.hs.ui.mine.new_mine.NewMineFragment;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.notice.session.ShareContentInfo;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListLauncher;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;
import com.ixrilia.hs.ui.seller.personal.news.fragment.NewsPlaceholder;
import com.ixrilia.hs.ui.seller.personal.news.fragment.PageCursor;
import com.ixrilia.hs.ui.seller.personal.news.fragment.RefreshFlag;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentActionListener2;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.music.MusicModel;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;
import com.ixrilia.hs.ui.show_order.seller.ListOptions;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.ixrilia.hs.ui.social.guide.PublishDynamicSuccessGuideActivity;
import com.ixrilia.hs.ui.user.blacklist.BlockRequest;
import com.ixrilia.hs.ui.user.note.NoteItem;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentDispenser;
import com.ixrilia.hs.util.KeyboardHelper;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.StatEventsKt;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.menu.ListMenuPopup;
import com.ixrilia.hs.widget.menu.MenuItemModel;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Dynamic feed list used for the follow, hot, topic, show and community pages.
 */
public class FollowFragment extends BaseFragment2 implements SmoothRefreshLayout.OnRefreshListener, FollowContract.FollowView, BuyerShowListCallback,
        FollowStateUpdater, DiscoverItemListener, CommentActionListener2, ErrorListener,
        com.hw.ycshareelement.transition.IShareElements {
    /**
     * Tag under which comment sheets are shown, so that updateCommentDialogFollowState can find
     * the open sheet through the child fragment manager and push a follow change into it.
     */
    private static final String COMMENT_DIALOG_TAG = "comment_dialog";
    /**
     * Page type codes read from the "type" argument. They select the request in loadData, the
     * empty view in showEmptyState, whether a label header is built, and which analytics page name
     * is reported. PAGE_TYPE_DEFAULT shares the value 1 with PAGE_TYPE_MAIN.
     */
    public static final int PAGE_TYPE_MAIN = 1;
    public static final int PAGE_TYPE_FOLLOW = 2;
    public static final int PAGE_TYPE_FRIEND = 3;
    public static final int PAGE_TYPE_TOPIC_LATEST = 4;
    public static final int PAGE_TYPE_TOPIC_HOT = 5;
    public static final int PAGE_TYPE_TOPIC_FEED = 6;
    public static final int PAGE_TYPE_TOPIC_TAG = 7;
    public static final int PAGE_TYPE_SHOW_ORDER = 8;
    public static final int PAGE_TYPE_PRODUCT_SHOWS = 9;
    public static final int PAGE_TYPE_DEFAULT = 1;
    public static final int PAGE_TYPE_MY_COMMUNITY = 10;
    /**
     * 1-based number of the page to request next. finishLoad increments it only after an answer is
     * applied, so inside a load callback it still names the page just answered. This is why the
     * callbacks test pageIndex == 1 to decide between replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * Issues all network requests; every answer returns through the FollowView methods this
     * fragment implements.
     */
    private FollowPresenter feedPresenter;
    /**
     * Owns the row list. Rows are removed from or replaced in the list that getData() returns, and
     * a notify call always follows so the RecyclerView matches.
     */
    private DiscoveryFollowAdapter feedAdapter;
    /**
     * Tag label header, built in initView only for PAGE_TYPE_FRIEND and PAGE_TYPE_SHOW_ORDER; only
     * those page types reach the code that uses it.
     */
    private DiscoverZuiHotLabelView labelView;
    /**
     * Set in onAttach when the host activity is TopicMainActivity and cleared in onDestroy; it
     * receives topic info and is told to switch tabs after a topic refresh.
     */
    private TopicPageView topicCallback;
    private ShareHelper shareHelper;
    /**
     * Runs the delayed notifies after appends on MainTabActivity hosts; onDestroy clears its queue
     * and drops it.
     */
    private Handler mainHandler = new Handler();
    /**
     * Highest page known to exist. A load callback sets it to pageIndex when the answer held fewer
     * rows than the page size (the last page) and to pageIndex + 1 otherwise, and finishLoad
     * compares against it to decide whether load-more stays enabled.
     */
    private int maxPageIndex;
    /**
     * Keeps follow and topic requests from overlapping: loadData sets it before those requests,
     * and the list callbacks and showErrorMessage clear it.
     */
    private boolean pageLoading;
    /**
     * Checked by checkAuditStatus to skip a request; onAuditStatusLoaded clears it after handling
     * the answer.
     */
    private boolean feedLoading;
    private PopupWindow popupWindow;
    /**
     * Recommendation blocks from the latest onRecommendListLoaded, each padded there to six show
     * slots.
     */
    private List<DiscoverFollowRecommendModel> recommendList;
    private int pageType;
    /**
     * Multipurpose cursor seeded from the "id" argument. Topic pages pass it as the show expected
     * first, and friend and show-order pages hold the selected label id in it (set by
     * onLabelClick, read by updateTagChecked). onFollowListLoaded overwrites it with the last show
     * id it received.
     */
    private int targetShowId;
    /**
     * Paging cursor for hot and show-order lists: the final_heat_time of the last row received.
     * Refreshes and label changes reset it to 0 so that page 1 starts from the top.
     */
    private long lastHeatTime;
    /**
     * The count, icon and gif views of the row whose like was tapped last. The zan success
     * callbacks animate these fields, so they always refer to the most recent onZanClick.
     */
    private TextView likeCountView;
    /**
     * Index inside that row's comment list, set by onZanClick; onCommentZanSuccess does nothing
     * when it is negative.
     */
    private int commentPosition;
    /**
     * Row index of the last like tap, read by both zan success callbacks to find the liked model.
     */
    private int currentItemPosition;
    private TextView emptyText;
    /**
     * The "cover" argument; a menu share falls back to it when the row has neither a video cover
     * nor an image.
     */
    private String coverUrl;
    private FollowZanAdapter commentHolder;
    /**
     * The "from_page" argument; when it is 1, a topic load that misses the expected show raises a
     * toast.
     */
    private int fromPage;
    private ImageView likeIconView;
    private ImageView emptyImageView;
    /**
     * First and last visible adapter positions, refreshed on every scroll callback and read by
     * playVisibleVideo when scrolling stops.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    private String currentVideoUrl;
    private GifImageView likeGifView;
    /**
     * Topic filters from the arguments; tagLabelId is sent as a string only when it is positive,
     * and as null otherwise.
     */
    private int tagLabelId;
    private String topicName;
    /**
     * Set by refreshTopicList; on a topic feed page checkPendingGuide consumes it to open the
     * publish guide once.
     */
    private boolean guideShown;
    private View emptyLayout;
    private View goDiscoverLayout;
    private ImageView publishEmptyIcon;
    private View networkErrorLayout;
    /**
     * Plays the like sound. It is created in initView only when arguments exist, so every use
     * checks it for null.
     */
    private KeyboardHelper zanSoundHelper;
    /**
     * Follow button views captured by onMoreClick and onFollowClick, animated by
     * animateFollowButton and cleared when that animation ends.
     */
    private ImageView animatedImageView;
    private CircleLinerLayout circleLayout;
    /**
     * Show id sent with product show requests, seeded from "id" on that page type and changeable
     * through setSelectedShowId.
     */
    private int selectedShowId;
    private int sourceId;
    private long itemId;
    private View reloadLayout;
    /**
     * View handed to the shared element transition; getShareElements reads it after
     * startShareElementActivity has stored it.
     */
    private View shareElementView;
    /**
     * Row being edited in PublishSellerShowActivity. -1 means no edit was started, and
     * onActivityResult then reloads page 1 instead of replacing a row.
     */
    private int editingPosition = -1;
    private TopScrollListener scrollCallback;
    private RecyclerView recyclerView;
    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Autoplay runs only once scrolling has settled, so a fling does not start and stop
        // players on every frame.
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                playVisibleVideo(view);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //是否滑动到顶部
            boolean canScrollVerticaly = recyclerView.canScrollVertically(-1);

            if (scrollCallback != null) {
                if (canScrollVerticaly) {
                    scrollCallback.onScrolledAway();
                } else {
                    scrollCallback.onScrolledToTop();
                }
            }
            // The cast relies on initView having installed a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    };


    /**
     * Factory chain: each one fills defaults (id 0, user 0, item 0, null subtitle and cover) and
     * ends in newInstanceForUser. Zero or empty values are left out of the bundle, and initView
     * reads them back as 0 or null.
     */
    public static FollowFragment newInstanceForType(int type) {
        return newInstanceForTypeAndId(type, 0);
    }

    public static FollowFragment newInstanceForTypeAndId(int type, int id) {
        return newInstanceForTopicName(type, id, 0, null);
    }

    public static FollowFragment newInstanceForTopic(int type, int id, int userId, long itemId, String subTitle) {
        return newInstanceForUser(type, id, userId, itemId, subTitle, null);

    }

    public static FollowFragment newInstanceForTopicName(int type, int id, int userId, String subTitle) {
        return newInstanceForTopic(type, id, userId, 0, subTitle);
    }

    /**
     * Builds its own bundle for tag topic pages. from_page is always stored, while the other ids
     * go in only when they are positive.
     */
    public static FollowFragment newInstanceForTagLabel(int type, int sourceId, int tagLabelId,
                                                        String topicName, int id, int fromPage) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (id > 0) {
            args.putInt("id", id);
        }
        if (sourceId > 0) {
            args.putInt("source_id", sourceId);
        }
        if (tagLabelId > 0) {
            args.putInt("tag_label_id", tagLabelId);
        }
        if (!TextUtils.isEmpty(topicName)) {
            args.putString("topic_name", topicName);
        }
        args.putInt("from_page", fromPage);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cover is stored even when null; initView then reads null and the share fallback stays
     * empty.
     */
    public static FollowFragment newInstanceForUser(int type, int id, long userId, long itemId, String subTitle, String coverUrl) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (id > 0) {
            args.putInt("id", id);
        }
        if (userId > 0) {
            args.putLong("user_id", userId);
        }
        if (itemId > 0) {
            args.putLong("item_id", itemId);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            args.putString("sub_title", subTitle);
        }
        args.putString("cover", coverUrl);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void checkFollowState(View source, int position, int userId) {

    }


    /**
     * Opens a chat with the row's author by copying the name, avatar, VIP flag and both follow
     * flags into a FriendsModel; the user id is narrowed to int. The show-order page does nothing
     * here.
     */
    @Override
    public void openPrivateLetter(int position) {
        if (pageType == PAGE_TYPE_SHOW_ORDER) {
            return;
        }
        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        FriendsModel model = new FriendsModel();
        model.setId((int) item.getUser_id());
        model.setAvatar(item.getUser_img());
        model.setUserNickName(item.getUser_nickname());
        model.setNoteName(LoadingManager.getInstance().getNoteName(getContext(), (int) item.getUser_id()));
        model.setIsVip(item.getIsVip());
        model.setFollowYou(item.getFollow_you());
        model.setYouFollow(item.getIs_follow());
        IntentDispenser.startChat(getContext(), model);
    }

    @Override
    public void showLoading() {
        // Shows the base fragment's loading dialog.
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }

    /**
     * isRefresh is true for a pull-down, which restarts paging from page 1 and the top of the heat
     * cursor. Friend and show-order pages keep targetShowId because there it holds the selected
     * label. A load-more call keeps the pageIndex that finishLoad already advanced.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            lastHeatTime = 0;
            if (PAGE_TYPE_FRIEND != pageType && PAGE_TYPE_SHOW_ORDER != pageType) {
                targetShowId = 0;
            }
        }
        loadData(false);
    }

    /**
     * Asks for the user's dynamic audit status unless feedLoading is set.
     */
    @Override
    public void checkAuditStatus() {
        if (feedLoading) {
            return;
        }
        feedPresenter.loadDynamicAuditStatus();
    }

    @Override
    public void onAuditStatusLoaded(DynamicAuditStatusModel model) {
        // A dialog appears only when the answer carries a positive type; a null or non-positive
        // answer just clears the flag.
        if (null != model && model.getType() > 0) {
            DynamicAuditDialog dynamicAuditDialog = new DynamicAuditDialog();
            dynamicAuditDialog.setAuditStatus(model);
            dynamicAuditDialog.show(getChildFragmentManager(), "");
        }

        feedLoading = false;
    }

    /**
     * Stores the avatar views so a follow change started from the menu can animate them, and keeps
     * the popup so onDestroy can dismiss it.
     */
    @Override
    public void onMoreClick(View currentClickViewToShowMenu, CircleLinerLayout circleView, ImageView userIcon, int itemId, int pos) {
        animatedImageView = userIcon;
        circleLayout = circleView;
        popupWindow = showMoreMenu(currentClickViewToShowMenu, itemId, pos);
    }

    @Override
    public void initView(View rootView) {
        EventBus.getDefault().register(this);
        feedAdapter = new DiscoveryFollowAdapter(getContext(), R.layout.item_discover_list_first,
                null, Glide.with(this));
        feedAdapter.setOnItemActionListener(this);
        feedAdapter.setOnCommentActionListener(this);
        // Rows hosted in MainTabActivity get a 60 dp last bottom margin instead of 10 dp.
        if (getActivity() instanceof MainTabActivity) {
            feedAdapter.setLastBottomMargin(DensityUtil.dp2px(60.0F));
        } else {
            feedAdapter.setLastBottomMargin(DensityUtil.dp2px(10.0F));
        }
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyImageView = rootView.findViewById(R.id.iv_empty);
        emptyText = rootView.findViewById(R.id.tv_discover_msg);
        reloadLayout = rootView.findViewById(R.id.reload_layout);
        goDiscoverLayout = rootView.findViewById(R.id.go_discover_layout);
        networkErrorLayout = rootView.findViewById(R.id.net_work_error_layout);
        publishEmptyIcon = rootView.findViewById(R.id.iv_publish_dynamic_empty);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLinearLayoutManager(1));
        // The header wrapper lets the label view sit at adapter position 0, which shifts data
        // indexes by one (see playVisibleVideo).
        recyclerView.setAdapter(new HeaderRecyclerAdapter(feedAdapter));

        emptyLayout.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        goDiscoverLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        feedPresenter = new FollowPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("type");
            targetShowId = bundle.getInt("id");
            itemId = bundle.getLong("item_id");
            coverUrl = bundle.getString("cover");
            fromPage = bundle.getInt("from_page");
            sourceId = bundle.getInt("source_id");
            tagLabelId = bundle.getInt("tag_label_id");
            topicName = bundle.getString("topic_name");
            feedAdapter.setPageType(pageType);
            feedAdapter.setOnFollowListener(this);
            if (PAGE_TYPE_PRODUCT_SHOWS == pageType) {
                selectedShowId = targetShowId;
            }
            zanSoundHelper = new KeyboardHelper(getContext());
            if (PAGE_TYPE_MAIN == pageType || PAGE_TYPE_FRIEND == pageType
                    || PAGE_TYPE_SHOW_ORDER == pageType) {
                if (PAGE_TYPE_FRIEND == pageType || PAGE_TYPE_SHOW_ORDER == pageType) {
                    labelView = new DiscoverZuiHotLabelView(getContext());
                    labelView.setOnLabelClickListener(this);
                }
                // Whether the page is visible to the user is passed as the hasComingAnim flag of
                // the first request.
                loadData(getUserVisibleHint());
            }
        }
    }


    @Override
    public void onRecommendListLoaded(List<DiscoverFollowRecommendModel> recomnendList) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            int contentLeft = 6;
            if (null != recomnendList && recomnendList.size() > 0) {
                for (DiscoverFollowRecommendModel m : recomnendList) {
                    int showSize = null == m.getShowInfoList() ? 0 : m.getShowInfoList().size();
                    int diff = contentLeft - showSize;
                    for (int i = 0; i < diff; i++) {
                        if (null == m.getShowInfoList()) {
                            m.setShowInfoList(new ArrayList<>(6));
                        }
                        DiscoverFollowRecommendModel.ShowInfoModel item = new DiscoverFollowRecommendModel.ShowInfoModel();
                        m.getShowInfoList().add(item);
                    }
                }

            }
            recommendList = recomnendList;
            feedPresenter.loadFollowList(pageIndex, 20, false);
        }
    }

    @Override
    public void onMenuClick(View view, int position) {
        // Shows the discover menu popup anchored on the tapped view; the row position is not used.
        DiscoverMenuPopup menuPopup = new DiscoverMenuPopup(getContext());
        menuPopup.show(view);
    }

    @Override
    public void onCategoryClick(long categoryId) {
    }

    @Override
    public void onItemViewClick(View view, int position) {
        if (null != getActivity()) {
            DiscoveryFollowModel item = feedAdapter.getData().get(position);
            if (item.getMusicInfo() == null) {
                return;
            }
            MusicModel musicModel = item.getMusicInfo();
            musicModel.setShow_id(item.getShow_id());
            musicModel.setUid(item.getUser_id());
            FloatViewManager.updateMusicFloatView(getActivity(), view, musicModel);
        }
    }

    public void setSelectedShowId(int showId) {
        selectedShowId = showId;
    }

    public void setScrollCallback(TopScrollListener callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void onShareToFriendClick(int position) {
        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        String cover = null;
        if (1 == item.getIs_video()) {
            // A video item without videos, like a text-only item, has no cover.
            if (item.getVideoList() != null && item.getVideoList().size() != 0) {
                cover = item.getVideoList().get(0).getCover();
            }
        } else if (item.getImageList() != null && item.getImageList().size() != 0) {
            cover = item.getImageList().get(0);
        }
        ShareToFriendDialog dialog = ShareToFriendDialog.newInstance(item.getUser_id(),
                item.getShow_id(), cover, 1 == item.getIs_video());
        dialog.show(getChildFragmentManager(), "");
        AnalyticsUtil.trackDynamicAction(getContext(), pageType, false, true, false, false, false);
    }

    @Override
    public void onShareClick(int position) {
        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        String coverUrl = null;
        if (1 == item.getIs_video()) {
            if (item.getVideoList() != null && item.getVideoList().size() != 0) {
                coverUrl = item.getVideoList().get(0).getCover();
            }
        } else if (item.getImageList() != null && item.getImageList().size() != 0) {
            coverUrl = item.getImageList().get(0);
        }

        String sub = getString(R.string.share_dynamic_subtitle, item.getUser_nickname());
        shareShow(item.getShow_id(), item.getShow_text(), sub, coverUrl);
    }

    /**
     * An empty title is replaced by a default description. The link is built from the show id. The
     * ShareHelper is kept in a field because shareToWeixin uses it once the panel answers and
     * onDestroy releases it.
     */
    public void shareShow(int id, String title, String subTitle, String imageUrl) {
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.share_dynamic_description);
        }
        String url = "https://h5.store.example/dynamic/" + id;
        shareHelper = new ShareHelper(getActivity(), title, subTitle,
                ImageLoader2.getInstance().formatImageUrl(imageUrl), url,
                getString(R.string.share_sina_description, title, url), null);
        SharePanelDialog dialog = SharePanelDialog.newInstance("");
        // title may have been reassigned above, so the lambda needs this separate effectively
        // final copy.
        String shareTitle = title;
        dialog.setOnShareSelectListener(selectType -> shareToWeixin(id, shareTitle, url, selectType));

        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                DiscoveryFollowModel show = data.getParcelableExtra("data");

                if (null != show) {
                    if (editingPosition != -1) {
                        feedAdapter.getData().set(editingPosition, show);
                        feedAdapter.notifyDataSetChanged();
                    } else {
                        pageIndex = 1;
                        loadData(false);
                    }
                }
            }
        }
    }

    /**
     * The share panel's selection: 1 shares to WeChat, 2 to WeChat Moments, and each is logged
     * with its channel name; any other value does nothing.
     */
    private void shareToWeixin(int id, String title, String url, int type) {
        if (type == 1) {
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
            AnalyticsUtil.trackShare(getString(R.string.share_dynamic), String.valueOf(id),
                    getString(R.string.weixin), title, url);
        } else if (type == 2) {
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            AnalyticsUtil.trackShare(getString(R.string.share_dynamic), String.valueOf(id),
                    getString(R.string.friend_circle), title, url);

        }

    }

    @Override
    public void onZanSuccess(String message) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            EventBus.getDefault().post(new NewsPlaceholder());
            DiscoveryFollowModel item = feedAdapter.getData().get(currentItemPosition);
            if (null != zanSoundHelper && PreferenceHelper.isZanSoundEnabled()) {
                zanSoundHelper.playZanSound(item.getIs_zan() == 1);
            }
            feedAdapter.updateZanView(item, likeCountView, likeIconView, likeGifView);
            if (!PreferenceHelper.isZanSoundTipShown()) {
                PreferenceHelper.setZanSoundTipShown(true);
                showZanSoundDialog();
            }
        }
    }

    /**
     * The dialog's right button opens the app settings. show is wrapped because a DialogFragment
     * commit throws once the fragment manager has saved its state.
     */
    private void showZanSoundDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.zan_sound_first_msg));
        dialog.setLeftButtonText(getString(R.string.know));
        dialog.setRightButtonText(getString(R.string.to_setting));
        dialog.setOnRightClickListener(() -> openAppSettings());
        try {
            dialog.show(getChildFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAppSettings() {
        IntentDispenser.openAppSettings(getContext());
    }

    /** A label of the hot label header (DiscoverZuiHotLabelView) was tapped: its id and title. */
    @Override
    public void onLabelSelected(int labelId, String title) {
        onLabelClick(labelId, title);
    }

    @Override
    public void onLabelClick(int position, String source) {
        //播放的时候，停止播放
        JZVideoPlayer.releaseAllVideos();
        pageIndex = 1;
        targetShowId = position;
        lastHeatTime = 0;
        if (PAGE_TYPE_SHOW_ORDER == pageType) {
            feedPresenter.loadItemShowList(itemId, position, 0L, 1, 20, true);
        } else if (PAGE_TYPE_FRIEND == pageType) {
            feedPresenter.loadHotList(position, 0L, 1, 20, true);
        }
    }

    @Override
    public void onReplyCommentClick(long showId, long userId, String showText, int position) {
        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        BuyerShowCommentFragment fragment = BuyerShowCommentFragment.newReplyInstance(showId,
                userId, pageType, position);
        fragment.setCommentListener(this);
        fragment.setFollowYou(item.getFollow_you());
        fragment.setIsFollow(item.getIs_follow());
        fragment.show(getChildFragmentManager(), COMMENT_DIALOG_TAG);
    }

    @Override
    public void onCommentClick(long showId, String text, int position) {
        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        BuyerShowCommentFragment fragment = BuyerShowCommentFragment.newInstance(showId,
                pageType, position);
        fragment.setCommentListener(this);
        if (PreferenceHelper.getUserId() == item.getUser_id()) {
            fragment.setFollowYou(1);
            fragment.setIsFollow(1);
        } else {
            fragment.setFollowYou(item.getFollow_you());
            fragment.setIsFollow(item.getIs_follow());
        }
        fragment.show(getChildFragmentManager(), COMMENT_DIALOG_TAG);
    }

    @Override
    public void onStickyTopChanged(int isTop, int pos) {
        DiscoveryFollowModel model = feedAdapter.getData().get(pos);
        if (1 == isTop) {
            model.setUser_zhiding(1);
            ToastUtil.show(R.string.sticky_topic_success);
        } else {
            model.setUser_zhiding(0);
            ToastUtil.show(R.string.cancel_sticky_topic_success);
        }
        EventBus.getDefault().post(new RefreshFlag());
        NewMineFragment.refreshDynamic = true;
        feedAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onNotLikeSuccess(String message, int position) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            DiscoveryFollowModel topic = feedAdapter.getData().get(position);
            EventBus.getDefault().post(new PageCursor(topic.getShow_id(), 0));
            feedAdapter.getData().remove(position);
            feedAdapter.notifyDataSetChanged();
            if (feedAdapter.getData() != null && feedAdapter.getData().size() == 0) {
                showEmptyState(View.VISIBLE);
            }
        }
    }

    @Override
    public void openBuyerShowList(long userId, String showText, int position, int commentId) {
        BuyerShowListLauncher.launch(this, userId, showText, position, commentId);
    }

    @Override
    public void onNotLookUserSuccess(long userId) {
        EventBus.getDefault().post(new BlockRequest(userId, 2, true));
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        if (PAGE_TYPE_MAIN == pageType || PAGE_TYPE_TOPIC_FEED == pageType
                || PAGE_TYPE_TOPIC_TAG == pageType) {
            enableHeaderAutoHide();
        }
        setFooterColor(R.color.transparent);
    }

    public void finishLoad() {
        // Runs after every applied answer. Load-more stays enabled unless the last page is
        // reached. When page 1 was also the last and the adapter has 0 or 1 items, load-more is
        // disabled, and a friend page disables pull-to-refresh too. Example: 20 rows on page 1
        // give maxPageIndex 2, load-more stays on and pageIndex becomes 2.
        refreshLayout.setDisableRefresh(false);
        if (pageIndex >= maxPageIndex) {
            int size = feedAdapter.getItemCount();
            if (pageIndex == 1 && (size == 1 || size == 0)) {
                refreshLayout.setDisableLoadMore(true);
                if (pageType == PAGE_TYPE_FRIEND) {
                    refreshLayout.setDisableRefresh(true);
                }
            } else {
                refreshLayout.setDisableLoadMore(false);
            }
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        pageIndex++;
    }

    @Override
    public void onCommentZanSuccess(String message) {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        //否则的话，获取position position如果小于0,直接返回
        if (commentPosition < 0) {
            return;
        }
        CommentModel commentItem = feedAdapter.getData().get(currentItemPosition).getCommentList().get(commentPosition);
        if (zanSoundHelper != null && PreferenceHelper.isZanSoundEnabled()) {
            zanSoundHelper.playZanSound(commentItem.getIs_zan() == 1);
        }
        if (commentItem.getIs_zan() == 1) {
            commentItem.setIs_zan(0);
            commentItem.setCount_zan(commentItem.getCount_zan() - 1);
        } else {
            commentItem.setIs_zan(1);
            commentItem.setCount_zan(commentItem.getCount_zan() + 1);
        }
        likeCountView.setText(String.valueOf(commentItem.getCount_zan()));
        //点赞动画
        AnimationHelper helper = new AnimationHelper();
        if (commentItem.getIs_zan() == 0) {
            helper.playCancelZanAnimation(likeIconView, likeGifView, R.drawable.ic_buyer_zan_normal);
        } else {
            helper.playZanAnimation(likeIconView, likeGifView, R.drawable.ic_buyer_zan_pressed);
        }

    }

    /**
     * Without network, an empty list shows the reload view and the refresh stops. A follow page
     * without login shows the login prompt. Otherwise the request for the page type is issued,
     * with page size 20, or 10 for my community. Types without a branch here issue no request.
     */
    public void loadData(boolean hasComingAnim) {
        if (!AppUtils.isNetworkAvailable()) {
            if (feedAdapter.getData() == null || feedAdapter.getData().size() == 0) {
                goDiscoverLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(R.drawable.ic_tv_empty_big);
                emptyText.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
            finishRefresh();
            return;

        }
        if (!IntentDispenser.isLogin() && pageType == PAGE_TYPE_FOLLOW) {
            goDiscoverLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
            emptyImageView.setImageResource(R.drawable.ic_login_empty);
            emptyText.setText(R.string.go_login);
            showEmptyState(View.VISIBLE);
            finishRefresh();
            return;
        }

        if (PAGE_TYPE_FOLLOW == pageType) {
            if (pageLoading) return;
            pageLoading = true;
            feedPresenter.loadFollowList(pageIndex, 20, hasComingAnim);
        } else if (PAGE_TYPE_FRIEND == pageType) {
            feedPresenter.loadHotList(targetShowId, lastHeatTime, pageIndex, 20, hasComingAnim);
        } else if (PAGE_TYPE_TOPIC_FEED == pageType) {
            if (pageLoading) return;
            pageLoading = true;
            feedPresenter.loadTopicList(0 < tagLabelId ? String.valueOf(tagLabelId) : null, topicName, 0, targetShowId, pageIndex, 20, hasComingAnim);
        } else if (PAGE_TYPE_TOPIC_TAG == pageType) {
            if (pageLoading) return;
            pageLoading = true;
            feedPresenter.loadTopicList(0 < tagLabelId ? String.valueOf(tagLabelId) : null, topicName, 1, targetShowId, pageIndex, 20, hasComingAnim);
        } else if (PAGE_TYPE_SHOW_ORDER == pageType) {
            feedPresenter.loadItemShowList(itemId, targetShowId, lastHeatTime, pageIndex, 20, hasComingAnim);
        } else if (PAGE_TYPE_PRODUCT_SHOWS == pageType) {
            // The product shows page pads the refresh layout by 100 dp from the top on every load.
            refreshLayout.setPadding(0, DensityUtil.dp2px(100.0F), 0, 0);
            feedPresenter.loadUserShowList(selectedShowId, 0, pageIndex, 20, false);
        } else if (PAGE_TYPE_MY_COMMUNITY == pageType) {
            feedPresenter.loadMyCommunityList(pageIndex, 10);
        }
    }

    /**
     * Shows or hides the empty view, whose image and text depend on the page type and login state.
     */
    private void showEmptyState(int visibility) {
        goDiscoverLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) emptyImageView.getLayoutParams();
        imageParams.bottomMargin = 0;
        if (pageType != PAGE_TYPE_FRIEND && pageType != PAGE_TYPE_SHOW_ORDER) {
            if (pageType != PAGE_TYPE_TOPIC_FEED && pageType != PAGE_TYPE_TOPIC_TAG) {
                emptyImageView.setImageResource(R.drawable.ic_seller_personal_empty);
                if (IntentDispenser.isLogin()) {
                    if (pageType == PAGE_TYPE_MAIN) {
                        emptyText.setText(R.string.seller_no_publish_seller_buyer);
                    } else {
                        goDiscoverLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImageView.setImageResource(R.drawable.ic_usb_empty_small);
                        publishEmptyIcon.setVisibility(visibility);
                        emptyText.setText(R.string.no_entanglement_friend);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emptyLayout.getLayoutParams();
                        layoutParams.verticalBias = 0.3F;
                        emptyLayout.setLayoutParams(layoutParams);
                        imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageParams.bottomMargin = DensityUtil.dp2px(20.0F);
                        emptyImageView.setLayoutParams(imageParams);
                    }
                } else {
                    emptyText.setText(R.string.go_login);
                }
                emptyLayout.setVisibility(visibility);
            } else {
                emptyImageView.setImageResource(R.drawable.ic_no_buyer_show);
                emptyText.setText(R.string.topic_empty_msg);
                emptyLayout.setVisibility(visibility);
            }
        } else {
            labelView.setEmptyVisibility(visibility);
            emptyImageView.setImageResource(R.drawable.ic_no_buyer_show);
        }
    }

    @Override
    public void onMyCommunityListLoaded(List<DiscoveryFollowModel> list) {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        if (null != list && list.size() > 0) {
            showEmptyState(View.GONE);
            if (pageIndex == 1) {
                feedAdapter.setData(list);
                PreferenceHelper.setMyCommunityReadTime(System.currentTimeMillis() / 1000);
                PreferenceHelper.setMyCommunityUnreadCount(0);
                EventBus.getDefault().post(new TipEvent(TipEvent.DYNAMIC_TIP_TYPE, 0));
            } else {
                //在主页的时候进行 延时处理
                if (getActivity() instanceof MainTabActivity) {
                    feedAdapter.appendData(list);
                    mainHandler.postDelayed(() -> notifyAdapterIfActive(), 500);
                } else {
                    feedAdapter.addData(list);
                }
            }
        } else {
            if (pageIndex == 1) {
                feedAdapter.setData(null);
                showEmptyState(View.VISIBLE);
            }
        }
        // Fewer than 10 rows means this was the last page.
        if (list == null || list.size() < 10) {
            maxPageIndex = pageIndex;
        } else {
            maxPageIndex = pageIndex + 1;
        }

        finishLoad();
        pageLoading = false;
        showGuideIfNeeded();

    }

    @Override
    public void onFollowListLoaded(List<DiscoveryFollowModel> list) {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        int size;
        if (null != list) {
            size = list.size();
            if (pageIndex == 1) {
                if (PAGE_TYPE_FOLLOW == pageType) {
                    PreferenceHelper.setFollowReadTime(System.currentTimeMillis() / 1000);
                    PreferenceHelper.setFollowUnreadCount(0);
                    EventBus.getDefault().post(new TipEvent(TipEvent.DYNAMIC_TIP_TYPE, 0));

                }
                if (size > 0) {
                    showEmptyState(View.GONE);
                } else {
                    showEmptyState(View.VISIBLE);
                }
                feedAdapter.setData(list);
            } else {
                showEmptyState(View.GONE);
                if (getActivity() instanceof MainTabActivity) {
                    feedAdapter.appendData(list);
                    mainHandler.postDelayed(() -> notifyAdapterDelayed(), 500);
                } else {
                    feedAdapter.addData(list);
                }

            }
            if (size > 0) {
                targetShowId = list.get(size - 1).getShow_id();
            }

        } else {
            if (pageIndex == 1) {
                feedAdapter.setData(null);
                showEmptyState(View.VISIBLE);
            } else if (feedAdapter.getData() == null) {
                showEmptyState(View.VISIBLE);
            }
        }

        // Fewer than 20 rows, or none, means this was the last page; a full page means another may
        // exist.
        if (null == list || list.size() < 20) {
            maxPageIndex = pageIndex;
        } else {
            maxPageIndex = pageIndex + 1;
        }
        finishLoad();

        pageLoading = false;
    }

    /**
     * Run 500 ms after an append; it notifies only while the activity is alive.
     */
    private void notifyAdapterIfActive() {
        if (null != getActivity() && !getActivity().isFinishing()) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    private void notifyAdapterDelayed() {
        if (null != getActivity() && !getActivity().isFinishing()) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTopicListLoaded(TopicInfoModel topicInfo) {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }


        if (null != topicInfo) {
            if (null != topicCallback) {
                topicCallback.showTopicInfo(topicInfo.getThemeInfo());
            }
            if (pageIndex == 1) {
                boolean noShowId;
                if (null != topicInfo.getShowList() && topicInfo.getShowList().size() > 0) {
                    showEmptyState(View.GONE);
                    if (targetShowId > 0
                            && topicInfo.getShowList().get(0).getShow_id() != targetShowId) {
                        noShowId = true;
                    } else {
                        noShowId = false;
                    }
                } else {
                    noShowId = true;
                    showEmptyState(View.VISIBLE);
                }

                if (fromPage == 1 && noShowId) {
                    ToastUtil.show(R.string.is_delete_dynamic);
                }
                feedAdapter.setData(topicInfo.getShowList());
            } else {
                feedAdapter.addData(topicInfo.getShowList());
            }

            if (null == topicInfo.getShowList()
                    || topicInfo.getShowList().size() < 20) {
                maxPageIndex = pageIndex;
            } else {
                maxPageIndex = pageIndex + 1;
            }
            finishLoad();
        } else {
            if (pageIndex == 1) {
                showEmptyState(View.VISIBLE);
            }
        }

        pageLoading = false;
    }

    @Override
    public void onHotListLoaded(ZuiHotListModel zuiHotListModel) {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        if (null != zuiHotListModel) {
            if (pageIndex == 1) {
                if (null != zuiHotListModel.getTagList()
                        && zuiHotListModel.getTagList().size() > 0) {
                    applyTagColors(zuiHotListModel.getTagList());
                    updateTagChecked(zuiHotListModel.getTagList());
                    labelView.setData(zuiHotListModel.getTagList());
                    HeaderFooterUtils.addHeader(recyclerView, labelView);
                } else {
                    HeaderFooterUtils.removeHeader(recyclerView);
                }

            }
            if (pageIndex == 1) {
                if (null != zuiHotListModel.getShowList()
                        && zuiHotListModel.getShowList().size() > 0) {
                    showEmptyState(View.GONE);
                    rootView.setBackgroundColor(getResources().getColor(R.color.color_efefef));
                } else {
                    showEmptyState(View.VISIBLE);
                    rootView.setBackgroundColor(Color.WHITE);
                }
                feedAdapter.setData(zuiHotListModel.getShowList());
            } else {
                feedAdapter.addData(zuiHotListModel.getShowList());
            }
            if (null != zuiHotListModel.getShowList()
                    && zuiHotListModel.getShowList().size() > 0) {
                int size = zuiHotListModel.getShowList().size();
                lastHeatTime = zuiHotListModel.getShowList().get(size - 1).getFinal_heat_time();
            }

        } else {
            if (pageIndex == 1) {
                feedAdapter.setData(null);
                showEmptyState(View.VISIBLE);
            }
        }

        if (null == zuiHotListModel
                || null == zuiHotListModel.getShowList()
                || zuiHotListModel.getShowList().size() < 20) {
            maxPageIndex = pageIndex;
        } else {
            maxPageIndex = pageIndex + 1;
        }
        finishLoad();

    }

    /**
     * Keeps label colors stable across reloads. A label whose id matches one already shown reuses
     * its color, and new labels get a random color from the presenter. When no labels exist yet,
     * every label gets a random color.
     */
    private void applyTagColors(List<ProductDetailBuyerShowModel.TagBean> list) {
        if (null == labelView.getLabelList()) {
            for (ProductDetailBuyerShowModel.TagBean t : list) {
                t.setTextColor(feedPresenter.getRandomTagColor());
            }
        } else {
            for (ProductDetailBuyerShowModel.TagBean tn : list) {
                boolean matched = false;
                for (ProductDetailBuyerShowModel.TagBean tc : labelView.getLabelList()) {
                    if (tn.getId() == tc.getId()) {
                        tn.setTextColor(tc.getTextColor());
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    tn.setTextColor(feedPresenter.getRandomTagColor());
                }
            }
        }


    }

    /**
     * Marks as checked only the label whose id equals targetShowId, which holds the selected label
     * on these pages.
     */
    private void updateTagChecked(List<ProductDetailBuyerShowModel.TagBean> list) {
        for (ProductDetailBuyerShowModel.TagBean tm : list) {
            if (tm.getId() == targetShowId) {
                tm.setChecked(true);
            } else {
                tm.setChecked(false);
            }
        }
    }

    /**
     * Runs 200 ms after an excuse-me message is sent; shows the sent dialog, wrapped because show
     * can throw after state is saved.
     */
    private void refreshAfterPost() {
        showSendSuccessDialog();
    }

    private void showSendSuccessDialog() {
        if (getActivity() == null) {
            return;
        }
        CommonShortDialog dialog = new CommonShortDialog();
        dialog.setTitle(getString(R.string.send_success));
        dialog.setContent(getString(R.string.excuse_me_message));
        try {
            dialog.show(getChildFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFollowSuccess(long userId, boolean idFollow) {
        ToastUtil.show(R.string.follow_success);
        if (idFollow) {
            animateFollowButton(true);
            EventBus.getDefault().post(new FollowStateRecord(userId, 1));
        } else {
            EventBus.getDefault().post(new FollowStateRecord(userId, 1));
        }
        AnalyticsUtil.trackFollowAction(getContext(), pageType, getString(R.string.event_operation_follow_type),
                String.valueOf(userId), null);

    }

    /**
     * Scales the captured avatar image from 1 to 0 when following, or from 0 to 1 when
     * unfollowing, over 300 ms. At the end both captured views are cleared, so the next animation
     * needs views captured again. Nothing happens when either view is missing.
     */
    private void animateFollowButton(boolean nextFollow) {
        if (null == animatedImageView || null == circleLayout) {
            return;
        }
        int padding = DensityUtil.dp2px(1.5f);
        ValueAnimator first = ValueAnimator.ofFloat(nextFollow ? 1 : 0, !nextFollow ? 1 : 0);
        first.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                circleLayout = null;
                animatedImageView = null;

            }
        });
        first.addUpdateListener(animation -> updateScaleAnimation(padding, animation));
        first.setDuration(300);
        //动画开始执行
        first.start();
    }

    /**
     * Applies the current animated value as both scale factors; the circle border is set to 0 on
     * every frame while the circle view is still held.
     */
    private void updateScaleAnimation(int padding, ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (null != animatedImageView) {
            animatedImageView.setScaleX(value);
            animatedImageView.setScaleY(value);

            if (null != circleLayout) {
                circleLayout.setBorderWidth(0);
            }
        }
    }


    @Override
    public void onCancelFollowSuccess(long userId, boolean isFollow) {
        ToastUtil.show(R.string.cancel_follow);
        if (isFollow) {
            animateFollowButton(false);
            EventBus.getDefault().post(new FollowStateRecord(userId, 0));
        } else {
            EventBus.getDefault().post(new FollowStateRecord(userId, 0));
        }
        AnalyticsUtil.trackFollowAction(getContext(), pageType, getString(R.string.event_operation_cancel_type),
                String.valueOf(userId), null);
    }

    private void checkPendingGuide() {
        // Called from onResume. The follow page resumes a prepared video, then loads when it has
        // never loaded. Topic, product show and my-community pages do the same, and a topic feed
        // first opens the publish guide once after a topic refresh. When the empty view is already
        // showing, hasContent turns off the coming animation.
        boolean hasContent = false;
        switch (pageType) {
            case PAGE_TYPE_FOLLOW:
                // The media system has no player until a video has been prepared.
                if (JZMediaManager.getCurrentDataSource() != null) {
                    JZMediaManager.instance().start();
                }
                // Only a page that has never loaded (null data) triggers a load from onResume. An
                // empty list that has already loaded does not. The adapter holds an empty list
                // until the first answer, so an empty list with no page loaded counts as never
                // loaded.
                if (feedAdapter.getData() == null || feedAdapter.getData().isEmpty() && pageIndex == 1 && !pageLoading) {
                    pageIndex = 1;
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        hasContent = true;
                    }
                    loadData(!hasContent);
                }
                break;
            case PAGE_TYPE_TOPIC_FEED:
                if (guideShown && !PreferenceHelper.isPublishGuideShown()) {
                    guideShown = false;
                    PreferenceHelper.setPublishGuideShown(true);
                    startActivity(new Intent(getContext(), PublishDynamicSuccessGuideActivity.class));
                }
                // fall through
            case PAGE_TYPE_TOPIC_TAG:
            case PAGE_TYPE_PRODUCT_SHOWS:
            case PAGE_TYPE_MY_COMMUNITY:
                // As on the follow page: an empty list with no page loaded counts as never loaded.
                if (feedAdapter.getData() == null || feedAdapter.getData().isEmpty() && pageIndex == 1 && !pageLoading) {
                    pageIndex = 1;
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        hasContent = true;
                    }
                    loadData(!hasContent);
                } else if (PAGE_TYPE_MY_COMMUNITY == pageType) {
                    showGuideIfNeeded();
                }
                break;
            default:
        }
    }

    @Override
    public void onReportSuccess(String message) {
        ToastUtil.showSuccess(R.string.report_success);

    }

    @Override
    public void onCommentsChanged(List<CommentModel> commentList, int position) {
        //通过position来找到对应条目来改变条目的显示
        if (feedAdapter.getData().size() > position) {
            feedAdapter.getData().get(position).setCommentList(commentList);
            feedAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onExcuseMeClick(ImageView view, int pos) {
        final DiscoveryFollowModel model = feedAdapter.getData().get(pos);
        ExcuseMeDialog dialog = ExcuseMeDialog.newInstance(model.getUser_id());
        dialog.setOnSendSuccessListener(() -> handleDialogConfirm(model));

        try {
            dialog.show(getChildFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleDialogConfirm(DiscoveryFollowModel model) {
        markExcuseMe(model.getUser_id());
        recyclerView.postDelayed(() -> refreshAfterPost(), 200);
    }

    /**
     * Flags every row by the given user, not just the tapped one, and then redraws the whole list.
     */
    private void markExcuseMe(long userId) {
        for (DiscoveryFollowModel item : feedAdapter.getData()) {
            if (item.getUser_id() == userId) {
                item.setIsExcuseMe(1);
            }
        }
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the follow flag on every row by the user and redraws; a null list is left alone.
     */
    private void updateFollowState(int isFollow, long userId) {
        if (feedAdapter.getData() == null) {
            return;
        }
        for (DiscoveryFollowModel item : feedAdapter.getData()) {
            if (item.getUser_id() == userId) {
                item.setIs_follow(isFollow);
            }
        }
        feedAdapter.notifyDataSetChanged();
    }

    private void updateCommentDialogFollowState(long userId, int isFollow) {
        // Only an open comment sheet gets the new flag, and never when the user id is the current
        // user's own.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(COMMENT_DIALOG_TAG);
        if (fragment instanceof BuyerShowCommentFragment && PreferenceHelper.getUserId() != userId) {
            BuyerShowCommentFragment commentFragment = (BuyerShowCommentFragment) fragment;
            commentFragment.setIsFollow(isFollow);
            commentFragment.refreshFollowState();
        }
    }

    @Override
    public void onZanClick(TextView likeCountView, ImageView likeIconView, GifImageView likeGifView,
                           FollowZanAdapter holder, int position, int comment_position, boolean isComment) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        this.likeGifView = likeGifView;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
        commentHolder = holder;
        currentItemPosition = position;
        commentPosition = comment_position;
        if (isComment) {
            CommentModel item = feedAdapter.getData().get(position).getCommentList().get(comment_position);
            if (item.getIs_zan() == 1) {
                feedPresenter.cancelCommentZan(item.getShow_comment_id());
            } else {
                feedPresenter.commentZan(item.getShow_comment_id());
                AnalyticsUtil.trackButtonClick(getContext(), pageType, R.string.button_dynamic_comment_zan);
            }
        } else {
            DiscoveryFollowModel item = feedAdapter.getData().get(position);
            if (item.getIs_zan() == 1) {
                feedPresenter.cancelZan(item.getShow_id());
            } else {
                feedPresenter.zan(item.getShow_id());
                StatEventsKt.logLikeEvent(getContext());
                //统计code
                AnalyticsUtil.trackButtonClick(getContext(), pageType, R.string.button_dynamic_zan);
            }
        }
    }

    @Override
    public void onDialogZanClick(long id, int isZan, boolean isComment) {
        if (zanSoundHelper != null && PreferenceHelper.isZanSoundEnabled()) {
            zanSoundHelper.playZanSound(isZan == 1);
        }
        if (isComment) {
            if (isZan == 1) {
                feedPresenter.cancelCommentZan(id);
            } else {
                feedPresenter.commentZan(id);
                AnalyticsUtil.trackButtonClick(getContext(), pageType, R.string.button_dynamic_comment_zan);
            }
        } else if (isZan == 1) {
            feedPresenter.cancelZan(id);
        } else {
            feedPresenter.zan(id);
            StatEventsKt.logLikeEvent(getContext());
            AnalyticsUtil.trackDynamicAction(getContext(), pageType, true, false, false, false, false);
            AnalyticsUtil.trackButtonClick(getContext(), pageType, R.string.button_dynamic_zan);
        }
    }

    // The row callbacks of DiscoveryFollowAdapter, handled by this page's own actions.

    @Override
    public void onRefresh() {
        // Adapter callback: the audit status check runs here.
        checkAuditStatus();
    }

    @Override
    public void onItemViewClick(View v, int showId, int position) {
        onMenuClick(v, position);
    }

    @Override
    public void onAvatarViewClick(View v, CircleLinerLayout circleLinerLayout, ImageView ivFollowImage, int showId, int position) {
        onMoreClick(v, circleLinerLayout, ivFollowImage, showId, position);
    }

    @Override
    public void onPageChanged(int position) {
        openPrivateLetter(position);
    }

    @Override
    public void onIntentClick(Intent intent, View view) {
        startShareElementActivity(intent, view);
    }

    @Override
    public void onTabSelected(int position) {
        onShareClick(position);
    }

    @Override
    public void onImageClick(ImageView imageView, int position) {
    }

    /** A row asks to delete its show: confirm first. */
    @Override
    public void onItemDelete(long showId, int position) {
        // The show id is narrowed to int for the delete request.
        showDeleteConfirmDialog((int) showId, position);
    }

    @Override
    public void onViewAction(View view, int action) {
    }

    /** An avatar tap opens the author's personal page. */
    @Override
    public void onPositionChanged(int position) {
        // Bounds are checked because the list may have shrunk after the row was bound.
        if (getContext() != null && position >= 0 && position < feedAdapter.getData().size()) {
            com.ixrilia.hs.util.IntentLauncher.openSellerPersonal(getContext(), feedAdapter.getData().get(position).getUser_id());
        }
    }

    @Override
    public void updateFollowState(CircleLinerLayout layout, ImageView view, int isFollow, long userId, boolean animate) {
        onFollowClick(layout, view, isFollow, userId, animate);
    }

    @Override
    public void onFollowClick(CircleLinerLayout layout, ImageView view, int isFollow, long userId, boolean animate) {
        circleLayout = layout;
        animatedImageView = view;
        if (!AppUtils.checkLoginWithDialog(getContext(), getChildFragmentManager())) {
            return;
        }
        if (isFollow == 1) {
            feedPresenter.cancelFollow(userId, animate);
        } else {
            feedPresenter.follow(userId, animate);
        }
    }

    @Override
    public void startShareElementActivity(Intent intent, View view) {
        shareElementView = view;
        view.setTransitionName(getString(R.string.container_share_element));
        startActivity(intent, com.hw.ycshareelement.YcShareElement.buildOptionsBundle(getActivity(), this));
    }


    @Override
    public void onDestroyView() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        super.onDestroyView();
    }

    @Override
    protected void setupRefreshLayout() {
        super.setupRefreshLayout();
        // On MainTabActivity hosts the footer stays visible at 60 percent of its offset while
        // loading.
        if (getActivity() instanceof MainTabActivity) {
            refreshLayout.setOffsetRatioToKeepFooterWhileLoading(0.6f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null != shareHelper) {
            shareHelper.release();
        }

        if (null != zanSoundHelper) {
            zanSoundHelper.release();
        }
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        topicCallback = null;
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("mira", "onResume isVisible=" + isVisible() + " isHidden=" + isHidden() + " " + isResumed());
        LogUtil.log("mira", "onResume DiscoverFollowFragment >>>>> mType=" + pageType);
        finishRefresh();
        checkPendingGuide();
        if (getActivity() instanceof MainTabActivity) {
            trackPageState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (JZMediaManager.getCurrentDataSource() != null) {
            JZMediaManager.instance().pause();
        }
        if (getActivity() instanceof MainTabActivity) {
            trackPageState(false);
        }
    }

    /**
     * Reports the start or end of the followed pages to the analytics service.
     *
     * @param enable true when the page starts, false when it ends
     */
    private void trackPageState(boolean enable) {
        // Only the follow and my-community pages are timed; other page types report nothing.
        switch (pageType) {
            case PAGE_TYPE_FOLLOW:
                //计算关注页面时间
                if (enable) {
                    MobclickAgent.onPageStart(getString(R.string.page_community_followed));
                } else {
                    MobclickAgent.onPageEnd(getString(R.string.page_community_followed));
                }
                break;
            case PAGE_TYPE_MY_COMMUNITY:
                if (enable) {
                    MobclickAgent.onPageStart(getString(R.string.page_my_community_followed));
                } else {
                    MobclickAgent.onPageEnd(getString(R.string.page_my_community_followed));
                }
                break;
            default:
        }

    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        if (pageType != PAGE_TYPE_FOLLOW && pageType != PAGE_TYPE_MY_COMMUNITY) {
            return;
        }
        switch (view.getId()) {
            case R.id.empty_layout:
                if (getString(R.string.go_login).equals(emptyText.getText().toString().trim())) {
                    IntentDispenser.checkLogin(getContext());
                }
                break;
            case R.id.go_discover_layout:
                EventBus.getDefault().post(new ListOptions(2, false));
                break;
            case R.id.reload_layout:
                if (AppUtils.isNetworkAvailable()) {
                    pageIndex = 1;
                    loadData(true);
                }
                break;
            default:
        }

    }

    @Override
    public void onCommentFollowClick(long userId, int follow_you) {
        if (follow_you == 1) {
            feedPresenter.unfollowUser(userId);
        } else {
            feedPresenter.followUser(userId);
        }
    }

    @Override
    public void onShowScopeChanged(int isPrivate, int position) {
        feedAdapter.getData().get(position).setIs_private(isPrivate);
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteShowSuccess(long showId, int pos) {
        EventBus.getDefault().post(new PageCursor(showId, 1));
        feedAdapter.getData().remove(pos);
        feedAdapter.notifyDataSetChanged();
        if (feedAdapter.getData().size() == 0) {
            pageIndex = 1;
            loadData(false);
        }
    }

    @Override
    public void showErrorMessage(int topicTag, int operation, String message) {
        finishRefresh();
        if (1110 == operation) {
            pageIndex = 1;
            feedPresenter.loadFollowList(1, 20, false);
        } else if (2000 == operation) {
            if (null != getActivity() && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        pageLoading = false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    private void playVisibleVideo(RecyclerView recyclerView) {
        // Two passes. When first and last visible are both 0, the first child's video starts if
        // its player state is 0 or 5, and its saved progress is cleared. The loop then walks the
        // children: the first video row whose player spans two thirds of its height starts (states
        // 0, 5 or 6) and ends the search, while a video row failing that test releases all
        // players.
        if (getActivity() == null || getActivity().isFinishing() ||
                feedAdapter.getData() == null || feedAdapter.getData().size() == 0) {
            return;
        }
        if (firstVisibleItem == 0 && lastVisibleItem == 0 && recyclerView.getChildAt(0) != null) {
            View child = recyclerView.getChildAt(0);
            int position = recyclerView.getChildAdapterPosition(child);

            DiscoveryFollowModel model = feedAdapter.getData().get(position);
            if (model.getIs_video() == 1) {
                CustomShowVideoPlayer jzvdStd = child == null ? null : (CustomShowVideoPlayer) child.findViewById(R.id.video_player);
                if (jzvdStd != null) {
                    jzvdStd.setGlideRequestManager(Glide.with(this));
                    int statue = jzvdStd.currentState;
                    if (statue == 0 || statue == 5) {
                        String videoUrl = "";
                        if (model.getVideoList() != null && model.getVideoList().size() > 0) {
                            BuyerOrderShowListModel.ShowListBean.VideoListBean item = model.getVideoList().get(0);
                            videoUrl = item.getVideo();
                            jzvdStd.setVideoCover(item.getCover());
                            cn.jzvd.JZUtils.clearSavedProgress(getContext(), item.getVideo());
                        }
                        jzvdStd.setRequestAudioFocus(false);
                        jzvdStd.startVideo();
                        currentVideoUrl = videoUrl;
                    }
                }
            }
        }
        // The loop stops at the first missing child, and a negative adapter position ends the
        // whole method.
        for (int i = 0; i <= lastVisibleItem && recyclerView != null && recyclerView.getChildAt(i) != null; i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position < 0) return;
            DiscoveryFollowModel model;
            if (((pageType == PAGE_TYPE_FRIEND) || (pageType == PAGE_TYPE_SHOW_ORDER))
                    && ((HeaderRecyclerAdapter) recyclerView.getAdapter()).getHeaderViewsCount() > 0) {
                // On the friend and show-order pages the label view, when present, sits at adapter
                // position 0 as a header. Data index is therefore adapter position minus one, and
                // the header row itself is skipped.
                if (position == 0) continue;
                model = feedAdapter.getData().get(position - 1);
            } else {
                model = feedAdapter.getData().get(position);
            }
            if (model.getIs_video() == 1) {
                CustomShowVideoPlayer jzvdStd = (CustomShowVideoPlayer) child.findViewById(R.id.video_player);
                if (jzvdStd != null) {
                    jzvdStd.setGlideRequestManager(Glide.with(this));
                    Rect rect = new Rect();
                    jzvdStd.getLocalVisibleRect(rect);
                    int size = jzvdStd.getHeight();
                    // Plays only when the visible rect covers the point two thirds down the
                    // player. With height 600 the mark is 400: a rect from 100 to 600 plays, but
                    // one from 450 to 600 does not.
                    if (rect.top <= size * 2 / 3 && rect.bottom >= size * 2 / 3) {
                        int statue = jzvdStd.currentState;
                        if (statue == 0 || statue == 5 || statue == 6) {
                            String videoUrl = "";
                            if (model.getVideoList() != null && model.getVideoList().size() > 0) {
                                BuyerOrderShowListModel.ShowListBean.VideoListBean item = model.getVideoList().get(0);
                                videoUrl = item.getVideo();
                                jzvdStd.setVideoCover(item.getCover());
                            }
                            jzvdStd.setRequestAudioFocus(false);
                            jzvdStd.startVideo();
                            currentVideoUrl = videoUrl;
                        }
                        return;
                    }
                    JZVideoPlayer.releaseAllVideos();
                } else {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        }
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{new ShareContentInfo(shareElementView, null)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery_follow;
    }

    @Override
    public void onCategoryListLoaded(List<DiscoverCategoryModel> list) {
    }

    /**
     * The drawable id doubles as the action key that handleMenuAction switches on.
     */
    private MenuItemModel buildMenuItem(int iconResId, String title) {
        MenuItemModel item = new MenuItemModel();
        item.setDrawableResId(iconResId);
        item.setMenuName(title);
        return item;
    }

    // Builds and shows the more menu of a dynamic
    private PopupWindow showMoreMenu(View anchor, int buyerShowId, int position) {
        // Type 1 rows give the author a delete item and others report, not-like and not-look.
        // Other rows give the author a scope item only on the show-order page, and the three
        // others otherwise.
        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        List<MenuItemModel> Items = new ArrayList<>(3);
        if (item.getType() == 1) {
            if (PreferenceHelper.getUserId() == item.getUser_id()) {
                Items.add(buildMenuItem(R.drawable.ic_delete_seller_show, getString(R.string.delete)));
            } else {
                Items.add(buildMenuItem(R.drawable.ic_report_dynamic, getString(R.string.report)));
                Items.add(buildMenuItem(R.drawable.ic_buyer_show_no_like, getString(R.string.not_like)));
                Items.add(buildMenuItem(R.drawable.ic_not_look_ta, getString(R.string.not_look_ta)));
            }
        } else {
            if (PreferenceHelper.getUserId() == item.getUser_id() && PAGE_TYPE_SHOW_ORDER == pageType) {
                Items.add(buildMenuItem(R.drawable.ic_show_scope, getString(R.string.show_scope_label)));
            } else {
                Items.add(buildMenuItem(R.drawable.ic_report_dynamic, getString(R.string.report)));
                Items.add(buildMenuItem(R.drawable.ic_buyer_show_no_like, getString(R.string.not_like)));
                Items.add(buildMenuItem(R.drawable.ic_not_look_ta, getString(R.string.not_look_ta)));
            }
        }

        ListMenuPopup menuPopup = new ListMenuPopup(getContext(), Items);
        menuPopup.setOnMenuItemClickListener(itemIndex ->
                onShareMenuSelected(item, Items, buyerShowId, position, itemIndex)
        );
        int offset = DensityUtil.dp2px(5.0F);
        // Right-aligns the popup with the anchor: the x offset is anchor width minus popup width
        // plus 5 dp, and the popup is raised by 5 dp.
        menuPopup.showAsDropDown(anchor, -menuPopup.getPopupWidth() + anchor.getWidth() + offset, -offset);
        return menuPopup;
    }

    private void handleMenuAction(int resId, int buyerShowId, int position, String showText,
                                  String shareTitle, String shareImageUrl) {
        if (feedAdapter.getData() == null) {
            return;
        }
        if (feedAdapter.getData().size() == 0) {
            return;
        }
        if (position >= feedAdapter.getData().size()) {
            return;
        }

        DiscoveryFollowModel item = feedAdapter.getData().get(position);
        switch (resId) {
            case R.drawable.ic_buyer_show_cancel_followed:
                // 取消关注
                feedPresenter.cancelFollow(item.getUser_id(), false);
                break;
            case R.drawable.ic_buyer_show_no_like:
                //不喜欢
                showNotLikeDialog(buyerShowId, position);
                AnalyticsUtil.trackDynamicAction(getContext(), pageType, false, false, true, false, false);
                break;
            case R.drawable.ic_report_dynamic:
                // 跳转Activity -> 投诉列表页面
                Intent intent = new Intent(getContext(), ComplaintsActivity.class);
                intent.putExtra("user_id", item.getUser_id());
                intent.putExtra("id", buyerShowId);
                startActivity(intent);
                AnalyticsUtil.trackDynamicAction(getContext(), pageType, false, false, false, true, false);
                break;
            case R.drawable.ic_dynamic_share:
                shareShow(buyerShowId, showText, shareTitle, shareImageUrl);
                break;
            case R.drawable.ic_delete_seller_show:
                //删除自己的show
                showDeleteConfirmDialog(buyerShowId, position);
                break;
            case R.drawable.ic_edit_seller_show:
                //编辑自己的dynamic
                editingPosition = position;
                Intent editIntent = new Intent(getContext(), PublishSellerShowActivity.class);
                if (item.getGoods_id() > 0) {
                    editIntent.putExtra("mode;", item.getProductInfo());
                }
                if (null != item.getImageList() && item.getImageList().size() > 0) {
                    editIntent.putStringArrayListExtra("data", (ArrayList) item.getImageList());
                }
                if (null != item.getTags_list() && item.getTags_list().size() > 0) {
                    editIntent.putIntegerArrayListExtra("tag", (ArrayList) item.getTags_list());
                }
                if (item.getKidTagIdList() != null && item.getKidTagIdList().size() > 0) {
                    editIntent.putParcelableArrayListExtra("children_tag", (ArrayList) item.getKidTagIdList());
                }
                if (item.getUserTagIdList() != null && item.getUserTagIdList().size() > 0) {
                    editIntent.putParcelableArrayListExtra("tag_label_id", (ArrayList) item.getUserTagIdList());
                }
                if (null != item.getVideoList() && item.getVideoList().size() > 0) {
                    editIntent.putParcelableArrayListExtra("videoUrl", (ArrayList) item.getVideoList());
                }
                editIntent.putExtra("type", 2);
                editIntent.putExtra("title", item.getShow_text());
                editIntent.putExtra("id", item.getShow_id());
                editIntent.putExtra("item_id", item.getGoods_id());
                editIntent.putExtra("ration", item.getRatio());
                editIntent.putExtra("source_id", 2);
                startActivityForResult(editIntent, 1);
                break;
            case R.drawable.ic_show_scope:
                showShowScopeDialog(item.getIs_private(), buyerShowId, position);
                break;
            case R.drawable.ic_sticky_topic:
                feedPresenter.stickyTop(item.getShow_id(), position);
                break;
            case R.drawable.ic_sticky_topic_cancel:
                feedPresenter.cancelStickyTop(item.getShow_id(), position);
                break;
            case R.drawable.ic_not_look_ta:
                feedPresenter.notLookUser(item.getUser_id());
                AnalyticsUtil.trackDynamicAction(getContext(), pageType, false, false, false, false, true);
                break;
            default:
        }
    }

    /**
     * The left button is the destructive one and calls deleteShow; the right button just closes
     * the dialog.
     */
    private void showDeleteConfirmDialog(int buyerShowId, int position) {
        ConfirmDialog deleteDialog = new ConfirmDialog();
        deleteDialog.setTitle(getString(R.string.confirm_dialog_title));
        deleteDialog.setMessage(getString(R.string.confirm_dialog_delete_buyer_show_msg));
        deleteDialog.setLeftButtonText(getString(R.string.immediately_delete));
        deleteDialog.setRightButtonText(getString(R.string.i_think));
        deleteDialog.setOnLeftClickListener(() -> deleteShow(buyerShowId, position));
        deleteDialog.show(getChildFragmentManager(), "");
    }

    /**
     * The chosen reason text itself is sent with the not-like request, so the events list must
     * keep index order with the selection.
     */
    private void showNotLikeDialog(int buyerShowId, int position) {
        List<String> events = new ArrayList<>(2);
        events.add(getString(R.string.content_no_like));
        events.add(getString(R.string.pic_no_discomfort));
        ListDialog dialog = ListDialog.newInstance(getString(R.string.not_like),
                getString(R.string.complaint_subtitle), 0, events);
        dialog.setShowChecked(false);
        dialog.setOnItemSelectListener(index -> handleNotLikeSelection(buyerShowId, events, position, index));
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * The clicked value is passed on to handleReportSelection, which compares it with the string
     * resource ids that built the menu.
     */
    private void showReportDialog(long toUserId) {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.report);
        items.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(items);
        menuDialog.setTextGravity(17);
        menuDialog.setOnItemClickListener(index -> handleReportSelection(toUserId, index));
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Each reason is a string resource id, and submitReportReason sends that string's text unless
     * cancel was chosen.
     */
    private void showReportReasonDialog(long toUserId) {
        ArrayList<Integer> reportItems = new ArrayList<>();
        reportItems.add(R.string.eroticism_info);
        reportItems.add(R.string.contraband_info);
        reportItems.add(R.string.politics_info);
        reportItems.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(reportItems);
        menuDialog.setTextGravity(17);
        menuDialog.setOnItemClickListener(index -> submitReportReason(toUserId, index));
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Index 0 means only the author can see the show, which matches is_private 1, so the dialog
     * opens on 0 for private rows and on 1 otherwise.
     */
    private void showShowScopeDialog(int publicScope, int buyerShowId, int position) {
        List<String> events = new ArrayList<>(2);
        events.add(getString(R.string.only_self_visible));
        events.add(getString(R.string.all_user_visible));
        int initSelectIndex = publicScope == 1 ? 0 : 1;
        ListDialog dialog = ListDialog.newInstance(getString(R.string.show_scope),
                getString(R.string.show_scope_description), initSelectIndex, events);
        dialog.setOnItemSelectListener(selectIndex -> applyShowScopeSelection(buyerShowId, position, selectIndex));
        dialog.show(getChildFragmentManager(), "");
    }

    // Delete the buyer show
    private void deleteShow(int buyerShowId, int position) {
        feedPresenter.deleteShow(buyerShowId, position);
    }

    private void handleNotLikeSelection(int buyerShowId, List<String> events, int position, int selectIndex) {
        AnalyticsUtil.trackButtonClick(getContext(), pageType, R.string.button_dynamic_no_like);
        switch (selectIndex) {
            case 0:
                feedPresenter.notLike(1, buyerShowId, events.get(0), position);
                break;
            case 1:
                feedPresenter.notLike(1, buyerShowId, events.get(1), position);

                break;
            default:
        }
    }

    /**
     * Maps the dialog index back to the private flag: 0 sends 1 (private) and 1 sends 0 (public).
     */
    private void applyShowScopeSelection(int buyerShowId, int position, int selectIndex) {
        switch (selectIndex) {
            case 0:
                feedPresenter.setShowScope(buyerShowId, 1, position, false);
                break;
            case 1:
                feedPresenter.setShowScope(buyerShowId, 0, position, false);
                break;
            default:
        }
    }

    /**
     * handle the menu selection.
     *
     * @param item          the menu item
     * @param Items         menu item list
     * @param buyerShowId   the buyer show id
     * @param position      the item position of the dynamic
     * @param menuItemIndex the clicked menu item index
     */
    private void onShareMenuSelected(DiscoveryFollowModel item, List<MenuItemModel> Items, int buyerShowId,
                                     int position, int menuItemIndex) {
        // Stops when not logged in. The share image comes from the row, falls back to the
        // fragment's cover argument when empty, and then the tapped item's drawable id is
        // dispatched.
        if (!IntentDispenser.checkLogin(getContext())) {
            return;
        }

        String shareImageUrl = null;
        if (1 == item.getIs_video()) {
            if (item.getVideoList() != null && item.getVideoList().size() != 0) {
                shareImageUrl = item.getVideoList().get(0).getCover();
            }
        } else {
            if (item.getImageList() != null && item.getImageList().size() != 0) {
                shareImageUrl = item.getImageList().get(0);
            }
        }

        String shareTitle = getString(R.string.share_dynamic_subtitle,
                item.getUser_nickname());

        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = coverUrl;
        }
        int resId = Items.get(menuItemIndex).getDrawableResId();
        handleMenuAction(resId, buyerShowId, position, item.getShow_text(),
                shareTitle, shareImageUrl);
    }


    /**
     * Only the report entry opens the reasons menu; the menu is dismissed in every case.
     */
    private void handleReportSelection(long toUserId, int index) {
        switch (index) {
            case R.string.report:
                showReportReasonDialog(toUserId);
                break;
            case R.string.cancel:
            default:
                break;
        }
        dismiss();
    }

    /**
     * Sends the chosen reason text with report type 2 unless cancel was tapped, then dismisses.
     */
    private void submitReportReason(long toUserId, int index) {
        switch (index) {
            case R.string.cancel:
                break;
            default:
                feedPresenter.report(2, toUserId, getResources().getString(index));
                break;
        }
        dismiss();
    }

    private void showGuideIfNeeded() {
        // Adds the guide overlay only once ever, only when rows exist and only while resumed. The
        // flag is stored before the commit, and commitAllowingStateLoss avoids the saved-state
        // exception.
        if (!PreferenceHelper.isMoreGuideShown()
                && (feedAdapter.getData() != null && feedAdapter.getData().size() > 0)) {
            try {
                if (isResumed()) {
                    PreferenceHelper.setMoreGuideShown(true);
                    getChildFragmentManager().beginTransaction()
                            .add(new MoreGuideFragment(), "more")
                            .commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    public void onEventMainThread(PositionTimeEntry event) {
        // The event's timestamp field is matched against show ids and its position field becomes
        // the new zan flag, adding or removing one like. count_zan is held as a string and parsed
        // here, so it must be a decimal integer. Only the first match changes.
        if (getActivity() == null) {
            return;
        }
        if (null != feedAdapter && null != feedAdapter.getData()) {
            for (DiscoveryFollowModel f : feedAdapter.getData()) {
                if (f.getShow_id() != event.timestamp) {
                    continue;
                }
                f.setIs_zan(event.position);
                int i = Integer.parseInt(f.getCount_zan());
                if (event.position == 1) {
                    i++;
                } else {
                    i--;
                }
                f.setCount_zan(String.valueOf(i));
                break;
            }
            feedAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(TopicRefreshEvent event) {
        // The topic list is refreshed 500 ms after the event.
        if (null != recyclerView) {
            recyclerView.postDelayed(() -> refreshTopicList(), 500);
        }
    }

    private void refreshTopicList() {
        // guideShown is set on every page, but only topic feed and tag pages reload page 1 and
        // move the host to tab 1.
        guideShown = true;
        if (PAGE_TYPE_TOPIC_FEED == pageType
                || PAGE_TYPE_TOPIC_TAG == pageType) {
            pageIndex = 1;
            loadData(false);
            if (null != topicCallback) {
                topicCallback.setCurrentTab(1);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TopicMainActivity) {
            topicCallback = (TopicPageView) activity;
        }
    }

    public void onEventMainThread(FollowStateRecord event) {
        // Only type 0 removes rows; onCancelFollowSuccess posts that type, so unfollowing someone
        // clears their rows here.
        if (getActivity() == null || null == feedAdapter || null == feedAdapter.getData()) {
            return;
        }
        if (event.type == 0) {
            removeItemsByUser(event.id);
        }
    }

    public void onEventMainThread(FeedRemoveEvent event) {
        // Type 1 removes every row of a user and type 2 removes one show; other types are ignored.
        switch (event.getType()) {
            case 1:
                removeItemsByUser(event.getUserId());
                break;
            case 2:
                removeItemByShowId(event.getShowId());
                break;
            default:
        }
    }

    public void onEventMainThread(NetStateEvent event) {
        // A state of -1 is ignored. Any other state reloads page 1 with the animation when the
        // follow page has no rows.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getHost() != null && event.state != -1) {
                if (pageType == PAGE_TYPE_FOLLOW && (feedAdapter.getData() == null
                        || feedAdapter.getData().size() == 0)) {
                    pageIndex = 1;
                    loadData(true);
                }
            }
        }
    }

    public void onEventMainThread(FollowPlaceholder event) {
        // Redraws the whole list so rows pick up state kept outside the models.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (null != feedAdapter && null != feedAdapter.getData()) {
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(BlockRequest event) {
        // Only block status 2 removes the user's rows; onNotLookUserSuccess posts exactly that.
        if (event.getBlockStatus() == 2) {
            removeItemsByUser(event.getUserId());
        }
    }

    private void removeItemsByUser(long userId) {
        if (null == feedAdapter.getData() || feedAdapter.getData().size() == 0) {
            return;
        }
        // Removal goes through the iterator so the list can be edited during the walk without a
        // ConcurrentModificationException. When nothing is left, page 1 reloads rather than
        // showing the empty view.
        Iterator<DiscoveryFollowModel> it = feedAdapter.getData().iterator();
        while (it.hasNext()) {
            DiscoveryFollowModel show = it.next();
            if (show.getUser_id() == userId) {
                it.remove();
            }
        }
        feedAdapter.notifyDataSetChanged();
        if (feedAdapter.getData().size() == 0) {
            pageIndex = 1;
            loadData(true);
        }
    }

    private void removeItemByShowId(int showId) {
        if (null == feedAdapter.getData() || feedAdapter.getData().size() == 0) {
            return;
        }
        // Only the first row with the show id is removed; an emptied list shows the empty view
        // instead of reloading.
        Iterator<DiscoveryFollowModel> it = feedAdapter.getData().iterator();
        while (it.hasNext()) {
            if (it.next().getShow_id() == showId) {
                it.remove();
                break;
            }
        }
        feedAdapter.notifyDataSetChanged();
        if (feedAdapter.getData() != null && feedAdapter.getData().size() == 0) {
            showEmptyState(View.VISIBLE);
        }
    }

    public void onEventMainThread(NoteItem item) {
        // Redraws every row when a note changes, since rows may show note names.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    public void onEventMainThread(PositionTimeRecord event) {
        // The event's type field is the row index, timestamp the comment id, extra 1 means delete
        // and position the new zan flag. An unlike never takes the count below 0. The method
        // returns right after the change, so the for-each loop never continues over a list it just
        // modified.
        if (getActivity() == null) {
            return;
        }
        if (null != feedAdapter && null != feedAdapter.getData()) {
            if (feedAdapter.getData().size() > event.type) {
                List<CommentModel> models = feedAdapter.getData().get(event.type).getCommentList();
                if (models != null && models.size() > 0) {
                    for (CommentModel item : models) {
                        if (event.timestamp != item.getShow_comment_id()) {
                            continue;
                        }
                        if (event.extra == 1) {
                            models.remove(item);
                        } else {
                            item.setIs_zan(event.position);
                            if (event.position == 1) {
                                item.setCount_zan(item.getCount_zan() + 1);
                            } else {
                                item.setCount_zan(item.getCount_zan() <= 0 ? 0 : item.getCount_zan() - 1);
                            }
                        }
                        feedAdapter.notifyItemChanged(event.type);
                        return;
                    }
                }
            }
        }
    }

    public void onEventMainThread(ListOptions event) {
        // Only the follow page reacts: the cursor resets and page 1 reloads without the animation.
        if (pageType == PAGE_TYPE_FOLLOW) {
            pageIndex = 1;
            targetShowId = 0;
            loadData(false);
        }

    }

}
