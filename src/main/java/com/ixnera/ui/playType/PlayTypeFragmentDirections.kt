/*
 * Builds the navigation action from the play-type screen to the tutorial screen, packing the game
 * type into the arguments bundle that TutorialFragmentArgs reads back.
 */
package com.ixnera.ui.playType

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixnera.R

class PlayTypeFragmentDirections private constructor() {
  private data class ActionPlayTypeFragmentToTutorialFragment(
    val gameType: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_playTypeFragment_to_tutorialFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key is written even when gameType is null.
      result.putString("gameType", this.gameType)
      return result
    }
  }

  companion object {
    fun actionPlayTypeFragmentToTutorialFragment(gameType: String? = null): NavDirections =
        ActionPlayTypeFragmentToTutorialFragment(gameType)
  }
}
