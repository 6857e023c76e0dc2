/*
 * Builds the navigation action from the gallery to the gallery detail page. The chosen
 * GalleryDataModel travels under the key galleryModel.
 */
package com.ixnera.uiNew.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.GalleryDataModel
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class GalleryFragmentDirections private constructor() {
  private data class ActionNavigationGalleryToGalleryDetailFragment(
    val galleryModel: GalleryDataModel?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Chooses Parcelable or Serializable at runtime and throws when GalleryDataModel implements
      // neither. A null model is still stored under the key.
      if (Parcelable::class.java.isAssignableFrom(GalleryDataModel::class.java)) {
        result.putParcelable("galleryModel", this.galleryModel)
      } else if (Serializable::class.java.isAssignableFrom(GalleryDataModel::class.java)) {
        result.putSerializable("galleryModel", this.galleryModel as Serializable?)
      } else {
        throw UnsupportedOperationException(GalleryDataModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_navigation_gallery_to_galleryDetailFragment
  }

  companion object {
    fun actionNavigationGalleryToGalleryDetailFragment(galleryModel: GalleryDataModel?):
        NavDirections = ActionNavigationGalleryToGalleryDetailFragment(galleryModel)
  }
}
