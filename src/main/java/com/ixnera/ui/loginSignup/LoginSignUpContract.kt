/*
 * Defines how the login/sign-up screen and its presenter talk to each other. The presenter starts
 * login, sign-up or password-reset requests, and the view handles progress, errors, connectivity
 * and navigation.
 */
package com.ixnera.ui.loginSignup

import android.os.Bundle

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView

import okhttp3.ResponseBody

interface LoginSignUpContract  {

    interface Presenter : BasePresenter<View> {
        fun login( email:String,  pass:String,deviceID:String?)

        fun signUp(name:String,
                   email:String,
                   pass:String,
                   signUpType:String,
                   deviceID:String?,
                   role:String)

        fun forgotPasswordApi(email: String)
    }


    interface View : BaseView{

        fun setSpannableText()

        fun showProgress()

        fun dismissProgress()

        /**
         * Receives the unparsed error body and HTTP status code whenever the server replies with a
         * non-2xx status.
         */
        fun handleError(errorBody: ResponseBody?, code: Int)

        fun validateSignUp():Boolean

        fun openHomePage()


        fun performSignUpLogin()

        fun openFragment(bundle: Bundle)

        fun initializeTypeView()

        fun isNetworkConnected(): Boolean
        fun showNetWorkError()
        fun showFailureError()
        fun showSuccessToast(str: String)
        fun showSuccessPage(str: String)
    }
}
