/*
 * Carries the single optional imageUrl navigation argument to and from a Bundle under the key
 * "imageUrl".
 */
package com.ixnera.ui.sheetAction

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImageViewZoomArgs(
  val imageUrl: String? = "\"\""
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("imageUrl", this.imageUrl)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageViewZoomArgs {
      bundle.classLoader = ImageViewZoomArgs::class.java.classLoader
      val __imageUrl : String?
      if (bundle.containsKey("imageUrl")) {
        __imageUrl = bundle.getString("imageUrl")
      } else {
        // A missing key gives a string of two quote characters, which isNullOrEmpty does not treat
        // as empty.
        __imageUrl = "\"\""
      }
      return ImageViewZoomArgs(__imageUrl)
    }
  }
}
