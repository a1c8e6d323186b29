/*
 * Turns requests from the friends notice screen into ShopApi calls and sends each reply back to
 * the FriendView. Each method gives ShopApi a first lambda, which some methods use to show a
 * loading indicator, and an HttpSubscriber. That subscriber's onApiError passes the error to
 * showErrorMessage, and its onSuccess passes the payload to the matching view method. Every
 * callback except those in openRecentContact calls dismissDialog first, so an indicator shown at
 * the start is cleared on either outcome. The view is nullable and every call on it is a safe
 * call, so with a null view the results are dropped.
 */
package com.ixrilia.hs.ui.notice.friend

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.notice.contacts.FriendsModel
import com.ixrilia.hs.ui.notice.friend.model.FriendsCircleModel
import com.ixrilia.hs.ui.notice.friend.model.PairUserModel
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel

public class FriendPresenter(val view : FriendContract2.FriendView?) : FriendContract2.FriendPresenter {
    /**
     * Fetches one page of pair users. offset and limit go to the API unchanged, and the list,
     * which may be null, goes to showPairUsers. No indicator is shown at the start, yet both
     * outcomes still call dismissDialog.
     */
    override fun loadPairUsers(offset: Int, limit: Int) {
        ShopApi.getInstance().getPairUsers(
            offset,
            limit, {

            },
            object : HttpSubscriber<List<PairUserModel>>(){
                override fun onApiError(code: Int, subCode: Int, message: String?) {
                    view?.dismissDialog()
                    view?.showErrorMessage(code, subCode, message)
                }
                override fun onSuccess(t: List<PairUserModel>?) {
                    view?.dismissDialog()
                    view?.showPairUsers(t)
                }
            })
    }

    /**
     * 批量设置已读的未读消息
     * @param messageIds
     */
    override fun markMessagesRead(messageIds: List<Long>?, isRead: Boolean) {
        // isRead is not sent to the API. It is only passed, together with the server's reply
        // string, to showRefresh.
        ShopApi.getInstance().setMessagesRead(messageIds,{
        },
            object : HttpSubscriber<String>() {
                override fun onApiError(code: Int, subCode: Int, message: String) {
                    view?.dismissDialog()
                    view?.showErrorMessage(code, 111, message)
                }
                override fun onSuccess(t: String?) {
                    view?.dismissDialog()
                    view?.showRefresh(t,isRead)
                }
            })
    }

    /**
     * 查询加关注的用户
     * @param uid
     * @param offset
     * @param limit
     * @param isShowDialog  是 表示加载此类数据时显示进度条，false 则直接显示在界面
     */
    override fun loadFollowUsers(uid: Int, offset: Int, limit: Int, isShowDialog: Boolean) {
        // The list, which may be null, goes to showFollowUsers. Because both outcomes call
        // dismissDialog, an indicator shown at the start is cleared whether the request succeeds
        // or fails.
        ShopApi.getInstance().getFollowUsers(
            uid,
            offset,
            limit,
            {
                // A loading indicator appears at request start only when isShowDialog is true.
                // Otherwise the results go straight to the screen.
                if (isShowDialog) view?.showLoading()
            },
            object : HttpSubscriber<List<UserFollowPeopleListModel>?>() {
                override fun onApiError(code: Int, subCode: Int, message: String) {
                    view?.dismissDialog()
                    view?.showErrorMessage(code, subCode, message)
                }
                override fun onSuccess(t: List<UserFollowPeopleListModel>?) {
                    view?.dismissDialog()
                    view?.showFollowUsers(t)
                }
            })
    }

    /**
     * 查询全部用户
     */
    override fun loadAllFollowUsers(uid: Int, offset: Int, limit: Int, isShowDialog: Boolean, isLoadingAll: Boolean) {
        // Follows the same flow as loadFollowUsers but calls getAllFollowUsers. isLoadingAll never
        // reaches the API and is only handed, along with the result, to showAllFollowUsers.
        ShopApi.getInstance().getAllFollowUsers(
            uid,
            offset,
            limit,
            {
                if (isShowDialog) view?.showLoading()
            },
            object : HttpSubscriber<List<UserFollowPeopleListModel>?>() {
                override fun onApiError(code: Int, subCode: Int, message: String) {
                    view?.dismissDialog()
                    view?.showErrorMessage(code, subCode, message)
                }
                override fun onSuccess(t: List<UserFollowPeopleListModel>?) {
                    view?.dismissDialog()
                    view?.showAllFollowUsers(t, isLoadingAll)
                }
            })
    }

    /**
     * 加载朋友圈数据
     * @param uid
     * @param isShowDialog
     */
    override fun loadFriendsCircle(uid: Int, isShowDialog: Boolean) {
        // Loads a single FriendsCircleModel for uid. The indicator shows at the start only when
        // isShowDialog is true, the same rule as in loadFollowUsers.
        ShopApi.getInstance().getFriendsCircle(uid,
            {
                if (isShowDialog) view?.showLoading()
            },
            object : HttpSubscriber<FriendsCircleModel?>() {
                override fun onApiError(code: Int, subCode: Int, message: String?) {
                    view?.dismissDialog()
                    view?.showErrorMessage(code, subCode, message)
                }

                override fun onSuccess(t: FriendsCircleModel?) {
                    view?.dismissDialog()
                    view?.showFriendsCircle(t)
                }
            })

    }

    /**
     * 打开点击联系人
     * @param uid
     * @param recentContact
     */
    override fun openRecentContact(uid: Int, recentContact: RecentContact?) {
        // The RecentContact is captured by the subscriber and handed to showRecentContact next to
        // the fetched FriendsModel, so the view receives both the server data and the entry that
        // was opened. Nothing is shown at the start, and neither callback calls dismissDialog.
        ShopApi.getInstance().getFriendInfo(uid,
            {
            },
            object : HttpSubscriber<FriendsModel?>() {
                override fun onApiError(code: Int, subCode: Int, message: String?) {
                    view?.showErrorMessage(code, subCode, message)
                }

                override fun onSuccess(t: FriendsModel?) {
                    view?.showRecentContact(t, recentContact)
                }
            })

    }

    /**
     * status goes to the API and, on success, is passed back with position to updateStatus. The
     * view therefore changes only the row at that position, and only after the request succeeds.
     */
    override fun updateFollowStatus(uid: Int, status: Int, position: Int) {
        ShopApi.getInstance().setFollowStatus(uid, status,{
        },
            object : HttpSubscriber<String?>() {
                override fun onApiError(code: Int, subCode: Int, message: String?) {
                    view?.dismissDialog()
                    view?.showErrorMessage(code, subCode, message)
                }

                override fun onSuccess(t: String?) {
                    view?.dismissDialog()
                    view?.updateStatus(status, position)
                }
            })
    }
}
