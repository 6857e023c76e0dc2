/*
 * Builds the navigation requests for three actions leaving the players screen. Each private data
 * class pairs a fixed action id with a Bundle of its arguments. Because the outer constructor and
 * the nested classes are private, the companion functions are the only way to create them. Callers
 * get back a plain NavDirections, which the navigation library reads for the id and the bundle.
 */
package com.ixnera.uiNew.players

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixnera.R
import com.ixnera.webservices.models.PlayerDetails
import java.io.Serializable

class PlayersFragmentDirections private constructor() {
  private data class ActionNavigationPlayersToNavigationPlayerDetail(
    val playerModel: PlayerDetails? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_players_to_navigation_player_detail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Checks at runtime whether PlayerDetails is Parcelable, and otherwise Serializable. If it
      // is neither, the bundle is returned empty and has no "playerModel" key. A null playerModel
      // is still stored under the key, with a null value.
      if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
        result.putParcelable("playerModel", this.playerModel as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
        result.putSerializable("playerModel", this.playerModel as Serializable?)
      }
      return result
    }
  }

  private data class ActionNavigationPlayersToPlaySheetActivity(
    val SHEETFORGAME: String? = null,
    val playerForGame: String? = null,
    val loadingFromAnalytics: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_players_to_playSheetActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // These keys are the names the destination reads, so the property SHEETFORGAME goes in under
      // "SHEET_FOR_GAME". The boolean is always written, and false when not given.
      result.putString("SHEET_FOR_GAME", this.SHEETFORGAME)
      result.putString("player_for_game", this.playerForGame)
      result.putBoolean("loading_from_analytics", this.loadingFromAnalytics)
      return result
    }
  }

  private data class ActionPlayersToSuggestedPlayers(
    val existingPlayers: Array<PlayerDetails>? = null,
    val relation: String?,
    val phone1: String?,
    val phone2: String?,
    val code1: String?,
    val code2: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_players_to_suggested_players

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The array goes in as Parcelable[], which relies on PlayerDetails being Parcelable. A null
      // array is stored as null.
      result.putParcelableArray("existingPlayers", this.existingPlayers as Array<Parcelable>?)
      result.putString("relation", this.relation)
      result.putString("phone1", this.phone1)
      result.putString("phone2", this.phone2)
      result.putString("code1", this.code1)
      result.putString("code2", this.code2)
      return result
    }
  }

  companion object {
    fun actionNavigationPlayersToNavigationPlayerDetail(playerModel: PlayerDetails? = null):
        NavDirections = ActionNavigationPlayersToNavigationPlayerDetail(playerModel)

    fun actionNavigationPlayersToPlaySheetActivity(
      SHEETFORGAME: String? = null,
      playerForGame: String? = null,
      loadingFromAnalytics: Boolean = false
    ): NavDirections = ActionNavigationPlayersToPlaySheetActivity(SHEETFORGAME, playerForGame,
        loadingFromAnalytics)

    /**
     * Only existingPlayers has a default here, so the other five arguments must be passed, though
     * each may be null.
     */
    fun actionPlayersToSuggestedPlayers(
      existingPlayers: Array<PlayerDetails>? = null,
      relation: String?,
      phone1: String?,
      phone2: String?,
      code1: String?,
      code2: String?
    ): NavDirections = ActionPlayersToSuggestedPlayers(existingPlayers, relation, phone1, phone2,
        code1, code2)
  }
}
