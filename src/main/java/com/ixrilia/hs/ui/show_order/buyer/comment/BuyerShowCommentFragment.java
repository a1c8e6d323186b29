/*
 * Shows a buyer show's comments in a bottom sheet four fifths of the screen tall, where the user
 * can write comments and replies, toggle a comment's zan state, and hide or report comments, with
 * the list kept in step with each result. onViewCreated reads the show id from the arguments,
 * builds a CommentActionHandler adapter and a CommentPresenterImpl, and loads page 1. Each
 * presenter result comes back through a view callback such as showShowComment, onCommentReplied,
 * onCommentHidden or showMessage, which edits the adapter's data in place and refreshes it. A tap
 * first stores positions and flags in fields that the later callback reads. Text input opens in a
 * separate CommentInputDialog after a 200 ms delay, and only when both follow statuses are
 * nonzero.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.CommentInputDialog;
import com.ixrilia.hs.dialog.CommentReportDialog;
import com.ixrilia.hs.dialog.CommonMenuDialog2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.listener.SoftInputObserver;
import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;
import com.ixrilia.hs.ui.discovery.follow.PositionTimeRecord;
import com.ixrilia.hs.ui.notice.event.VisibilityEvent;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.KeyboardHelper;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.SoftInputUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.menu.CommentOptionPopup;
import com.ixrilia.hs.widget.menu.MenuItemClickListener;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as its own click, dismiss, input-dialog and adapter-action listener and as the
 * presenter's view, so each user action and each server result is handled by a method of this
 * class.
 */
public class BuyerShowCommentFragment extends BottomSheetDialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener, CommentInputDialog.CommentCallback, CommentContract.CommentView, BuyerShowListCallback, CommentActionListener {

    /**
     * Created only when the "id" argument is above zero; until then it and the presenter stay
     * null.
     */
    private CommentActionHandler commentAdapter;
    private RecyclerView listView;
    private CommentPresenterImpl presenter;
    private long showId;
    private CommentInputDialog inputDialog;
    private EditText inputEdit;

    private int followStatus;
    private int buyerStatus;


    private View inputView;
    private TextView emptyMsgView, totalCountView;
    /**
     * Called from onDismiss after the handler and keyboard observer are cleared.
     */
    private DismissCallback dismissCallback;

    private int type;
    private int position;

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * The adapter of the inner reply list passed in by the last long-press; onCommentHidden uses
     * it to animate removal of a reply row.
     */
    private RecyclerView.Adapter listAdapter;
    /**
     * Id of the comment that was long-pressed; onCommentHidden reloads that comment's replies when
     * few are left.
     */
    private long clickedCommentId;
    /**
     * Index of the top-level comment whose reply list showReplyDetail and onCommentReplied update;
     * set just before the matching request.
     */
    private int commentPosition;
    private int commentCount;
    private KeyboardHelper keyboardHelper;
    /**
     * Index into the top-level list of the last item acted on; clickedChildPosition below is the
     * reply index inside it, negative for the top-level comment itself.
     */
    private int clickedPosition;
    private int clickedChildPosition;

    /**
     * Views of the row last tapped for zan, stored by bindItemViews so showMessage can update that
     * row without looking it up again.
     */
    private TextView zanCountView;
    private GifImageView zanGifView;
    private ImageView zanIconView;
    /**
     * Set by onSendComment and read in onCommentReplied to choose between inserting at the top of
     * the list and appending under a parent comment.
     */
    private boolean isTopLevel;
    /**
     * Pages run 20 comments each; pageIndex is the next page to request and totalPage is worked
     * out from the size of the last page received.
     */
    private int totalPage;
    private int pageIndex = 1;
    private SoftInputObserver emojiKeyboard;

    private final int TYPE_COMMENT = 1;
    private final int TYPE_REPLY = 2;
    private final int TYPE_REPORT = 3;

    private ImageView avatarView;
    private final int SOURCE_LIST = 1;
    private View rootView;
    private ImageView closeButton;
    private final String emojiKey = "show_emoji";

    private CommentActionListener2 commentListener;

