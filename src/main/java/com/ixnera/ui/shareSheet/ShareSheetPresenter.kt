/*
 * Sends the share request for one sheet and routes the result back to the attached view. Progress
 * is shown before the call and dismissed in both callbacks. A successful response toasts the
 * server's message and leaves the screen. An error response is passed to handleError with its body
 * and status code. A transport failure shows the generic server error.
 */
package com.ixnera.ui.shareSheet

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.sheetData.SheetData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareSheetPresenter : BasePresenterImpl<ShareSheetContract.View>(),
    ShareSheetContract.Presenter {

    override fun shareSheetApi(sheetId: String, email: String) {

        view?.showProgress()

        val params: HashMap<String, String> = HashMap()
        params["sheetId"] = sheetId
        params["email"] = email

        val call = RetrofitClient.getApi().shareSheet(getAccessToken(), params)
        // enqueue returns at once and later delivers either onFailure or onResponse.
        call.enqueue(object : Callback<ApiResponseModel<SheetData>> {

            override fun onFailure(call: Call<ApiResponseModel<SheetData>>?, t: Throwable?) {
                t?.printStackTrace()
                view?.dismissProgress()
                view?.showFailureError()
            }

            override fun onResponse(
                call: Call<ApiResponseModel<SheetData>>?,
                response: Response<ApiResponseModel<SheetData>>?
            ) {
                view?.dismissProgress()
                // A null response only dismisses the dialog and shows nothing else.
                if (response != null) {
                    if (response.isSuccessful) {
                        view?.showSuccessToast(response.body()?.message.toString())
                        view?.exitFragment()
                    } else view?.handleError(response.errorBody(), response.code())
                }
            }

        })
    }

}
