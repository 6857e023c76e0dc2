/*
 * Carries an optional sheet data string for the players screen to and from a navigation Bundle,
 * under the key sheet_data.
 */
package com.ixnera.uiNew.players

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayersFragmentArgs(
    val sheetData: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is written even when sheetData is null.
        result.putString("sheet_data", this.sheetData)
        return result
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayersFragmentArgs {
            // Sets the class loader before reading, as is done for bundles restored from a parcel.
            bundle.classLoader = PlayersFragmentArgs::class.java.classLoader
            val __sheetData : String?
            if (bundle.containsKey("sheet_data")) {
                __sheetData = bundle.getString("sheet_data")
            } else {
                __sheetData = null
            }

            return PlayersFragmentArgs(__sheetData)
        }
    }
}
