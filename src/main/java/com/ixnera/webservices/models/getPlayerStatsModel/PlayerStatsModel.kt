/*
 * Holds four optional string fields, each null when not supplied.
 */
package com.ixnera.webservices.models.getPlayerStatsModel

data class PlayerStatsModel(val total: String? = null, val least: String? = null,
                            val highest: String? = null, val linkedWith: String? = null)
