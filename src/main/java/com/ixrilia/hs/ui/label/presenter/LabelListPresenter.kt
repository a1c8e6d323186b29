/*
 * Connects a label-list view to RequestManager requests and sends each result back to that view.
 * Each method starts a request and passes two things: a start lambda, which can call showLoading,
 * and an HttpSubscriber. On success or on an API error, the subscriber calls dismissDialog and
 * then the matching show method. The mView field is the only state the requests share. Setting it
 * to null stops later results from reaching the view, but the requests are not cancelled. Only
 * loadLabelPage and loadLabelsByGroup hand back their Subscription, so those are the only requests
 * a caller can cancel.
 */
package com.ixrilia.hs.ui.label.presenter

import com.ixrilia.hs.net.api2.RequestManager
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.label.LabelCheckedListModel
import com.ixrilia.hs.ui.label.presenter.LabelListContract.LabelListContractPresenter
import com.ixrilia.hs.ui.label.presenter.LabelListContract.LabelListContractView
import com.ixrilia.hs.ui.notice.system.ComplaintNewsCount
import rx.Subscription

class LabelListPresenter : LabelListContractPresenter {

    /**
     * Set by the constructor and left mutable. Clearing it detaches the view from results that
     * arrive later.
     */
    var mView: LabelListContractView? = null

    constructor(mView: LabelListContractView?) {
        this.mView = mView
    }

    /**
     * Like the methods below, these callbacks use ?., so once mView is cleared their results are
     * not delivered.
     */
    override fun updateUserProfile(nickName: String?, birthday: String?, signature: String?, sexId: Int?, avatarUrl: String?, province: String?, city: String?, ids: List<Int?>?) {
        // Arguments are forwarded in the order RequestManager.updateUserProfile takes them, with
        // three positions fixed to null. The loading indicator is always shown. Each outcome
        // dismisses it before the message is shown.
        RequestManager.getInstance().updateUserProfile(null, null, avatarUrl, signature, null, nickName, birthday, sexId, province, city, ids,
                { mView?.showLoading() }, object: HttpSubscriber<String>() {
            override fun onApiError(errCode: Int, code: Int, message: String) {
                mView?.dismissDialog()
                mView?.showErrorMessage(errCode, code, message)
            }

            override fun onSuccess(t: String?) {
                mView?.dismissDialog()
                mView?.showSuccessMessage(t)
            }
        })
    }

    override fun removeLabels(idList: List<Int?>?, isShowDialog: Boolean) {
        // When isShowDialog is false, no loading is shown. The result handlers still call
        // dismissDialog, so the view must accept a dismiss without a matching show.
        RequestManager.getInstance().removeLabels(idList, { if (isShowDialog) mView?.showLoading() }, object: HttpSubscriber<String>() {
            override fun onApiError(errCode: Int, code: Int, message: String) {
                mView?.dismissDialog()
                mView?.showErrorMessage(errCode, code, message)
            }

            override fun onSuccess(t: String?) {
                mView?.dismissDialog()
                mView?.showSuccessMessage(t)
            }
        })
    }

