/*
 * Issues the network calls for the notifications screen and routes each result back to the
 * attached view. Every method follows the same path: show progress, enqueue a Retrofit call
 * carrying the access token, then on the callback dismiss progress and call a success method or
 * handleError with the error body and HTTP code. The view can be null after detach, so each
 * callback reaches it through a safe call and does nothing once the screen is gone. Progress calls
 * stay paired, so every dismissProgress follows a showProgress.
 */
package com.ixnera.ui.notification

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.SuccessResponse
import com.ixnera.webservices.models.notificationModel.NotificationItemModel
import com.ixnera.webservices.models.sheetData.SheetData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

/**
 * This class is used to perform notification related operations
 * when {@link com.ixnera.ui.notification.NotificationFragment}
 * is active.
 *
 */
class NotificationPresenter : BasePresenterImpl<NotificationContract.View>(),
    NotificationContract.Presenter {

    /**
     * This method is used to accept or reject a shared sheet
     *
     * @param map {@link HashMap} This contains request parameters
     *
     */
    override fun acceptRejectShare(map: HashMap<String, String>) {
        // The dialog opens before the request is queued, and both callbacks below close it.
        view?.showProgress()
        RetrofitClient.api.acceptRejectShare(getAccessToken(), map)
            .enqueue(object :
                Callback<ApiResponseModel<SheetData>> {
                override fun onFailure(call: Call<ApiResponseModel<SheetData>>, t: Throwable) {
                    if (t != null) {
                        t.printStackTrace()
                    }
                    view?.dismissProgress()
                    // A transport failure, such as no connection or a timeout, gets the generic
                    // server error instead of a parsed API error.
                    view?.showFailureError()
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<SheetData>>,
                    response: Response<ApiResponseModel<SheetData>>
                ) {
                    view?.dismissProgress()
                    when {
                        // A 2xx status is enough; the body is not read, because the view removes
                        // the row using the request it stored itself.
                        response?.isSuccessful == true -> {
                            view?.acceptNotificatonSuccess()
                        }
                        else -> view?.handleError(response.errorBody(), response.code())
                    }
                }
            })
    }

    /**
     * This method is used to accept or reject an invite
     *
     * @param map {@link HashMap} This contains request parameters
     *
     */
    override fun acceptRejectInvite(map: HashMap<String, String>) {
        view?.showProgress()
        // Uses the same flow as acceptRejectShare but a different endpoint, and succeeds through
        // the same acceptNotificatonSuccess callback.
        RetrofitClient.api.acceptRejectInvite(getAccessToken(), map)
            .enqueue(object :
                Callback<ApiResponseModel<SheetData>> {
                override fun onFailure(call: Call<ApiResponseModel<SheetData>>, t: Throwable) {
                    if (t != null) {
                        t.printStackTrace()
                    }
                    view?.dismissProgress()
                    view?.showFailureError()
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<SheetData>>,
                    response: Response<ApiResponseModel<SheetData>>
                ) {
                    view?.dismissProgress()
                    when {
                        response?.isSuccessful == true -> {
                            view?.acceptNotificatonSuccess()
                        }
                        else -> view?.handleError(response.errorBody(), response.code())
                    }
                }
            })
    }

    /**
     * This method is used to perform notification related operations
     * when get notification Api is called
     *
     * @param map {@link HashMap} This contains request parameters
     *
     */
    override fun getNotificationApi(map: HashMap<String, String>, skip: String, showLoader: Boolean) {
        when {
            // Only the first-page fetch shows the loader, and the same flag controls the dismiss
            // in both callbacks, so scroll loads never touch the dialog.
            showLoader -> view?.showProgress()
        }
        RetrofitClient.api.getNotifications(getAccessToken(), map)
            .enqueue(object :
                Callback<ApiResponseModel<NotificationItemModel>> {
                override fun onFailure(
                    call: Call<ApiResponseModel<NotificationItemModel>>,
                    t: Throwable
                ) {
                    if (t != null) {
                        t.printStackTrace()
                    }
                    when {
                        showLoader ->
                            view?.dismissProgress()
                    }
                    view?.showFailureError()
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<NotificationItemModel>>,
                    response: Response<ApiResponseModel<NotificationItemModel>>
                ) {
                    when {
                        showLoader ->
                            view?.dismissProgress()
                    }
                    when {
                        response?.isSuccessful == true -> {
                            // skip is not sent to the server; it is echoed so the view knows
                            // whether to replace or append, and a 2xx reply with no body or data
                            // throws a NullPointerException here.
                            view?.showNotification(response.body()?.data!!, skip)
                        }
                        else -> {
                            view?.handleError(response.errorBody(), response.code())
                        }
                    }
                }
            })
    }

    /**
     * This method is used to perform notification related operations
     * when clear notification Api is called
     *
     */
    override fun clearNotificationApi() {
        view?.showProgress()
        RetrofitClient.api.clearNotification(getAccessToken())
            .enqueue(object :
                Callback<ApiResponseModel<SuccessResponse>> {
                override fun onFailure(
                    call: Call<ApiResponseModel<SuccessResponse>>,
                    t: Throwable
                ) {
                    // On failure this call only closes the dialog, so the list stays as it was.
                    if (t != null) {
                        t.printStackTrace()
                    }
                    view?.dismissProgress()
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<SuccessResponse>>,
                    response: Response<ApiResponseModel<SuccessResponse>>
                ) {
                    when {
                        response?.isSuccessful == true -> {
                            // The success callback runs before the dialog is dismissed, which is
                            // the reverse of the order used by the other calls.
                            view?.clearNotificationSuccess()
                        }
                        else -> {
                            view?.handleError(response.errorBody(), response.code())
                        }
                    }
                    view?.dismissProgress()
                }
            })
    }

}
