/*
 * Sends label requests through ShopApi and routes the results back to the view. saveLabels posts a
 * list of tag ids, and loadLabels fetches the checked labels. Each request takes a start callback
 * that shows loading, plus an HttpSubscriber whose error and success paths both dismiss the dialog
 * before passing on the result. Every callback dereferences mView with !!, so the view must still
 * be set when they run.
 */
package com.ixrilia.hs.ui.mine.label

import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.label.LabelCheckedListModel

class LabelPresenter(private var mView: WineChannelContract.CertificationView?) : WineChannelContract.CertificationPresenter {
    override fun saveLabels(list: List<Int>?, showLoading: Boolean) {
        ShopApi.getInstance().setUserTags(1, list, {
            // Loading is shown only when showLoading is true, yet both result callbacks always
            // dismiss the dialog.
            if (showLoading) mView!!.showLoading()
        }, object : HttpSubscriber<String>() {
            // The code, subCode and message pair are forwarded unchanged, so the view decides how
            // to present them.
            override fun onApiError(code: Int, subCode: Int, message: String) {
                mView!!.dismissDialog()
                mView!!.showErrorMessage(code, subCode, message)
            }

            override fun onSuccess(result: String?) {
                mView!!.dismissDialog()
                mView!!.onLabelsSaved(result)
            }
        })
    }

    override fun loadLabels(showLoading: Boolean) {
        // This start callback shows loading every time the request begins, whatever showLoading
        // holds.
        ShopApi.getInstance().getCheckedLabels({
            mView!!.showLoading()
        }, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(code: Int, subCode: Int, message: String) {
                mView!!.dismissDialog()
                mView!!.showErrorMessage(code, subCode, message)
            }

            // A null list from the API is passed straight to onLabelsLoaded.
            override fun onSuccess(labels: List<LabelCheckedListModel>?) {
                mView!!.dismissDialog()
                mView!!.onLabelsLoaded(labels)
            }
        })
    }

}
