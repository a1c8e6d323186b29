/*
 * Shows one comment and its replies: a summary header with avatar, text, time, like count and
 * reply count, and below it a pull-to-refresh list of replies. newInstance stores an id used for
 * replies, the item id and a type; onViewCreated reads them, builds a ReplyCommentAdapter and asks
 * CommentPresenter for the detail of itemId, page 1, with 20 rows. onCommentDetailLoaded caches
 * the comment in commentInfo, fills the header through showCommentInfo, and replaces or extends
 * the replies. It then calls updatePageState, which advances the shared page counter. Tapping the
 * like count changes commentInfo and the header at once while the request is sent, and tapping the
 * header posts a CommentEvent on EventBus.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.ReplyCommentAdapter;
import com.ixrilia.hs.util.ShapeBackgroundHelper;
import com.ixrilia.hs.util.ToastHelper;
import com.ixrilia.hs.util.glide.GlideImageLoader;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

public class CommentSecondFragment extends Fragment implements View.OnClickListener, InputCommentDialog.OnCommentSendListener,
        BuyerShowListListener, CommentContract.CommentView, SmoothRefreshLayout.OnRefreshListener {

    private TextView allCommentTv;
    private RecyclerView mRecyclerView;
    protected SmoothRefreshLayout refreshLayout;
    private TextView titleLabelTv;
    private TextView countTv;
    private TextView timeTv;
    private TextView zanCountTv;
    private TextView commentTv;
    private TextView userNameTv;
    private ImageView avatarIv;
    private ImageView arrowIv;
    private ReplyCommentAdapter replyAdapter;
    /**
     * Next page to request; it starts at 1, is advanced by updatePageState after each response and
     * is reset to 1 after a successful reply.
     */
    private int page = 1;
    /**
     * Last page believed to exist, derived from the size of each reply page; load more is offered
     * only while page is below it.
     */
    private int totalPage;
    private TextView inputTv;
    /**
     * Read from the "id" argument and passed as the first argument of replyComment.
     */
    private int commentId;
    /**
     * Read from "item_id"; it keys detail requests, like requests for the header and the input
     * dialog opened from the bar.
     */
    private int itemId;
    private int mType;
    private CommentPresenter presenter;
    /**
     * Last comment info received; it is null until the first detail response, and the like toggle
     * in onClick changes it in place.
     */
    private CommentModel commentInfo;

    /**
     * The keys match those read in onViewCreated; without arguments no presenter is created.
     */
    public static CommentSecondFragment newInstance(int id, int itemId, int type) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("item_id", itemId);
        args.putInt("type", type);
        CommentSecondFragment fragment = new CommentSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_buyer_show_comment_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View summaryView = view.findViewById(R.id.title_layout);

        summaryView.setOnClickListener(this);
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper();
        helper.setRoundBackground(getContext(), summaryView, R.color.white, 4);

        allCommentTv = (TextView) view.findViewById(R.id.tv_all_comment_back);
        // Shows 0 until showCommentInfo writes the real reply count.
        allCommentTv.setText(getString(R.string.all_comment_format, 0));

        refreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.smooth_refresh_layout);
        titleLabelTv = (TextView) view.findViewById(R.id.tv_title_label);
        countTv = (TextView) view.findViewById(R.id.tv_count);
        timeTv = (TextView) view.findViewById(R.id.tv_time);
        zanCountTv = (TextView) view.findViewById(R.id.tv_zan_count);
        commentTv = (TextView) view.findViewById(R.id.tv_comment);
        userNameTv = (TextView) view.findViewById(R.id.tv_user_name);
        avatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
        arrowIv = (ImageView) view.findViewById(R.id.iv_arrow);
        inputTv = (TextView) view.findViewById(R.id.et_input);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        arrowIv.setRotation(90);

        // Starts with null data that onCommentDetailLoaded fills, and row actions (reply, like,
        // report) come back to this fragment as its listener.
        replyAdapter = new ReplyCommentAdapter(getContext(),
                R.layout.item_buyer_show_comment_detail, null, Glide.with(this));
        replyAdapter.setListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(replyAdapter);

        inputTv.setOnClickListener(this);
        zanCountTv.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        setupRefreshLayout();

        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getInt("item_id");
            commentId = bundle.getInt("id");
            mType = bundle.getInt("type");

            // Type 0 gets ic_comment_medium as the left drawable; any other value gets
            // ic_comment_edit.
            allCommentTv.setCompoundDrawablesWithIntrinsicBounds(mType == 0 ? R.drawable.ic_comment_medium
                    : R.drawable.ic_comment_edit, 0, 0, 0);

            presenter = new CommentPresenter(this);
            // The first request passes true as its last argument, while refreshes and reloads
            // after a reply pass false.
            presenter.loadCommentDetail(itemId, page, 20, true);

        }

    }

    /**
     * Runs once from onViewCreated; load more starts disabled and updatePageState enables it once
     * a full page of replies arrives.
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


    @Override
    public void onReplyCommentSuccess(String result) {
        // Reloading from page 1 lets setData replace the replies, and the header counts are taken
        // from the fresh response.
        page = 1;
        presenter.loadCommentDetail(itemId, page, 20, false);
    }

    @Override
    public void onCommentListLoaded(ShowCommentModel model) {

    }


    @Override
    public void onCommentDetailLoaded(BuyerShowCommentDetailModel model) {
        // A null model skips all updates, but updatePageState still runs, so the animation ends
        // and page advances while totalPage keeps its old value.
        if (model != null) {
            if (model.getCommentInfo() != null) {
                // Cached so that the like toggle in onClick can read and flip its state.
                commentInfo = model.getCommentInfo();
                showCommentInfo(model.getCommentInfo());
            }
            if (page == 1) {
                // On page 1 a null or empty reply list leaves the adapter untouched, while later
                // pages are appended as they arrive.
                if (model.getChildrenComment() != null && model.getChildrenComment().size() > 0) {
                    replyAdapter.setData(model.getChildrenComment());
                }
            } else {
                replyAdapter.addData(model.getChildrenComment());
            }

            // Same rule as the request size: 20 replies assume another page (page 1 gives
            // totalPage 2), and fewer mark page as the last one.
            if (model.getChildrenComment() != null && model.getChildrenComment().size() >= 20) {
                totalPage = page + 1;
            } else {
                totalPage = page;
            }
        }
        updatePageState();
    }

    @Override
    public void onCommentDetailUpdated(BuyerShowCommentDetailModel model) {

    }

    @Override
    public void onReportSuccess(String id) {
        ToastHelper.getInstance().showToast(R.string.report_success);
    }

    /**
     * Writes every header field from info. count_reply fills both the all-comments label and the
     * count, and is_zan 0 picks the normal like icon while any other value picks the pressed one.
     */
    private void showCommentInfo(CommentModel info) {
        GlideImageLoader.getInstance().loadAvatar(Glide.with(this), avatarIv, info.getUser_img());

        allCommentTv.setText(getString(R.string.all_comment_format, info.getCount_reply()));
        countTv.setText(String.valueOf(info.getCount_reply()));
        timeTv.setText(info.getCreated_at());
        userNameTv.setText(info.getUser_nickname());
        commentTv.setText(info.getComment_content());
        zanCountTv.setText(String.valueOf(info.getCount_zan()));
        zanCountTv.setCompoundDrawablesWithIntrinsicBounds(info.getIs_zan() == 0 ? R.drawable.ic_zan_medium_normal
                : R.drawable.ic_zan_medium_pressed, 0, 0, 0);

    }

    /**
     * Enables load more only while page < totalPage and otherwise lets the footer show no more
     * data. It then ends the animation with a 500 ms argument and increments page for the next
     * request.
     */
    public void updatePageState() {
        if (page >= totalPage) {
            refreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            refreshLayout.setEnableLoadMoreNoMoreData(false);
            refreshLayout.setDisableLoadMore(false);
        }
        refreshLayout.refreshComplete(500L);
        page++;
    }

    @Override
    public void onRefreshBegin(boolean auto) {
        // Loads page as updatePageState left it, which is the page after the last one loaded, so
        // the result is appended.
        presenter.loadCommentDetail(itemId, page, 20, false);
    }

    @Override
    public void onRefreshComplete(boolean auto) {
        // Returns the layout to its content state after a refresh or load completes.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * A failed report shows nothing; this and the other empty callbacks only satisfy the shared
     * interfaces.
     */
    @Override
    public void onReportFailed(String resMsg) {

    }

    @Override
    public void onItemReported(int id, int moduleId, String reason) {

    }

    /**
     * First step of reporting a reply: a centered Report/Cancel menu whose listener receives the
     * chosen string resource id.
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
        if (menuItem == R.string.report)
            showReportReasonMenu(id);
        dialog.dismiss();
    }

    /**
     * Second step: each reason is a string resource, sent later as its localized text.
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
        // Any choice other than Cancel files the report; the menu is dismissed either way.
        if (menuItem != R.string.cancel)
            presenter.report(2, id, getResources().getString(menuItem));
        dialog.dismiss();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.et_input:   //评论主贴
                showInputDialog(itemId, null);
                break;
            case R.id.tv_zan_count:
                // the comment has not been loaded yet
                if (commentInfo == null) {
                    break;
                }
                // The request is chosen from the state before toggling: a flag of 1 sends
                // cancelZan, anything else sends zan.
                if (commentInfo.getIs_zan() == 1) {
                    presenter.cancelZan(itemId);
                } else {
                    presenter.zan(itemId);
                }

                // The local flag and count flip at once without waiting for the server; for
                // example, is_zan 1 with count 5 becomes 0 with 4, and is_zan 0 with count 5
                // becomes 1 with 6.
                if (commentInfo.getIs_zan() == 1) {
                    commentInfo.setIs_zan(0);
                    commentInfo.setCount_zan(commentInfo.getCount_zan() - 1);
                    zanCountTv.setText(String.valueOf(commentInfo.getCount_zan()));
                } else {
                    commentInfo.setIs_zan(1);
                    commentInfo.setCount_zan(commentInfo.getCount_zan() + 1);
                    zanCountTv.setText(String.valueOf(commentInfo.getCount_zan()));
                }

                // The icon is redrawn from the new flag using the same rule as showCommentInfo.
                zanCountTv.setCompoundDrawablesWithIntrinsicBounds(commentInfo.getIs_zan() == 0 ? R.drawable.ic_zan_medium_normal
                        : R.drawable.ic_zan_medium_pressed, 0, 0, 0);

                break;
            case R.id.title_layout:
                // Posts a CommentEvent with false as its first value, where the list screen's
                // close button posts true.
                EventBus.getDefault().post(new CommentEvent(false, 0, false));
                break;
        }
    }


    private void showInputDialog(int id, String content) {
        InputCommentDialog dialog = InputCommentDialog.newInstance(id, content);
        dialog.setOnCommentSendListener(this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onSend(int typeId, String content, boolean isAuthor) {
        // Sends the reply under commentId with the typeId from the dialog; on success
        // onReplyCommentSuccess reloads page 1.
        presenter.replyComment(commentId, typeId, content, false);
    }


    @Override
    public void onReportClick(int id) {
        showReportMenu(id);
    }

    @Override
    public void onZanClick(int id, int type, boolean isCommentList) {
        // For reply rows, type 1 cancels the like and other values like it; the header state is
        // not touched.
        if (type == 1) {
            presenter.cancelZan(id);
        } else {
            presenter.zan(id);
        }
    }

    @Override
    public void onReplyClick(int id, String name, int type) {
        // Opens the input dialog with the row id and the given name as initial content.
        showInputDialog(id, name);
    }

    @Override
    public void onBuyerItemReported(int commentId, int moduleId, String reason, int buyerId) {

    }

    @Override
    public void onBuyerSelected(int moduleId, int buyerId) {
    }

    /**
     * Does nothing on failure, leaving the header, the replies and page unchanged.
     */
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void dismissDialog() {

    }

}
