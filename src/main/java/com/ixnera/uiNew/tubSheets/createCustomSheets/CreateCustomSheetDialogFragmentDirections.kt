/*
 * Builds the two navigation actions that leave the custom-sheet dialog, one to the tub sheets
 * screen and one to the gallery. Callers reach them only through the companion factory functions,
 * which return private data classes typed as NavDirections. Each action pairs a fixed action id
 * with a Bundle that holds every field under its own key, and those keys must match what the
 * destination reads.
 */
package com.ixnera.uiNew.tubSheets.createCustomSheets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

class CreateCustomSheetDialogFragmentDirections private constructor() {
    private data class ActionCreateCustomSheetDialogFragmentToNavigationTubSheets(
            val playSheet: Boolean = false,
            val isEditSheet: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_createCustomSheetDialogFragment_to_navigation_tub_sheets

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Both booleans are always written, so default values of false reach the destination
            // as explicit entries rather than as missing keys.
            result.putBoolean("playSheet", this.playSheet)
            result.putBoolean("isEditSheet", this.isEditSheet)
            return result
        }
    }

    private data class ActionCreateCustomSheetDialogFragmentToNavigationGallery(
            val generateSheet: Boolean = false,
            val languageId: String? = null,
            val editSheetItemData: SheetItemData? = null,
            val redirectAlphabet: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_createCustomSheetDialogFragment_to_navigation_gallery

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("generate_sheet", this.generateSheet)
            result.putString("language_id", this.languageId)
            // The put method is chosen from SheetItemData's class type, not from the value. A null
            // value is still stored under the key, and if the type is neither Parcelable nor
            // Serializable, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                result.putParcelable("editSheetItemData", this.editSheetItemData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                result.putSerializable("editSheetItemData", this.editSheetItemData as Serializable?)
            }
            result.putString("redirectAlphabet", this.redirectAlphabet)
            return result
        }
    }

    companion object {
        fun actionCreateCustomSheetDialogFragmentToNavigationTubSheets(
            playSheet: Boolean = false,
            isEditSheet: Boolean = false
        ): NavDirections =
                ActionCreateCustomSheetDialogFragmentToNavigationTubSheets(playSheet, isEditSheet)

        /**
         * The dialog calls this with generateSheet set to true and a language id, which leaves
         * editSheetItemData and redirectAlphabet null.
         */
        fun actionCreateCustomSheetDialogFragmentToNavigationGallery(
            generateSheet: Boolean = false,
            languageId: String? = null,
            editSheetItemData: SheetItemData? = null,
            redirectAlphabet: String? = null
        ): NavDirections =
                ActionCreateCustomSheetDialogFragmentToNavigationGallery(generateSheet, languageId, editSheetItemData, redirectAlphabet)
    }
}
