/*
 * Builds NavDirections objects for the actions that leave the home screen. Each companion factory
 * wraps its arguments in a private data class: getActionId returns the navigation action resource,
 * and getArguments packs the fields into a Bundle under fixed string keys. The profile action
 * takes no arguments, so it uses ActionOnlyNavDirections instead. The returned objects are handed
 * to a NavController, and the keys must match the argument names each destination reads.
 */
package com.ixnera.uiNew.homeNew

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

/**
 * The constructor is private, so the companion factories are the only way to get these directions.
 */
class HomeNewFragmentDirections private constructor() {
  private data class ActionNavigationHomeToNavigationTubSheets(
    val playSheet: Boolean = false,
    val isEditSheet: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_tub_sheets

    /**
     * Both flags are always written, so the destination reads false for any flag the caller left
     * at its default.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("playSheet", this.playSheet)
        result.putBoolean("isEditSheet", this.isEditSheet)
        return result
    }
  }

  private data class ActionNavigationHomeToNavigationGallery(
    val generateSheet: Boolean = false,
    val languageId: String? = null,
    val editSheetItemData: SheetItemData? = null,
    val redirectAlphabet: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_gallery

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Key styles are mixed, with generate_sheet and language_id in snake case and
        // editSheetItemData and redirectAlphabet in camel case. Each must match the destination's
        // argument name exactly.
        result.putBoolean("generate_sheet", this.generateSheet)
        result.putString("language_id", this.languageId)
        // The check is on the class, not the value. A null editSheetItemData is still stored under
        // the key, and if SheetItemData is neither Parcelable nor Serializable, the key is omitted
        // entirely.
        if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
          result.putParcelable("editSheetItemData", this.editSheetItemData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
          result.putSerializable("editSheetItemData", this.editSheetItemData as Serializable?)
         }
        result.putString("redirectAlphabet", this.redirectAlphabet)
        return result
    }
  }

  private data class ActionNavigationHomeToNavigationPlayers(
    val sheetData: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_players

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("sheet_data", this.sheetData)
        return result
    }
  }

  /**
   * The default is a two-character string of double-quote marks, not an empty string. A caller
   * that omits sheetId sends that literal.
   */
  private data class ActionNavigationHomeToShareSheetFragment(
    val sheetId: String? = "\"\""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_shareSheetFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("sheetId", this.sheetId)
        return result
    }
  }

  private data class ActionNavigationHomeToImageViewZoomFragment(
    val imageUrl: String? = "\"\""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_imageViewZoomFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("imageUrl", this.imageUrl)
        return result
    }
  }

  companion object {
    /**
     * Defaults mirror the data class, so calling with no arguments yields both flags false.
     */
    fun actionNavigationHomeToNavigationTubSheets(playSheet: Boolean = false,
        isEditSheet: Boolean = false): NavDirections =
        ActionNavigationHomeToNavigationTubSheets(playSheet, isEditSheet)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    fun actionNavigationHomeToCompleteProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_completeProfileFragment)

    fun actionNavigationHomeToNavigationGallery(generateSheet: Boolean = false,
        languageId: String? = null, editSheetItemData: SheetItemData? = null,
        redirectAlphabet: String? = null): NavDirections =
        ActionNavigationHomeToNavigationGallery(generateSheet, languageId, editSheetItemData,
        redirectAlphabet)

    fun actionNavigationHomeToNavigationPlayers(sheetData: String? = null): NavDirections =
        ActionNavigationHomeToNavigationPlayers(sheetData)

    fun actionNavigationHomeToShareSheetFragment(sheetId: String? = "\"\""): NavDirections =
        ActionNavigationHomeToShareSheetFragment(sheetId)

    /**
     * As with sheetId, an omitted imageUrl arrives at the destination as the two-quote literal
     * rather than null.
     */
    fun actionNavigationHomeToImageViewZoomFragment(imageUrl: String? = "\"\""): NavDirections =
        ActionNavigationHomeToImageViewZoomFragment(imageUrl)
  }
}
