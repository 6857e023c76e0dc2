/*
 * Asks the server to delete a gallery item and hands the result back as LiveData. The caller gets
 * an empty LiveData at once; handleAndGetNetworkResponse later fills it through the
 * ResponseListener when the call answers, after the loading flag has been switched on.
 */
package com.ixnera.uiNew.gallery.detail

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.GalleryDataModel

class GalleryDetailViewModel(val context: Context) : BaseViewModel() {


    /**
     * Needed because the default factory can only call a no-argument constructor; the unchecked
     * cast assumes the requested class is GalleryDetailViewModel.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return GalleryDetailViewModel(context) as T
        }
    }

    /**
     * A null id is sent as an empty string. Each call returns a new LiveData, so observers of an
     * earlier call never see a later result.
     */
    fun deleteGalleryAlphabet(id: String?): MediatorLiveData<GalleryDataModel> {
        setLoading().value = true
        val tempLiveData = MediatorLiveData<GalleryDataModel>()
        handleAndGetNetworkResponse(
            RetrofitClient.getApi().deleteGalleryAlphabet(
                getAccessToken(),
                id ?: ""
            ),
            context,
            object : ResponseListener<GalleryDataModel> {
                override fun onResponse(t: GalleryDataModel?, message: String?) {
                    // A delete with an empty response body leaves the returned LiveData unset.
                    if (t != null) tempLiveData.value = t
                }
            })
        return tempLiveData
    }

}
