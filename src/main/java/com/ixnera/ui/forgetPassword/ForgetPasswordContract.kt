/*
 * Defines the contract between the forgot-password screen and its presenter: the view exposes UI
 * actions and result handlers, and the presenter exposes the one network request.
 */
package com.ixnera.ui.forgetPassword

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView
import okhttp3.ResponseBody

interface ForgetPasswordContract {
    interface View : BaseView {
        fun isNetworkConnected(): Boolean
        fun showNetWorkError()

        fun showProgress()
        fun dismissProgress()

        fun forgotPasswordApi()
        fun handleError(body: ResponseBody?, code: Int)
        fun showFailureError()
        fun showSuccessToast(message: String)
        fun showSuccessPage(message: String)
        fun exitFragment()
    }

    /**
     * The presenter receives the email already trimmed and validated by the view.
     */
    interface Presenter : BasePresenter<View> {
        fun forgotPasswordApi(email: String)
    }
}
