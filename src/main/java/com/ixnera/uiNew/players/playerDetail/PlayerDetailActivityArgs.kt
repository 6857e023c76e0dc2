/*
 * Wraps an optional PlayerDetails as navigation arguments stored under the key "playerModel".
 * toBundle chooses a Parcelable or Serializable put depending on what PlayerDetails implements,
 * and fromBundle reads it back.
 */
package com.ixnera.uiNew.players.playerDetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixnera.webservices.models.PlayerDetails
import java.io.Serializable

data class PlayerDetailActivityArgs(
    val playerModel: PlayerDetails? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, the bundle is returned empty.
        if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
            result.putParcelable("playerModel", this.playerModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
            result.putSerializable("playerModel", this.playerModel as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerDetailActivityArgs {
            // The class loader is set so the stored object can be unmarshalled from this app's
            // classes.
            bundle.classLoader = PlayerDetailActivityArgs::class.java.classLoader
            val __playerModel : PlayerDetails?
            if (bundle.containsKey("playerModel")) {
                if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
                    __playerModel = bundle.get("playerModel") as PlayerDetails?
                } else {
                    // This is reached only when the key is present but PlayerDetails is neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(PlayerDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key gives null instead of an error.
                __playerModel = null
            }
            return PlayerDetailActivityArgs(__playerModel)
        }
    }
}
