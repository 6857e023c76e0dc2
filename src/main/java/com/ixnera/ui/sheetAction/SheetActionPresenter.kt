/*
 * Deletes a sheet through the remote API and reports each stage to the attached view. A progress
 * indicator is shown before the request is queued. Each callback dismisses it before anything else
 * is reported. Every view call uses a safe call, so updates are skipped if no view is attached.
 */
package com.ixnera.ui.sheetAction

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.ForgotPasswordModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SheetActionPresenter : BasePresenterImpl<SheetActionContract.View>(),
    SheetActionContract.Presenter {
    override fun deleteSheetApi(_id: String) {
        view?.showProgress()
        // Sends the access token, the sheet id and the constant "2", and runs the request
        // asynchronously with enqueue.
        RetrofitClient.getApi().deleteSheetAPI(getAccessToken(), _id, "2")
            .enqueue(object : Callback<ApiResponseModel<ForgotPasswordModel?>?> {
                override fun onResponse(
                    call: Call<ApiResponseModel<ForgotPasswordModel?>?>,
                    response: Response<ApiResponseModel<ForgotPasswordModel?>?>?
                ) {
                    view?.dismissProgress()
                    // A null response only dismisses progress; nothing else is shown.
                    if (response != null) {
                        // A non-2xx status hands the raw error body and the HTTP code to the
                        // view's handleError.
                        if (response.isSuccessful) {
                            // The body or its message can be null, and a null message is passed to
                            // the toast as is.
                            view?.showSuccessToast(response.body()?.message)
                        } else view?.handleError(response.errorBody(), response.code())
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponseModel<ForgotPasswordModel?>?>,
                    t: Throwable?
                ) {
                    // Runs when no HTTP response arrives, for example on a network error. The view
                    // then gets a generic failure message rather than a server message.
                    t?.printStackTrace()
                    view?.dismissProgress()
                    view?.showFailureError()
                }
            })
    }
}
