/*
 * Event payload for the player detail fragment, optionally carrying updated child details.
 */
package com.ixnera.eventbusModels

import com.ixnera.webservices.models.PlayerDetails

data class PlayerDetailFragEvents(
    val eventType : Any ?= null
    , val editChildProfile : Boolean ?= null
    , val updatedChild: PlayerDetails ?= null
)
