/*
 * Builds the navigation requests for three actions that leave the player analytics screen. Each
 * companion factory wraps its arguments in a private data class. That class's getActionId returns
 * the action's resource id, and its getArguments copies the fields into a new Bundle under fixed
 * string keys. Callers only ever see the NavDirections interface, so these key strings must match
 * the ones each destination reads back.
 */
package com.ixnera.uiNew.players.playerDetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import java.io.Serializable

class PlayerAnalyticFragmentDirections private constructor() {
    private data class ActionPlayerAnalyticFragmentToPlaySheetActivity(
        val SHEETFORGAME: String? = null,
        val playerForGame: String? = null,
        val loadingFromAnalytics: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_playerAnalyticFragment_to_playSheetActivity

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key is spelled differently from the property. A null sheet id is still written,
            // as a null string under this key.
            result.putString("SHEET_FOR_GAME", this.SHEETFORGAME)
            result.putString("player_for_game", this.playerForGame)
            result.putBoolean("loading_from_analytics", this.loadingFromAnalytics)
            return result
        }
    }

    private data class ActionPlayerAnalyticsToSheetActionFragment(
        val sheetData: SheetItemData? = null,
        val playerData: PlayerDetails? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_player_analytics_to_sheetActionFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check is on the declared class, not on the runtime value. If SheetItemData were
            // neither Parcelable nor Serializable, no "sheetData" entry would be written at all,
            // which is different from writing a null entry.
            if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                result.putParcelable("sheetData", this.sheetData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
                result.putSerializable("sheetData", this.sheetData as Serializable?)
            }

            // PlayerDetails goes through the same decision, made on its own, so one field can be
            // stored as Parcelable and the other as Serializable.
            if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
                result.putParcelable("playerData", this.playerData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
                result.putSerializable("playerData", this.playerData as Serializable?)
            }

            return result
        }
    }

    /**
     * The four ids and names are non-null, so the report screen always receives real strings. Only
     * showLeastMost has a default.
     */
    private data class ActionPlayerAnalyticsToSheetReportFragment(
        val playerId: String,
        val playerName: String,
        val sheetId: String,
        val sheetName: String,
        val showLeastMost: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_player_analytics_to_sheetReportFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("playerId", this.playerId)
            result.putString("playerName", this.playerName)
            result.putString("sheetId", this.sheetId)
            result.putString("sheetName", this.sheetName)
            result.putBoolean("showLeastMost", this.showLeastMost)
            return result
        }
    }

    companion object {
        /**
         * Every argument is optional. Calling this with no arguments gives a Bundle holding two
         * null strings and false.
         */
        fun actionPlayerAnalyticFragmentToPlaySheetActivity(
            SHEETFORGAME: String? = null,
            playerForGame: String? = null,
            loadingFromAnalytics: Boolean = false
        ): NavDirections = ActionPlayerAnalyticFragmentToPlaySheetActivity(SHEETFORGAME, playerForGame,
                loadingFromAnalytics)

        fun actionPlayerAnalyticsToSheetActionFragment(sheetData: SheetItemData? = null,
                playerData: PlayerDetails? = null): NavDirections =
                ActionPlayerAnalyticsToSheetActionFragment(sheetData, playerData)

        fun actionPlayerAnalyticsToSheetReportFragment(
            playerId: String,
            playerName: String,
            sheetId: String,
            sheetName: String,
            showLeastMost: Boolean = false
        ): NavDirections = ActionPlayerAnalyticsToSheetReportFragment(playerId, playerName, sheetId,
                sheetName, showLeastMost)
    }
}
