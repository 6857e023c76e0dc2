package com.ixnera

import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.webservices.RetrofitClient

/**
 * Test helper: logs an account in through the app's own API and stores the session the way the
 * login screen does, so a test can start after a login (HomeNewActivity and what follows).
 */
object Session {
    fun login(email: String, password: String) {
        val map = hashMapOf<String, String?>(
            "role" to "0", "password" to password, "emailId" to email, "deviceType" to Constants.ANDROID,
            "appVersion" to Constants.APP_VERSION, "deviceToken" to "test-device", "loginBy" to Constants.EMAIL
        )
        val data = RetrofitClient.api.login(map).execute().body()!!.data!!
        PrefsManager.get().save(Constants.access_Token, data.userDetails?.accessToken ?: "")
        PrefsManager.get().save(Constants.USER_DETAILS, data.userDetails)
        PrefsManager.get().save(Constants.GET_PROFILE, data)
    }
}
