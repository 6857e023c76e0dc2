/*
 * Builds and reads the navigation argument Bundle for the player analytics screen. It carries an
 * optional player, an optional sheet item and a game type. toBundle writes each object under a
 * fixed key as Parcelable or Serializable, whichever its class implements. fromBundle reads the
 * same keys back, so both methods must keep the key strings identical.
 */
package com.ixnera.uiNew.players.playerDetail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData

import java.io.Serializable

/**
 * All three fields may be null; gameType is "sound_play" when not given.
 */
data class PlayerAnalyticFragmentArgs(
    val playerDetail: PlayerDetails? = null,
    val sheetItemData: SheetItemData? = null,
    val gameType: String? = "sound_play",
) : NavArgs {
    /**
     * Each cast runs only on the branch whose isAssignableFrom check passed for that class.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // If a class implements neither interface, nothing is written under its key, and
        // fromBundle then returns null for it.
        if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
            result.putParcelable("playerDetail", this.playerDetail as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
            result.putSerializable("playerDetail", this.playerDetail as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
            result.putParcelable("sheetItemData", this.sheetItemData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
            result.putSerializable("sheetItemData", this.sheetItemData as Serializable?)
        }
        // A null gameType is still stored, so fromBundle returns null rather than the "sound_play"
        // default.
        result.putString("gameType", this.gameType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerAnalyticFragmentArgs {
            // Custom Parcelable classes are loaded with this class's loader when the Bundle
            // unpacks them.
            bundle.classLoader = PlayerAnalyticFragmentArgs::class.java.classLoader
            val __playerDetail: PlayerDetails?
            if (bundle.containsKey("playerDetail")) {
                if (!Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)
                ) {
                    throw UnsupportedOperationException(
                        PlayerDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null gives null here, the same result as a
                // missing key.
                __playerDetail = bundle["playerDetail"] as PlayerDetails?
            } else {
                __playerDetail = null
            }
            val __sheetItemData: SheetItemData?
            if (bundle.containsKey("sheetItemData")) {
                if (!Parcelable::class.java.isAssignableFrom(SheetItemData::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SheetItemData::class.java)
                ) {
                    throw UnsupportedOperationException(
                        SheetItemData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                __sheetItemData = bundle["sheetItemData"] as SheetItemData?
            } else {
                __sheetItemData = null
            }
            // A missing key gives "sound_play", while a key stored with null gives null.
            val __gameType: String? = if (bundle.containsKey("gameType")) bundle.getString("gameType") else "sound_play"
            return PlayerAnalyticFragmentArgs(__playerDetail, __sheetItemData, __gameType)
        }
    }
}
