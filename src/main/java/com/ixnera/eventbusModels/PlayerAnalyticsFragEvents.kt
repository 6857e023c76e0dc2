/*
 * Event payload for the player analytics fragment, keyed by an event-type string.
 */
package com.ixnera.eventbusModels

data class PlayerAnalyticsFragEvents(
    val eventType : String ?= null
)
