/*
 * Sends the feedback form through the Retrofit API with the stored access token and turns the
 * outcome into view calls. The progress dialog is shown before the call is enqueued and dismissed
 * first in either callback, so it closes on success, on an HTTP error and on a transport failure
 * alike.
 */
package com.ixnera.ui.feedback

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.SendFeedbackModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackPresenter : BasePresenterImpl<FeedbackContract.View>(), FeedbackContract.Presenter {

    /**
     * Sends the feedback form to the server
     */
    override fun sendFeedback(map: HashMap<String, RequestBody>) {
        // If no view is attached, the ?. call skips the dialog, and later callbacks also reach
        // nothing.
        view?.showProgress()
        RetrofitClient.api
            .sendFeedback(getAccessToken(), map)
            .enqueue(object : Callback<ApiResponseModel<SendFeedbackModel>> {
                override fun onResponse(
                    call: Call<ApiResponseModel<SendFeedbackModel>>,
                    response: Response<ApiResponseModel<SendFeedbackModel>>?
                ) {
                    view?.dismissProgress()
                    // A successful status such as 200 exits the form, while any other code such as
                    // 400 passes the error body and code to the view. A null response only
                    // dismisses the dialog.
                    response?.let {
                        if (it.isSuccessful) {
                            view?.exitFragment()
                        } else
                            view?.handleError(it.errorBody(), it.code())
                    }
                }

                // Retrofit calls this for transport failures such as no connection or a timeout,
                // not for HTTP error codes.
                override fun onFailure(call: Call<ApiResponseModel<SendFeedbackModel>>, t: Throwable?) {
                    t?.printStackTrace()
                    view?.dismissProgress()
                    view?.showFailureError()
                }
            })
    }
}
