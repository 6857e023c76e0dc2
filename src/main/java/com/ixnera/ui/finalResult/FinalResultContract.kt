/*
 * Pairs a view and a presenter for the game result screen: the presenter uploads one map of play
 * statistics, and the view reports progress and network or API errors.
 */
package com.ixnera.ui.finalResult

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView

import okhttp3.ResponseBody

interface FinalResultContract {

    interface View : BaseView {
        fun showNetWorkError()
        fun handleError(errorBody: ResponseBody?, errorCode: Int, )
        fun showFailureError()
        fun showProgress( )
        fun dismissProgress()
        fun isNetworkConnected():Boolean
        fun openGameAnalytics()
    }

    interface Presenter : BasePresenter<View> {
        fun storeTimePlayAnalytics(map: HashMap<String, String?>)
    }
}
