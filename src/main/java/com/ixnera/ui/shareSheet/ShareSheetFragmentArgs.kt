/*
 * Carries the sheet id to the share screen by writing it to a Bundle and reading it back under the
 * "sheetId" key.
 */
package com.ixnera.ui.shareSheet

import android.os.Bundle

import androidx.navigation.NavArgs

data class ShareSheetFragmentArgs(
        val sheetId: String? = "\"\""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("sheetId", this.sheetId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareSheetFragmentArgs {
            bundle.setClassLoader(ShareSheetFragmentArgs::class.java.classLoader)
            val __sheetId : String?
            if (bundle.containsKey("sheetId")) {
                __sheetId = bundle.getString("sheetId")
            } else {
                __sheetId = "\"\""
            }
            return ShareSheetFragmentArgs(__sheetId)
        }
    }
}
