/*
 * Uploads a finished game's statistics map through the Retrofit API with the stored access token,
 * and shows the view's progress dialog until either callback runs.
 */
package com.ixnera.ui.finalResult

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.gameAnalyticsPOJO.StoreGameAnalytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FinalResultPresenter : BasePresenterImpl<FinalResultContract.View>(),
    FinalResultContract.Presenter {

    override fun storeTimePlayAnalytics(map: HashMap<String, String?>) {
        // Shown before the call is queued and dismissed in both callbacks; each view? call does
        // nothing while view is null.
        view?.showProgress()
        RetrofitClient.getApi().storeGameAnalytics(getAccessToken(), map).enqueue(object :
            Callback<ApiResponseModel<StoreGameAnalytics>> {
            override fun onResponse(call: Call<ApiResponseModel<StoreGameAnalytics>>, response: Response<ApiResponseModel<StoreGameAnalytics>>) {
                view?.dismissProgress()
                // The body of a successful response is ignored; only HTTP error responses reach
                // the view, with their error body and code.
                if (!response.isSuccessful) {
                    view?.handleError(response.errorBody(), response.code())
                }
            }

            override fun onFailure(call: Call<ApiResponseModel<StoreGameAnalytics>>, t: Throwable) {
                // No HTTP response arrived, so the view shows this as a network error.
                t.printStackTrace()
                view?.dismissProgress()
                view?.showNetWorkError()
            }
        })
    }
}
