/*
 * Pairs the feedback screen's view callbacks with its presenter: the presenter takes a map of form
 * parts to send, and reports progress, success or errors back through the view methods.
 */
package com.ixnera.ui.feedback

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface FeedbackContract {
    interface View : BaseView {
        fun validateString(): Boolean
        fun isNetworkConnected(): Boolean
        fun showNetWorkError()
        fun handleError(body: ResponseBody?, code: Int)
        fun showFailureError()
        fun exitFragment()
        fun showProgress()
        fun dismissProgress()
    }

    interface Presenter : BasePresenter<View> {
        fun sendFeedback(map: HashMap<String, RequestBody>)
    }
}
