/*
 * Callback that receives a game type when a tutorial dialog closes.
 */
package com.ixnera.ui.playType

interface DismissTutorial {
    fun onDialogDismiss(gameType:String)
}
