/*
 * Carries the navigation arguments for the suggested-players screen: an optional array of players
 * already present, plus relation, two phones and two codes. toBundle writes each value under a
 * string key and fromBundle reads it back under the same key, so the key names in the two methods
 * must match. Only existingPlayers may be absent from the bundle. The other five keys must be
 * present, although their values may be null.
 */
package com.ixnera.uiNew.players.suggested

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixnera.webservices.models.PlayerDetails

/**
 * Only existingPlayers has a default, which matches fromBundle accepting a bundle without that
 * key.
 */
data class SuggestedPlayersFragmentArgs(
    val existingPlayers: Array<PlayerDetails>? = null,
    val relation: String?,
    val phone1: String?,
    val phone2: String?,
    val code1: String?,
    val code2: String?
) : NavArgs {
    fun toBundle() = Bundle().apply {
        // A null field is still written, so the key is present and reads back as null.
        putParcelableArray("existingPlayers", this@SuggestedPlayersFragmentArgs.existingPlayers)
        putString("relation", this@SuggestedPlayersFragmentArgs.relation)
        putString("phone1", this@SuggestedPlayersFragmentArgs.phone1)
        putString("phone2", this@SuggestedPlayersFragmentArgs.phone2)
        putString("code1", this@SuggestedPlayersFragmentArgs.code1)
        putString("code2", this@SuggestedPlayersFragmentArgs.code2)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuggestedPlayersFragmentArgs {
            // The bundle needs the app's class loader to unparcel PlayerDetails when the array is
            // read.
            bundle.classLoader = SuggestedPlayersFragmentArgs::class.java.classLoader
            val __existingPlayers : Array<PlayerDetails>?
            if (bundle.containsKey("existingPlayers")) {
                // getParcelableArray returns an array of Parcelable, so each element is cast and a
                // new typed array is built, and an element of any other type throws
                // ClassCastException.
                __existingPlayers = bundle.getParcelableArray("existingPlayers")?.map {
                    it as PlayerDetails
                }?.toTypedArray()
            } else {
                __existingPlayers = null
            }
            val __relation : String?
            if (bundle.containsKey("relation")) {
                __relation = bundle.getString("relation")
            } else {
                // The same rule applies to phone1, phone2, code1 and code2: a missing key throws
                // rather than falling back to null.
                throw IllegalArgumentException("Required argument \"relation\" is missing and does not have an android:defaultValue")
            }
            val __phone1 : String?
            if (bundle.containsKey("phone1")) {
                __phone1 = bundle.getString("phone1")
            } else {
                throw IllegalArgumentException("Required argument \"phone1\" is missing and does not have an android:defaultValue")
            }
            val __phone2 : String?
            if (bundle.containsKey("phone2")) {
                __phone2 = bundle.getString("phone2")
            } else {
                throw IllegalArgumentException("Required argument \"phone2\" is missing and does not have an android:defaultValue")
            }
            val __code1 : String?
            if (bundle.containsKey("code1")) {
                __code1 = bundle.getString("code1")
            } else {
                throw IllegalArgumentException("Required argument \"code1\" is missing and does not have an android:defaultValue")
            }
            val __code2 : String?
            if (bundle.containsKey("code2")) {
                __code2 = bundle.getString("code2")
            } else {
                throw IllegalArgumentException("Required argument \"code2\" is missing and does not have an android:defaultValue")
            }
            // The arguments are passed in the constructor's declared order.
            return SuggestedPlayersFragmentArgs(__existingPlayers, __relation, __phone1, __phone2, __code1, __code2)
        }
    }
}
