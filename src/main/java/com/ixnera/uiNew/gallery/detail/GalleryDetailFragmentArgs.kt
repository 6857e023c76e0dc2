/*
 * Carries the gallery detail screen's single argument, a nullable GalleryDataModel, to and from a
 * Bundle under the key "galleryModel". toBundle checks at runtime whether the model class is
 * Parcelable or Serializable to choose the put call, and fromBundle reads the same key back, so
 * the two must use the same key.
 */
package com.ixnera.uiNew.gallery.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixnera.webservices.models.GalleryDataModel
import java.io.Serializable

data class GalleryDetailFragmentArgs(
    val galleryModel: GalleryDataModel?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GalleryDataModel::class.java)) {
            result.putParcelable("galleryModel", this.galleryModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GalleryDataModel::class.java)) {
            result.putSerializable("galleryModel", this.galleryModel as Serializable?)
        } else {
            throw UnsupportedOperationException(GalleryDataModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryDetailFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the app's own model class rather
            // than only framework classes.
            bundle.classLoader = GalleryDetailFragmentArgs::class.java.classLoader
            val __galleryModel : GalleryDataModel?
            if (bundle.containsKey("galleryModel")) {
                if (Parcelable::class.java.isAssignableFrom(GalleryDataModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GalleryDataModel::class.java)) {
                    // A key that is present but holds null yields a null model here rather than an
                    // error.
                    __galleryModel = bundle.get("galleryModel") as GalleryDataModel?
                } else {
                    throw UnsupportedOperationException(GalleryDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a missing key is rejected even though a stored
                // null value is accepted.
                throw IllegalArgumentException("Required argument \"galleryModel\" is missing and does not have an android:defaultValue")
            }
            return GalleryDetailFragmentArgs(__galleryModel)
        }
    }
}
