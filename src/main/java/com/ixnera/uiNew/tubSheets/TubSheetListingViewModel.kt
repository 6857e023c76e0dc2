/*
 * Runs the network calls for a sheet listing screen. Each hit method builds a Retrofit call with
 * the stored access token and passes it, with a listener, to handleAndGetNetworkResponse. The
 * listener then publishes the parsed result into a LiveData that the screen observes. Sheet
 * listing is paged through shared mutable state: flag, pageNumber and search are read by
 * setPagingData when a request is built. A successful list response may advance pageNumber, and
 * changing search or flag here does not reset it. getPinApi returns a new LiveData for each call
 * instead of using a shared field.
 */
package com.ixnera.uiNew.tubSheets

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.R
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.getAccessToken
import com.ixnera.utils.isOnline
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.ForgotPasswordModel
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.getPlayerStatsModel.PlayerStatsModel
import com.ixnera.webservices.models.getsheetModels.GetSheetModel
import com.ixnera.webservices.models.sheetData.SheetData

/**
 * Created through Factory so the Context reaches the constructor; it is used for connectivity
 * checks, error strings and the network helper.
 */
class TubSheetListingViewModel(private val context: Context) : BaseViewModel() {
    /**
     * Sent as its decimal string under the FLAG key on every sheet list request.
     */
    var flag = 0
    val tubSheetMediatorLiveData = MutableLiveData<GetSheetModel>()
    val playerStatsModelMediatorLiveData = MutableLiveData<PlayerStatsModel>()
    val deletePlayerMediatorLiveData = MutableLiveData<String>()
    val scanQRCodeMediatorLiveData = MutableLiveData<SheetData>()
    /**
     * Starts at 1 and only changes when a sheet list response advances it; nothing in this class
     * sets it back.
     */
    var pageNumber = 1
    /**
     * While empty, no searchParam entry is sent.
     */
    var search = ""


    fun hitScanQRCode(map: HashMap<String, String>) {
        // When offline, the method returns before the loading flag is raised, so the screen
        // receives only the error message.
        if (!isOnline(context)) {
            showErrorMessage().value = context.getString(R.string.network_error)
            return
        }
        setLoading().value = true
        handleAndGetNetworkResponse(
            RetrofitClient.api.scanQrCode(getAccessToken(), map), context,
            object : ResponseListener<SheetData> {
                override fun onResponse(t: SheetData?, message: String?) {
                    val sheetData = t as SheetData
                    // The stored user details are marked as QR-scanned and saved before the sheet
                    // is published, so observers already see the updated prefs. If nothing is
                    // stored, the let block is skipped and null is passed to save.
                    val userDetails =  PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)
                    userDetails?.let {
                        it.isQrScanned = true
                    }
                    PrefsManager.get().save(Constants.USER_DETAILS, userDetails)
                    scanQRCodeMediatorLiveData.value = sheetData
                }
            })
    }

    fun hitSheetStatsApi(playerId: String) {
        if (!isOnline(context)) {
            showErrorMessage().value = context.getString(R.string.network_error)
            return
        }
        setLoading().value = true
        handleAndGetNetworkResponse(
            RetrofitClient.api.getSheetStats(getAccessToken(), playerId), context,
            object : ResponseListener<PlayerStatsModel> {
                override fun onResponse(t: PlayerStatsModel?, message: String?) {
                    playerStatsModelMediatorLiveData.value = t as PlayerStatsModel
                }
            })
    }

    fun hitGetSheetApi(loader: Boolean, playerId: String? = null) {
        // The caller's loader value decides whether the loading flag is shown for this request.
        setLoading().value = loader
        handleAndGetNetworkResponse(
            RetrofitClient.api.getSheetData(getAccessToken(), setPagingData(playerId)), context,
            object : ResponseListener<GetSheetModel> {
                override fun onResponse(t: GetSheetModel?, message: String?) {
                    tubSheetMediatorLiveData.value = t as GetSheetModel
                    // Move on to the next page while the total count covers the current one
                    if (t.count >= (t.currentPage * t.dataPerPage)) {
                        pageNumber++
                    }
                }
            })
    }

    fun hitDeletePlayerApi(id: String, deleteFlag: String) {
        setLoading().value = true

        handleAndGetNetworkResponse(
            RetrofitClient.api.deletePlayerApi(getAccessToken(), id, deleteFlag),
            context,
            object : ResponseListener<ForgotPasswordModel> {
                override fun onResponse(t: ForgotPasswordModel?, message: String?) {
                    // Only the server's message is published; the response body is not used.
                    deletePlayerMediatorLiveData.value = message
                }

            })

    }

    /**
     * For example, flag 0, pageNumber 1, an empty search and a null playerId yield only the FLAG
     * and pageNumber entries, both as strings.
     */
    private fun setPagingData(playerId: String?): HashMap<String, String> {
        var data = HashMap<String, String>()
        data[FLAG] = flag.toString()
        data["pageNumber"] = pageNumber.toString()
        if (search != "") {
            data["searchParam"] = search
        }
        if (playerId != null) {
            data["playerId"] = playerId
        }
        return data
    }


    /**
     * create always returns a TubSheetListingViewModel holding this context, whatever modelClass
     * is asked for.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TubSheetListingViewModel(context) as T
        }
    }

    /**
     * The returned LiveData gets the pin string when the response arrives. A null playerId is
     * passed through to the API call unchanged.
     */
    fun getPinApi(playerId: String?): MutableLiveData<String> {
        setLoading().value = true
        val data = MutableLiveData<String>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.getPlayerPinApi(getAccessToken(), playerId), context,
            object : ResponseListener<String> {
                override fun onResponse(t: String?, message: String?) {
                    data.value = t
                }
            })
        return data
    }
}
