/*
 * Sends login, sign-up and forgot-password requests asynchronously through RetrofitClient.api and
 * turns each result into calls on the attached view. Each request shows progress first and
 * dismisses it in every callback path. Login and sign-up check connectivity first and skip the
 * request when no view is attached or the view reports no connection. A successful login saves the
 * token, user details and profile data in PrefsManager before opening the home page, while sign-up
 * and password reset only pass the server message on.
 */
package com.ixnera.ui.loginSignup

import android.util.Log

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.RetrofitUtils
import com.ixnera.webservices.models.ForgotPasswordModel
import com.ixnera.webservices.models.LoginModel
import com.ixnera.webservices.models.UserDetails

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginSignUpPresenter : BasePresenterImpl<LoginSignUpContract.View>(), LoginSignUpContract.Presenter{
    /**
     * Unlike login and signUp, this sends without a connectivity check. A transport failure ends
     * in showFailureError, while an HTTP error status goes to handleError.
     */
    override fun forgotPasswordApi(email: String) {
        view?.showProgress()
        RetrofitClient.api.forgotPassword(email).enqueue(object : Callback<ApiResponseModel<ForgotPasswordModel>> {
            override fun onFailure(call: Call<ApiResponseModel<ForgotPasswordModel>>, t: Throwable?) {
                t?.printStackTrace()
                view?.dismissProgress()
                view?.showFailureError()
            }
            override fun onResponse(call: Call<ApiResponseModel<ForgotPasswordModel>>,
                                    response: Response<ApiResponseModel<ForgotPasswordModel>>
            ) {
                view?.dismissProgress()
                if (response.isSuccessful) {
                    view?.showSuccessToast(response.body()?.message.toString())
                    view?.performSignUpLogin()
                } else {
                    view?.handleError(response.errorBody(), response.code())
                }
            }
        })

    }

    override fun login(email: String, password: String, uniqueToken: String?) {
        // The null check on view runs first, so the !! only applies to a non-null view's Boolean.
        // With no view, the else branch runs and its safe call does nothing.
        if(view!=null && view?.isNetworkConnected()!!) {
            view?.showProgress()
            val map = HashMap<String, String?>()
            // Login always sends role "0" and loginBy EMAIL. The deviceToken may be null, since
            // the map allows null values.
            map["role"] = "0"
            map["password"] = password
            map["emailId"] = email
            map["deviceType"] = Constants.ANDROID
            map["appVersion"] = Constants.APP_VERSION
            map["deviceToken"] = uniqueToken
            map["loginBy"] = Constants.EMAIL
            RetrofitClient.api.login(map)
                    .enqueue(object : Callback<ApiResponseModel<LoginModel?>> {
                        override fun onResponse(call: Call<ApiResponseModel<LoginModel?>>, response: Response<ApiResponseModel<LoginModel?>>) {

                            // An HTTP 2xx reply still needs statusCode 200 in the body. Any other
                            // or missing statusCode ends with only the progress dismissed and
                            // nothing else shown.
                            if (response.isSuccessful) {
                                val statusCode = response.body()?.statusCode
                                if (statusCode != null) {
                                    if (statusCode == 200) {
                                        val details: UserDetails? = response.body()?.data?.userDetails

                                        // A missing access token is stored as an empty string. The
                                        // user details and the whole data object are saved under
                                        // separate keys, and all three saves finish before
                                        // openHomePage runs.
                                        PrefsManager.get().save(Constants.access_Token, response.body()?.data?.userDetails?.accessToken ?: "")
                                        PrefsManager.get().save(Constants.USER_DETAILS, response.body()?.data?.userDetails)
                                        PrefsManager.get().save(Constants.GET_PROFILE, response.body()?.data)

                                        // Reads the saved details back only to log when a token is
                                        // present, and the result does not change the flow.
                                        val obj = PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)
                                        if (obj != null) {
                                            val accessToken = obj.accessToken
                                            if (accessToken != null) {
                                                Log.e("text", "access token stored")
                                            }
                                        }

                                        // The toast is skipped if the body or its message is null;
                                        // the session data is saved either way.
                                        response.body()?.message?.let { view?.showSuccessToast(it) }
                                        view?.openHomePage()

                                    }
                                }

                            } else {
                                view?.handleError(response.errorBody(), response.code())
                            }
                            // Runs after both branches, so progress is dismissed for a success, an
                            // unhandled statusCode and an HTTP error alike.
                            view?.dismissProgress()

                        }

                        // A transport failure only dismisses progress, so unlike the other two
                        // requests it shows no failure message.
                        override fun onFailure(call: Call<ApiResponseModel<LoginModel?>>, t: Throwable?) {
                            t?.printStackTrace()
                            view?.dismissProgress()

                        }
                    })
        }else{
            view?.showNetWorkError()
        }
    }

    /**
     * Each field is wrapped as a RequestBody via RetrofitUtils.stringToRequestBody. The role comes
     * from the caller, while registeredBy is always "1".
     */
    override fun signUp(name: String, email: String, pwd: String, signUpType: String, uniqueId: String?, userRole: String) {
        if(view!=null && view?.isNetworkConnected()!!) {
            view?.showProgress()

            val hashMap = HashMap<String, RequestBody>()

            hashMap["role"] = RetrofitUtils.stringToRequestBody(userRole)
            hashMap["name"] = RetrofitUtils.stringToRequestBody(name)
            hashMap["password"] = RetrofitUtils.stringToRequestBody(pwd)
            hashMap["email"] = RetrofitUtils.stringToRequestBody(email)
            hashMap["registeredBy"] = RetrofitUtils.stringToRequestBody("1")
            hashMap["appVersion"] = RetrofitUtils.stringToRequestBody(Constants.APP_VERSION)
            hashMap["deviceToken"] = RetrofitUtils.stringToRequestBody(uniqueId)
            hashMap["deviceType"] = RetrofitUtils.stringToRequestBody(Constants.ANDROID)

            RetrofitClient.api.signup(
                    hashMap
            ).enqueue(object : Callback<ApiResponseModel<LoginModel?>?> {
                override fun onFailure(call: Call<ApiResponseModel<LoginModel?>?>, t: Throwable?) {
                    t?.printStackTrace()
                    view?.dismissProgress()
                    view?.showFailureError()
                }

                override fun onResponse(
                        call: Call<ApiResponseModel<LoginModel?>?>,
                        response: Response<ApiResponseModel<LoginModel?>?>
                ) {
                    if (response.isSuccessful) {

                        // Both 200 and 201 count as success. For example, an HTTP 200 reply
                        // carrying statusCode 201 opens the success page, but statusCode 400
                        // inside an HTTP 200 reply shows nothing before progress is dismissed.
                        if (response.body()?.statusCode == 201 || response.body()?.statusCode == 200) {
                            // A success response without a message passes an empty string.
                            view?.showSuccessPage(response.body()?.message ?: "")
                        }
                    } else {
                        view?.handleError(response.errorBody(), response.code())
                    }
                    view?.dismissProgress()

                }



            })
        }else{
            view?.showNetWorkError()
        }
    }

}
