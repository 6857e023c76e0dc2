/*
 * Defines the two sides of the sheet-sharing screen: the view checks input and shows progress,
 * toasts and errors, and the presenter sends the share request and reports back through the view.
 */
package com.ixnera.ui.shareSheet

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView

import okhttp3.ResponseBody

interface ShareSheetContract {
    interface View : BaseView {
        fun handleError(errorBody: ResponseBody?, code: Int)
        fun showFailureError()
        fun validateEmail()
        fun shareSheetApi(email: String)
        fun isNetworkConnected(): Boolean
        fun showNetWorkError()
        fun showProgress()
        fun dismissProgress()
        fun showSuccessToast(message: String)
        fun exitFragment()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Takes the sheet id and an email that the fragment has already checked.
         */
        fun shareSheetApi(sheetId: String, email: String)
    }
}
