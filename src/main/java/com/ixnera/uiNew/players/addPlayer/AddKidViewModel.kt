/*
 * Sends a new player's multipart form fields, with the stored access token, to the add-player
 * endpoint and publishes the parsed reply, paired with the server message, through one LiveData
 * that is also returned to the caller.
 */
package com.ixnera.uiNew.players.addPlayer

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.AddPlayerModel
import okhttp3.RequestBody

class AddKidViewModel : BaseViewModel() {

    val addPlayerLiveData = MediatorLiveData<Pair<AddPlayerModel, String>>()

    /**
     * Each call starts another request but returns the same LiveData, so observers see every
     * reply.
     */
    fun addPlayerApi(context: Context, map: HashMap<String, RequestBody>) : MediatorLiveData<Pair<AddPlayerModel, String>> {
        setLoading().value = true
        handleAndGetNetworkResponse(RetrofitClient.api.addPlayer(getAccessToken(), map),context,
            object :
            ResponseListener<AddPlayerModel> {
            override fun onResponse(t: AddPlayerModel?, message: String?) {
                addPlayerLiveData.value = Pair(t as AddPlayerModel, message ?: "")
            }

        })
        return addPlayerLiveData
    }

}
