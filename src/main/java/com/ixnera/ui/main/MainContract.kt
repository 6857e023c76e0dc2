/*
 * Declares the two interfaces that split the main login screen into parts. The view shows
 * progress, errors, toasts and navigation and reports connectivity. The presenter takes the field
 * maps for social login and registration.
 */
package com.ixnera.ui.main

import android.os.Bundle

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

class MainContract {
    interface View : BaseView {
        fun showProgress()
        fun dismissProgress()
        fun showNetWorkError()
        fun showFailureError()
        fun handleError(responseBody: ResponseBody?, code: Int)
        fun openFragment(bundle: Bundle)
        fun showSuccessToast(message : String)
        fun performFBLogin()
        fun isNetworkConnected(): Boolean
        fun openHomePageViaFB()
    }

    interface Presenter : BasePresenter<View> {
        fun loginSocialApi(map: HashMap<String, String?>, jsonObject: JSONObject?)
        fun registerSocialApi(map: HashMap<String, RequestBody>)
    }
}
