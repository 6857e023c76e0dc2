/*
 * Holds the gallery page's four navigation arguments and converts them to and from a Bundle. The
 * keys are generate_sheet, language_id, editSheetItemData and redirectAlphabet, and toBundle and
 * fromBundle must use the same names. When a key is missing, fromBundle uses false or null, so an
 * empty Bundle gives every default.
 */
package com.ixnera.uiNew.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

data class GalleryFragmentArgs(
    val generateSheet: Boolean = false,
    val languageId: String? = null,
    val editSheetItemData: SheetItemData? = null,
    val redirectAlphabet: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("generate_sheet", this.generateSheet)
        result.putString("language_id", this.languageId)
        // Stores the sheet item as Parcelable or Serializable, whichever SheetItemData implements
        // when checked at runtime. If it implements neither, the key is left out.
        if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
            result.putParcelable("editSheetItemData", this.editSheetItemData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
            result.putSerializable("editSheetItemData", this.editSheetItemData as Serializable?)
        }
        result.putString("redirectAlphabet", this.redirectAlphabet)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryFragmentArgs {
            // Sets the class loader so parcelled SheetItemData can be rebuilt from the bundle.
            bundle.classLoader = GalleryFragmentArgs::class.java.classLoader
            val __key = "generate_sheet"
            val generateSheet : Boolean
            // containsKey is checked first, so a missing flag reads as false.
            if (bundle.containsKey(__key)) {
                generateSheet = bundle.getBoolean(__key)
            } else {
                generateSheet = false
            }

            @Suppress("NAME_SHADOWING") val __key1 = "language_id"
            val languageId : String?
            if (bundle.containsKey(__key1)) {
                languageId = bundle.getString(__key1)
            } else {
                languageId = null
            }

            @Suppress("NAME_SHADOWING") val __key2 = "editSheetItemData"
            val editSheetItemData : SheetItemData?
            if (bundle.containsKey(__key2)) {
                if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java) ||
                    Serializable::class.java.isAssignableFrom(SheetItemData::class.java)
                ) {
                    // Read without knowing which form was stored, then cast to SheetItemData.
                    editSheetItemData = bundle.get(__key2) as SheetItemData?
                } else {
                    // Thrown only when the key is present and SheetItemData implements neither
                    // interface.
                    throw UnsupportedOperationException(SheetItemData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                editSheetItemData = null
            }
            @Suppress("NAME_SHADOWING") val __key3 = "redirectAlphabet"
            val redirectAlphabet : String?
            if (bundle.containsKey(__key3)) {
                redirectAlphabet = bundle.getString(__key3)
            } else {
                redirectAlphabet = null
            }
            return GalleryFragmentArgs(generateSheet, languageId, editSheetItemData, redirectAlphabet)
        }
    }
}
