/*
 * Shows the first-level comments of one item in a pull-to-refresh list. An input bar opens a
 * comment dialog, and a close button posts an event on EventBus. newInstance stores the arguments,
 * and onViewCreated reads them to build the adapter and a CommentPresenter, then requests page 1
 * with 20 rows. The presenter answers through the CommentContract.CommentView callbacks:
 * onCommentListLoaded replaces or extends the adapter and then calls updatePageState, which
 * advances the shared page counter. Row actions from the adapter (reply, like, report) arrive
 * through BuyerShowListListener and go to the presenter; reports pass through a two-step menu
 * first.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.CommonMenuDialog;
import com.ixrilia.hs.dialog.InputCommentDialog;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListListener;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;
import com.ixrilia.hs.util.AvatarUtil;
import com.ixrilia.hs.util.ShapeBackgroundHelper;
import com.ixrilia.hs.util.ToastHelper;
import com.ixrilia.hs.util.glide.GlideImageLoader;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

public class CommentFirstFragment extends Fragment implements View.OnClickListener, InputCommentDialog.OnCommentSendListener,
        BuyerShowListListener, CommentContract.CommentView, SmoothRefreshLayout.OnRefreshListener {

    private TextView mTvEmptyMsg;
    private RecyclerView mRecyclerView;
    protected SmoothRefreshLayout refreshLayout;
    private ImageView mAvatarIv;
    private ImageView mCloseIv;
    private TextView mEtInput;
    private TextView totalCountTv;
    private HeaderAdapter adapter;
    private CommentAdapter commentAdapter;
    /**
     * Next page to request, starting at 1; updatePageState increments it after every loaded page
     * and onReplyCommentSuccess resets it to 1.
     */
    private int page = 1;
    /**
     * Last page believed to exist, recomputed from the size of each loaded page; load more is
     * offered only while page is below it.
     */
    private int totalPage;
    /**
     * Read from the "id" argument; it keys both the list requests and the replies sent from the
     * input dialog.
     */
    private int commentId;
    private int mType;
    private CommentPresenter presenter;

    /**
     * Stores id and type in the argument bundle so they are restored with the fragment;
     * onViewCreated reads them back under the same keys.
     */
    public static CommentFirstFragment newInstance(int id, int type) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        CommentFirstFragment fragment = new CommentFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_buyer_show_comment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        View bgView = view.findViewById(R.id.input_content);
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper();
        helper.setCornerBackground(getContext(), view, R.color.color_e6e6e6, 4, 4, 0, 0);
        helper.setCornerBackground(getContext(), bgView, R.color.white, 20, 20, 20, 20);


        mAvatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvEmptyMsg = (TextView) view.findViewById(R.id.tv_empty_msg);
        totalCountTv = (TextView) view.findViewById(R.id.tv_total_count);
        // Shows a count of 0 until a non-empty first page arrives and onCommentListLoaded writes
        // the real total.
        totalCountTv.setText(getString(R.string.total_comment_format, 0));
        mCloseIv = (ImageView) view.findViewById(R.id.iv_close);
        mCloseIv.setColorFilter(getResources().getColor(R.color.color_888888));
        mCloseIv.setOnClickListener(this);


        mEtInput = (TextView) view.findViewById(R.id.et_input);
        mEtInput.setOnClickListener(this);

        refreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.smooth_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Load more starts disabled in setupRefreshLayout and is switched on by updatePageState
        // once a full page has arrived.
        setupRefreshLayout();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        GlideImageLoader.getInstance().loadAvatar(Glide.with(this), mAvatarIv, AvatarUtil.getAvatarUrl());


        Bundle bundle = getArguments();
        if (bundle != null) {
            commentId = bundle.getInt("id");
            mType = bundle.getInt("type");
            // The adapter, list and presenter are set up only for a positive id; with id 0 or no
            // arguments no request is sent and the screen keeps its initial state.
            if (commentId > 0) {
                // The adapter starts with null data and is filled by onCommentListLoaded; it is
                // wrapped in a HeaderAdapter before being attached to the list.
                commentAdapter = new CommentAdapter(getContext(), R.layout.item_buyer_show_comment, null, Glide.with(this));
                commentAdapter.setListener(this);
                commentAdapter.setSourceType(4);
                adapter = new HeaderAdapter(commentAdapter);
                mRecyclerView.setAdapter(adapter);
                presenter = new CommentPresenter(this);
                // First request is page 1 with 20 rows; the same 20 is the full-page threshold
                // checked in onCommentListLoaded.
                presenter.loadCommentList(commentId, page, 20, false);
            }
        }


    }


    /**
     * Runs once from onViewCreated; load more begins disabled here and only updatePageState turns
     * it on.
     */
    protected void setupRefreshLayout() {
        refreshLayout.setDisableLoadMore(true);
        // create custom refresh header
        CustomRefreshHeader header = new CustomRefreshHeader(getContext());
        refreshLayout.setHeaderView(header);
        // create custom refresh footer
        CustomRefreshFooter footer = new CustomRefreshFooter(getContext());
        footer.setFootViewColor(R.color.bg_f9f9f9);
        refreshLayout.setFooterView(footer);
        // customize parameters
        // <enable complete refresh> keep refresh view state while complete refresh
        refreshLayout.setEnableKeepRefreshView(true);
        // <The ratio of the header's height and the refresh trigger height>
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
        // <The offset proportion of refresh pinned> relative to keep view while loading
        refreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
        // <Auto loadMore> while scrollUp and reach the bottom of list
        refreshLayout.setEnableScrollToBottomAutoLoadMore(false);
        // <Hide the header view> while perform a pure scroll refresh
        refreshLayout.setEnableHideHeaderView(true);
        // If this is set to true, performRefresh performLoadMore do nothing
        // without changing either state of the list or UI
        refreshLayout.setDisablePerformRefresh(true);
        // <enable over scroll> with all scroll view：ListView、ScrollView、RecyclerView、WebView、etc
        refreshLayout.setEnableOverScroll(true);

    }


    /**
     * Does nothing, so a failed request leaves the list, the count text and page as they were.
     */
    @Override
    public void onLoadFailed() {

    }


    @Override
    public void onCommentListLoaded(ShowCommentModel model) {

        // Page 1 replaces the adapter contents, both on the first load and after a reply resets
        // page; any later page is appended.
        if (page == 1) {
            if (model.getCommentList() != null && model.getCommentList().size() > 0) {
                mTvEmptyMsg.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                commentAdapter.setData(model.getCommentList());
                commentAdapter.setCommentCount(model.getCommentCount());
                totalCountTv.setText(getString(R.string.total_comment_format, model.getCommentCount()));
            } else {
                // With a null or empty first page the empty message takes the list's place and the
                // count text keeps its previous value.
                mTvEmptyMsg.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            commentAdapter.addData(model.getCommentList());
        }

        // A full page of 20 means more may follow, so one more page is assumed; for example, page
        // 1 returning 20 rows gives totalPage 2 and load more stays on, while 7 rows give
        // totalPage 1 and the footer shows no more data.
        if (model.getCommentList() != null && model.getCommentList().size() >= 20) {
            totalPage = page + 1;
        } else {
            totalPage = page;
        }

        updatePageState();
    }

    /**
     * Turns load more on or off by comparing page with totalPage. It then ends the running refresh
     * or load animation with a 500 ms argument and advances page to the number the next request
     * will use.
     */
    public void updatePageState() {

        Log.i("ash", "calculatePage mTotalPage " + totalPage + " " + "mPage " + page);

        // Example: after page 2 returned 20 rows, totalPage is 3, so 2 < 3 enables load more, and
        // page then becomes 3.
        if (page >= totalPage) {
            refreshLayout.setEnableLoadMoreNoMoreData(true);

        } else {
            refreshLayout.setEnableLoadMoreNoMoreData(false);
            refreshLayout.setDisableLoadMore(false);
        }
        refreshLayout.refreshComplete(500L);


        // Incremented last so the comparison above still sees the page that was just loaded.
        page++;
    }


    @Override
    public void onReplyCommentSuccess(String result) {
        Log.i("ash", "onReplayCommentSuccess");
        // Reloading from page 1 sends the result through the setData branch, so the new reply
        // shows up in a fresh list rather than being appended.
        page = 1;
        presenter.loadCommentList(commentId, page, 20, false);
    }

    @Override
    public void onReportSuccess(String id) {
        ToastHelper.getInstance().showToast(R.string.report_success);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.et_input:
                // Opens the input dialog with id 0 and no prefilled text.
                showInputDialog(0, null);
                break;


            case R.id.iv_close:
                // Posts a CommentEvent on the default EventBus for any registered subscriber to
                // handle; the fragment itself changes nothing here.
                EventBus.getDefault().post(new CommentEvent(true, 0, false));
                break;
        }
    }


    /**
     * The dialog is shown through the child fragment manager and reports the entered text back
     * through onSend.
     */
    private void showInputDialog(int id, String content) {
        InputCommentDialog dialog = InputCommentDialog.newInstance(id, content);
        dialog.setOnCommentSendListener(this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onSend(int typeId, String content, boolean isAuthor) {
        // Sends the reply under this fragment's commentId with whatever typeId the dialog hands
        // back; success leads to onReplyCommentSuccess.
        presenter.replyComment(commentId, typeId, content, false);
    }


    /**
     * First step of reporting: a centered menu of Report and Cancel whose items are string
     * resource ids, and the click listener receives the id of the chosen item.
     */
    private void showReportMenu(int id) {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.report);
        items.add(R.string.cancel);
        final CommonMenuDialog dialog = CommonMenuDialog.newInstance(items);
        dialog.setGravity(Gravity.CENTER);
        dialog.setOnItemClickListener(menuItem -> onReportMenuSelected(
                id, dialog, menuItem));
        dialog.show(getChildFragmentManager(), "");
    }

    private void onReportMenuSelected(int id, CommonMenuDialog dialog, int menuItem) {
        // Only Report opens the reason menu; every choice, Cancel included, closes this first
        // menu.
        if (menuItem == R.string.report)
            showReportReasonMenu(id);
        dialog.dismiss();
    }

    /**
     * Second step: the reasons are listed as string resources, and the chosen one is later sent as
     * its localized text.
     */
    private void showReportReasonMenu(int id) {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.eroticism_info);
        items.add(R.string.contraband_info);
        items.add(R.string.politics_info);
        items.add(R.string.cancel);
        final CommonMenuDialog dialog = CommonMenuDialog.newInstance(items);
        dialog.setGravity(Gravity.CENTER);
        dialog.setOnItemClickListener(menuItem -> onReportReasonSelected(id, dialog, menuItem));
        dialog.show(getChildFragmentManager(), "");
    }

    private void onReportReasonSelected(int id, CommonMenuDialog dialog, int menuItem) {
        // Any item other than Cancel files the report with that reason's text; the menu is
        // dismissed in both cases.
        if (menuItem != R.string.cancel)
            presenter.report(2, id, getResources().getString(menuItem));
        dialog.dismiss();
    }

    @Override
    public void onReportClick(int id) {
        showReportMenu(id);
    }

    @Override
    public void onZanClick(int id, int type, boolean isCommentList) {
        // type 1 calls cancelZan and every other value calls zan; the row's own display is not
        // changed here.
        if (type == 1) {
            presenter.cancelZan(id);
        } else {
            presenter.zan(id);
        }
    }

    @Override
    public void onReplyClick(int id, String name, int type) {
        // Reuses the input dialog, passing the row id and the given name as the dialog's initial
        // content.
        showInputDialog(id, name);
    }


    @Override
    public void onRefreshBegin(boolean auto) {
        // Requests the current page value, which updatePageState has already moved past the last
        // loaded page, so the result goes through the append branch; for example, after the first
        // load page is 2, so a pull asks for page 2.
        presenter.loadCommentList(commentId, page, 20, false);
    }

    @Override
    public void onRefreshComplete(boolean auto) {
        // Forces the layout back to its content state once any refresh or load completes.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * This and the empty callbacks below belong to the shared interfaces and do nothing on this
     * screen.
     */
    @Override
    public void onReportFailed(String resMsg) {

    }

    @Override
    public void onItemReported(int id, int moduleId, String reason) {

    }

    @Override
    public void onCommentDetailLoaded(BuyerShowCommentDetailModel model) {

    }

    @Override
    public void onCommentDetailUpdated(BuyerShowCommentDetailModel model) {

    }

    @Override
    public void onBuyerItemReported(int commentId, int moduleId, String reason, int buyerId) {

    }

    @Override
    public void onBuyerSelected(int moduleId, int buyerId) {
    }

    @Override
    public void dismissDialog() {

    }
}
