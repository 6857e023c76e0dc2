/*
 * Turns three network calls into LiveData through BaseViewModel.handleAndGetNetworkResponse, and
 * each call switches the loading flag on before it starts. The upload and template calls return a
 * fresh MediatorLiveData per call, so each caller observes only its own result. The gallery call
 * instead publishes into the shared galleryImagesMediatorLiveData, so observers must subscribe to
 * that field before or after calling getGallery. Factory exists so the required Context can reach
 * the constructor.
 */
package com.ixnera.uiNew.gallery

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.sheetData.ListData
import okhttp3.RequestBody

class GalleryViewModel(val context: Context) : BaseViewModel() {

    var galleryImagesMediatorLiveData = MediatorLiveData<List<GalleryDataModel>>()
    /**
     * Holds the local path passed to the most recent addImageOnServer call; nothing else in this
     * class writes it.
     */
    var absolutePath = ""

    fun addImageOnServer(
        map: HashMap<String, RequestBody>,
        imageOf: String,
        absolutePath: String
    ): MediatorLiveData<ProfilePic> {
        setLoading().value = true
        this.absolutePath = absolutePath
        val data = MediatorLiveData<ProfilePic>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.uploadImage(map), context,
            object : ResponseListener<ProfilePic> {
                override fun onResponse(t: ProfilePic?, message: String?) {
                    data.value = t as ProfilePic
                }
            }
        )
        // Returned before the response arrives; the value is filled in later by the listener.
        return data
    }

    fun getTemplatesData(languageId: String?): MediatorLiveData<ListData> {
        setLoading().value = true
        val data = MediatorLiveData<ListData>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.getTamplets(getAccessToken(), languageId),
            context, object : ResponseListener<List<ListData>> {
                override fun onResponse(t: List<ListData>?, message: String?) {
                    // Only the first template set is published; a null or empty list leaves data unset.
                    data.value = t?.firstOrNull()
                }
            }
        )
        return data
    }

    fun getGallery() {
        setLoading().value = true
        handleAndGetNetworkResponse(RetrofitClient.api.getGalleryData(getAccessToken()),  context,
            object : ResponseListener<List<GalleryDataModel>> {
                override fun onResponse(t: List<GalleryDataModel>?, message: String?) {
                    // Replaces the whole list on each response, and a null response is published
                    // as null.
                    galleryImagesMediatorLiveData.value = t
                }

            }
        )
    }

    /**
     * Needed because the default factory cannot supply the Context constructor argument. The
     * unchecked cast ignores modelClass, so a GalleryViewModel comes back whatever class is
     * requested.
     */
    class Factory(private val context: Context) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GalleryViewModel(context) as T
        }
    }
}
