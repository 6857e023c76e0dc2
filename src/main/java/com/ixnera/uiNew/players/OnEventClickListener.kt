/*
 * Callback the players list uses to report a tapped player along with its list flags.
 */
package com.ixnera.uiNew.players

import com.ixnera.webservices.models.PlayerDetails

interface OnEventClickListener {
    fun onPlayerClick(model: PlayerDetails?, listSuggested: Boolean, suggestedPlayerMode: Boolean)
}
