package com.ixnera.ui.splash

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.VersionModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashPresenter : BasePresenterImpl<SplashContract.View>(), SplashContract.Presenter {

    override fun checkAppVersion() {
        // The argument "1" is passed as-is to the version endpoint.
        RetrofitClient.api.checkAppVersion("1")
            .enqueue(object : Callback<ApiResponseModel<VersionModel?>> {
                // Failures are only printed. The view is never told, so no retry or message
                // follows a network error.
                override fun onFailure(t: Call<ApiResponseModel<VersionModel?>>, e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<VersionModel?>>,
                    response: Response<ApiResponseModel<VersionModel?>>?
                ) {
                    // Only successful HTTP responses reach the view, and the view is null-checked
                    // because it may already be detached.
                    if (response != null) {
                        if (response.isSuccessful) {
                            view?.checkAppVersion(response.body()?.data)
                        }
                    }

                }


            })
    }
}
