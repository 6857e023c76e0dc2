/*
 * Carries PlaySheetActivity's three launch arguments and converts them to and from a Bundle.
 * toBundle and fromBundle must use identical string keys, or values are silently lost.
 */
package com.ixnera.uiNew.playSheet

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaySheetActivityArgs(
    val SHEETFORGAME: String? = null,
    val playerForGame: String? = null,
    val loadingFromAnalytics:Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("SHEET_FOR_GAME", this.SHEETFORGAME)
        result.putString("player_for_game", this.playerForGame)
        result.putBoolean("loading_from_analytics", this.loadingFromAnalytics)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaySheetActivityArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = PlaySheetActivityArgs::class.java.classLoader
            // Each key is checked first, so an absent key gets the default; for example, a bundle
            // holding only "player_for_game" gives (null, thatString, false).
            return PlaySheetActivityArgs(
                if (bundle.containsKey("SHEET_FOR_GAME")) bundle.getString("SHEET_FOR_GAME") else null,
                if (bundle.containsKey("player_for_game")) bundle.getString("player_for_game") else null,
                if (bundle.containsKey("loading_from_analytics")) bundle.getBoolean("loading_from_analytics") else false
            )
        }
    }
}
