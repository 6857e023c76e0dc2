/*
 * Holds the single navigation argument type and converts it to and from a Bundle under the key
 * "type". When the key is absent, fromBundle uses the same fixed literal as the constructor
 * default.
 */
package com.ixnera.uiNew.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(val type: String? = "\"\"") : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __type : String?
            if (bundle.containsKey("type")) {
                // If the key is present but holds null, the result is null rather than the
                // default.
                __type = bundle.getString("type")
            } else {
                __type = "\"\""
            }
            return WebViewFragmentArgs(__type)
        }
    }
}
