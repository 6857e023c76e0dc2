/*
 * Sends the forgot-password request asynchronously with Retrofit and maps the outcome onto the
 * attached view. Progress is shown before the request is queued and dismissed first in both
 * callbacks. A network failure shows a server error, a successful HTTP response opens the success
 * page, and any other status code is handed to the view's error handler. Each view call goes
 * through a nullable view, so a callback that arrives with no view attached does nothing.
 */
package com.ixnera.ui.forgetPassword

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.ForgotPasswordModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordPresenter : BasePresenterImpl<ForgetPasswordContract.View>(),
    ForgetPasswordContract.Presenter {

    override fun forgotPasswordApi(email: String) {
        view?.showProgress()
        RetrofitClient.api.forgotPassword(email)
            .enqueue(object : Callback<ApiResponseModel<ForgotPasswordModel>> {
                override fun onFailure(
                    call: Call<ApiResponseModel<ForgotPasswordModel>>,
                    t: Throwable?
                ) {
                    t?.printStackTrace()
                    view?.dismissProgress()
                    view?.showFailureError()
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<ForgotPasswordModel>>,
                    response: Response<ApiResponseModel<ForgotPasswordModel>>?
                ) {
                    view?.dismissProgress()
                    if (response != null) {
                        if (response.isSuccessful) {
                            // If the body or its message is null, Kotlin's toString on null passes
                            // the text "null" to the success page.
                            view?.showSuccessPage(response.body()?.message.toString())
                        } else {
                            // The raw error body and status code are passed on so the view can
                            // decide what message to show.
                            view?.handleError(response.errorBody(), response.code())
                        }
                    }
                }
            })
    }
}
