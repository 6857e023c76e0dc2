/*
 * Builds the navigation requests that lead from the sheet action screen to five destinations. Each
 * private data class pairs one navigation action id with a Bundle whose argument keys are fixed
 * strings. Outside this file, the companion functions are the only way to get these objects, and
 * they return them only as NavDirections. Being data classes, two requests with equal arguments
 * compare equal.
 */
package com.ixnera.ui.sheetAction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

class SheetActionFragmentDirections private constructor() {
    /**
     * Opens the gallery with up to four arguments. Every key is written, even when its value is
     * null or false.
     */
    private data class ActionSheetActionFragmentToNavigationGallery(
        val generateSheet: Boolean = false,
        val languageId: String? = null,
        val editSheetItemData: SheetItemData? = null,
        val redirectAlphabet: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sheetActionFragment_to_navigation_gallery

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("generate_sheet", this.generateSheet)
            result.putString("language_id", this.languageId)
            // Chooses the Bundle method by checking at runtime which interface SheetItemData
            // implements, testing Parcelable first. If it implements neither, the
            // "editSheetItemData" key is left out of the Bundle. A null item is still stored under
            // the key.
            if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                result.putParcelable("editSheetItemData", this.editSheetItemData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                result.putSerializable("editSheetItemData", this.editSheetItemData as Serializable?)
            }

            result.putString("redirectAlphabet", this.redirectAlphabet)
            return result
        }
    }

    private data class ActionSheetActionFragmentToImageViewZoom(
        val imageUrl: String? = "\"\""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sheetActionFragment_to_imageViewZoom

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("imageUrl", this.imageUrl)
            return result
        }
    }

    private data class ActionSheetActionFragmentToShareSheetFragment(
        val sheetId: String? = "\"\""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sheetActionFragment_to_shareSheetFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("sheetId", this.sheetId)
            return result
        }
    }

    private data class ActionSheetActionFragmentToNavigationPlayers(
        val sheetData: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sheetActionFragment_to_navigation_players

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("sheet_data", this.sheetData)
            return result
        }
    }

    private data class ActionSheetActionToPlaySheetActivity(
        val SHEETFORGAME: String? = null,
        val playerForGame: String? = null,
        val loadingFromAnalytics: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sheet_action_to_playSheetActivity

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("SHEET_FOR_GAME", this.SHEETFORGAME)
            result.putString("player_for_game", this.playerForGame)
            result.putBoolean("loading_from_analytics", this.loadingFromAnalytics)
            return result
        }
    }

    /**
     * Each factory repeats the defaults of its data class, so a caller can leave out any argument.
     */
    companion object {
        fun actionSheetActionFragmentToNavigationGallery(
            generateSheet: Boolean = false,
            languageId: String? = null,
            editSheetItemData: SheetItemData? = null,
            redirectAlphabet: String? = null
        ): NavDirections = ActionSheetActionFragmentToNavigationGallery(generateSheet,
            languageId, editSheetItemData, redirectAlphabet)

        fun actionSheetActionFragmentToImageViewZoom(imageUrl: String? = "\"\""): NavDirections =
                ActionSheetActionFragmentToImageViewZoom(imageUrl)

        fun actionSheetActionFragmentToShareSheetFragment(sheetId: String? = "\"\""): NavDirections
                = ActionSheetActionFragmentToShareSheetFragment(sheetId)

        fun actionSheetActionFragmentToNavigationPlayers(sheetData: String? = null): NavDirections
                = ActionSheetActionFragmentToNavigationPlayers(sheetData)

        fun actionSheetActionToPlaySheetActivity(
            SHEETFORGAME: String? = null,
            playerForGame: String? = null,
            loadingFromAnalytics: Boolean = false
        ): NavDirections = ActionSheetActionToPlaySheetActivity(SHEETFORGAME, playerForGame,
                loadingFromAnalytics)
    }
}
