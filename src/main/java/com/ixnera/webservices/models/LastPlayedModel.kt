/*
 * Pairs a player with a sheet item under an _id; every field is nullable and reassignable.
 */
package com.ixnera.webservices.models

import com.ixnera.webservices.models.getsheetModels.SheetItemData

data class LastPlayedModel(

    var _id: String?,

    var playerId: PlayerDetails?,

    var itemId: SheetItemData?
)
