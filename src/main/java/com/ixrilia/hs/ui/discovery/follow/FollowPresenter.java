/*
 * Presenter behind the follow and discovery feed screens: it turns user actions into network
 * requests and hands each answer to the FollowContract.FollowView in view, which every method
 * shares. The FollowActionListener overrides call ShopApi with two callbacks. The first is an
 * Action0 in which loading is shown, and some leave it empty. The second is an HttpSubscriber
 * whose error and success branches mostly dismiss the dialog before forwarding to the view. The
 * later public load*, zan, follow and show-management methods instead build an observable, mostly
 * from ApiService via api(), and pass it through request(), which applies the same
 * dismiss-then-deliver pattern. A separate piece of state, usedColorIndexes, lets nextRandomColor
 * hand out tag colors without repeats until all have been used.
 */
package com.ixrilia.hs.ui.discovery.follow;

import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.ui.discovery.topic.TopicInfoModel;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.functions.Action0;

public class FollowPresenter implements FollowContract.FollowActionListener {

    /**
     * Set only by the constructor and dereferenced by every callback without a null check, so the
     * view passed in must be non-null before any request completes.
     */
    private FollowContract.FollowView view;

    public FollowPresenter(FollowContract.FollowView view) {
        this.view = view;
    }

    @Override
    public void onRefreshStart() {
        // Fetches the audit status with an empty start hook, so no loading is shown here; both
        // branches still call dismissDialog before forwarding to the view.
        ShopApi.getInstance().getDynamicAuditStatus(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<DynamicAuditStatusModel>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(DynamicAuditStatusModel result) {
                view.dismissDialog();
                view.showAuditStatus(result);
            }
        });
    }

    @Override
    public void onFollowChanged(final long shopId, final boolean isFollow) {
        // Only shopId goes to the server; isFollow is kept in the closure and handed to
        // updateFollowState after a successful reply. An error just dismisses the dialog without a
        // message, so the view's follow state is left as it was.
        ShopApi.getInstance().deleteHavePost(shopId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.updateFollowState(shopId, isFollow);
            }
        });
    }

    @Override
    public void onUserClicked(long userId) {
        // The profile reply is passed as a raw string to showResponse; errors dismiss the dialog
        // silently and leave the view unchanged.
        ShopApi.getInstance().getUserProfile(userId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showResponse(result);
            }
        });
    }

    @Override
    public void onPraiseChanged(long cid, int pageNum, int pageSize, final boolean isShowProgress) {
        // The start hook shows loading only when isShowProgress is true, so background refreshes
        // can pass false; the DiscoveryFollowModel list goes to showShowList, which most list
        // loaders here share.
        ShopApi.getInstance().getSellerShowList(cid, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onCollectChanged(final int type, int pageNum, int pageSize, final boolean isShowProgress) {
        // The server call takes type last (pageNum, pageSize, type), not first as in this method's
        // parameters; keep that mapping if either signature changes.
        ShopApi.getInstance().getPagedShowList(pageNum, pageSize, type, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onItemDeleted(final long dynamicId) {
        // Unlike the list loaders, loading is shown unconditionally; the view removes the item
        // through onDynamicRemoved only after the server confirms, so a failed delete leaves it in
        // place with an error message.
        ShopApi.getInstance().deleteShow(dynamicId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onDynamicRemoved(dynamicId);
            }
        });
    }

    @Override
    public void onItemReported(long dynamicId) {
        // No loading is shown for a report; the server's reply string is forwarded to showResponse
        // as is.
        ShopApi.getInstance().reportShow(dynamicId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showResponse(result);
            }
        });
    }

    @Override
    public void onSubscribeRequested(long userId) {
        // Failure is silent. Success passes the body to showResponse, as onUserClicked and
        // onItemReported also do.
        ShopApi.getInstance().followAuthor(userId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showResponse(result);
            }
        });
    }

    @Override
    public void onItemStateRequested(final long id, final int position) {
        // Only id is sent to hideShow; position never leaves the client and is returned with id to
        // updateItemState so the view can update that row in place. Errors are silent.
        ShopApi.getInstance().hideShow(id, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.updateItemState(id, position);
            }
        });
    }

    @Override
    public void onPageChanged(final int dynamicId, final int page, final int pageSize, final boolean isShowProgress) {
        // Only dynamicId and page are sent; pageSize stays on the client and is echoed with page
        // to showRefreshState. The reply body itself is not read, so success only tells the view
        // that the page request went through.
        ShopApi.getInstance().getDynamicList(dynamicId, page, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showRefreshState(page, pageSize);
            }
        });
    }

    @Override
    public void onShareRequested(int type, long id, String url) {
        // type is converted with String.valueOf before sending, e.g. 3 becomes "3", and the call
        // order is type, url, id rather than the parameter order. The reply string is shown
        // through showMessage.
        ShopApi.getInstance().shareContent(String.valueOf(type), url, id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showMessage(result);
            }
        });
    }

    @Override
    public void onCountChanged(long dynamicId, int page) {
        // Only dynamicId is sent to getShowLikes; on success the reply is not read, and the view
        // gets showItemCounts with the constant 2 and the caller's page, whereas
        // onUserStateChanged passes 1 with its cid.
        ShopApi.getInstance().getShowLikes(dynamicId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showItemCounts(2, page);
            }
        });
    }

    @Override
    public void onDetailRequested(long dynamicId) {
        // No loading is shown for the detail fetch; the raw reply goes to showResponse and errors
        // go to showErrorMessage.
        ShopApi.getInstance().getShowDetailById(dynamicId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showResponse(result);
            }
        });
    }

    @Override
    public void onPraiseRequested(long dynamicId) {
        // The praise reply text is shown as a toast rather than parsed; errors show the server
        // message.
        ShopApi.getInstance().addShowZan(dynamicId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showToast(result);
            }
        });
    }

    @Override
    public void onCommentRequested(long dynamicId) {
        // The comments reply is also only passed to showToast; nothing here parses it into a list.
        ShopApi.getInstance().getPostComments(dynamicId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showToast(result);
            }
        });
    }

    @Override
    public void onFollowListChanged(int type, long userId, int pageNum, int pageSize, final boolean isShowProgress) {
        // The server method takes userId before type, the reverse of this method's parameters. Its
        // result is a single ZuiHotListModel, delivered to showZuiHotList rather than
        // showShowList.
        ShopApi.getInstance().getUserFollowList(userId, type, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ZuiHotListModel>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(ZuiHotListModel result) {
                view.dismissDialog();
                view.showZuiHotList(result);
            }
        });
    }

    @Override
    public void onVisibilityChanged(int type, int dynamicId, int pageNum, final int pageSize, final boolean isShowProgress) {
        // dynamicId is sent before type, again swapping the order of this method's first two
        // parameters; the list goes to showShowList.
        ShopApi.getInstance().getAlbumShowList(dynamicId, type, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onUserStateChanged(long uid, int cid) {
        // Only uid is sent; cid stays on the client and is passed with the constant 1 to
        // showItemCounts after success, the counterpart of the 2 sent by onCountChanged. The reply
        // body is not read.
        ShopApi.getInstance().getBlockStatus(uid, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showItemCounts(1, cid);
            }
        });
    }

    /**
     * Fetches the topic detail for videoId and shows it through showTopicInfo; loading appears
     * only when isShowProgress is true.
     */
    @Override
    public void onVideoPlayRequested(String listUrl, String params, int requestType, int videoId, int mediaType, int datasourceType, final boolean isShowProgress) {
        // the API takes the two int arguments in swapped order
        ShopApi.getInstance().getTopicDetail(videoId, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<TopicInfoModel>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(TopicInfoModel result) {
                view.dismissDialog();
                view.showTopicInfo(result);
            }
        });
    }

    @Override
    public void onRecommendChanged(int topicid, int dynamicId, int pageNum, int type, int pageSize, final boolean isShowProgress) {
        // Arguments are reordered for the API as topicid, type, dynamicId, pageNum, pageSize. On
        // error the server's code is replaced by the constant 2000. A reply with code 401 still
        // reaches showErrorMessage as 2000, while statusCode and error pass through unchanged.
        ShopApi.getInstance().getTopicPostList(topicid, type, dynamicId, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<TopicInfoModel>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, 2000, error);
            }

            @Override
            public void onSuccess(TopicInfoModel result) {
                view.dismissDialog();
                view.showTopicInfo(result);
            }
        });
    }

    @Override
    public void onFilterChanged(int categoryId, int type, final boolean isShowProgress) {
        // After type and categoryId the call always sends 0, 1 and 20. Every caller therefore gets
        // the same fixed request apart from those two ids, and no other page can be asked for
        // through this method.
        ShopApi.getInstance().getRecommendFeed(type, categoryId, 0, 1, 20, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onPagedListRequested(int pageNum, int pageSize, final boolean isShowProgress) {
        // The plain follow list call, paged only by pageNum and pageSize, with the same loading
        // and delivery rules as the other list loaders.
        ShopApi.getInstance().getFollowList(pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onListRequested(long id, int type, int pageNum, int pageSize, final boolean isShowProgress) {
        // Arguments reach getUserShowList in this method's own order: id, type, pageNum, pageSize.
        ShopApi.getInstance().getUserShowList(id, type, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onRelatedListRequested(long id, int type, int pageNum, int pageSize, final boolean isShowProgress) {
        // Same shape as onListRequested but against getShowLikeList; both feed showShowList, so
        // the view receives both results through one path.
        ShopApi.getInstance().getShowLikeList(id, type, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onEmptyDataShown() {
        // Neither hook shows loading and neither branch calls dismissDialog, unlike most methods
        // here, so this fetch leaves any visible dialog alone; categories go to showCategories.
        ShopApi.getInstance().getCategoryTree(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<DiscoverCategoryModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoverCategoryModel> result) {
                view.showCategories(result);
            }
        });
    }

    @Override
    public void onTabSelected(int type, int pageNum) {
        // Page size is fixed at 20 and sent between pageNum and type. As in onEmptyDataShown the
        // dialog is not touched, and success goes to showFollowList rather than showShowList.
        ShopApi.getInstance().getFollowDetailList(pageNum, 20, type, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.showFollowList(result);
            }
        });
    }

    @Override
    public void onOrderChanged(long type, int id, int pageNum, int orderBy, int pageSize, final boolean isShowProgress) {
        // type is a long and id an int here; the call passes id first, then type, pageNum,
        // pageSize, orderBy and a null sixth argument.
        ShopApi.getInstance().getUserPostList(id, type, pageNum, pageSize, orderBy, null, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.showShowList(result);
            }
        });
    }

    @Override
    public void onReplyPosted(final long categoryId, int type, long categoryNum, int pageSize, int pageNum, final boolean isShowProgress) {
        // Reuses the getTopicPostList name with long ids and a ZuiHotListModel result. The call
        // passes pageNum before pageSize, the reverse of this method's parameter order, and
        // categoryNum in third place.
        ShopApi.getInstance().getTopicPostList(categoryId, type, categoryNum, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ZuiHotListModel>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(ZuiHotListModel result) {
                view.dismissDialog();
                view.showZuiHotList(result);
            }
        });
    }

    @Override
    public void onTopicSelected(int type, final int typeId, String typeName, final int tagLevel) {
        // Only typeName is sent; tagLevel is kept for the success branch and passed with the reply
        // to showLabelName. Errors only dismiss the dialog.
        ShopApi.getInstance().getTopicByName(typeName, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showLabelName(result, tagLevel);
            }
        });
    }

    @Override
    public void onBlockChanged(long userId, final boolean isZuZhi) {
        // The boolean is sent as 1 for true and 0 for false. On success updateLikeState runs
        // before dismissDialog, the reverse of the order used by the other methods; errors are
        // silent and leave the view unchanged.
        ShopApi.getInstance().blockUser(userId, isZuZhi ? 1 : 0, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.updateLikeState(userId, isZuZhi);
                view.dismissDialog();
            }
        });
    }

    @Override
    public void onLoginStateChanged(boolean isVisibility) {
        // Loading appears only when isVisibility is true. The error path dismisses it and replaces
        // the server's code with 1110. The success path dismisses it and hands the list to the
        // view.
        ShopApi.getInstance().getFollowRecommend(new Action0() {
            @Override
            public void call() {
                if (isVisibility) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoverFollowRecommendModel>>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, 1110, error);
            }

            @Override
            public void onSuccess(List<DiscoverFollowRecommendModel> result) {
                view.dismissDialog();
                view.showRecommendList(result);
            }
        });
    }

    /**
     * Ten color resource ids form the palette for nextRandomColor. The returned values are
     * resource ids, so a caller still resolves them through Android resources to get an actual
     * color.
     */
    private int[] colorIds = new int[]{
            R.color.color_8BCE86,
            R.color.color_EE8333,
            R.color.color_7EC5D6,
            R.color.color_F95653,
            R.color.color_2071D8,
            R.color.color_266E19,
            R.color.color_FA4421,
            R.color.color_CFB0CE,
            R.color.color_FACD3B,
            R.color.color_61AB55,
    };

    /**
     * Holds the indexes into colorIds handed out since the last reset. An index is added only
     * after a contains check, so the list holds no duplicates, and a size equal to colorIds.length
     * means every color has been used once.
     */
    private List<Integer> usedColorIndexes = new ArrayList<>(colorIds.length);

    // picks a color not used since the last reset; resets once all have been used
    public int nextRandomColor() {
        // A new Random is created on every call, including each recursive retry below.
        int index = new Random().nextInt(colorIds.length);
        // The reset is checked at the start of the next call, not right after the tenth pick.
        // Calls 1 to 10 return ten distinct colors; call 11 finds the list full, clears it, and
        // then accepts whatever index it drew.
        if (usedColorIndexes.size() == colorIds.length) {
            usedColorIndexes.clear();
        }

        // An already used index is retried by recursion with a fresh draw. With nine of ten colors
        // used, each draw hits the free one with probability 1/10, so about ten draws are needed
        // on average, each adding a stack frame.
        if (usedColorIndexes.contains(index)) {
            return nextRandomColor();
        }

        usedColorIndexes.add(index);
        return colorIds[index];
    }

    // ---- The calls of the feed screens (FollowFragment, DiscoveryFollowChildrenActivity). Each
    // sends one request; the answer goes to the view's matching on*/show* call, every outcome
    // dismisses the dialog first and errors go to showErrorMessage.

    /** shieldSellerShow types: 1 one show ("not like"), 2 all shows of a user ("don't look"). */
    private static final int SHIELD_TYPE_SHOW = 1;
    private static final int SHIELD_TYPE_USER = 2;

    /**
     * Callback for request. It receives the data after the dialog is dismissed, so view method
     * references such as view::showShowList or short lambdas can stand in for a per-call
     * HttpSubscriber.
     */
    private interface Result<T> {
        void deliver(T result);
    }

    @SuppressWarnings("unchecked")
    private <T> void request(rx.Observable<com.ixrilia.hs.net.callback.HttpResult<T>> call, final boolean showDialog, final Result<T> result) {
        com.ixrilia.hs.net.HttpEngine engine = com.ixrilia.hs.net.HttpEngine.getInstance();
        // Passing showDialog false skips showLoading, but both branches below still call
        // dismissDialog.
        call.compose(engine.onStart(() -> {
            if (showDialog) {
                view.showLoading();
            }
        })).compose(engine.<T>resultTransformer()).subscribe(new HttpSubscriber<T>() {
            @Override
            public void onApiError(int statusCode, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, code, error);
            }

            @Override
            public void onSuccess(T data) {
                view.dismissDialog();
                result.deliver(data);
            }
        });
    }

    /**
     * Asks HttpEngine to create an ApiService on every call; this class keeps no reference to it.
     */
    private com.ixrilia.hs.net.api.ApiService api() {
        return com.ixrilia.hs.net.HttpEngine.getInstance().createService(com.ixrilia.hs.net.api.ApiService.class);
    }

    /**
     * Public entry to nextRandomColor that shares its usedColorIndexes state, so calls through
     * either method count toward the same no-repeat cycle.
     */
    public int getRandomTagColor() {
        return nextRandomColor();
    }

    public void loadFollowList(int page, int pageSize, boolean showDialog) {
        // A page of followed users' shows, delivered to onFollowListLoaded; loading appears only
        // when showDialog is true.
        request(api().getFollowUserShow(page, pageSize), showDialog, view::onFollowListLoaded);
    }

    public void loadMyCommunityList(int page, int pageSize) {
        // Always loads without a loading indicator.
        request(api().getMyFriendsShow(page, pageSize), false, view::onMyCommunityListLoaded);
    }

    public void loadHotList(int tagId, long lastHeatTime, int page, int pageSize, boolean showDialog) {
        // lastHeatTime is forwarded with the paging values, and the answer goes to
        // onHotListLoaded.
        request(api().getHeatGoodShow(tagId, lastHeatTime, page, pageSize), showDialog, view::onHotListLoaded);
    }

    public void loadItemShowList(long itemId, int tagId, long lastHeatTime, int page, int pageSize, boolean showDialog) {
        // Uses the same onHotListLoaded callback as loadHotList, so both loaders fill the same
        // view path.
        request(api().getCommonAreaShowList(itemId, tagId, lastHeatTime, page, pageSize), showDialog, view::onHotListLoaded);
    }

    public void loadTopicList(String themeId, String theme, int type, int showId, int page, int pageSize, boolean showDialog) {
        // The API receives showId before type, the reverse of this method's parameters; themeId
        // and theme go first as given.
        request(api().getThemeShowList(themeId, theme, showId, type, page, pageSize), showDialog, view::onTopicListLoaded);
    }

    /** The current user's video shows around showId. */
    public void loadUserShowList(int showId, int fromPage, int page, int pageSize, boolean showDialog) {
        // The user id comes from PreferenceHelper rather than a parameter. This list is delivered
        // to onFollowListLoaded, while the overload below with an explicit userId delivers to
        // showShowList.
        request(api().getUserVideoShowList(com.ixrilia.hs.util.PreferenceHelper.getUserId(), showId, page, pageSize), showDialog,
                view::onFollowListLoaded);
    }

    public void loadUserShowList(long userId, int showId, int fromPage, int page, int pageSize, boolean showDialog) {
        request(api().getUserVideoShowList(userId, showId, page, pageSize), showDialog, view::showShowList);
    }

    public void loadZanShowList(long userId, int lastZanId, int page, int pageSize, boolean showDialog) {
        // lastZanId is forwarded with the paging values, and the result goes to showShowList.
        request(api().getBuyerZanShow(userId, lastZanId, page, pageSize), showDialog, view::showShowList);
    }

    public void loadTagShowList(int tagId, int showId, int page, int pageSize, boolean showDialog) {
        request(api().getFaxianCateShow(tagId, showId, page, pageSize), showDialog, view::showShowList);
    }

    public void loadDynamicList(long userId, int showId, int page, int pageSize, boolean showDialog) {
        request(api().getSellerDynamicGoodsShow(userId, showId, page, pageSize), showDialog, view::showShowList);
    }

    public void loadShowList(int showId, int page, int pageSize, boolean showDialog) {
        request(api().getCateVideoShowList(showId, page, pageSize), showDialog, view::showShowList);
    }

    /** The first page of posts, starting from the opened post showId (0: none). */
    public void loadFirstPage(int showId, boolean showDialog) {
        // The page size is fixed at 20 and there is no page argument, so this method always makes
        // the same single request for a given showId.
        request(api().getNewGoodShow(showId, 20), showDialog, view::showShowList);
    }

    public void loadCategories() {
        // No loading is shown; the category list goes to onCategoryListLoaded, a separate path
        // from onEmptyDataShown's showCategories.
        request(api().getFaxianCateList(), false, view::onCategoryListLoaded);
    }

    public void loadAuditStatus() {
        // No loading is shown; loadDynamicAuditStatus below only delegates here.
        request(api().getUserDynamicAuditStatus(), false, view::onAuditStatusLoaded);
    }

    public void loadDynamicAuditStatus() {
        loadAuditStatus();
    }

    public void zan(long showId) {
        // The like request comes from ShopApi.zanShowGoods, while the unlike below comes from
        // api(). Both report to onZanSuccess, so the view receives the same callback for like and
        // unlike.
        request(ShopApi.getInstance().zanShowGoods(showId), false, view::onZanSuccess);
    }

    public void cancelZan(long showId) {
        request(api().cancelZanShowGoods(showId), false, view::onZanSuccess);
    }

    public void commentZan(long commentId) {
        // Comment like and unlike both report to onCommentZanSuccess; zanComment and
        // cancelZanComment below are aliases of this pair.
        request(api().zanCommentGoods(commentId), false, view::onCommentZanSuccess);
    }

    public void cancelCommentZan(long commentId) {
        request(api().cancelZanCommentGoods(commentId), false, view::onCommentZanSuccess);
    }

    public void zanComment(long commentId) {
        commentZan(commentId);
    }

    public void cancelZanComment(long commentId) {
        cancelCommentZan(commentId);
    }

    public void follow(final long userId, final boolean animate) {
        // The second argument to fellowUser is fixed at 0. The reply body is ignored, and userId
        // and animate, captured when the call starts, go back to onFollowSuccess.
        request(api().fellowUser(userId, 0), false, result -> view.onFollowSuccess(userId, animate));
    }

    public void followUser(long userId) {
        // Alias of follow without animation; unfollowUser does the same for cancelFollow.
        follow(userId, false);
    }

    public void cancelFollow(final long userId, final boolean animate) {
        // Mirror of follow: the reply is ignored, and userId with animate goes to
        // onCancelFollowSuccess.
        request(api().unfollowUser(userId), false, result -> view.onCancelFollowSuccess(userId, animate));
    }

    public void unfollowUser(long userId) {
        cancelFollow(userId, false);
    }

    public void notLike(int type, int showId, String reason, final int position) {
        // Sends SHIELD_TYPE_SHOW with showId and reason and shows the dialog. On success it passes
        // the server result with position to onNotLikeSuccess; reportNotLike below forwards here.
        request(api().shieldSellerShow(SHIELD_TYPE_SHOW, showId, reason), true, result -> view.onNotLikeSuccess(result, position));
    }

    public void reportNotLike(int type, int showId, String reason, int position) {
        notLike(type, showId, reason, position);
    }

    public void notLookUser(final long userId) {
        // userId is narrowed to int for shieldSellerShow, so an id above Integer.MAX_VALUE loses
        // its high bits, e.g. 4294967297 becomes 1. The reason is sent as an empty string.
        request(api().shieldSellerShow(SHIELD_TYPE_USER, (int) userId, ""), true, result -> view.onNotLookUserSuccess(userId));
    }

    public void report(int type, long id, String reason) {
        // Shows the dialog and passes type, id and reason unchanged to complaintComment; the
        // result goes to onReportSuccess.
        request(api().complaintComment(type, id, reason), true, view::onReportSuccess);
    }

    /** isPrivate 1 shows the show to its author only. */
    public void setShowScope(int showId, final int isPrivate, final int position, boolean showDialog) {
        // isPrivate is echoed with position to onShowScopeChanged once the server accepts it, so
        // the view changes the row only after success.
        request(api().setShowVisibleOnlyMe(showId, isPrivate), showDialog, result -> view.onShowScopeChanged(isPrivate, position));
    }

    public void stickyTop(int showId, final int position) {
        // Success reports 1 to onStickyTopChanged; cancelStickyTop below reports 0, and stickShow
        // and cancelStickShow are aliases of this pair.
        request(api().setUserShowTop(showId), true, result -> view.onStickyTopChanged(1, position));
    }

    public void cancelStickyTop(int showId, final int position) {
        request(api().deleteUserShowTop(showId), true, result -> view.onStickyTopChanged(0, position));
    }

    public void stickShow(int showId, int position) {
        stickyTop(showId, position);
    }

    public void cancelStickShow(int showId, int position) {
        cancelStickyTop(showId, position);
    }

    public void mark(long showId) {
        // Mark and unmark show no dialog and pass the reply text straight to showToast.
        request(api().saveDuosuoShows(showId), false, view::showToast);
    }

    public void cancelMark(long showId) {
        request(api().cancelDuosuoShows(showId), false, view::showToast);
    }

    public void deleteShow(final int showId, final int position) {
        // The dialog is shown, and onDeleteShowSuccess receives showId and position only after the
        // server confirms.
        request(api().deleteSellerShow(showId), true, result -> {
            view.onDeleteShowSuccess(showId, position);
        });
    }
}
