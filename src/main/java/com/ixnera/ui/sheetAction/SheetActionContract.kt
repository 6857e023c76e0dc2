/*
 * Pairs a view interface, which shows toasts, errors, progress and animation and reports
 * connectivity, with a presenter that issues the sheet-delete call for a given id.
 */
package com.ixnera.ui.sheetAction

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView
import okhttp3.ResponseBody

interface SheetActionContract {

    interface View:BaseView {

        fun showSuccessToast(message:String?)
        fun showFailureError()
        fun showNetWorkError()
        fun showProgress()
        fun dismissProgress()
        fun isNetworkConnected() : Boolean
        fun handleError(errorBody: ResponseBody?, errorCode:Int)
        fun animateButtons()

    }

    interface Presenter: BasePresenter<View> {
        fun deleteSheetApi(_id:String)

    }
}
