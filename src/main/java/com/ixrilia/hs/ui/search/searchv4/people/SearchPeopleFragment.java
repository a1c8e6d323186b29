/*
 * Shows paged user search results in a list with a loading footer, and lets the user follow or
 * unfollow each result. initViews reads the keyword and the two flags from the arguments, builds
 * the presenter and requests page 1. Reaching the end of the list requests the next page while
 * currentPage is not past totalPages. Each response replaces the list on page 1 and appends on
 * later pages, and advancePage then records the page count and moves currentPage on. Follow
 * changes are posted on EventBus as FollowStateRecord, and onEventMainThread receives them to
 * update the matching row.
 */
package com.ixrilia.hs.ui.search.searchv4.people;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.CancelFollowMenuDialog;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.ui.search.searchv4.adapter.SearchUserAdapter;
import com.ixrilia.hs.ui.search.searchv4.model.SearchUserPeopleModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleAdapter;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;

import de.greenrobot.event.EventBus;

public class SearchPeopleFragment extends BaseFragment2 implements SearchPeopleContract.PeopleView, UserFollowPeopleAdapter.FollowClickListener {

    private RecyclerView recyclerView;
    private SearchUserAdapter adapter;
    private HeaderRecyclerAdapter headerAdapter;
    private SearchPeoplePresenter presenter;
    /**
     * This is the next page to request, starting at 1. In showSearchResult it still holds the page
     * just returned, because advancePage increments it only afterwards.
     */
    private int currentPage = 1;
    /**
     * Holds the page count from the last response and stays 0 until a response or error arrives.
     */
    private int totalPages;
    private TextView emptyView;

    /**
     * Copied from the arguments and used only for analytics.
     */
    private boolean isHistory, isRecommend;

    private String keyword;

    /**
     * Stores the keyword and the two flags under the same keys that initViews reads back.
     */
    public static SearchPeopleFragment newInstance(String keyword, boolean isHistory, boolean isRcommend) {

        Bundle args = new Bundle();
        args.putString("key_word", keyword);
        args.putBoolean("is_history", isHistory);
        args.putBoolean("is_recommend", isRcommend);

        SearchPeopleFragment fragment = new SearchPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initViews(View view) {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // FollowStateRecord events for the fragment's lifetime.
        EventBus.getDefault().register(this);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(1));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);

        // Starts with no data; the first non-empty search result fills it through setData.
        adapter = new SearchUserAdapter(getContext(), R.layout.item_news_fans_list, null, Glide.with(this));
        adapter.setTouchListener(this);
        adapter.setFollowListener(this);

        // The wrapper lets a footer be added, and the footer's state is what the scroll listener
        // checks before paging.
        headerAdapter = new HeaderRecyclerAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        LoadingFooter loadingFooter = new LoadingFooter(activity);
        HeaderFooterUtils.addFooter(recyclerView, loadingFooter);

        showEmptyView();

