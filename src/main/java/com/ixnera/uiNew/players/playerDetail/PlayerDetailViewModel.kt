/*
 * Holds the state the player detail screen observes: a refresh flag for the player listing and the
 * result of a game analytics request. getPlayerSheetAnalytics checks connectivity, raises the
 * loading flag and hands the Retrofit call to handleAndGetNetworkResponse from BaseViewModel. The
 * listener given to that call posts the parsed response into gameAnalyticsMediatorLiveData, and
 * the nested Factory supplies the Context the constructor needs.
 */
package com.ixnera.uiNew.players.playerDetail

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixnera.R
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.utils.isOnline
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.gameAnalyticsPOJO.GameAnalyticsModel
import com.github.mikephil.charting.data.Entry

import java.util.HashMap

class PlayerDetailViewModel(val context: Context? = null) : BaseViewModel() {


    val isRefreshPlayer = MutableLiveData<Boolean>()

    fun refreshPlayerListingPage(state: Boolean) {
        // Assigning value is a main-thread LiveData update, and observers of isRefreshPlayer
        // receive the new state.
        isRefreshPlayer.value = state
    }

    val entriesTimePlayLiveData = MutableLiveData<List<Entry>>()
    var gameAnalyticsMediatorLiveData: MediatorLiveData<GameAnalyticsModel> = MediatorLiveData()

    fun getPlayerSheetAnalytics(map: HashMap<String, String>) {
        // The connectivity check runs only when a context exists; with a null context the request
        // goes ahead unchecked. When offline, it posts the network_error text and returns before
        // loading is set.
        if (context != null) if (!context.isOnline()) {
            showErrorMessage().value = context.getString(R.string.network_error)
            return
        }
        setLoading().value = true

        handleAndGetNetworkResponse(
            RetrofitClient.api.getAnalytics(getAccessToken(), map),
            context, object : ResponseListener<GameAnalyticsModel> {
                override fun onResponse(response: GameAnalyticsModel?, message: String?) {
                    // The mediator is assigned directly, and no sources are added to it in this
                    // class, so this assignment is the only thing here that feeds its observers.
                    gameAnalyticsMediatorLiveData.value = response as GameAnalyticsModel
                }

            }
        )
    }

    /**
     * A custom factory is needed because NewInstanceFactory alone cannot pass a Context. It
     * returns a PlayerDetailViewModel for whatever modelClass is requested, hence the unchecked
     * cast.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlayerDetailViewModel(context) as T
        }
    }
}
