/*
 * Reports taps from a sheet list: a row tap with optional player details, and an image tap with
 * its path.
 */
package com.ixnera.uiNew.tubSheets

import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData

interface OnTubSheetListClickListener {
    fun onItemClick(playerDetail: PlayerDetails?, model: SheetItemData?)
    fun onItemImageClicked(imagePath: String?)
}
