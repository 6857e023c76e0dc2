/*
 * Builds the navigation requests for five actions that leave the tub sheets screen. Each companion
 * function wraps its arguments in a private data class that implements NavDirections. That class
 * supplies the action id from R and packs the arguments into a Bundle under fixed keys for the
 * destination to read back. The types are chosen at runtime for the model arguments.
 */
package com.ixnera.uiNew.tubSheets

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

/**
 * The constructor is private, so this class is never instantiated and callers go through the
 * companion functions only.
 */
class TubSheetViewPagerFragmentDirections private constructor() {

    companion object {
        /**
         * Each factory returns the NavDirections interface so the data classes stay hidden.
         * Defaults mirror the data class defaults, so a call with no arguments yields haveList
         * false.
         */
        fun actionNavigationTubSheetsToCreateCustomSheetDialogFragment(
            haveList: Boolean = false
        ): NavDirections =
            ActionNavigationTubSheetsToCreateCustomSheetDialogFragment(
                haveList
            )

        fun actionNavigationTubSheetsToNavigationPlayers(
            sheetData: String? = null
        ): NavDirections = ActionNavigationTubSheetsToNavigationPlayers(
            sheetData
        )

        fun actionNavigationTubSheetsToNavigationGallery(
            generateSheet: Boolean = false,
            languageId: String? = null,
            editSheetItemData: SheetItemData? = null,
            redirectAlphabet: String? = null
        ): NavDirections =
            ActionNavigationTubSheetsToNavigationGallery(
                generateSheet,
                languageId,
                editSheetItemData,
                redirectAlphabet
            )

        fun actionNavigationTubSheetsToSheetActionFragment(
            sheetData: SheetItemData? = null,
            playerData: PlayerDetails? = null
        ): NavDirections = ActionNavigationTubSheetsToSheetActionFragment(
            sheetData,
            playerData
        )

        /**
         * The default is a string of two double-quote characters, not an empty string. A caller
         * that passes null explicitly gets null stored under "imageUrl".
         */
        fun actionNavigationTubSheetsToZoomFragment(
            imageUrl: String? = "\"\""
        ): NavDirections = ActionNavigationTubSheetsToZoomFragment(
            imageUrl
        )
    }

    /**
     * Being a data class gives value equality, so two directions built from the same arguments
     * compare equal.
     */
    private data class ActionNavigationTubSheetsToCreateCustomSheetDialogFragment(
        val haveList: Boolean = false
    ) : NavDirections {

        override fun getActionId(): Int =
            R.id.action_navigation_tub_sheets_to_createCustomSheetDialogFragment

        /**
         * bundleOf stores the value with putBoolean because of its type, and the destination must
         * read the key "have_list".
         */
        override fun getArguments(): Bundle = bundleOf("have_list" to haveList)
    }

    private data class ActionNavigationTubSheetsToNavigationPlayers(
        val sheetData: String? = null
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_navigation_tub_sheets_to_navigation_players

        /**
         * A null sheetData is still stored under "sheet_data" as a null string, so the key exists
         * even when no value was given.
         */
        override fun getArguments(): Bundle = bundleOf("sheet_data" to sheetData)
    }

    private data class ActionNavigationTubSheetsToNavigationGallery(
        val generateSheet: Boolean = false,
        val languageId: String? = null,
        val editSheetItemData: SheetItemData? = null,
        val redirectAlphabet: String? = null
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_navigation_tub_sheets_to_navigation_gallery

        /**
         * Keys here mix snake_case and camelCase, and the destination must read exactly these
         * spellings.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("generate_sheet", generateSheet)
            putString("language_id", languageId)
            // The check is made against the declared class, not the value, so a null
            // editSheetItemData still goes through a branch and is stored as null. If
            // SheetItemData is neither Parcelable nor Serializable, the key is left out entirely.
            if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                putParcelable("editSheetItemData", editSheetItemData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                putSerializable("editSheetItemData", editSheetItemData as Serializable?)
            }
            putString("redirectAlphabet", redirectAlphabet)
        }
    }

    private data class ActionNavigationTubSheetsToSheetActionFragment(
        val sheetData: SheetItemData? = null,
        val playerData: PlayerDetails? = null
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_navigation_tub_sheets_to_sheetActionFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                putParcelable("sheetData", sheetData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                putSerializable("sheetData", sheetData as Serializable?)
            }
            // This choice is made separately for each argument, so sheetData and playerData can
            // end up stored by different mechanisms.
            if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
                putParcelable("playerData", playerData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
                putSerializable("playerData", playerData as Serializable?)
            }
        }
    }

    private data class ActionNavigationTubSheetsToZoomFragment(
        val imageUrl: String? = "\"\""
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_navigation_tub_sheets_to_zoomFragment

        /**
         * A null imageUrl is stored as a null string, so the key "imageUrl" is present in every
         * bundle this builds.
         */
        override fun getArguments(): Bundle = bundleOf("imageUrl" to imageUrl)
    }
}
