/*
 * Carries the player report screen's navigation arguments to and from a Bundle. toBundle writes
 * all four values under fixed string keys, and fromBundle reads them back under the same keys, so
 * the two must stay in step. playerId and playerName are required keys, though their stored values
 * may be null. The two flags fall back to false when absent.
 */
package com.ixnera.uiNew.reports.playerReport

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerReportFragmentArgs(
    val playerId :String?,
    val playerName :String?,
    val displayCharacters :Boolean = false,
    val showCharactersData :Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("playerId", this.playerId)
        result.putString("playerName", this.playerName)
        result.putBoolean("displayCharacters", this.displayCharacters)
        result.putBoolean("showCharactersData", this.showCharactersData)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerReportFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = PlayerReportFragmentArgs::class.java.classLoader
            val __playerId : String?
            if (bundle.containsKey("playerId")) {
                __playerId = bundle.getString("playerId")
            } else {
              // A missing playerId key fails the whole parse instead of producing args without it.
              throw IllegalArgumentException("Required argument \"playerId\" is missing and does not have an android:defaultValue")
            }
            val __playerName : String?
            if (bundle.containsKey("playerName")) {
                __playerName = bundle.getString("playerName")
            } else {
              // The same rule as for playerId: a bundle without this key cannot be parsed.
              throw IllegalArgumentException("Required argument \"playerName\" is missing and does not have an android:defaultValue")
            }
            val __displayCharacters : Boolean
            // A bundle holding only playerId and playerName yields displayCharacters false and
            // showCharactersData false.
            if (bundle.containsKey("displayCharacters")) {
                __displayCharacters = bundle.getBoolean("displayCharacters")
            } else {
              __displayCharacters = false
            }
            val __showCharactersData : Boolean
            if (bundle.containsKey("showCharactersData")) {
                __showCharactersData = bundle.getBoolean("showCharactersData")
            } else {
              __showCharactersData = false
            }
            // Arguments are passed in constructor order; swapping the two Boolean values would
            // compile but mix up the flags.
            return PlayerReportFragmentArgs(__playerId, __playerName, __displayCharacters,
                    __showCharactersData)
        }
    }
}
