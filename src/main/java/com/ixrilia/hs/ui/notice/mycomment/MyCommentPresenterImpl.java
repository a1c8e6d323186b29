/*
 * Requests one page from ShopApi and turns the returned list of notice entries into a single
 * MyCommentModel for the view. Comments and head images are appended in entry order, and
 * total_pages is set according to whether the page came back full. No loading dialog is shown from
 * here; onDismissLoading is called just before showComments.
 */
package com.ixrilia.hs.ui.notice.mycomment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Loads the user's comment notices PAGE_SIZE at a time. The server answers one entry per notice;
 * their comments and head images are joined into the one page model the screen shows, and a full
 * page means another page may follow.
 */
public class MyCommentPresenterImpl implements MyCommentContract.MyCommentPresenter {

    private static final int PAGE_SIZE = 10;

    private final MyCommentContract.MyCommentView view;

    public MyCommentPresenterImpl(MyCommentContract.MyCommentView view) {
        this.view = view;
    }

    @Override
    public void loadComments(final int page) {
        ShopApi.getInstance().getMyCommentList(page, PAGE_SIZE, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<MyCommentModel>>() {
            @Override
            public void onSuccess(List<MyCommentModel> result) {
                MyCommentModel pageModel = new MyCommentModel();
                List<CommentModel> comments = new ArrayList<>();
                List<String> headImages = new ArrayList<>();
                // A null result still yields a page with two empty lists, not null ones.
                if (result != null) {
                    for (MyCommentModel notice : result) {
                        if (notice.getComment_lists() != null) {
                            comments.addAll(notice.getComment_lists());
                        }
                        // Images are appended independently of comments, so an entry that has
                        // comments but no head_imgs shifts later images onto the wrong rows.
                        if (notice.getHead_imgs() != null) {
                            headImages.addAll(notice.getHead_imgs());
                        }
                    }
                }
                pageModel.setComment_lists(comments);
                pageModel.setHead_imgs(headImages);
                // This counts entries, not comments: asking for page 2 and getting 10 entries
                // gives 3, meaning more may follow, while 4 entries gives 2.
                pageModel.setTotal_pages(result != null && result.size() >= PAGE_SIZE ? page + 1 : page);
                view.onDismissLoading();
                view.showComments(pageModel);
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.onError(type, errorCode, error);
            }
        });
    }
}
