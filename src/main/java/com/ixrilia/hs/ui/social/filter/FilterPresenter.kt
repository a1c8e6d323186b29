/*
 * Connects the filter screen's view to the shop API. Each method starts a request through
 * NetworkHelper.ShopApi and passes it two things: an Action0 that can show the dialog, and an
 * HttpSubscriber that sends the outcome back to mView. Both the success callback and the API-error
 * callback call dismissDialog before they hand over the data or the error.
 */
package com.ixrilia.hs.ui.social.filter

import com.ixrilia.hs.net.NetworkHelper
import com.ixrilia.hs.net.callback.HttpSubscriber
import rx.functions.Action0

class FilterPresenter(val mView: FilterContract.View2) : FilterContract.Presenter {


    /**
     * The view gets the raw result string back together with the sex, age and three open flags.
     * The tag ids are not passed back, so the view must already know them if it needs them.
     */
    override fun applyFilter(sexId: Int, minAge: Int, maxAge: Int, isAreaOpen: Int, isShowOpen: Int, isTagOpen: Int, tagOneId: Int, tagTwoId: Int, tagThreeId: Int, tagIds: List<Int>?, isShowDialog: Boolean) {
        NetworkHelper.ShopApi.getInstance().applyFilter(sexId, minAge, maxAge, isAreaOpen, isShowOpen, isTagOpen, tagOneId, tagTwoId, tagThreeId, tagIds, Action0 {
            if (isShowDialog )mView.showDialog()
        }, object : HttpSubscriber<String>(){
            override fun onSuccess(o: String?) {
                mView.dismissDialog()
                mView.showFilterResult(o,sexId, minAge, maxAge, isAreaOpen, isShowOpen, isTagOpen)
            }

            override fun onApiError(errorCode: Int, dataCode: Int, message: String) {
                mView.dismissDialog()
                mView.showError(errorCode,dataCode,message)
            }

        })
    }

    override fun loadFilterLabels(isShowDialog: Boolean) {
        // The Action0 shows the dialog only when isShowDialog is true. Both callbacks still call
        // dismissDialog, whether or not the dialog was shown.
        NetworkHelper.ShopApi.getInstance().getFilterLabels(Action0 { if (isShowDialog) mView.showDialog() },object : HttpSubscriber<FilterLabelModel>(){
            override fun onSuccess(o: FilterLabelModel?) {
                mView.dismissDialog()
                mView.showFilterLabels(o)
            }

            override fun onApiError(errorCode: Int, dataCode: Int, message: String) {
                mView.dismissDialog()
                mView.showError(errorCode,dataCode,message)
            }

        })
    }

    override fun loadOptions() {
        // An empty Action0 is passed here, so loadOptions never shows a dialog. Its callbacks
        // still call dismissDialog.
        NetworkHelper.ShopApi.getInstance().getOptions(Action0 {  }, object : HttpSubscriber<String>(){
            override fun onSuccess(o: String?) {
                mView.dismissDialog()
                mView.showOptions(o)
            }

            override fun onApiError(errorCode: Int, dataCode: Int, message: String) {
                mView.dismissDialog()
                mView.showError(errorCode,dataCode,message)
            }

        })
    }


}
