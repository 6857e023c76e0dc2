/*
 * Carries the navigation arguments for the sheet report screen: four required strings and an
 * optional flag. toBundle writes them under fixed keys, and fromBundle reads them back under the
 * same keys. Both methods must keep the same key names to round-trip.
 */
package com.ixnera.uiNew.reports.sheetReport

import android.os.Bundle
import androidx.navigation.NavArgs

data class SheetReportFragmentArgs(
  val playerId: String,
  val playerName: String,
  val sheetId: String,
  val sheetName: String,
  val showLeastMost: Boolean = false
) : NavArgs {
  /**
   * Every field is written, including showLeastMost when it is false, so fromBundle always finds
   * all five keys in a bundle made here.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("playerId", this.playerId)
    result.putString("playerName", this.playerName)
    result.putString("sheetId", this.sheetId)
    result.putString("sheetName", this.sheetName)
    result.putBoolean("showLeastMost", this.showLeastMost)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SheetReportFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(SheetReportFragmentArgs::class.java.classLoader)
      val __playerId : String?
      if (bundle.containsKey("playerId")) {
        __playerId = bundle.getString("playerId")
        if (__playerId == null) {
          throw IllegalArgumentException("Argument \"playerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playerId\" is missing and does not have an android:defaultValue")
      }
      val __playerName : String?
      if (bundle.containsKey("playerName")) {
        __playerName = bundle.getString("playerName")
        if (__playerName == null) {
          throw IllegalArgumentException("Argument \"playerName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playerName\" is missing and does not have an android:defaultValue")
      }
      val __sheetId : String?
      if (bundle.containsKey("sheetId")) {
        __sheetId = bundle.getString("sheetId")
        if (__sheetId == null) {
          throw IllegalArgumentException("Argument \"sheetId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sheetId\" is missing and does not have an android:defaultValue")
      }
      val __sheetName : String?
      if (bundle.containsKey("sheetName")) {
        __sheetName = bundle.getString("sheetName")
        if (__sheetName == null) {
          throw IllegalArgumentException("Argument \"sheetName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sheetName\" is missing and does not have an android:defaultValue")
      }
      val __showLeastMost : Boolean
      // An absent flag falls back to false, the same as the constructor default. A present flag is
      // read as it stands.
      if (bundle.containsKey("showLeastMost")) {
        __showLeastMost = bundle.getBoolean("showLeastMost")
      } else {
        __showLeastMost = false
      }
      return SheetReportFragmentArgs(__playerId, __playerName, __sheetId, __sheetName,
          __showLeastMost)
    }
  }
}
