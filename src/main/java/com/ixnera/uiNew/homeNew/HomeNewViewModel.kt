/*
 * Holds home screen UI state in LiveData and fetches the paged timeline and single sheet details
 * through RetrofitClient. Each call is passed to BaseViewModel.handleAndGetNetworkResponse with a
 * ResponseListener callback. getHomeTimeline builds its query from the mutable search and
 * pageNumber fields, advances pageNumber when more results remain, and publishes each page to
 * homeTimelineMediatorLiveData. Within this class pageNumber is only ever incremented. Factory
 * supplies the Context used for the requests.
 */
package com.ixnera.uiNew.homeNew

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.getsheetModels.GetSheetModel
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.ixnera.webservices.models.homeTimelineModel.HomeTimelineResponseModel
import java.util.HashMap

class HomeNewViewModel(val context: Context? = null) : BaseViewModel() {
    val isCreateSheetDialogOpen = MutableLiveData<Boolean>()
    val navigateUp = MutableLiveData<Boolean>()
    val isEditSheet = MutableLiveData<Boolean>()
    var homeTimelineMediatorLiveData = MediatorLiveData<HomeTimelineResponseModel>()

    var search = ""
    var pageNumber = 1

    val fragmentsMutableList = MediatorLiveData<Map<Int, () -> Fragment>>()
    fun setCreateSheetDialogOpen(state: Boolean) {
        this.isCreateSheetDialogOpen.value = state
    }

    fun setNavigationUp(state: Boolean) {
        this.navigateUp.value = state
    }

    fun setIsEditSheets(state: Boolean) {
        this.isEditSheet.value = state
    }


    /**
     * The loader flag is pushed into the base class's loading LiveData before the request starts.
     */
    fun getHomeTimeline(loader: Boolean) {
        setLoading().value = loader
        handleAndGetNetworkResponse(
            RetrofitClient.api.getHomeTimeline(getAccessToken(), setPagingData()), context,
            object : ResponseListener<HomeTimelineResponseModel> {
                override fun onResponse(t: HomeTimelineResponseModel?, message: String?) {
                    // The cast throws if the response body arrives as null.
                    t as HomeTimelineResponseModel
                    // More results remain beyond the current page
                    if (t.count >= t.currentPage * t.dataPerPage) {
                        pageNumber++
                    }
                    // Each page replaces the previous value, so accumulating pages is left to
                    // observers.
                    homeTimelineMediatorLiveData.value = t
                }
            })
    }

    /**
     * With pageNumber 2 and no search text the query is just pageNumber=2; search is added only
     * when it is non-empty.
     */
    private fun setPagingData(): HashMap<String, String> {
        val pagingParams = HashMap<String, String>()
        pagingParams["pageNumber"] = pageNumber.toString()
        if (search != "") {
            pagingParams["search"] = search
        }
        return pagingParams
    }

    /**
     * Returns a fresh LiveData immediately; it is filled when the response arrives. A null sheetId
     * is sent as an empty string.
     */
    fun getSingleSheetData(sheetId: String?): MediatorLiveData<SheetItemData> {
        val data = MediatorLiveData<SheetItemData>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.getSheetDetails(getAccessToken(), sheetId ?: ""), context,
            object : ResponseListener<GetSheetModel> {
                override fun onResponse(t: GetSheetModel?, message: String?) {
                    t as GetSheetModel
                    // Takes only the first sheet, and throws if the list is empty.
                    data.value = t.list[0]
                }
            })
        return data
    }

    class Factory(
        private val context: Context
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always builds a HomeNewViewModel whatever modelClass is requested, via an unchecked
         * cast.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return HomeNewViewModel(context) as T
        }
    }
}
