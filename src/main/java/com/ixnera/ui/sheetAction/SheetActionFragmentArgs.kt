/*
 * Packs an optional SheetItemData and PlayerDetails into a Bundle for navigation and reads them
 * back. Each value is stored as Parcelable or Serializable depending on which interface its class
 * implements, checked by reflection at run time, and toBundle and fromBundle use the same keys
 * "sheetData" and "playerData". A missing key reads back as null.
 */
package com.ixnera.ui.sheetAction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

data class SheetActionFragmentArgs(
  val sheetData: SheetItemData? = null,
  val playerData: PlayerDetails? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class implementing both is written as a Parcelable; if it
    // implements neither, the key is left out and later reads back as null.
    if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
      result.putParcelable("sheetData", this.sheetData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
      result.putSerializable("sheetData", this.sheetData as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
      result.putParcelable("playerData", this.playerData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
      result.putSerializable("playerData", this.playerData as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SheetActionFragmentArgs {
      // Setting the app's class loader lets the bundle unmarshal these app classes when they are
      // read.
      bundle.classLoader = SheetActionFragmentArgs::class.java.classLoader
      val __sheetData : SheetItemData?
      if (bundle.containsKey("sheetData")) {
        if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java) ||
            Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
          __sheetData = bundle.get("sheetData") as SheetItemData?
        } else {
          // Unlike toBundle, which skips an unsupported type silently, reading a present key whose
          // class is neither Parcelable nor Serializable throws.
          throw UnsupportedOperationException(SheetItemData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __sheetData = null
      }
      val __playerData : PlayerDetails?
      if (bundle.containsKey("playerData")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
          __playerData = bundle.get("playerData") as PlayerDetails?
        } else {
          throw UnsupportedOperationException(PlayerDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __playerData = null
      }
      return SheetActionFragmentArgs(__sheetData, __playerData)
    }
  }
}