    /**
     * Receives a copy of the first one or two comments of page 1 when isTopLevel is set.
     */
    public void setCommentListener(CommentActionListener2 commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * onViewCreated sets position again from the "position" argument, so a value given here before
     * the view exists is replaced.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public static BuyerShowCommentFragment newInstance(long id, int type, int position) {
        // A comment id of 0 makes newInstanceWithComment leave out the "comment_id" key.
        return newInstanceWithComment(id, 0, type, position);
    }

    public static BuyerShowCommentFragment newInstanceWithComment(long id, long commentId, int type, int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        bundle.putInt("position", position);
        // Only a positive id is stored, so the key is absent when there is no comment to point to.
        if (commentId > 0) {
            bundle.putLong("comment_id", commentId);
        }
        BuyerShowCommentFragment fragment = new BuyerShowCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCommentClick(long parentId, String replyUserNickname, int replyUserId) {
        postDelayedInput(parentId, replyUserNickname, replyUserId, false);
    }

    @Override
    public void onCommentLongClick(View view, RecyclerView.Adapter adapter, int position, int childPosition, long clickedCommentId, long userId) {
        this.listAdapter = adapter;
        this.clickedCommentId = clickedCommentId;
        this.clickedPosition = position;
        this.clickedChildPosition = childPosition;
        CommentModel commentModel = commentAdapter.getData().get(position);
        // showUserId is filled from the first page's response, so before that this compares the
        // user id with 0.
        boolean isShowAuthor = showUserId == PreferenceHelper.getUserId();
        if (childPosition >= 0) {
            showCommentOptions(view, commentModel.getChildrenComment().get(childPosition), position, childPosition, isShowAuthor);
        } else {
            showCommentOptions(view, commentModel, position, childPosition, isShowAuthor);
        }
    }

    /**
     * Picks the menu items: the user's own comment gets delete only; any other comment gets
     * report, plus delete when the user wrote the show.
     */
    private void showCommentOptions(View anchorView, final CommentModel commentModel, final int position, final int childPosition, boolean isShowAuthor) {
        if (commentModel.getUser_id() == PreferenceHelper.getUserId()) {
            showCommentMenu(anchorView, commentModel, position, childPosition, true, false);
        } else {
            if (isShowAuthor) {
                showCommentMenu(anchorView, commentModel, position, childPosition, true, true);

            } else {
                showCommentMenu(anchorView, commentModel, position, childPosition, false, true);
            }
        }
    }

    /**
     * Item 0 opens the CommentReportDialog through showDeleteMenu; item 1 hides the comment,
     * asking first only when a top-level comment still has replies, since those go with it.
     */
    private void showCommentMenu(View anchorView, final CommentModel commentModel, final int position, final int childPosition, boolean isDelete, boolean isReport) {
        CommentOptionPopup commentOption = new CommentOptionPopup(getContext(), isReport, isDelete);
        commentOption.setReportText(R.string.report);
        commentOption.setDeleteText(R.string.delete);
        commentOption.setOnMenuClickListener(new MenuItemClickListener() {
            @Override
            public void onItemClick(int itemId) {
                commentOption.dismiss();
                if (itemId == 0) {
                    showDeleteMenu(commentModel.getShow_comment_id());
                } else if (itemId == 1) {
                    if (childPosition >= 0) {
                        presenter.hideComment(commentModel.getShow_comment_id(), position, childPosition);
                    } else {
                        if (commentModel.getChildrenComment() != null && commentModel.getChildrenComment().size() > 0) {
                            showDeleteConfirm(commentModel.getShow_comment_id(), position, childPosition);
                        } else {
                            presenter.hideComment(commentModel.getShow_comment_id(), position, childPosition);
                        }
                    }
                }
            }
        });
        commentOption.showAboveView(anchorView);
    }

    /**
     * Confirmation before hiding a comment with replies; the request runs only from the right-hand
     * button's ok callback.
     */
    private void showDeleteConfirm(final long commentId, final int position, final int childPosition) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.delete_comment_msg));
        confirmDialog.setLeftButtonText(getString(R.string.my_think_about));
        confirmDialog.setRightButtonText(getString(R.string.must_be_delete));
        confirmDialog.setOkListener(new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                presenter.hideComment(commentId, position, childPosition);
            }
        });
        confirmDialog.show(getChildFragmentManager(), "");
    }

    // Builds a comment of the current user for local display.
    private CommentModel buildLocalComment(String content, long parentId, long commentId, long replyCommentId, String replyUserNickname, int replyUserId) {
        CommentModel commentModel = new CommentModel();
        commentModel.setUser_id(PreferenceHelper.getUserId());
        commentModel.setUser_nickname(PreferenceHelper.getNickname());
        commentModel.setUser_img(PreferenceHelper.getAvatar());
        // The id is narrowed to int because the model stores the show id as an int.
        commentModel.setShow_id((int) showId);
        commentModel.setComment_content(content);
        commentModel.setCreated_at(getString(R.string.just));
        commentModel.setShow_comment_id(commentId);
        commentModel.setReply_comment_id(replyCommentId);
        commentModel.setParent_id(parentId);
        commentModel.setReply_user_id(replyUserId);
        commentModel.setReply_user_nickname(replyUserNickname);
        return commentModel;
    }


    @Override
    public void showReplyDetail(BuyerShowCommentDetailModel detailModel, int from) {
        if (detailModel == null) {
            return;
        }
        CommentModel commentModel = commentAdapter.getData().get(commentPosition);
        if (detailModel.getChildrenComment() != null && detailModel.getChildrenComment().size() > 0) {
            if (from == 1) {
                commentModel.setChildrenComment(detailModel.getChildrenComment());
            } else if (from == 2) {
                if (commentModel.getChildrenComment() != null) {
                    commentModel.getChildrenComment().addAll(detailModel.getChildrenComment());
                } else {
                    commentModel.setChildrenComment(detailModel.getChildrenComment());
                }
                commentAdapter.setShowMore(false);
            }
        } else {
            if (commentModel.getChildrenComment() != null) {
                commentModel.setCount_reply(commentModel.getChildrenComment().size());
            }
            commentAdapter.setShowMore(false);
        }
        commentAdapter.notifyItemChanged(commentPosition);
    }

    private void showInputDialog(long parentId, String replyUserNickname, int replyUserId, boolean isFromEmoji) {
        // dismissInputDialog always leaves inputDialog null, so the check below passes and a fresh
        // dialog is built with the new reply target every time.
        dismissInputDialog();
        if (inputDialog == null) {
            inputDialog = new CommentInputDialog(getActivity(), parentId, replyUserId, replyUserNickname, isFromEmoji);
            inputDialog.setCallback(this);
            inputDialog.show();
            // Hides the inline input bar once the dialog is up, so the two are not seen together;
            // onDismissed shows it again.
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.setVisibility(View.INVISIBLE);
                }
            }, 200);
        }
    }

    /**
     * The input request waiting on handler; postDelayedInput cancels it before posting a new one
     * so only the latest tap opens a dialog.
     */
    private DelayedInputTask delayedTask;

    @Override
    public void onSendComment(long parentId, String message, boolean isTopLevelMsg, int replyUserId) {
        this.isTopLevel = isTopLevelMsg;
        if (!isTopLevelMsg) {
            clickedCommentId = commentAdapter.getData().get(replyUserId).getShow_comment_id();
        }

        presenter.replyComment(showId, parentId, 1, message, replyUserId, false);
        presenter.showCommentHint(getContext(), type);
    }

    @Override
    public void showMessage(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CommentModel commentModel = commentAdapter.getData().get(clickedPosition);

        if (clickedChildPosition >= 0) {
            commentModel = commentModel.getChildrenComment().get(clickedChildPosition);
        }
        // The sound is chosen from the state before the flip, so a value of 1 here means the zan
        // is being removed.
        if (keyboardHelper != null && PreferenceHelper.isZanVoiceSwitch()) {
            keyboardHelper.playZanSound(commentModel.getIs_zan() == 1);
        }
        if (commentModel.getIs_zan() == 1) {//取消点赞
            commentModel.setIs_zan(0);
            commentModel.setCount_zan(commentModel.getCount_zan() - 1);
        } else {
            commentModel.setIs_zan(1);
            commentModel.setCount_zan(commentModel.getCount_zan() + 1);
        }
        zanCountView.setText(String.valueOf(commentModel.getCount_zan()));

        AnimationHelper animationHelper = new AnimationHelper();
        if (commentModel.getIs_zan() == 0) {//取消点赞
            animationHelper.shakeImageWithGif(zanIconView, zanGifView, R.drawable.ic_buyer_zan_normal);
        } else {
            animationHelper.playLikeGif(zanIconView, zanGifView, R.drawable.ic_buyer_zan_pressed);
        }
        // Only top-level comments are announced on the EventBus, carrying the sheet's position,
        // the comment id and the new is_zan value.
        if (clickedChildPosition < 0) {
            EventBus.getDefault().post(new PositionTimeRecord(position, commentModel.getShow_comment_id(), commentModel.getIs_zan()));
        }
    }

    @Override
    public void showSuccess(String successTip) {
        ToastUtil.showTip(R.string.report_success);
    }

    @Override
    public void onCommentHidden(int position, int childPosition) {
        ToastUtil.showToast(R.string.delete_address_success);
        postCommentEvent(false);

        if (childPosition != -1) {
            commentCount -= 1;
            CommentModel commentModel = commentAdapter.getData().get(position);

            if (commentModel.getChildrenComment() != null && commentModel.getChildrenComment().size() > 0) {
                // This local shadows the field and holds the reply count before removal.
                int commentCount = commentModel.getChildrenComment().size();
                commentModel.getChildrenComment().remove(childPosition);
                listAdapter.notifyItemRemoved(childPosition);
                int count_reply = commentModel.getCount_reply();
                commentModel.setCount_reply(count_reply > 0 ? (count_reply - 1) : count_reply);

                // With two replies or fewer before removal, the remaining replies are reloaded (up
                // to 2, with from 1) so showReplyDetail replaces the list instead of showing a
                // partial one.
                if (commentCount <= 2) {
                    commentPosition = position;
                    presenter.loadCommentDetail(clickedCommentId, 0, 2, 1);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            CommentModel commentModel = commentAdapter.getData().get(position);
            commentCount = commentCount - commentModel.getCount_reply() - 1;
            commentAdapter.getData().remove(position);
            commentAdapter.notifyDataSetChanged();
        }
        totalCountView.setText(getString(R.string.total_comment_format, commentCount));
    }

    @Override
    public void onCommentReplied(CommentModel message, String commentContent, int replyType, long commentId) {
        ToastUtil.showTip(R.string.publish_success);
        postCommentEvent(true);
        commentCount += 1;
        if (isTopLevel) {
            if (commentAdapter.getData() != null) {
                commentAdapter.getData().add(0, message);
                commentAdapter.notifyDataSetChanged();
            } else {
                emptyMsgView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                List<CommentModel> commentModelList = new ArrayList<>();
                commentModelList.add(message);
                commentAdapter.setData(commentModelList);
            }
        } else {
            commentPosition = replyType;
            CommentModel commentModel = commentAdapter.getData().get(commentPosition);
            if (commentModel.getCount_reply() > 0 && commentModel.getChildrenComment() != null) {
                // The reply is appended only when every counted reply is already loaded; otherwise
                // it is left to a later load of replies and only a toast is shown.
                if (commentModel.getChildrenComment().size() >= commentModel.getCount_reply()) {
                    commentModel.getChildrenComment().add(message);
                } else {
                    ToastUtil.showTip(R.string.publish_success);
                }
            } else {
                if (commentModel.getChildrenComment() == null) {
                    commentModel.setChildrenComment(new ArrayList<CommentModel>());
                }
                commentModel.getChildrenComment().add(message);
            }
            commentAdapter.notifyItemChanged(commentPosition);
        }
        totalCountView.setText(getString(R.string.total_comment_format, commentCount));
    }

    /**
     * With either status 0 the field is disabled and shows the follow hint; otherwise it is
     * enabled but not focusable, so a tap goes to onClick and opens the input dialog instead of
     * typing into this field.
     */
    public void updateInputState() {
        if (followStatus == 0 || buyerStatus == 0) {
            inputEdit.setHint(R.string.follow_to_follow_comment);
            inputEdit.setEnabled(false);
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.setOnClickListener(null);
        } else {
            inputEdit.setEnabled(true);
            inputEdit.setHint(R.string.comment_input_default_hint);
            inputEdit.setFocusable(false);
            inputEdit.setFocusableInTouchMode(false);
            inputEdit.setOnClickListener(this);
        }
    }

    public int getBuyerStatus() {
        return buyerStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setBuyerStatus(int buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * The comments of the show showId, opened to reply; userId is the show's author.
     */
    public static BuyerShowCommentFragment newReplyInstance(long showId, long userId, int type, int position) {
        BuyerShowCommentFragment fragment = newInstance(showId, type, position);
        fragment.getArguments().putLong("user_id", userId);
        return fragment;
    }

    /** The kind of show the comments belong to (the type argument). */
    public void setShowType(int showType) {
        // The arguments are updated as well because onViewCreated reads "type" from them and would
        // otherwise restore the old value.
        this.type = showType;
        if (getArguments() != null) {
            getArguments().putInt("type", showType);
        }
    }

    /** The opening screen, kept with the arguments. */
    public void setFromType(int fromType) {
        if (getArguments() != null) {
            getArguments().putInt("from_type", fromType);
        }
    }

    /** Whether the show's author follows the current user (buyer status). */
    public void setFollowYou(int followYou) {
        setBuyerStatus(followYou);
    }

    /** Whether the current user follows the show's author (follow status). */
    public void setIsFollow(int isFollow) {
        setFollowStatus(isFollow);
    }

    /**
     * Applies changed follow statuses to the input field.
     */
    public void refreshFollowState() {
        // inputEdit is null before onViewCreated, which calls updateInputState itself, so statuses
        // set earlier still take effect.
        if (inputEdit != null) {
            updateInputState();
        }
    }

    public void refreshFollowView() {
        refreshFollowState();
    }

    /**
     * Carries the reply target and emoji flag of one request so the delayed run opens the dialog
     * with the values of the tap that posted it.
     */
    private class DelayedInputTask implements Runnable {
        long parentId;
        String replyUserNickname;
        int replyUserId;
        boolean isFromEmoji;

        public DelayedInputTask(long parentId, String replyUserNickname, int replyUserId, boolean isFromEmoji) {
            this.parentId = parentId;
            this.replyUserId = replyUserId;
            this.replyUserNickname = replyUserNickname;
            this.isFromEmoji = isFromEmoji;
        }

        @Override
        public void run() {
            showInputDialog(parentId, replyUserNickname, replyUserId, isFromEmoji);
        }
    }

    @Override
    public void onDismissed() {
        inputView.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The input field opens a top-level comment, with parent 0 and reply user -1; the emoji
        // button opens the same dialog with the emoji panel.
        switch (v.getId()) {
            case R.id.et_input:
                postDelayedInput(0, null, -1, false);
                break;
            case R.id.iv_emoji_btn:
                postDelayedInput(0, null, -1, true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (emojiKeyboard != null) {
            emojiKeyboard.setListener(null);
        }
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    private Handler handler = new Handler();

    /**
     * Does nothing unless both follow statuses are nonzero, the same rule that updateInputState
     * uses for the field.
     */
    private void postDelayedInput(long parentId, String replyUserNickname, int replyUserId, boolean isFromEmoji) {

        if (followStatus == 0|| buyerStatus == 0) {
            return;
        }
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        delayedTask = new DelayedInputTask(parentId, replyUserNickname, replyUserId, isFromEmoji);
        // The 200 ms delay gives the tap's own handling time to finish before the input dialog and
        // keyboard appear.
        handler.postDelayed(delayedTask, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog mDialog = (BottomSheetDialog) getDialog();
        // Routes the dialog's dismissal to onDismiss so its cleanup runs however the sheet closes.
        mDialog.setOnDismissListener(this);
        View view = mDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            // A transparent sheet background lets the top-rounded background set on parent_view in
            // onViewCreated show through.
            view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout bottomSheet = (FrameLayout) mDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height are both the sheet height and the state is expanded, so the
            // sheet opens at full size without a half step.
            layoutParams.height = getSheetHeight();
            bottomSheet.setLayoutParams(layoutParams);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getSheetHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {
                    Log.i("CommentSheet", "onStateChanged newState=" + newState);
                    // Dragging the sheet fully down dismisses the fragment, so it is not left
                    // attached but hidden.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }
            });
            closeButton.setOnClickListener(v -> {
                // The close button hides the sheet instead of dismissing it, so it slides out and
                // the STATE_HIDDEN callback above then dismisses it.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Screen height minus one fifth, e.g. 2000 px gives 2000 - 400 = 1600 px.
     */
    protected int getSheetHeight() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        return screenHeight - screenHeight / 5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_buyer_show_comment, container, false);
        return rootView;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The input field's listener is set later by updateInputState, since it depends on the
        // follow statuses.
        view.findViewById(R.id.iv_emoji_btn).setOnClickListener(BuyerShowCommentFragment.this);
        View parentView = view.findViewById(R.id.parent_view);
        keyboardHelper = new KeyboardHelper(getContext());
        View inputContent = view.findViewById(R.id.input_content);

        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        viewBackgroundUtils.setStrokedBackground(getContext(), inputContent, getResources().getColor(R.color.white), getResources().getColor(R.color.color_AEAEAE), 2, 20);
        viewBackgroundUtils.setCornerRadiiBackground(getContext(), parentView, R.color.color_f0f0f0, 12, 12, 0, 0);

        avatarView = view.findViewById(R.id.iv_avatar);

        emptyMsgView = view.findViewById(R.id.tv_empty_msg);
        inputView = view.findViewById(R.id.input_view);
        totalCountView = view.findViewById(R.id.tv_total_count);
        totalCountView.setText(getString(R.string.total_comment_format, 0));
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setColorFilter(getResources().getColor(R.color.color_888888));


        inputEdit = view.findViewById(R.id.et_input);
        updateInputState();
        listView = view.findViewById(R.id.list_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setHasFixedSize(true);

        listView.addOnScrollListener(scrollListener);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        ImageLoader.getInstance().loadCircleImagePlaceholder(Glide.with(this), avatarView, PreferenceHelper.getAvatar(), R.drawable.ic_default_circle_avatar);

        Bundle arguments = getArguments();
        if (arguments != null) {
            showId = arguments.getLong("id");
            type = arguments.getInt("type");
            position = arguments.getInt("position");
            if (showId > 0) {
                commentAdapter = new CommentActionHandler(getContext(), R.layout.item_buyer_show_comment, null, Glide.with(this));
                commentAdapter.setOnCommentActionListener(this);
                commentAdapter.setOnItemActionListener(this);
                commentAdapter.setPosition(position);
                commentAdapter.setSource(4);
                listView.setAdapter(new HeaderRecyclerAdapter(commentAdapter));
                presenter = new CommentPresenterImpl(this);
                // Requests page 1 with 20 per page; the answer arrives in showShowComment, which
                // advances pageIndex.
                presenter.loadShowComment(showId, pageIndex, 20, false);
            }
        }
        // Watches the soft keyboard: closes the input dialog when it hides, unless the emoji panel is being opened
        emojiKeyboard = new SoftInputObserver(getActivity(), new SoftInputObserver.SoftInputListener() {
            @Override
            public void onSoftInputHidden(int keyboardHeight) {
                Log.i("CommentSheet", "isOpenEmoji=" + isOpeningEmoji);
                // The flag is used once: the hide caused by opening the emoji panel is ignored,
                // and the next hide closes the dialog.
                if (isOpeningEmoji) {
                    isOpeningEmoji = false;
                } else {
                    dismissInputDialog();
                }
            }

            @Override
            public void onSoftInputShown(int visibleBottom) {
                // The keyboard height is measured and stored only once, while the stored value is
                // 0 and the measurement is above 0.
                if (PreferenceHelper.getSoftInputHeight() == 0) {
                    int softInputHeight = SoftInputUtils.getSoftInputHeight(getActivity());
                    if (softInputHeight > 0) {
                        PreferenceHelper.setSoftInputHeight(softInputHeight);
                    }
                }
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(listView);

            // A request already in flight shows the Loading footer, so repeated scroll events do
            // not send it twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // pageIndex moves on only in showShowComment, so the next page is asked for while it
            // does not pass totalPage, and TheEnd is shown after that.
            if (pageIndex <= totalPage) {
                LoadingFooterUtils.showFooter((Activity) getContext(), listView, 20, LoadingFooter.State.Loading, null);
                presenter.loadShowComment(showId, pageIndex, 20, false);
            } else {
                LoadingFooterUtils.showFooter((Activity) getContext(), listView, 20, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    private boolean isOpeningEmoji;

    @Override
    public void onEmojiToggled(boolean show) {
        isOpeningEmoji = true;
    }

    @Override
    public void onDeleteClick(long showId, int position) {

    }

    @Override
    public void onReportClick(long showId) {
        showReportMenu(showId);
    }

    /**
     * First step of reporting a show: a report or cancel menu, where report leads to the reason
     * menu.
     */
    private void showReportMenu(long showId) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.string.report);
        list.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(list);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemSelectListener(data -> {
            onReportMenuChoice(showId, menuDialog, data);
        });
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * The menu is dismissed on every choice, including cancel.
     */
    private void onReportMenuChoice(long showId, CommonMenuDialog2 menuDialog, int data) {
        if (data == R.string.report) {
            showReportReasons(showId);
        }
        menuDialog.dismiss();
    }

    private void showReportReasons(long showId) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.string.eroticism_info);
        list.add(R.string.contraband_info);
        list.add(R.string.politics_info);
        list.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(list);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemSelectListener(data -> {
            onReportChoice(showId, menuDialog, data);
        });
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Any choice but cancel sends its displayed text as the reason through presenter.commentOnShow
     * with 2 as its first argument.
     */
    private void onReportChoice(long commentId, CommonMenuDialog2 menuDialog, int data) {
        if (data != R.string.cancel) {
            presenter.commentOnShow(2, commentId, getResources().getString(data));
        }
        menuDialog.dismiss();
    }

    /**
     * Opens the CommentReportDialog for the comment; the type it returns goes to
     * reportCommentWithReason.
     */
    private void showDeleteMenu(long showId) {
        CommentReportDialog menuDialog = new CommentReportDialog();
        menuDialog.setListener(type -> reportCommentWithReason(showId, type));
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Author of the show, taken from the first non-empty page; onCommentLongClick compares it with
     * the current user.
     */
    private long showUserId;

    @Override
    public void showShowComment(ShowCommentModel showCommentModel) {
        if (pageIndex == 1) {
            // The guide toast appears only once, the first time the flag in preferences is unset.
            if (!PreferenceHelper.isFirstCommentToast()) {
                PreferenceHelper.setFirstCommentToast(true);
                ToastUtil.showText(getString(R.string.comment_guide_toast_msg));
            }
            commentCount = showCommentModel.getCommentCount();
            totalCountView.setText(getString(R.string.total_comment_format, showCommentModel.getCommentCount()));
            if (showCommentModel.getCommentList() != null && showCommentModel.getCommentList().size() > 0) {
                HeaderFooterUtils.addFooter(listView, new LoadingFooter(getContext()));
                if (isTopLevel && commentListener != null) {
                    // The first one or two comments are copied before being handed out, so the
                    // listener's list does not share objects that this sheet later edits.
                    List<CommentModel> list = showCommentModel.getCommentList().size() == 1 ? showCommentModel.getCommentList().subList(0, 1) : showCommentModel.getCommentList().subList(0, 2);
                    List<CommentModel> commentModelList = copyCommentList(list);
                    commentListener.onCommentsChanged(commentModelList, position);
                }
                emptyMsgView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                commentAdapter.setData(showCommentModel.getCommentList());
                showUserId = showCommentModel.getShowUserId();
            } else {
                emptyMsgView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            commentAdapter.addData(showCommentModel.getCommentList());
        }
        // A full page of 20 means another may follow, so totalPage is set one past this page; e.g.
        // page 1 with 20 gives totalPage 2, and page 2 with 7 gives totalPage 2, after which
        // pageIndex 3 reaches TheEnd.
        if (showCommentModel.getCommentList() != null && showCommentModel.getCommentList().size() >= 20) {
            totalPage = pageIndex + 1;
        } else {
            totalPage = pageIndex;
        }
        pageIndex += 1;
        LoadingFooterUtils.setFooterState(listView, LoadingFooter.State.Normal);
    }

    /**
     * Copies each comment field by field and its replies by recursion; an empty or null list gives
     * null, so a comment with no replies gets a null reply list in the copy.
     */
    private List<CommentModel> copyCommentList(List<CommentModel> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<CommentModel> commentList = new ArrayList<>(2);
        for (CommentModel commentModel : list) {
            CommentModel copyModel = new CommentModel();
            copyModel.setShow_comment_id(commentModel.getShow_comment_id());
            copyModel.setUser_id(commentModel.getUser_id());
            copyModel.setUser_nickname(commentModel.getUser_nickname());
            copyModel.setUser_img(commentModel.getUser_img());
            copyModel.setShow_id(commentModel.getShow_id());
            copyModel.setParent_id(commentModel.getParent_id());
            copyModel.setReply_user_id(commentModel.getReply_user_id());
            copyModel.setReply_user_nickname(commentModel.getReply_user_nickname());
            copyModel.setComment_content(commentModel.getComment_content());
            copyModel.setCount_zan(commentModel.getCount_zan());
            copyModel.setCount_reply(commentModel.getCount_reply());
            copyModel.setCreated_at(commentModel.getCreated_at());
            copyModel.setReply_is_author(commentModel.getReply_is_author());
            copyModel.setReply_comment_id(commentModel.getReply_comment_id());
            copyModel.setIs_zan(commentModel.getIs_zan());
            copyModel.setChildrenComment(copyCommentList(commentModel.getChildrenComment()));
            commentList.add(copyModel);
        }
        return commentList;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showErrorMessage(int api, int type, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            refreshAfterDelete(type);
        });
    }

    private void refreshAfterDelete(int type) {
        // For type 303 the show-more control is hidden and the whole list is redrawn.
        if (type == 303) {
            if (commentAdapter != null) {
                commentAdapter.setShowMore(false);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void bindItemViews(TextView textView, ImageView likeIconView, GifImageView gifImageView,  FollowZanAdapter listAdapter, int position, int childPosition, boolean isFollow) {
        // A second tap in quick succession is dropped, so one toggle is not sent twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        this.zanGifView = gifImageView;
        this.zanCountView = textView;
        this.zanIconView = likeIconView;
        this.clickedPosition = position;

        this.clickedChildPosition = childPosition;
        CommentModel commentModel = commentAdapter.getData().get(position);
        if (childPosition >= 0) {
            commentModel = commentModel.getChildrenComment().get(childPosition);
        }

        if (commentModel.getIs_zan() == 1) {//取消点赞
            presenter.deleteComment(commentModel.getShow_comment_id());
        } else {
            presenter.deleteReply(commentModel.getShow_comment_id());
            AnalyticsUtil.trackButtonClick(getContext(), type, R.string.button_dynamic_comment_zan);
        }
    }

    @Override
    public void onLikeChanged(long commentId, int isZan, boolean isChildComment) {
        if (keyboardHelper != null && PreferenceHelper.isZanVoiceSwitch()) {
            keyboardHelper.playZanSound(isZan == 1);
        }

        if (isZan == 1) {
            presenter.deleteComment(commentId);
        } else {
            presenter.deleteReply(commentId);
            AnalyticsUtil.trackButtonClick(getContext(), type, R.string.button_dynamic_comment_zan);
        }
    }

    @Override
    public void showZanResult(String zanResult) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only top-level comments post the record, marked with extra set to 1.
        if (clickedChildPosition < 0) {
            CommentModel commentModel = commentAdapter.getData().get(clickedPosition);
            PositionTimeRecord record = new PositionTimeRecord(position, commentModel.getShow_comment_id(), commentModel.getIs_zan());
            record.extra = 1;
            EventBus.getDefault().post(record);
        }
        ToastUtil.showToast(R.string.report_success);
    }

    @Override
    public void showCommentDetail(BuyerShowCommentDetailModel commentModel) {

    }

    @Override
    public void onCommentLikeChanged(long commentId, long replyId, String commentCount, int position) {
        commentPosition = Integer.parseInt(commentCount);
        presenter.loadCommentDetail(commentId, replyId, 20, 2);
    }

    @Override
    public void onItemViewClick(View v, int position) {

    }

    @Override
    public void onCommentReplied(long commentId, String formatContent, int replyPosition, int type) {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Moves pageIndex on by one outside of showShowComment, logging both counters first.
     */
    public void nextPage() {
        Log.i("CommentSheet", "calculatePage mTotalPage " + totalPage + " mPage " + pageIndex);
        pageIndex += 1;
    }

    /**
     * Posts a VisibilityEvent with code 3; visible is true after a comment is published and false
     * after one is hidden.
     */
    private void postCommentEvent(boolean visible) {
        VisibilityEvent visibilityEvent = new VisibilityEvent(3);
        visibilityEvent.setVisible(visible);
        EventBus.getDefault().post(visibilityEvent);
    }

    /**
     * Sends the comment id and the type chosen in the CommentReportDialog through
     * presenter.likeComment.
     */
    private void reportCommentWithReason(long showId, int type) {
        presenter.likeComment(showId, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }
    }

    /**
     * A dialog that is showing is dismissed first, then cancelled, and the field is cleared so
     * showInputDialog always builds a new one.
     */
    private void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.cancel();
            inputDialog = null;
        }
    }
}
