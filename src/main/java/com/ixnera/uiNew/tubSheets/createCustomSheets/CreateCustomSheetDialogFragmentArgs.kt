/*
 * Holds the dialog's single boolean argument and converts it to and from a Bundle under the
 * "have_list" key, so toBundle and fromBundle must use the same key.
 */
package com.ixnera.uiNew.tubSheets.createCustomSheets

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreateCustomSheetDialogFragmentArgs(
        val haveList: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("have_list", this.haveList)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): CreateCustomSheetDialogFragmentArgs {
            bundle.classLoader = CreateCustomSheetDialogFragmentArgs::class.java.classLoader
            val __haveList : Boolean
            // An absent key yields false, which matches the constructor default, so a bare Bundle
            // gives haveList as false.
            if (bundle.containsKey("have_list")) {
                __haveList = bundle.getBoolean("have_list")
            } else {
                __haveList = false
            }
            return CreateCustomSheetDialogFragmentArgs(__haveList)
        }
    }
}
