/*
 * Bundles user, player, admin-default, order, update-prompt and last-played data in one object;
 * orderData entries are untyped.
 */
package com.ixnera.webservices.models

data class LoginModel(
        var userDetails: UserDetails,
        var playerDetails: List<PlayerDetails>,
        var adminDefaults: AdminDefaults,
        var orderData: List<Any>,
        var isAnyUpdate: Boolean?,
        var isForceUpdate: Boolean?,
        var updateMessage: String?,
        val lastPlayed: List<LastPlayedModel>
)
