/*
 * Builds the navigation action from the gallery detail screen to the zoomed image view, passing
 * the image URL in the arguments bundle under "imageUrl", which the destination must read with
 * that same key.
 */
package com.ixnera.uiNew.gallery.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixnera.R

/**
 * The private constructor means callers only use the companion factory and never create this
 * class.
 */
class GalleryDetailFragmentDirections private constructor() {
    private data class ActionGalleryDetailFragmentToImageViewZoom(
        val imageUrl: String? = "\"\""
    ) : NavDirections {
        override fun getActionId() = R.id.action_galleryDetailFragment_to_imageViewZoom

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("imageUrl", this.imageUrl)
            return result
        }
    }

    companion object {
        fun actionGalleryDetailFragmentToImageViewZoom(imageUrl: String? = "\"\""): NavDirections =
            ActionGalleryDetailFragmentToImageViewZoom(
                imageUrl
            )
    }
}