    override fun loadCheckedLabels() {
        // Always shows loading. The result is passed to showCheckedLabels unchanged, and that may
        // be null.
        RequestManager.getInstance().loadCheckedLabels({ mView?.showLoading() }, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(errCode: Int, code: Int, error: String?) {
                mView?.let {
                    it.dismissDialog()
                    it.showErrorMessage(errCode, code, error)
                }
            }

            override fun onSuccess(t: List<LabelCheckedListModel>?) {
                mView?.let {
                    it.dismissDialog()
                    it.showCheckedLabels(t)
                }
            }
        })
    }

    override fun searchLabels(content: String?, groupId: Int) {
        // The start lambda is empty, so a search never shows loading. It still calls
        // dismissDialog, which closes any dialog another request left open.
        RequestManager.getInstance().searchLabels(content, groupId, {}, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(errCode: Int, code: Int, error: String?) {
                mView?.let {
                    it.dismissDialog()
                    it.showErrorMessage(errCode, code, error)
                }
            }

            override fun onSuccess(t: List<LabelCheckedListModel>?) {
                mView?.let {
                    it.dismissDialog()
                    it.showSearchResult(t)
                }
            }
        })
    }

    /**
     * The view needs groupPosition and firstPosition to place the page, but they are never sent to
     * the server. The subscriber captures them with firstId and hands them to showLabelPage. For
     * example, loadLabelPage(5, 2, 20, false, 3, 0) requests page 2 of 20 items for id 5 and then
     * calls showLabelPage(list, 5, 3, 0). The returned Subscription lets the caller cancel a page
     * that has gone stale.
     */
    override fun loadLabelPage(firstId: Int, page: Int, size: Int, isShowDialog: Boolean, groupPosition: Int, firstPosition: Int): Subscription {
        return RequestManager.getInstance().loadLabelPage(firstId, page, size,
                { if (isShowDialog) mView?.showLoading() }, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(errCode: Int, code: Int, error: String?) {

                mView?.let {
                    it.dismissDialog()
                    it.showErrorMessage(errCode, code, error)
                }
            }

            override fun onSuccess(t: List<LabelCheckedListModel>?) {
                mView?.let {
                    it.dismissDialog()
                    it.showLabelPage(t, firstId, groupPosition, firstPosition)
                }
            }
        })
    }

    override fun loadGroupLabels(content: String?, groupId: Int, page: Int, size: Int) {
        // No loading is shown. The content string is captured and returned with the result, so the
        // view can match a list to the query that produced it.
        RequestManager.getInstance().loadGroupLabels(content, groupId, page, size, {}, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(errCode: Int, code: Int, error: String?) {
                mView?.let {
                    it.dismissDialog()
                    it.showErrorMessage(errCode, code, error)
                }
            }

            override fun onSuccess(t: List<LabelCheckedListModel>?) {
                mView?.let {
                    it.dismissDialog()
                    it.showGroupLabels(t, content)
                }
            }
        })
    }

    override fun loadLabelsByGroup(groupId: Int, isShowDialog: Boolean): Subscription {
        // Returns the Subscription so the caller can cancel it. groupId goes back with the result,
        // which lets a view showing several groups tell the responses apart.
        return RequestManager.getInstance().loadLabelsByGroup(groupId, { if (isShowDialog) mView?.showLoading() }, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(errCode: Int, code: Int, error: String?) {
                mView?.let {
                    it.dismissDialog()
                    it.showErrorMessage(errCode, code, error)
                }
            }

            override fun onSuccess(t: List<LabelCheckedListModel>?) {
                mView?.let {
                    it.dismissDialog()
                    it.showLabelsByGroup(t, groupId)
                }
            }
        })
    }

    override fun searchByContent(content: String?) {
        // No loading is shown. Results go to showContentSearchResult rather than showSearchResult,
        // which keeps them apart from searchLabels.
        RequestManager.getInstance().searchByContent(content, {}, object : HttpSubscriber<List<LabelCheckedListModel>>() {
            override fun onApiError(errCode: Int, code: Int, error: String?) {
                mView?.let {
                    it.dismissDialog()
                    it.showErrorMessage(errCode, code, error)
                }
            }

            override fun onSuccess(t: List<LabelCheckedListModel>?) {
                mView?.let {
                    it.dismissDialog()
                    it.showContentSearchResult(t)
                }
            }
        })
    }

    override fun loadComplaintNewsCount() {
        // Neither a loading show nor dismissDialog happens here, so this count request leaves any
        // open dialog as it is.
        RequestManager.getInstance().loadComplaintNewsCount({}, object : HttpSubscriber<ComplaintNewsCount>() {
            override fun onSuccess(t: ComplaintNewsCount?) {
                mView?.showComplaintNewsCount(t)
            }

            // API errors are dropped. The view only hears about this request when it succeeds.
            override fun onApiError(errCode: Int, code: Int, message: String) {

            }
        })
    }

}