        // Without arguments no presenter is created and no first search runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isHistory = arguments.getBoolean("is_history");
            isRecommend = arguments.getBoolean("is_recommend");
            keyword = arguments.getString("key_word");
            presenter = new SearchPeoplePresenter(this);
            // The page size of 20 matches the one used in the scroll listener, so page numbers
            // line up between the two calls.
            presenter.search(keyword, currentPage, 20);
        }
    }

    private void showEmptyView() {

        // Layout, text and icon are only applied when the view sits in a FrameLayout.
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Pushes the message down by a quarter of the screen height, for example 480 px on a
            // 1920 px tall screen.
            lp.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(lp);

            emptyView.setText(R.string.search_empty_msg);

            emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(10f));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_seller_personal_empty, 0, 0);
        }
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            // A request is already in flight, so this scroll is ignored to avoid fetching the same
            // page twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // For example, after page 2 of 3 currentPage is 3 and page 3 is requested; after page
            // 3 currentPage is 4, so the footer shows TheEnd instead.
            if (currentPage <= totalPages) {
                LoadingFooterUtils.showFooter(activity, recyclerView, 20, LoadingFooter.State.Loading, null);

                presenter.search(keyword, currentPage, 20);
            } else {
                LoadingFooterUtils.showFooter(activity, recyclerView, 20, LoadingFooter.State.TheEnd, null);

            }
        }
    };

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void showSearchResult(SearchUserPeopleModel model) {
        // The response can arrive after the fragment has left its activity, in which case nothing
        // is updated.
        if (getActivity() == null) {
            return;
        }

        if (model.getItems() != null && model.getItems().size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (currentPage == 1) {
                adapter.setData(model.getItems());
            } else {
                adapter.addData(model.getItems());
            }
        } else {
            // An empty first page shows the empty message, while an empty later page keeps it
            // hidden because the earlier rows are still shown.
            int showEmpty = currentPage == 1 ? View.VISIBLE : View.GONE;
            emptyView.setVisibility(showEmpty);

        }

        // Analytics fire only for the first page and only while the tab is visible;
        // setUserVisibleHint reports the case where the tab becomes visible later.
        if (currentPage == 1) {
            if (getUserVisibleHint()) {
                boolean hadValue = model.getItems() != null && model.getItems().size() > 0;
                AnalyticsUtil.trackSearchResult(getString(R.string.hen_people), keyword, hadValue, isHistory, isRecommend);
            }
        }

        // This also runs for empty results, so currentPage still advances and the footer returns
        // to Normal.
        advancePage(model.getTotal_pages());


    }

    @Override
    public void onFollowClick(long userId, int position, int followState, boolean isFollowing, CircleLinerLayout view) {
        // When getIsMemberVip returns 0 the login screen opens instead of sending a request.
        if (PreferenceHelper.getIsMemberVip() == 0) {
            showLoginPrompt(getString(R.string.dialog_user_info_title), null, null, getString(R.string.dialog_user_info_content), R.string.dialog_entanglement_list_left_btn, R.string.dialog_user_info_right, true);
        } else {
            // A followState of 0 follows at once; any other value first opens the unfollow
            // confirmation.
            if (followState == 0) {
                presenter.follow(userId, position, 0);
            } else {
                showUnfollowConfirm(userId, position, 0, view);
            }
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    private void showLoginPrompt(CharSequence title, CharSequence leftHeaderText, CharSequence message,
                                 CharSequence rightHeaderText, int leftBtnText, int rightBtnText,
                                 boolean showCloseIcon) {
        IntentLauncher.startLogin(getContext(), 2);
    }

    @Override
    public void showErrorMessage(int status, int code, String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A failed search shows TheEnd in the footer. A failed first page still lets a later
            // scroll ask for it again.
            if (totalPages == 0) {
                // Once a response has set totalPages it is left alone. An error on page 3 of 5
                // therefore leaves currentPage at 3, and a later scroll retries that page.
                totalPages = currentPage;
            }
            LoadingFooterUtils.showFooter(activity, recyclerView, 20, LoadingFooter.State.TheEnd, null);

        }
    }

    /**
     * Called after each successful search response, and only after showSearchResult has used
     * currentPage to choose between replacing and appending.
     */
    public void advancePage(int pages) {
        this.totalPages = pages;

        LogUtil.log("dev", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        currentPage++;

        // Moving the footer out of Loading lets the scroll listener request the next page.
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);

    }

    @Override
    public void onFollowed(long userId, int position, int followState) {
        // position is the row index at click time; the row is updated locally first and then
        // broadcast.
        adapter.getData().get(position).setIs_follow(1);

        // This fragment also receives the event in onEventMainThread, which sets the matching row
        // again.
        EventBus.getDefault().post(new FollowStateRecord(userId, 1));

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfollowed(long userId, int position, int followState) {
        adapter.getData().get(position).setIs_follow(0);

        EventBus.getDefault().post(new FollowStateRecord(userId, 0));

        adapter.notifyDataSetChanged();
    }

    public void showUnfollowConfirm(final long userId, final int position, final int followState, final CircleLinerLayout view) {

        CancelFollowMenuDialog dialog = new CancelFollowMenuDialog();
        // The unfollow request is sent only if the user confirms in the dialog.
        dialog.setListener(() -> unfollowUser(userId, position, followState, view));
        dialog.show(getChildFragmentManager(), "");

    }

    private void unfollowUser(long userId, int position, int followState, CircleLinerLayout view) {
        presenter.unfollow(userId, position, followState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each FollowStateRecord, including those this
     * fragment posts itself.
     */
    public void onEventMainThread(FollowStateRecord event) {
        if (getActivity() == null) {
            return;
        }
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;

        }
        // Only the first row with a matching user id is updated, because the loop stops there.
        for (SearchUserPeopleModel.ItemsBean item : adapter.getData()) {
            if (item.getId() == event.id) {
                item.setIs_follow(event.type);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        // Tints the follow icon while it is pressed or dragged, and clears the tint on release or
        // cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (id == R.id.iv_item_follow) {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setColorFilter(getResources().getColor(R.color.color_30_alpha));
                    }

                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (id == R.id.iv_item_follow) {
                    ((ImageView) view).clearColorFilter();
                }
                break;
        }
        return super.onTouch(view, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check keeps getString from running while the fragment is detached. The
        // visibility of the empty message is used as the had-results flag.
        if (getUserVisibleHint() && getActivity() != null) {
            if (emptyView.getVisibility() == View.VISIBLE) {
                AnalyticsUtil.trackSearchResult(getString(R.string.hen_people), keyword, false, isHistory, isRecommend);
            } else {
                AnalyticsUtil.trackSearchResult(getString(R.string.hen_people), keyword, true, isHistory, isRecommend);
            }
        }
    }
}
