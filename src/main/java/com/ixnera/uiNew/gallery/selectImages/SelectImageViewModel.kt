/*
 * Fetches the template list for a language from the network and exposes it as LiveData, with a
 * factory that builds the ViewModel with a Context. getTemplates raises the loading value, hands
 * the request to the base class handler, and its listener writes the result into the LiveData it
 * returns.
 */
package com.ixnera.uiNew.gallery.selectImages

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.sheetData.ListData

class SelectImageViewModel(private val context: Context) : BaseViewModel() {

    class Factory(private val context: Context) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Whatever class is requested, a SelectImageViewModel is built and cast to T.
            return SelectImageViewModel(context) as T
        }
    }

    fun getTemplates(languageId: String): LiveData<List<ListData>> {
        setLoading().value = true
        val data = MediatorLiveData<List<ListData>>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.getTamplets(getAccessToken(), languageId),
            context,
            object : ResponseListener<List<ListData>> {
                override fun onResponse(response: List<ListData>?, message: String?) {
                    data.value = response
                }
            })
        // This returns before the request finishes, so observers see the list only once onResponse
        // sets it, and that value may be null.
        return data
    }
}
