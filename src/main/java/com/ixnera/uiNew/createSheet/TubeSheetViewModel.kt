/*
 * Validates the form and wraps each server call for the tub sheet screen. Each network method
 * creates a fresh LiveData, starts the request through BaseViewModel's
 * handleAndGetNetworkResponse, and writes the response into that LiveData. Every call therefore
 * returns its own result for the activity to observe. All methods except getSuggestedTags also set
 * the shared loading flag first. Validation errors go out through showErrorMessage, which the
 * activity shows as toasts.
 */
package com.ixnera.uiNew.createSheet

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.R
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.SingleLiveEvent
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.addSheetModel.AddSheetData
import com.ixnera.webservices.models.tags.TagsModel
import okhttp3.RequestBody

class TubeSheetViewModel(val context: Context) : BaseViewModel() {

    /* validation of the sheet title and tags */
    fun checkValidation(
        title: String?, tags: List<String?>,
        alphabetName: String? = "",
        isGalleryType: Boolean = false
    ): Boolean {
        // Checks run in order and stop at the first failure. A blank title reports only the title
        // error, even when the tag list is also empty.
        return if (title.isNullOrBlank()) {
            showErrorMessage().value = context.getString(R.string.error_empty_tub_title)
            false
        } else if (tags.isEmpty()) {
            showErrorMessage().value = context.getString(R.string.error_empty_tags)
            false
        } else
            true
    }


    fun getSuggestedTags(): LiveData<List<TagsModel>> {
        // Returns a SingleLiveEvent, and each call makes a new request. No loading flag is set for
        // this background fetch.
        val data = SingleLiveEvent<List<TagsModel>>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.getTags(accessToken = getAccessToken(), isSuggestedTag = true),
            context,
            object : ResponseListener<List<TagsModel>> {
                override fun onResponse(response: List<TagsModel>?, message: String?) {
                    data.value = response as List<TagsModel>
                }

            })
        return data
    }

    /**
     * Sends the sheet form with the stored access token. The activity finishes once this LiveData
     * receives a value.
     */
    fun createSheet(map: HashMap<String, String>): LiveData<AddSheetData> {
        setLoading().value = true
        val data = MediatorLiveData<AddSheetData>()
        handleAndGetNetworkResponse(
            RetrofitClient.api.addEditSheetV2(getAccessToken(), map),
            context,
            object : ResponseListener<AddSheetData> {
                override fun onResponse(response: AddSheetData?, message: String?) {
                    data.value = response as AddSheetData
                }
            })
        return data
    }

    fun addImageGallery(
        map: HashMap<String, RequestBody>,
        isEdit: Boolean,
        galleryId: String = ""
    ): LiveData<GalleryDataModel> {
        val data = MediatorLiveData<GalleryDataModel>()
        setLoading().value = true
        // isEdit picks the edit endpoint, which also takes galleryId. Otherwise the map goes to
        // the add endpoint.
        if (isEdit) {
            handleAndGetNetworkResponse(
                RetrofitClient.api.editGalleryV2(getAccessToken(), map, galleryId),
                context,
                object : ResponseListener<GalleryDataModel> {
                    override fun onResponse(response: GalleryDataModel?, message: String?) {
                        data.value = response as GalleryDataModel
                    }

                }
            )
        } else {
            handleAndGetNetworkResponse(
                RetrofitClient.api.addGalleryData(getAccessToken(), map),
                context,
                object : ResponseListener<GalleryDataModel> {
                    override fun onResponse(response: GalleryDataModel?, message: String?) {
                        data.value = response as GalleryDataModel
                    }
                })
        }
        return data
    }

    /**
     * Posts the multipart image map and publishes the returned ProfilePic. createSheet puts its
     * URLs into the sheet form.
     */
    fun uploadImageOnServer(map: HashMap<String, RequestBody>): LiveData<ProfilePic> {
        setLoading().value = true
        val responseData = MediatorLiveData<ProfilePic>()

        handleAndGetNetworkResponse(
            RetrofitClient.api.uploadImage(map),
            context,
            object : ResponseListener<ProfilePic> {
                override fun onResponse(response: ProfilePic?, message: String?) {
                    responseData.value = response as ProfilePic
                }
            })
        return responseData
    }


    /**
     * Builds the ViewModel with the given context. The unchecked cast holds because the activity
     * asks this factory only for TubeSheetViewModel.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return TubeSheetViewModel(context) as T
        }
    }
}
