/*
 * Sends profile edits, given as a map of named request bodies, to the editProfileV2 endpoint and
 * hands back the resulting user details as LiveData. The base class's loading LiveData is switched
 * on before the request starts.
 */
package com.ixnera.uiNew.profile.editProfile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.UserDetails
import okhttp3.RequestBody

class EditProfileViewModel(private val context: Context) :
    BaseViewModel() {

    fun checkValidations(map: HashMap<String, RequestBody>): Boolean {
        return true
    }

    /**
     * Returns the LiveData at once, before the response arrives. It is filled only when the
     * listener's onResponse fires for this request, so a caller has to observe it.
     */
    fun editProfile(map: HashMap<String, RequestBody>): LiveData<UserDetails> {
        setLoading().value = true
        val data = MediatorLiveData<UserDetails>()

        handleAndGetNetworkResponse(RetrofitClient.api.editProfileV2(getAccessToken(), map),
            null, object : ResponseListener<UserDetails> {
                override fun onResponse(t: UserDetails?, message: String?) {
                    data.value = t as UserDetails
                }
            })
        return data
    }

    /**
     * Builds an EditProfileViewModel with the stored context whatever modelClass is requested, and
     * casts it to T.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return EditProfileViewModel(context) as T
        }

    }
}
