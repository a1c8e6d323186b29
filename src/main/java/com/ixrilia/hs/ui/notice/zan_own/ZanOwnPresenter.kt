/*
 * Presenter that fetches paged lists of DouSuoModel from ShopApi and passes the results to the
 * view. Both requests work the same way. An Action0 sent with the request shows a loading dialog
 * only when isShowDialog is true. The HttpSubscriber then dismisses the dialog and passes either
 * the list or the error details to the view.
 */
package com.ixrilia.hs.ui.notice.zan_own

import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel
import rx.functions.Action0

class ZanOwnPresenter(val mView: ZanOwnContract.DouSuoDataView) : ZanOwnContract.ZanOwnRequester {
    override fun requestPage(type: Int, objectId: Long, page: Int, size: Int, isShowDialog: Boolean) {
        ShopApi.getInstance()
            .getZanOwnList(type, objectId, page, size, Action0 {
                if (isShowDialog) mView.showLoading()
            }, object : HttpSubscriber<List<DiscoveryFollowModel.DouSuoModel>?>() {
                // The list may be null, and it is passed to showList as it is.
                override fun onSuccess(t: List<DiscoveryFollowModel.DouSuoModel>?) {
                    // dismissDialog runs whether or not the loading dialog was shown.
                    mView.dismissDialog()
                    mView.showList(t)
                }

                override fun onApiError(errorType: Int, code: Int, message: String?) {
                    mView.dismissDialog()
                    mView.showErrorMessage(errorType, code, message)
                }
            })
    }

    /**
     * Works like requestPage, but the list is chosen by product id instead of by type and object
     * id.
     */
    override fun requestByProductId(productId: Long, page: Int, size: Int, isShowDialog: Boolean) {
        ShopApi.getInstance()
            .getZanOwnListByProductId(productId,page, size, Action0 {
                if (isShowDialog) mView.showLoading()
            }, object : HttpSubscriber<List<DiscoveryFollowModel.DouSuoModel>?>() {
                override fun onSuccess(t: List<DiscoveryFollowModel.DouSuoModel>?) {
                    mView.dismissDialog()
                    mView.showList(t)
                }

                override fun onApiError(errorType: Int, code: Int, message: String?) {
                    mView.dismissDialog()
                    mView.showErrorMessage(errorType, code, message)
                }
            })
    }
}
