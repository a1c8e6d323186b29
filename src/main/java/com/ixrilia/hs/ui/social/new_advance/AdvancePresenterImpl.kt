/*
 * Sends blacklist, report, store-info and people-by-label requests through the ShopApi singleton
 * and passes each outcome to the AdvanceView held in mView. Every method gives ShopApi a lambda
 * plus an HttpSubscriber. Only loadStoreInfo and loadPeopleByLabel put work in that lambda,
 * showing loading when their flag is set; the others pass an empty one. Both callbacks of every
 * subscriber call dismissDialog and then give the view either the result or an error triple
 * through showErrorMessage. The view is the only state kept.
 */
package com.ixrilia.hs.ui.social.new_advance

import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel
import com.ixrilia.hs.ui.user.blacklist.BlackListModel

class AdvancePresenterImpl(val mView: AdvanceContract.AdvanceView) : AdvanceContract.AdvancePresenter {


    /**
     * Unblocks one user. On success the view gets the server message plus true, which marks a
     * single removal; the batch path passes false. On error the server's businessCode is dropped
     * and the fixed value 101 is sent instead.
     */
    override fun removeFromBlackList(userId: Int) {
        ShopApi.getInstance().removeFromBlackList(userId, {  }, object : HttpSubscriber<String>(){
            override fun onSuccess(message: String?) {
                if (mView != null) {
                    mView.dismissDialog()
                }
                if (mView != null) {
                    mView.onUnlockBlackListSuccess(message, true)
                }
            }

            override fun onApiError(systemCode: Int, businessCode: Int, message: String) {
                if (mView != null) {
                    mView.dismissDialog()
                }
                if (mView != null) {
                    mView.showErrorMessage(systemCode, 101, message)
                }
            }
        })
    }

    /**
     * On error, showErrorMessage gets the uid narrowed with toInt in the slot where the other
     * methods pass systemCode, and the fixed value 102 in place of businessCode. A uid outside Int
     * range wraps to a different number.
     */
    override fun reportUser(uid: Long, source: Int, position: Int, isShowDialog: Boolean) {
        ShopApi.getInstance().reportUser(uid, source, {  }, object : HttpSubscriber<String>() {
            override fun onSuccess(data: String?) {
                if (mView != null) {
                    mView.dismissDialog()
                    mView.onReportSuccess(data)
                }
            }

            override fun onApiError(systemCode: Int, businessCode: Int, message: String?) {
                if (mView != null) {
                    mView.dismissDialog()
                    mView.showErrorMessage(uid.toInt(), 102, message)
                }
            }
        })
    }


    /**
     * showLoading runs only from the lambda passed ahead of the subscriber, and only when
     * showDialog is true. dismissDialog still runs on both outcomes.
     */
    override fun loadStoreInfo(uid: Long, showDialog: Boolean) {
        ShopApi.getInstance().getStoreInfo(uid, {
            if (showDialog) {
                mView.showLoading()
            }
        }, object : HttpSubscriber<SellerStoreInfoModel>() {
            override fun onSuccess(data: SellerStoreInfoModel?) {
                mView.dismissDialog()
                mView.showStoreInfo(data)
            }

            override fun onApiError(systemCode: Int, businessCode: Int, message: String?) {
                mView.dismissDialog()
                mView.showErrorMessage(systemCode, businessCode, message)
            }
        })
    }

    /**
     * Uses the same loading pattern as loadStoreInfo, with the server's codes passed through
     * unchanged on error.
     */
    override fun loadPeopleByLabel(tagId: Int, page: Int, size: Int, isShowDialog: Boolean) {
        ShopApi.getInstance().getPeopleByLabel(tagId, page, size, {
            if (isShowDialog) {
                mView.showLoading()
            }
        }, object : HttpSubscriber<PeopleListByLabelModel>() {
            override fun onApiError(systemCode: Int, businessCode: Int, message: String) {
                mView.dismissDialog()
                mView.showErrorMessage(systemCode, businessCode, message)
            }

            override fun onSuccess(data: PeopleListByLabelModel) {
                mView.dismissDialog()
                mView.showPeopleList(data)
            }
        })
    }

    override fun loadBlackList(userId: Long) {
        ShopApi.getInstance().getBlackList(userId, {  }, object : HttpSubscriber<BlackListModel>(){
            override fun onSuccess(data: BlackListModel?) {
                if (mView != null) {
                    // Here the list reaches the view before dismissDialog, the reverse of the
                    // other success callbacks.
                    mView.onBlackListLoaded(data)
                    mView.dismissDialog()
                }
            }

            override fun onApiError(systemCode: Int, businessCode: Int, message: String) {
                if (mView != null) {
                    mView.dismissDialog()
                    mView.showErrorMessage(systemCode, businessCode, message)
                }
            }
        })
    }

    /**
     * Passes idList, which may be null, straight to ShopApi. It reports success with false so the
     * view can tell a batch apart from a single unlock.
     */
    override fun removeFromBlackListBatch(idList: List<Int>?) {
        ShopApi.getInstance().removeFromBlackListBatch(idList, {  }, object : HttpSubscriber<String>(){
            override fun onSuccess(message: String?) {
                if (mView != null) {
                    mView.dismissDialog()
                }
                if (mView != null) {
                    mView.onUnlockBlackListSuccess(message, false)
                }
            }

            override fun onApiError(systemCode: Int, businessCode: Int, message: String) {
                if (mView != null) {
                    mView.dismissDialog()
                }
                if (mView != null) {
                    mView.showErrorMessage(systemCode, 101, message)
                }
            }
        })
    }
}
