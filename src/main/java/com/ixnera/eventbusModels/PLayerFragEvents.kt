/*
 * Event payload telling the player fragment a new child was added.
 */
package com.ixnera.eventbusModels

data class PLayerFragEvents(
    val addNewChild : Boolean ?= null
)
