/*
 * Shows one kind of notice list in a paged, pull-to-refresh RecyclerView: comments (type 1),
 * replies (type 2) or loadZans entries (type 3), chosen by the "type" argument. MyCommentModelImpl
 * fetches pages of 20 and answers through showComments, showErrorMessage or showDeleteResult. Pull
 * gestures, EventBus events, login changes and error retries all restart or continue loading
 * through requestData or direct presenter calls. These paths share pageNumber, totalPages and
 * isLoading, so a reload resets the page to 1 and most event-driven reloads are skipped while
 * isLoading is set. The fragment listens on EventBus from onCreate until onDestroy.
 */
package com.ixrilia.hs.ui.notice.zan;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.notice.event.CountsEvent;
import com.ixrilia.hs.ui.notice.event.PlaceholderEvent;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.notice.event.VisibilityEvent;
import com.ixrilia.hs.ui.notice.mycomment.MyCommentModel;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.user.note.NoteItem;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ZanNoticeFragment extends BaseFragment2
        implements MyCommentContract.View2, SmoothRefreshLayout.OnRefreshListener, OnReadListener {
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_INTERACT = 3;
    private static final int TYPE_REPLY = 2;
    private MyCommentAdapter adapter;
    private EmptyZeroView emptyView;
    /**
     * Set from CountsEvent.refreshAll when the tip type is 2; decides whether a later tip type 3
     * event triggers a reload.
     */
    private boolean hasPendingRefresh;
    /**
     * Set before presenter loads started here and cleared in showComments or showErrorMessage, so
     * events arriving meanwhile do not start a second page-1 load.
     */
    private boolean isLoading;
    /**
     * Last count seen by onCountChanged; a reload happens only when a new count exceeds it.
     */
    private int lastCount;
    private MyCommentModelImpl presenter;
    private RecyclerView recyclerView;
    private Handler handler = new Handler();
    private int noticeType;
    /**
     * List handed in through setPendingList before the views exist; initViews shows it instead of
     * making the first request.
     */
    private List<MyCommentModel> pendingList;
    /**
     * Page to request next. showComments increments it after each response, so after page 1
     * arrives it already holds 2.
     */
    private int pageNumber = 1;
    /**
     * Derived in showComments from the size of the last page, not reported by the server.
     */
    private int totalPages;
    /**
     * Message ids of unread items collected across every showComments call; nothing in this class
     * removes entries, and getUnreadIds exposes the live list.
     */
    private ArrayList<Integer> unreadIds = new ArrayList<>();

    private void collectUnreadIds(List<MyCommentModel> list) {
        if (list != null && list.size() > 0) {
            for (MyCommentModel model : list) {
                if (model.getUnread() == 1) {
                    unreadIds.add(model.getMessage_id());
                }
            }
        }
    }

    private void onPageAdvanced() {
        // Example: page 1 returns 20 items, so totalPages is 2 and load-more stays enabled; a page
        // of 7 gives totalPages 1, which disables it. Either way pageNumber moves to 2.
        if (pageNumber >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        pageNumber++;
    }

    public static ZanNoticeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ZanNoticeFragment fragment = new ZanNoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the items now in the adapter, unlike collectUnreadIds, which adds to the accumulated
     * field.
     */
    private List<Integer> buildUnreadIdList() {
        List<Integer> list = new ArrayList<>();
        if (adapter != null && adapter.getData() != null
                && adapter.getData().size() > 0) {
            for (MyCommentModel model : adapter.getData()) {
                if (model.getUnread() == 1) {
                    list.add(model.getMessage_id());
                }
            }
        }
        return list;
    }

    private void onLoadFailed(int errorCode) {
        finishRefresh();
        // Only this error code starts another request, with request type 1, for the current page;
        // other failures just end the refresh animation.
        if (errorCode == 111) {
            requestData(false, 1);
        }
    }

    /**
     * Reloads page 1 only when the event's newsCount matches this fragment's type: 1 for comments,
     * 2 for replies. Type 3 fragments ignore it.
     */
    private void onInteractEvent(CountsEvent event) {
        switch (this.noticeType) {
            case TYPE_COMMENT:
                if (event.newsCount == 1) {
                    if (isLoading) {
                        return;
                    }
                    isLoading = true;
                    pageNumber = 1;
                    presenter.loadComments(pageNumber, 20, 1, false);
                }
                break;
            case TYPE_REPLY:
                if (event.newsCount == 2) {
                    if (isLoading) {
                        return;
                    }
                    isLoading = true;
                    pageNumber = 1;
                    presenter.loadReplies(pageNumber, 20, 1, false);
                }
                break;
        }
    }

    /**
     * Page size is fixed at 20, which showComments relies on to decide whether more pages exist.
     * The request type is not passed to loadZans, and other noticeType values send nothing.
     */
    private void requestData(boolean showDialog, int requestType) {
        int type = this.noticeType;
        if (type == TYPE_COMMENT) {
            presenter.loadComments(this.pageNumber, 20, requestType, showDialog);
        } else if (type == TYPE_REPLY) {
            presenter.loadReplies(this.pageNumber, 20, requestType, showDialog);
        } else if (type == TYPE_INTERACT) {
            presenter.loadZans(this.pageNumber, 20, showDialog);
        }
    }

    private void setupEmptyView() {
        emptyView.setType(2);
        emptyView.setTextDrawable(R.drawable.ic_zan_empty_text);
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(boolean isAutoLoadMore) {
        // A true flag restarts from page 1; a false flag falls through and requests the page
        // stored in pageNumber, that is, the next one.
        if (isAutoLoadMore) {
            pageNumber = 1;
            int type = this.noticeType;
            if (type == TYPE_COMMENT || type == TYPE_REPLY) {
                List<Integer> list = buildUnreadIdList();
                if (list.size() > 0) {
                    isLoading = true;
                    // The request type is the swap of the notice type: a comment list sends 2, a
                    // reply list sends 1. Returning here leaves the reload to showDeleteResult
                    // once the call succeeds.
                    presenter.deleteComments(
                            this.noticeType != 1 ? TYPE_COMMENT : TYPE_REPLY, list, true);
                    return;
                }
                // No unread items, so the tip is posted directly and the reload below runs at
                // once.
                EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
            }
        }
        requestData(false, TYPE_COMMENT);
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no "type" argument the fragment acts as the comment list.
            noticeType = bundle.getInt("type", TYPE_COMMENT);
        }
        setTitle(noticeType == 1 ? R.string.interact_news : R.string.comment);
        setTitleBarVisibility(0);
        emptyView = (EmptyZeroView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(this);
        setupEmptyView();
        adapter = new MyCommentAdapter(getContext(), R.layout.item_news_zan_list,
                null, noticeType, Glide.with(this));
        adapter.setListener(this);
        recyclerView.setAdapter(new HeaderRecyclerAdapter(adapter));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        presenter = new MyCommentModelImpl(this);
        // Only shows the empty view; the request below is still sent.
        if (!AppUtils.isNetworkConnected()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // pageNumber is still 1 here, so showComments replaces the adapter data with the pending
        // list.
        if (pendingList != null && pendingList.size() > 0) {
            showComments(pendingList);
        } else {
            requestData(false, TYPE_COMMENT);
        }
    }

    @Override
    public void onMarkRead(int position, int messageId, int unread) {
        // Only unread items cause a call, and they use the same swapped request type as
        // onRefreshBegin.
        if (unread == 1) {
            List<Integer> list = new ArrayList<>();
            list.add(messageId);
            final int reqType;
            if (noticeType == TYPE_COMMENT) {
                reqType = TYPE_REPLY;
            } else {
                reqType = TYPE_COMMENT;
            }
            presenter.deleteComments(reqType, list, false);
        }
    }

    @Override
    public void showComments(final List<MyCommentModel> comments) {
        // Responses arriving after the activity starts finishing are dropped, and in that case
        // isLoading stays as it was.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (comments != null && comments.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (pageNumber == 1) {
                    adapter.setData(comments);
                } else {
                    // Later pages are appended after 500 ms; onDestroy clears the handler so a
                    // pending append cannot run afterwards.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.appendData(comments);
                        }
                    }, 500);
                }
                collectUnreadIds(comments);
            } else if (pageNumber == 1) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
            // A full page of 20 assumes one more page may exist. Example: 20 items on page 3 gives
            // totalPages 4; 12 items gives totalPages 3.
            if (comments != null && comments.size() >= 20) {
                totalPages = pageNumber + 1;
            } else {
                totalPages = pageNumber;
            }
            onPageAdvanced();
            isLoading = false;
        }
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_f0f0f0);
        refreshLayout.setOffsetRatioToKeepFooterWhileLoading(0.6f);
    }

    /**
     * Returns null rather than an empty list when the adapter has no items.
     */
    public List<MyCommentModel> getAdapterData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            return adapter.getData();
        }
        return null;
    }

    public ArrayList<Integer> getUnreadIds() {
        return unreadIds;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshComplete(boolean finished) {
        // Puts the layout back in its content state if a refresh or load-more state is still
        // showing.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    public void onCountChanged(int newCount, boolean isUnread, boolean isUnreadPresent) {
        // Example: lastCount 3 and newCount 5 reloads page 1 of comments; a later newCount of 4
        // reloads nothing but still stores 4. This path calls loadComments whatever the notice
        // type and does not check isLoading.
        if (newCount > lastCount) {
            pageNumber = 1;
            isLoading = true;
            presenter.loadComments(pageNumber, 20, TYPE_COMMENT, false);
        }
        lastCount = newCount;
    }

    public void handleUnreadEvent(CountsEvent event) {
        // Counts 1 and 2 both store the refreshAll flag; any other count leaves hasPendingRefresh
        // unchanged.
        switch (event.newsCount) {
            case TYPE_COMMENT:
                hasPendingRefresh = event.refreshAll;
                return;
            case TYPE_REPLY:
                hasPendingRefresh = event.refreshAll;
                return;
            default:
                return;
        }
    }

    public void setPendingList(List<MyCommentModel> list) {
        pendingList = list;
    }

    public void refreshFromList(List<MyCommentModel> freshList) {
        if (adapter.getData() != null && adapter.getData().size() > 0
                && freshList != null && freshList.size() > 0) {
            // While a load is running, an incoming list is ignored rather than queued.
            if (isLoading) {
                return;
            }
            if (adapter.getData() != null && adapter.getData().size() > 0
                    && freshList != null && freshList.size() > 0) {
                MyCommentModel currentFirst = adapter.getData().get(0);
                MyCommentModel incomingFirst = freshList.get(0);
                // Same first message and already read means nothing new arrived, so the current
                // list is kept.
                if (currentFirst.getMessage_id() == incomingFirst.getMessage_id()
                        && incomingFirst.getUnread() == 0) {
                    return;
                }
                // Resetting to page 1 makes showComments replace the data instead of appending it.
                pageNumber = 1;
                showComments(freshList);
            } else if (adapter.getData() != null && adapter.getData().size() != 0) {
                pageNumber = 1;
                adapter.clearData();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                pageNumber = 1;
                adapter.setData(freshList);
                if (freshList != null && freshList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showDeleteResult(String message, boolean success) {
        if (success) {
            // noticeType 1 and 2 are the only types that reach deleteComments, so a successful
            // delete always posts the tip before reloading.
            if (noticeType == 1 || noticeType == TYPE_REPLY) {
                EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
            }
            // Reloads the page in pageNumber; after onRefreshBegin that is page 1.
            requestData(false, TYPE_COMMENT);
            return;
        }
        // On failure the tip is still posted, but no reload follows.
        EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed append before the handler is released, so the runnable cannot
        // touch the adapter later.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks every shown item as read locally and redraws, without a server call.
     */
    public void onEventMainThread(PlaceholderEvent placeholderEvent) {
        if (adapter != null && adapter.getData() != null) {
            for (MyCommentModel model : adapter.getData()) {
                model.setUnread(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        finishRefresh();
    }

    @Override
    public void showErrorMessage(int type, final int errorCode, String message) {
        // The presenter may report from another thread, so the failure handling is moved onto the
        // UI thread. isLoading is cleared first so later events can load again.
        if (getActivity() != null && !getActivity().isFinishing()) {
            LogUtil.log("marlo", "onRequestFailed code=" + errorCode);
            isLoading = false;
            getActivity().runOnUiThread(() -> onLoadFailed(errorCode));
        }
    }

    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            LogUtil.log("marlo", "SocialPublishDynamicEvent event=" + loginStateEvent.loggedIn);
            // Only a login restarts from page 1; a logout changes nothing here.
            if (loginStateEvent.loggedIn) {
                pageNumber = 1;
                requestData(false, TYPE_COMMENT);
            }
        }
    }

    public void onEventMainThread(CountsEvent countsEvent) {
        // Tip type 1 reloads at once. Tip type 2 only records whether a refresh is pending, and
        // tip type 3 reloads only when that flag is set. Nothing here clears the flag after it is
        // used.
        switch (countsEvent.tipType) {
            case TYPE_COMMENT:
                onInteractEvent(countsEvent);
                return;
            case TYPE_REPLY:
                handleUnreadEvent(countsEvent);
                return;
            case TYPE_INTERACT:
                if (hasPendingRefresh) {
                    onInteractEvent(countsEvent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onEventMainThread(NoteItem noteItem) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each branch reloads page 1 only when the event type matches this fragment's own type, and
     * only when no load is already running.
     */
    public void onEventMainThread(VisibilityEvent visibilityEvent) {
        int type = visibilityEvent.type;
        if (type == TYPE_COMMENT && noticeType == 1) {
            if (isLoading) {
                return;
            }
            pageNumber = 1;
            isLoading = true;
            presenter.loadComments(pageNumber, 20, TYPE_COMMENT, false);
        } else if (type == TYPE_REPLY && noticeType == TYPE_REPLY) {
            if (isLoading) {
                return;
            }
            pageNumber = 1;
            isLoading = true;
            presenter.loadReplies(pageNumber, 20, TYPE_COMMENT, false);
        } else if (type == TYPE_INTERACT && noticeType == TYPE_INTERACT) {
            if (isLoading) {
                return;
            }
            pageNumber = 1;
            isLoading = true;
            presenter.loadZans(pageNumber, 20, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler_title_empty;
    }
}
