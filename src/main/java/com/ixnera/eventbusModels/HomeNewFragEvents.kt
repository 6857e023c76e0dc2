/*
 * Event payload telling the home fragment which content changed; null fields mean no change.
 */
package com.ixnera.eventbusModels

data class HomeNewFragEvents(
    val imageAdded : Boolean ?= null
    , val imageUpdated : Boolean ?= null
    , val sheetAdded : Boolean ?= null
    , val sheetUpdated : Boolean ?= null
    , val profileUpdated : Boolean ?= null
    , val hitService : Boolean ?= null
)
