/*
 * Fetches sheet and player report data from the server and hands each reply back as LiveData. Each
 * fetch method builds its request from getAccessToken and the caller's map. It passes that request
 * to BaseViewModel.handleAndGetNetworkResponse with a listener and returns a new MutableLiveData
 * that the listener sets on response. The two fetches share no state, so they can run in any
 * order. The nested Factory supplies the Context the constructor needs.
 */
package com.ixnera.uiNew.reports

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.PlayerResponse
import com.ixnera.webservices.models.SheetReportModel

class ReportsViewModel(
    private val context: Context
) : BaseViewModel() {

    fun getSheetReportData(map: HashMap<String, Any?>): MutableLiveData<SheetReportModel> {
        // A new LiveData per call; observers of an earlier call do not see later results.
        val touch = MutableLiveData<SheetReportModel>()
        super.handleAndGetNetworkResponse(
            RetrofitClient.api.getSheetReportData(getAccessToken(), map),
            context, object : ResponseListener<SheetReportModel> {
                override fun onResponse(response: SheetReportModel?, message: String?) {
                    // The cast to a non-null type throws if response is null instead of posting
                    // null.
                    touch.value = response as SheetReportModel
                }
            })
        return touch
    }


    fun getPlayerReportData(map: HashMap<String, Any?>): MutableLiveData<PlayerResponse> {
        // Built the same way as the sheet fetch, but for the player report endpoint and type.
        val touch = MutableLiveData<PlayerResponse>()
        super.handleAndGetNetworkResponse(
            RetrofitClient.api.getPlayerReportData(getAccessToken(), map),
            context, object : ResponseListener<PlayerResponse> {
                override fun onResponse(response: PlayerResponse?, message: String?) {
                    // The same cast rule applies: a null response throws here.
                    touch.value = response as PlayerResponse
                }
            })
        return touch
    }


    class Factory(
        private val context: Context
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Returns a ReportsViewModel whatever modelClass asks for, through an unchecked cast.
            return ReportsViewModel(context) as T
        }
    }
}
