/*
 * Loads the full label list and submits the user's chosen label ids through ShopApi, passing each
 * result on to the optional view. Both requests answer through HttpSubscriber callbacks. Each
 * callback checks view for null first, so setting view to null stops any later UI update.
 */
package com.ixrilia.hs.ui.discovery.category

import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.wine.label.WineAllLabelModel
import rx.functions.Action0

class CategoryPresenter(var view: CategoryContract.CategoryView? = null) : CategoryContract.CategorySelectionListener {
    override fun setLoading(isShowDialog: Boolean) {
        // A no-op Action0 goes along with the subscriber. On success the dialog is dismissed
        // before the label list, which may be null, reaches the view.
        ShopApi.getInstance().getAllLabels(CategoryEmptyAction, object : HttpSubscriber<List<WineAllLabelModel.YuanModel>>() {
            override fun onSuccess(list: List<WineAllLabelModel.YuanModel>?) {
                view?.let {
                    it.dismissDialog()
                    it.showLabels(list)
                }
            }

            override fun onApiError(code: Int, subCode: Int, message: String?) {
                view?.let {
                    it.dismissDialog()
                    it.showErrorMessage(code, subCode, message)
                }
            }
        })
    }

    override fun onSelectionChanged(ids: MutableList<Int>?) {
        // The ids are sent as given, null included. The server's reply string is shown as a toast,
        // while an error dismisses the dialog and reports code, subCode and message.
        ShopApi.getInstance().submitLabelIds(ids, CategoryEmptyAction2, object : HttpSubscriber<String>() {
            override fun onSuccess(data: String?) {
                view?.let {
                    it.showToast(data)
                }
            }

            override fun onApiError(code: Int, subCode: Int, message: String?) {
                view?.let {
                    it.dismissDialog()
                    it.showErrorMessage(code, subCode, message)
                }
            }
        })
    }

    /**
     * Its call body is empty, so passing it adds no extra action to the request.
     */
    private object CategoryEmptyAction : Action0 {
        override fun call() {

        }
    }

    private object CategoryEmptyAction2 : Action0 {
        override fun call() {

        }
    }
}
