/*
 * Builds the navigation requests that leave the player detail screen. Each private data class
 * pairs one navigation action id with the arguments it packs into a Bundle. The companion object
 * functions are the only way to create these classes, and they return them typed only as
 * NavDirections for a NavController to consume. The Bundle keys written here must match the names
 * the destination screens read.
 */
package com.ixnera.uiNew.players.playerDetail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.ixnera.R
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData

import java.io.Serializable

class PlayerDetailFragmentDirections private constructor() {
  /**
   * The default gameType "sound_play" is repeated in the companion factory, so a caller that omits
   * it still sends that string rather than null.
   */
  private data class ActionPlayerDetailFragmentToPlayerAnalyticFragment(
    val playerDetail: PlayerDetails? = null,
    val sheetItemData: SheetItemData? = null,
    val gameType: String? = "sound_play"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_playerDetailFragment_to_playerAnalyticFragment

    /**
     * The casts below are guarded by runtime isAssignableFrom checks; the suppression only
     * silences the compiler warning that the declared types do not implement these interfaces.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried first, so a model implementing both interfaces is stored as
      // Parcelable. If it implements neither, no playerDetail key is written and the destination
      // sees the argument as absent. A null playerDetail is still stored under the key.
      if (Parcelable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
        result.putParcelable("playerDetail", this.playerDetail as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlayerDetails::class.java)) {
        result.putSerializable("playerDetail", this.playerDetail as Serializable?)
      }
      // The same order applies to sheetItemData: Parcelable first, then Serializable, otherwise
      // the key is omitted.
      if (Parcelable::class.java.isAssignableFrom(SheetItemData::class.java)) {
        result.putParcelable("sheetItemData", this.sheetItemData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SheetItemData::class.java)) {
        result.putSerializable("sheetItemData", this.sheetItemData as Serializable?)
      }
      result.putString("gameType", this.gameType)
      return result
    }
  }

  private data class ActionPlayerDetailFragmentToPlaySheetActivity(
    val SHEETFORGAME: String? = null,
    val playerForGame: String? = null,
    val loadingFromAnalytics: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_playerDetailFragment_to_playSheetActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The property SHEETFORGAME is stored under the key SHEET_FOR_GAME and playerForGame under
      // player_for_game, so the receiving activity must read these exact spellings, not the
      // property names.
      result.putString("SHEET_FOR_GAME", this.SHEETFORGAME)
      result.putString("player_for_game", this.playerForGame)
      result.putBoolean("loading_from_analytics", this.loadingFromAnalytics)
      return result
    }
  }

  /**
   * Unlike the two flags, playerId and playerName have no defaults, so every caller must pass
   * them. Null is allowed and is put into the Bundle as a null string.
   */
  private data class ActionPlayerDetailToPlayerReport(
    val playerId: String?,
    val playerName: String?,
    val displayCharacters: Boolean = false,
    val showCharactersData: Boolean = false,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionPlayerDetailToPlayerReport

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("playerId", this.playerId)
      result.putString("playerName", this.playerName)
      result.putBoolean("displayCharacters", this.displayCharacters)
      result.putBoolean("showCharactersData", this.showCharactersData)
      return result
    }
  }

  private data class ActionPlayerDetailToLinkedPlayers(
    val playerId: String?
  ):NavDirections{
    override fun getActionId(): Int = R.id.actionPlayerDetailToLinkedPlayers

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("playerId",this.playerId)
      return result
    }
  }

  private data class ActionPlayerDetailToZoomFragment(
    val imageUrl:String?="\"\""
  ):NavDirections{
    override fun getActionId(): Int = R.id.actionPlayerDetailToZoomFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl",this.imageUrl)
      return result
    }

  }

  /**
   * The factories repeat the constructors' defaults so that callers can omit trailing arguments,
   * and they expose the private classes only as NavDirections.
   */
  companion object {
    fun actionPlayerDetailFragmentToPlayerAnalyticFragment(
      playerDetail: PlayerDetails? = null,
      sheetItemData: SheetItemData? = null,
      gameType: String? = "sound_play"
    ): NavDirections =
        ActionPlayerDetailFragmentToPlayerAnalyticFragment(playerDetail, sheetItemData, gameType)

    fun actionPlayerDetailFragmentToPlaySheetActivity(
      SHEETFORGAME: String? = null,
      playerForGame: String? = null,
      loadingFromAnalytics: Boolean = false
    ): NavDirections =
        ActionPlayerDetailFragmentToPlaySheetActivity(SHEETFORGAME, playerForGame,
            loadingFromAnalytics)

    fun actionPlayerDetailToPlayerReport(
      playerId: String?,
      playerName: String?,
      displayCharacters: Boolean = false,
      showCharactersData: Boolean = false
    ): NavDirections = ActionPlayerDetailToPlayerReport(
        playerId,
        playerName,
        displayCharacters,
        showCharactersData
    )

    fun actionPlayerDetailToLinkedPlayers(
        playerId: String?
    ):NavDirections=ActionPlayerDetailToLinkedPlayers(
        playerId
    )

    fun actionPlayerDetailToZoomFragment(imageUrl:String?="\"\""):NavDirections=ActionPlayerDetailToZoomFragment(
        imageUrl
    )

  }
}
