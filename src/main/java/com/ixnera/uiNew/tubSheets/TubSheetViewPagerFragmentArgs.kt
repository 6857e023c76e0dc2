/*
 * Holds two boolean navigation arguments for the sheet view pager screen. toBundle and fromBundle
 * convert them to and from a Bundle under the keys playSheet and isEditSheet.
 */
package com.ixnera.uiNew.tubSheets

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TubSheetViewPagerFragmentArgs(val playSheet: Boolean = false, val isEditSheet: Boolean = false) : NavArgs {


    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("playSheet", this.playSheet)
        result.putBoolean("isEditSheet", this.isEditSheet)
        return result
    }


    companion object {


        @JvmStatic
        fun fromBundle(bundle: Bundle): TubSheetViewPagerFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = TubSheetViewPagerFragmentArgs::class.java.classLoader
            val __playSheet: Boolean
            // A missing key falls back to false, matching the constructor defaults, so an empty
            // Bundle yields the same value as TubSheetViewPagerFragmentArgs().
            __playSheet = if (bundle.containsKey("playSheet")) {
                bundle.getBoolean("playSheet")
            } else {
                false
            }
            val __isEditSheet: Boolean
            __isEditSheet = if (bundle.containsKey("isEditSheet")) {
                bundle.getBoolean("isEditSheet")
            } else {
                false
            }
            return TubSheetViewPagerFragmentArgs(__playSheet, __isEditSheet)
        }
    }
}
