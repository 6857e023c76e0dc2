/*
 * Fetches player data through the Retrofit API and hands the results to the UI as LiveData. Each
 * public method builds a call with the stored access token and the caller's parameters. It passes
 * that call and the context to handleAndGetNetworkResponse, then writes the response into LiveData
 * from the listener callback. Paged player profiles and linked players go into shared fields.
 * Suggested players and the add-player result each go into a new LiveData that the call returns.
 * The Factory exists because this view model takes a Context argument.
 */
package com.ixnera.uiNew.players

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.AddPlayerModel
import com.ixnera.webservices.models.LinkedPlayerItem
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.PlayerListResponse
import okhttp3.RequestBody

class GetPlayersViewModel(private val context: Context) : BaseViewModel() {
    val suggestedList = MutableLiveData<List<LinkedPlayerItem>>()
    var playersResponseLiveData: MutableLiveData<PlayerListResponse> =
        MutableLiveData<PlayerListResponse>()


    /**
     * Next page to request, starting at 1. Only getPlayerProfiles advances it, and it is never
     * reset here; that request sends only the map passed in, so the page must already be in that
     * map.
     */
    var pageNumber = 1

    /**
     * The cast is unchecked because create returns this view model for whatever class is
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GetPlayersViewModel(context) as T
        }
    }

    fun getPlayerProfiles(map: HashMap<String, String>) {
        setLoading().value = true
        handleAndGetNetworkResponse(
            RetrofitClient.api.getPlayers(getAccessToken(), map),
            context,
            object : ResponseListener<PlayerListResponse> {
                override fun onResponse(
                    response: PlayerListResponse?,
                    message: String?
                ) {
                    // Move to the next page while more results may remain
                    if (response != null && response.count >= (response.currentPage * response.dataPerPage))
                        ++pageNumber

                    playersResponseLiveData.value = response
                }
            })
    }


    fun getSuggestedPlayers(
        map: HashMap<String, String>
    ): MutableLiveData<List<PlayerDetails>> {
        setLoading().value = true
        // A fresh LiveData on each call, so an observer sees only this request's result.
        val data = MutableLiveData<List<PlayerDetails>>()


        handleAndGetNetworkResponse(
            RetrofitClient.api.getSuggestedPlayers(getAccessToken(), map),
            context,
            object : ResponseListener<List<PlayerDetails>> {
                override fun onResponse(
                    response: List<PlayerDetails>?,
                    message: String?
                ) {
                    data.value = response as List<PlayerDetails>
                }
            })
        return data
    }

    fun addAssociatedPlayer(
        map: HashMap<String, RequestBody>
    ): MutableLiveData<AddPlayerModel> {
        val data = MutableLiveData<AddPlayerModel>()


        handleAndGetNetworkResponse(
            RetrofitClient.api.addAssociatedPlayer(getAccessToken(), map),
            context,
            object : ResponseListener<AddPlayerModel> {
                override fun onResponse(
                    response: AddPlayerModel?,
                    message: String?
                ) {
                    data.value = response as AddPlayerModel
                }
            })
        return data
    }

    fun getLinkedPlayersList(playerId: String): MutableLiveData<List<LinkedPlayerItem>> {

        handleAndGetNetworkResponse(
            RetrofitClient.api.getLinkedPlayersList(getAccessToken(), playerId),
            context,
            object : ResponseListener<List<LinkedPlayerItem>> {
                override fun onResponse(
                    response: List<LinkedPlayerItem>?,
                    message: String?
                ) {
                    // The result lands in the shared suggestedList, so every observer of it sees
                    // the latest call's list, including a null response.
                    suggestedList.value = response
                }
            })
        return suggestedList
    }

}
