/*
 * Drives the show-comment screen: each presenter method sends one ShopApi request and forwards its
 * result to the CommentView. A request gets an Action0 start hook and an HttpSubscriber. Depending
 * on the method, the hook shows the loading dialog always, only when a caller flag is set, or
 * never. The subscriber's handlers dismiss the dialog before calling the view. Positions and
 * values a caller passes in are captured by the anonymous classes and handed back with the reply,
 * so the view can update the right row. showCommentHint stands apart: it only records an analytics
 * click and never touches the view.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;
import com.ixrilia.hs.util.AnalyticsUtil;

import rx.functions.Action0;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {

    /**
     * The only reference to the screen; set once and read by every subscriber callback.
     */
    private CommentContract.CommentView view;

    public CommentPresenterImpl(CommentContract.CommentView view) {
        this.view = view;
    }
    /**
     * 点赞评论
     */
    @Override
    public void likeComment(long showCommentId, int position) {
        // The start action always shows the loading dialog, even for a single report.
        ShopApi.getInstance().likeComment(showCommentId,position, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                // Every error handler in this class dismisses first, then forwards level and
                // message to showErrorMessage.
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showZanResult(s);
            }
        });
    }

    /**
     * 评论详情
     */
    @Override
    public void loadCommentDetail(long showId, long commentId, int pageIndex, int adapterPosItion) {
        // The start hook is empty, so loading the detail shows no dialog, though both outcomes
        // still call dismissDialog.
        ShopApi.getInstance().loadCommentDetail(showId,commentId,pageIndex, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<BuyerShowCommentDetailModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, 303, error);
            }

            @Override
            public void onSuccess(BuyerShowCommentDetailModel buyerShowCommentDetailModel) {
                view.dismissDialog();
                // adapterPosItion comes back unchanged so the view can attach the detail to the
                // row that asked for it.
                view.showReplyDetail(buyerShowCommentDetailModel,adapterPosItion);
            }
        });
    }

    @Override
    public void replyComment(long affairsId, Long showCommentId,final int replyType, final String content
            , final int page, final boolean needCacheLoading) {
        ShopApi.getInstance().replyComment(affairsId, showCommentId, replyType, content, new Action0() {
            @Override
            public void call() {
                // needCacheLoading lets the caller post a reply without the loading dialog.
                if(needCacheLoading){
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<CommentModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(CommentModel model) {
                view.dismissDialog();
                // showCommentId is a Long unboxed here to the view's long parameter, so it must be
                // non-null when a reply succeeds or this line throws NullPointerException; page
                // goes into the view's groupPosition slot.
                view.onCommentReplied(model,content,page,showCommentId);
            }
        });
    }

    @Override
    public void hideComment(long showCommentId, int groupPosition, int childPosition) {
        ShopApi.getInstance().hideComment(showCommentId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // Returns the same two positions the caller passed, so the view can find that
                // exact row.
                view.onCommentHidden(groupPosition,childPosition);
            }
        });
    }

    @Override
    public void deleteComment(long affairsId) {
        ShopApi.getInstance().cancelZanCommentGoods(affairsId, new Action0() {
            // No dialog is shown for this request; the reply text goes to showMessage.
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showMessage(s);
            }
        });
    }

    @Override
    public void commentOnShow(int affairsType, long affairsId, final String comment) {
        ShopApi.getInstance().reportPost(affairsType, affairsId, comment, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showSuccess(s);
            }
        });
    }

    @Override
    public void deleteReply(long showCommentId) {
        // Follows the same no-dialog pattern as deleteComment, and success text also goes to
        // showMessage, so the view cannot tell from the call alone which of the two succeeded.
        ShopApi.getInstance().deleteReply(showCommentId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showMessage(s);
            }
        });
    }

    @Override
    public void loadReplies(long showId, int page, int pageSize, boolean cacheLoading) {
        ShopApi.getInstance().loadReplies(showId, page, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        // cacheLoading decides whether the dialog appears; with false, nothing is
                        // shown until showCommentDetail receives the data.
                        if(cacheLoading)
                            view.showLoading();
                    }
                }, new HttpSubscriber<BuyerShowCommentDetailModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(BuyerShowCommentDetailModel showCommentModel) {
                view.dismissDialog();
                view.showCommentDetail(showCommentModel);
            }
        });

    }

    @Override
    public void loadShowComment(long showId, int page, int pageSize, boolean cacheLoading) {
        // Top-level comments arrive as ShowCommentModel through showShowComment, while loadReplies
        // above delivers BuyerShowCommentDetailModel through showCommentDetail.
        ShopApi.getInstance().loadShowComment(showId, page, pageSize, new Action0() {
            @Override
            public void call() {
                if(cacheLoading)
                    view.showLoading();
            }
        }, new HttpSubscriber<ShowCommentModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, errorCode, error);
            }

            @Override
            public void onSuccess(ShowCommentModel showCommentModel) {
                view.dismissDialog();
                view.showShowComment(showCommentModel);
            }
        });
    }

    /**
     * Reports the send-comment button click with a page name chosen by type; context must be
     * non-null, since it supplies both strings.
     */
    public void showCommentHint (Context context, int type) {
        String eventParams = context.getString(R.string
                .button_dynamic_send_comment);
        // Type 2 maps to the followed-community page, 6 and 7 share the subject page, 8 is the
        // public area and 3 sends no event; any other value, such as 5, falls to the dynamic list
        // page.
        switch (type) {
            case 2:
                AnalyticsUtil.trackClick(context.getString(R
                        .string.page_community_followed), eventParams);
                break;
            case 3:
                break;
            case 6:
            case 7:
                AnalyticsUtil.trackClick(context.getString(R.string
                        .page_subject), eventParams);
                break;
            case 8:
                AnalyticsUtil.trackClick(context.getString(R.string
                        .page_public_area), eventParams);
                break;
            default:
                AnalyticsUtil.trackClick(context.getString(R.string
                        .page_dynamic_list), eventParams);
                break;
        }
    }
}
