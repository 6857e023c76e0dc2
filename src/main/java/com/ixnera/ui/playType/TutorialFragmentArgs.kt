/*
 * Holds the tutorial screen's optional game type and converts it to and from a navigation
 * arguments Bundle.
 */
package com.ixnera.ui.playType

import android.os.Bundle
import androidx.navigation.NavArgs

data class TutorialFragmentArgs(
  val gameType: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("gameType", this.gameType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TutorialFragmentArgs {
      bundle.setClassLoader(TutorialFragmentArgs::class.java.classLoader)
      val __gameType : String?
      if (bundle.containsKey("gameType")) {
        __gameType = bundle.getString("gameType")
      } else {
        __gameType = null
      }
      return TutorialFragmentArgs(__gameType)
    }
  }
}
