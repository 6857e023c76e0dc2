/*
 * Carries the feedback screen's two navigation arguments and converts them to and from a Bundle
 * under the keys "type" and "boolType".
 */
package com.ixnera.ui.feedback

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedbackFragmentArgs(
    val type: String?,
    val boolType: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("type", this.type)
        result.putString("boolType", this.boolType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read
            // from it.
            bundle.classLoader = FeedbackFragmentArgs::class.java.classLoader
            // Each key must be present, though its value may be null; a missing key throws
            // IllegalArgumentException. For example, a bundle holding only "type" fails on
            // "boolType".
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __bool : String?
            if (bundle.containsKey("boolType")) {
                __bool = bundle.getString("boolType")
            } else {
                throw IllegalArgumentException("Required argument \"boolType\" is missing and does not have an android:defaultValue")
            }
            return FeedbackFragmentArgs(
                __type,
                __bool
            )
        }
    }
}
