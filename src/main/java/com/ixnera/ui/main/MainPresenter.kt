/*
 * Runs a social sign-in against the API. loginSocialApi posts the given fields to the login
 * endpoint and, when the body status is 200, saves the access token, the whole login data and the
 * user details through PrefsManager, then tells the view to open the home page. An HTTP 405 reply
 * instead turns the social profile JSON into multipart fields and chains into registerSocialApi,
 * which saves the same three values on success or passes the error body and code to the view. The
 * progress indicator shown when login starts is hidden on every finished path.
 */
package com.ixnera.ui.main

import com.ixnera.ui.base.BasePresenterImpl
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.webservices.ApiResponseModel
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.RetrofitUtils.stringToRequestBody
import com.ixnera.webservices.models.LoginModel
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainPresenter(): BasePresenterImpl<MainContract.View>(),
    MainContract.Presenter {


    /**
     * Expects map to hold the device token under "deviceToken", since the signup fields reuse it;
     * jsonObject is the social profile and is read only when signup is needed.
     */
    override fun loginSocialApi(map: HashMap<String, String?>, jsonObject: JSONObject?) {
        view?.showProgress()
        RetrofitClient.getApi().login(map).enqueue(object :
            Callback<ApiResponseModel<LoginModel?>> {
            override fun onResponse(call: Call<ApiResponseModel<LoginModel?>>?, response: Response<ApiResponseModel<LoginModel?>>?) {
                // isSuccessful means a 2xx HTTP code; the API's own statusCode in the body must
                // also equal 200 before anything is stored.
                if (response != null && response.isSuccessful) {
                    view?.dismissProgress()
                    if (response.body()?.statusCode == 200) {
                        // A missing token is stored as an empty string, so the key is always
                        // written.
                        PrefsManager.get().save(Constants.access_Token, response.body()?.data?.userDetails?.accessToken?:"")
                        PrefsManager.get().save(Constants.GET_PROFILE, response.body()?.data)

                        PrefsManager.get().save(Constants.USER_DETAILS, response.body()?.data?.userDetails)
                        view?.showSuccessToast(response.body()!!.message!!)
                        view?.openHomePageViaFB()
                    }
                }
                // 405: no account yet, so register with the social profile data
                else if (response?.code() == 405) {
                    // Each value is wrapped as a RequestBody because signup takes multipart fields
                    // rather than the plain string map used for login.
                    val socialParams = HashMap<String, RequestBody>()
                    socialParams["role"] = stringToRequestBody("0")
                    socialParams["socialId"] = stringToRequestBody(jsonObject?.get("id").toString())
                    socialParams["name"] = stringToRequestBody(jsonObject?.get("name").toString())
                    // The email part is sent empty when the profile has no email key, so the part
                    // is present in every request.
                    socialParams["email"] =
                        if (jsonObject != null && jsonObject.has("email")) stringToRequestBody(
                            jsonObject.get(
                                "email"
                            ).toString()
                        ) else stringToRequestBody("")
                    socialParams["registeredBy"] = stringToRequestBody("2")
                    var profilePic: String? = null
                    if (jsonObject != null) {
                        // The picture URL sits nested at picture.data.url in the profile JSON.
                        val picture = jsonObject.getJSONObject("picture")
                        val data1 = picture.getJSONObject("data")
                        profilePic = data1.getString("url")

                    }
                    socialParams["socialImageURL"] = stringToRequestBody(profilePic.toString())
                    socialParams["appVersion"] = stringToRequestBody(Constants.APP_VERSION)
                    socialParams["deviceToken"] =
                        stringToRequestBody(map["deviceToken"])
                    socialParams["deviceType"] = stringToRequestBody(Constants.ANDROID)
                    // Progress is not hidden here; registerSocialApi hides it after signup ends.
                    registerSocialApi(socialParams)
                } else {
                    // Any other non-2xx code, and a null response, only hides the progress
                    // indicator.
                    view?.dismissProgress()
                }
            }
            // Transport errors are logged and hide progress, with no message shown by the view.
            override fun onFailure(call: Call<ApiResponseModel<LoginModel?>>?, t: Throwable?) {
                t?.printStackTrace()
                view?.dismissProgress()
            }
        })
    }

    override fun registerSocialApi(map: HashMap<String, RequestBody>) {
        RetrofitClient.getApi().signup(map).enqueue(object :
            Callback<ApiResponseModel<LoginModel?>?> {
            override fun onResponse(call: Call<ApiResponseModel<LoginModel?>?>?, response: Response<ApiResponseModel<LoginModel?>?>?) {
                if (response != null && response.isSuccessful) {
                    if (response.body()?.statusCode == 200) {
                        PrefsManager.get().save(Constants.access_Token, response.body()?.data?.userDetails?.accessToken?:"")
                        PrefsManager.get().save(Constants.GET_PROFILE, response.body()?.data)
                        PrefsManager.get().save(Constants.USER_DETAILS, response.body()?.data?.userDetails)
                        view?.showSuccessToast(response.body()!!.message!!)
                        view?.openHomePageViaFB()
                    }
                    else {
                        // A 2xx reply whose body status is not 200 is reported through handleError
                        // with the HTTP code.
                        view?.handleError(response.errorBody(), response.code())
                    }

                } else if (response != null) {
                    val statusCode: Int = response.code()
                    view?.handleError(response.errorBody(), statusCode)
                }
                // Runs after every branch above, so progress is hidden whether signup succeeded,
                // failed or came back null.
                view?.dismissProgress()
            }

            override fun onFailure(call: Call<ApiResponseModel<LoginModel?>?>?, t: Throwable?) {
                t?.printStackTrace()
                // Unlike login, a transport failure during signup shows the view's generic failure
                // error.
                view?.showFailureError()
                view?.dismissProgress()
            }
        })
    }


}
