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
                // Failures are printed and shown; the check runs again on the next resume.
                override fun onFailure(t: Call<ApiResponseModel<VersionModel?>>, e: Throwable?) {
                    e?.printStackTrace()
                    view?.showVersionCheckError(false)
                }

                override fun onResponse(
                    call: Call<ApiResponseModel<VersionModel?>>,
                    response: Response<ApiResponseModel<VersionModel?>>?
                ) {
                    // An error status is shown as a server error, and the view is null-checked
                    // because it may already be detached.
                    if (response != null) {
                        if (response.isSuccessful) {
                            view?.checkAppVersion(response.body()?.data)
                        } else {
                            view?.showVersionCheckError(true)
                        }
                    }

                }


            })
    }
}
