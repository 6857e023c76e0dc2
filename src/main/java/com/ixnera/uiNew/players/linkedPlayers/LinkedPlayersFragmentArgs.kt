/*
 * Carries the single navigation argument, a nullable player id, to and from a Bundle under the key
 * playerId, so reading toBundle's output with fromBundle gives an equal object.
 */
package com.ixnera.uiNew.players.linkedPlayers

import android.os.Bundle
import androidx.navigation.NavArgs

data class LinkedPlayersFragmentArgs(
    val playerId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("playerId", this.playerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LinkedPlayersFragmentArgs {
            bundle.setClassLoader(LinkedPlayersFragmentArgs::class.java.classLoader)
            val __playerId : String?
            if (bundle.containsKey("playerId")) {
                __playerId = bundle.getString("playerId")
            } else {
                throw IllegalArgumentException("Required argument \"playerId\" is missing and does not have an android:defaultValue")
            }
            return LinkedPlayersFragmentArgs(__playerId)
        }
    }
}
