/*
 * Shows a buyer-show's comments in a bottom sheet fragment with paged loading, replying, liking
 * and reporting. The fragment is the view for CommentPresenter. onViewCreated starts the first
 * page load, and presenter callbacks such as onCommentsLoaded, onCommentUpdated and
 * onChildCommentsLoaded write their results into CommentAdapter. Row actions from the adapter come
 * back through OnItemActionListener and become presenter calls or menus. The fields page and
 * totalPage are shared by the scroll listener and onCommentsLoaded, and together they decide
 * whether another page is requested.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.CommonMenuDialog;
import com.ixrilia.hs.dialog.InputCommentDialog;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListListener;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;
import com.ixrilia.hs.util.AvatarUtil;
import com.ixrilia.hs.util.ShapeBackgroundHelper;
import com.ixrilia.hs.util.ToastHelper;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.FooterAdapterUtil;
import com.ixrilia.hs.widget.recyclerview.FooterStateHelper;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapter;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class CommentBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener,
        InputCommentDialog.OnCommentSendListener, BuyerShowListListener, CommentPresenter.CommentView, CommentAdapter.OnItemActionListener {

    private int mType;
    /**
     * Row index handed to the adapter and reported to listener with the first comments.
     * onViewCreated overwrites it from the arguments, so setPosition only lasts when called after
     * that.
     */
    private int position;
    private ImageView mAvatarIv;
    private View rootView;
    private TextView totalCountView;
    private EditText inputEditText;
    private RecyclerView mRecyclerView;
    /**
     * Id of the item whose comments are shown. The adapter and presenter are only created when it
     * is positive.
     */
    private int targetId;
    /**
     * Last page number that may still be requested. It is recomputed after every load from whether
     * that page came back full with 20 rows.
     */
    private int totalPage;
    private TextView emptyView;
    private CommentAdapter adapter;
    private CommentPresenter presenter;
    /**
     * Next page to request, not the last one loaded. It starts at 1, and onCommentsLoaded
     * increments it after each response.
     */
    private int page = 1;
    /**
     * Adapter index of the comment whose replies were last requested. onChildCommentsLoaded
     * appends the replies there, so it must be set before that callback arrives.
     */
    private int replyPosition;
    /**
     * Set from onSend. While true, each first-page load passes up to two comments to listener.
     */
    private boolean notifyListener;
    private ImageView mCloseIv;
    private BuyerShowListListener listener;
    // Loads the next page when the list is scrolled to its end
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = FooterStateHelper.getFooterViewState(mRecyclerView);
            Log.i("jiao","state " + state + " mPage " + page + " mTotalPage "+ totalPage+" state="+state);
            // A request is already in flight, so a second scroll-end event must not start a
            // duplicate load.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Trace: a full first page sets totalPage to 2 and page to 2, so this loads page 2. If
            // that returns 5 rows, totalPage stays 2 and page becomes 3, so the next scroll-end
            // shows TheEnd instead.
            if (page <= totalPage) {
                FooterStateHelper.setFooterViewState((Activity) getContext(),mRecyclerView, 20, LoadingFooter.State.Loading, null);
                // Uses the same page size of 20 that onCommentsLoaded tests against to judge
                // whether more pages exist.
                presenter.loadComments(targetId,  page, 20, false);
                return;
            } else {
                FooterStateHelper.setFooterViewState((Activity) getContext(),mRecyclerView, 20, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Same as newInstanceWithCommentId with no comment id.
     */
    public static CommentBottomSheetDialog newInstance(int targetId, int type, int position) {
        return newInstanceWithCommentId(targetId, 0, type, position);
    }

    /**
     * Packs the arguments read back in onViewCreated. comment_id is only stored when positive, and
     * onViewCreated reads only id, type and position.
     */
    public static CommentBottomSheetDialog newInstanceWithCommentId(int targetId, int commentId, int type, int position) {
        Bundle args = new Bundle();
        args.putInt("id", targetId);
        args.putInt("type", type);
        args.putInt("position", position);
        if (commentId > 0) {
            args.putInt("comment_id", commentId);
        }
        CommentBottomSheetDialog fragment = new CommentBottomSheetDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_buyer_show_comment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View inputContent = view.findViewById(R.id.input_content);
        ShapeBackgroundHelper backgroundHelper = new ShapeBackgroundHelper();
        // The root view gets a corner background here. onStart clears the sheet container's own
        // background, so this one is what shows.
        backgroundHelper.setCornerBackground(getContext(), view, R.color.color_e6e6e6, 4, 4, 0, 0);
        backgroundHelper.setStrokeBackground(getContext(), inputContent, getResources().getColor(R.color.white),
                getResources().getColor(R.color.color_979797), ScreenUtil.dip2px(1.0F), 45);
        mAvatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        totalCountView = (TextView) view.findViewById(R.id.tv_total_count);
        totalCountView.setText(getString(R.string.total_comment_format, 0));
        mCloseIv = (ImageView) view.findViewById(R.id.iv_close);
        mCloseIv.setColorFilter(getResources().getColor(R.color.color_888888));
        inputEditText = (EditText) view.findViewById(R.id.et_input);
        // The field is not focusable, so a tap does not raise the keyboard here. Instead onClick
        // opens InputCommentDialog, which does the typing.
        inputEditText.setFocusable(false);
        inputEditText.setFocusableInTouchMode(false);
        inputEditText.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        Glide.with(this)
                .load(AvatarUtil.getAvatarUrl())
                .apply(requestOptions)
                .into(mAvatarIv);

        Bundle arguments = getArguments();
        if (arguments != null) {
            targetId = arguments.getInt("id");
            mType = arguments.getInt("type");
            position = arguments.getInt("position");
            // Without a positive id, no adapter or presenter is created and nothing is loaded.
            if (targetId > 0) {
                adapter = new CommentAdapter(getContext(), R.layout.item_buyer_show_comment,
                        null, Glide.with(this));
                adapter.setOnItemActionListener(this);
                adapter.setPosition(position);
                adapter.setType(4);
                HeaderAdapter headerAdapter = new HeaderAdapter(adapter);
                mRecyclerView.setAdapter(headerAdapter);
                presenter = new CommentPresenter(this);
                // First request, for page 1. The response arrives in onCommentsLoaded.
                presenter.loadComments(targetId, page, 20, false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, when the dialog window exists, so the sheet
        // container can be found by the material library's design_bottom_sheet id.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // The container height and the behavior's peek height are both set to getPeekHeight, and
        // the sheet opens expanded, so it shows at a fixed height.
        FrameLayout bottomSheet2 = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet2 != null) {
            BottomSheetBehavior behavior;
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet2.getLayoutParams();
            layoutParams.height = getPeekHeight();

            bottomSheet2.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet2);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Swiping the sheet away and the close button both end in the hidden state, so
                    // the fragment is dismissed in this one place.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN){
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            // The close button is only wired when the container was found. Hiding goes through the
            // behavior, so the callback above does the dismiss.
            mCloseIv.setOnClickListener(v -> hideBehavior(behavior, v));
        }
    }

    /**
     * Hides the sheet when the close button is clicked.
     */
    private static void hideBehavior(BottomSheetBehavior behavior, View v) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Sheet height: four fifths of the screen height.
     */
    protected int getPeekHeight() {
        // Example: a 2000 px screen gives 2000 - 400 = 1600. Integer division rounds the fifth
        // down, so a 1999 px screen gives 1999 - 399 = 1600.
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        return peekHeight - peekHeight / 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_input:
                // Reply id 0 and no nickname mean a top-level comment; replies come through
                // onReplyClick.
                showInputDialog(0, null);
                break;
            default:
                break;
        }
    }

    private void showInputDialog(int replyId, String toUserNickname) {
        InputCommentDialog fragment = InputCommentDialog.newInstance(replyId, toUserNickname);
        fragment.setOnCommentSendListener(this);
        fragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void onSend(int replyId, String comment, boolean notify) {
        // Kept for the reload that onPublishSuccess starts, which then decides whether listener
        // hears about the new first comments.
        notifyListener = notify;
        presenter.publishComment(targetId, replyId, comment, false);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onCommentsLoaded(ShowCommentModel model) {
        // Page 1 means a fresh list, either the first load or the reload after publishing, so the
        // data is replaced rather than appended.
        if (page == 1) {
            if (model.getCommentList() != null && model.getCommentList().size() > 0) {
                // The footer is only attached on a non-empty first page; later pages reuse it.
                FooterAdapterUtil.setFooterView(mRecyclerView, new LoadingFooter(getContext()));
                if (notifyListener && listener != null) {
                    List<CommentModel> list = new ArrayList<>();
                    int i = 0;
                    for (CommentModel m : model.getCommentList()) {
                        // Keeps at most the first two comments: with i at 0 and 1 they are added,
                        // and at 2 the loop stops.
                        if (i++ >= 2) {
                            break;
                        }
                        list.add(m);
                    }
                    listener.onCommentListChanged(list, position);
                }
                emptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter.setData(model.getCommentList());
                adapter.setCommentCount(model.getCommentCount());
                totalCountView.setText(getString(R.string.total_comment_format, model.getCommentCount()));
            } else {
                // An empty first page shows the empty message and hides the list, and no footer is
                // attached.
                emptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            adapter.addData(model.getCommentList());
        }
        // A full page of 20 means more rows may exist, so one more page is allowed; a short or
        // null list makes the current page the last. Example: page 3 with 20 rows gives totalPage
        // 4, then page becomes 4.
        if (model.getCommentList() != null && model.getCommentList().size() >= 20) {
            totalPage = page + 1;
        } else {
            totalPage = page;
        }
        page++;
        // Resets the footer, so the scroll listener's Loading guard lets the next request through.
        FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
    }

    public void calculatePage(){
        Log.i("jiao","calculatePage mTotalPage "+totalPage+" mPage "+page);
        page+=1;
    }

    @Override
    public void onPublishSuccess(String content) {
        ToastHelper.getInstance().showToast(R.string.publish_success);
        // Resetting to page 1 makes onCommentsLoaded replace the list, so the new comment appears
        // with fresh counts and paging.
        page = 1;
        presenter.loadComments(targetId, page, 20, false);
    }

    @Override
    public void onDetailLoaded(BuyerShowCommentDetailModel model) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onCommentUpdated(int commentId, int count) {
        // count is the like status the comment has now. After a failed request that is the status
        // before the tap, so a row the tap already flipped is flipped back.
        List<CommentModel> comments = adapter.getData();
        // Each top-level comment and its replies are searched. A match in a reply still refreshes
        // the top-level row i that holds it.
        for (int i = 0; i < comments.size(); i++) {
            List<CommentModel> rows = new ArrayList<>();
            rows.add(comments.get(i));
            if (comments.get(i).getChildrenComment() != null) {
                rows.addAll(comments.get(i).getChildrenComment());
            }
            for (CommentModel row : rows) {
                // Rows already at the reported status are skipped, so a repeated callback does not
                // count twice. Example: is_zan 0, count_zan 3, count 1 gives is_zan 1 and
                // count_zan 4. Math.max stops an unlike at 0 from going to -1.
                if ((int) row.getShow_comment_id() == commentId && row.getIs_zan() != count) {
                    row.setIs_zan(count);
                    row.setCount_zan(Math.max(0, row.getCount_zan() + (count == 1 ? 1 : -1)));
                    adapter.notifyItemChanged(i);
                    // Stops at the first matching row.
                    return;
                }
            }
        }
    }

    @Override
    public void onReportSuccess(String msg) {
        ToastHelper.getInstance().showToast(R.string.report_success);
    }

    @Override
    public void onReportFailed(String msg) {

    }

    @Override
    public void onChildCommentsLoaded(BuyerShowCommentDetailModel model) {
        if(model == null) {
            return;
        }

        // Replies are appended to the children already held at replyPosition, the row recorded by
        // loadChildComments. An empty result changes nothing, not even the adapter's
        // loading-children flag.
        if(model.getChildrenComment() != null && model.getChildrenComment().size() > 0) {
            adapter.getData().get(replyPosition).getChildrenComment().addAll(model.getChildrenComment());
            adapter.setLoadingChildren(false);
            adapter.notifyItemChanged(replyPosition);
        }
    }

    /**
     * First step of reporting: choosing report opens the reason menu, and any other choice only
     * closes this menu.
     */
    private void showReportMenu(final int commentId) {
        final ArrayList<Integer> menuItems =  new ArrayList<>();
        menuItems.add(R.string.report);
        menuItems.add(R.string.cancel);
        final CommonMenuDialog menuDialog = CommonMenuDialog.newInstance(menuItems);
        menuDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        menuDialog.setOnMenuItemClickListener(menuItem -> onReportMenuSelected(commentId, menuDialog, menuItem));
        menuDialog.show(getChildFragmentManager(), "");
    }

    private void onReportMenuSelected(int commentId, CommonMenuDialog menuDialog, int menuItem) {
        if(menuItem == R.string.report) {
            showReportReasonMenu(commentId);
        }

        // Dismissed in both cases; the reason menu is its own dialog, shown separately from this
        // one.
        menuDialog.dismiss();
    }

    private void showReportReasonMenu(final int commentId) {
        final ArrayList<Integer> menuItems =  new ArrayList<>();
        menuItems.add(R.string.eroticism_info);
        menuItems.add(R.string.contraband_info);
        menuItems.add(R.string.politics_info);
        menuItems.add(R.string.cancel);
        final CommonMenuDialog menuDialog = CommonMenuDialog.newInstance(menuItems);
        menuDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        menuDialog.setOnMenuItemClickListener(menuItem -> onReasonSelected(commentId, menuDialog, menuItem));
        menuDialog.show(getChildFragmentManager(), "");
    }

    private void onReasonSelected(int commentId, CommonMenuDialog menuDialog, int menuItem) {
        if(menuItem != R.string.cancel) {
            // Menu items are string resource ids, so the reason sent is the displayed text of the
            // chosen item.
            presenter.report(2, commentId, getResources().getString(menuItem));
        }
        menuDialog.dismiss();
    }

    @Override
    public void onMenuItemClick(int commentId, int menuItem, String text) {

    }

    @Override
    public void onReport(int commentId) {
        showReportMenu(commentId);
    }

    @Override
    public void onLikeClick(int commentId, int like_status, boolean free_freight) {
        // like_status is the status asked for: 1 sends a like, and any other value sends an
        // unlike.
        if(like_status == 1) {
            presenter.like(commentId);
        } else {
            presenter.unlike(commentId);
        }
    }

    @Override
    public void onReplyClick(int replyId, String replyNickname, int type) {
        // Opens the same input dialog as the input field, but with the reply id and nickname, so
        // onSend publishes a reply.
        showInputDialog(replyId, replyNickname);
    }

    @Override
    public void loadChildComments(int commentId, int page, String position, int type) {
        // position arrives as text and is parsed into the row index that onChildCommentsLoaded
        // later uses. A non-numeric value throws NumberFormatException.
        replyPosition = Integer.parseInt(position);
        presenter.loadChildComments(commentId, page, 20);
    }

    public void setListener(BuyerShowListListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
